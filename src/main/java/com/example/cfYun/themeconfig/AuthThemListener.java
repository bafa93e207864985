package com.example.cfYun.themeconfig;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The events of a login page, handed to the host. Every method does nothing unless the host
 * overrides it.
 */
public interface AuthThemListener {

    default void onReturnClick(Context context) {
    }

    /** The login button was tapped while the privacy box was unchecked. */
    default void onUnCheckedState(Context context) {
    }

    /** The login button was tapped with the privacy box checked. */
    default void setLogBtnClickListener(Context context) {
    }

    default void onOtherLogin(Context context) {
    }

    default void onCheckedStateChange(Context context, boolean isChecked) {
    }

    /** Lets the host add its own views to the page before it is shown. */
    default void onAddCustomLayout(Context context, RelativeLayout layout) {
    }
}
