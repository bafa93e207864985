package com.example.cfYun.utils;

import android.content.Context;

/**
 * Holds the callback that completes a CU or CT login when the popup's login button is tapped.
 * The login managers hand it in before the page is shown.
 */
public class LoginOnClick {

    private static final LoginOnClick instance = new LoginOnClick();
    private OnLoginCallBack loginCallBack;

    public interface OnLoginCallBack {
        void LoginCallBack(Context context);
    }

    public static LoginOnClick getInstance() {
        return instance;
    }

    public OnLoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(OnLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }
}
