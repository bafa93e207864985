/*
 * Keeps one shared slot for the host's callback that receives initSdk's JSON result. Each
 * setOnclickCallBack replaces the previous callback.
 */
package com.example.cfYun.utils;

/**
 * Holds the host's callback for the result of initSdk.
 */
public class initCallOnClick {

    private static final initCallOnClick instance = new initCallOnClick();
    /**
     * Null until the first setOnclickCallBack.
     */
    private OnclickCallBack onclickCallBack;

    public interface OnclickCallBack {
        void initCallBack(String result);
    }

    public static initCallOnClick getInstance() {
        return instance;
    }

    public OnclickCallBack getOnclickCallBack() {
        return onclickCallBack;
    }

    public void setOnclickCallBack(OnclickCallBack onclickCallBack) {
        this.onclickCallBack = onclickCallBack;
    }
}
