// Stand-in for the CU carrier SDK's class UiOauthManager (the real SDK isn't served by any
// registry here): the pre-login, which answers this line's masked number and an access code.
package com.sdk.mobile.manager.login.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;

public class UiOauthManager {

    private final Context context;

    private UiOauthManager(Context context) {
        this.context = context;
    }

    public static UiOauthManager getInstance(Context context) {
        return new UiOauthManager(context);
    }

    /** The stand-in answers at once, so timeoutSeconds is not used. */
    public void login(int timeoutSeconds, CallBack callBack) {
        SDKManager.request(context, true, callBack);
    }
}
