// Stand-in for the CU carrier SDK's class SDKManager (the real SDK isn't served by any registry
// here): keeps the client credentials that the CU login and auth managers need.
package com.sdk.base.module.manager;

import android.content.Context;

import com.sdk.base.api.CallBack;

import carrierstub.LineGateway;

public class SDKManager {

    private static String clientId;
    private static String clientSecret;

    /** The stand-in logs nothing, so the flag is only accepted. */
    public static void setDebug(boolean debug) {
    }

    public static void init(Context context, String clientId, String clientSecret) {
        SDKManager.clientId = clientId;
        SDKManager.clientSecret = clientSecret;
    }

    /**
     * Shared by UiOauthManager and OauthManager: answers callBack on the main thread, with a
     * negative code until init was given a non-empty id and secret.
     */
    public static void request(Context context, boolean withMobile, CallBack callBack) {
        LineGateway.request(context, clientId, clientSecret, "CU", withMobile, callBack::onResult);
    }
}
