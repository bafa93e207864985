// Stand-in for the CT carrier SDK's listener type ResultListener (the real SDK isn't served by
// any registry here): receives the answer of CtAuth.requestPreLogin.
package cn.com.chinatelecom.account.api;

public interface ResultListener {

    /**
     * Called on the main thread. code is positive on success and negative on failure (-10001 not
     * initialised, -10002 no mobile data, -10003 no line number); mobile is the masked number and
     * accessCode the one-time code, both null on failure.
     */
    void onResult(int code, String msg, String mobile, String accessCode);
}
