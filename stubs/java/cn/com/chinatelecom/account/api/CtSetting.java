// Stand-in for the CT carrier SDK's class CtSetting (the real SDK isn't served by any registry
// here): the timeouts of one request, in milliseconds.
package cn.com.chinatelecom.account.api;

public class CtSetting {

    /** The stand-in answers at once, so the timeouts are not used. */
    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
    }
}
