// Stand-in for the CU carrier SDK's listener type CallBack (the real SDK isn't served by any
// registry here): receives the answer of UiOauthManager.login and OauthManager.getAuthoriseCode.
package com.sdk.base.api;

public interface CallBack {

    /**
     * Called on the main thread. code is positive on success and negative on failure (-10001 not
     * initialised, -10002 no mobile data, -10003 no line number); mobile is the masked number
     * (login only) and accessCode the one-time code, both null on failure.
     */
    void onResult(int code, String msg, String mobile, String accessCode);
}
