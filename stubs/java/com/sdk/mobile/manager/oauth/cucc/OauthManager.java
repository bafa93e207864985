// Stand-in for the CU carrier SDK's class OauthManager (the real SDK isn't served by any registry
// here): number verification, which answers an access code without the number.
package com.sdk.mobile.manager.oauth.cucc;

import android.content.Context;

import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;

public class OauthManager {

    private final Context context;

    private OauthManager(Context context) {
        this.context = context;
    }

    public static OauthManager getInstance(Context context) {
        return new OauthManager(context);
    }

    /** The stand-in answers at once, so timeoutSeconds is not used. */
    public void getAuthoriseCode(int timeoutSeconds, CallBack callBack) {
        SDKManager.request(context, false, callBack);
    }
}
