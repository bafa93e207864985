// Stand-in for the CT carrier SDK's class CtAuth (the real SDK isn't served by any registry
// here): keeps the app credentials and runs the pre-login, which answers this line's masked
// number and an access code.
package cn.com.chinatelecom.account.api;

import android.content.Context;

import carrierstub.LineGateway;

public class CtAuth {

    private static final CtAuth instance = new CtAuth();
    private Context context;
    private String appId;
    private String appSecret;

    public static CtAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String appSecret) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appSecret = appSecret;
    }

    /**
     * Answers listener on the main thread, with a negative code until init was given a non-empty
     * id and secret.
     */
    public void requestPreLogin(CtSetting setting, ResultListener listener) {
        LineGateway.request(context, appId, appSecret, "CT", true, listener::onResult);
    }
}
