// Stand-in for the CM carrier SDK's GenLoginClickListener (the real SDK isn't served by any
// registry here): told when the auth page's login button is tapped with the privacy box checked.
package com.cmic.gen.sdk.view;

import android.content.Context;

public interface GenLoginClickListener {

    /** Called before the token is answered; context is the Activity showing the page. */
    void onLoginClick(Context context);
}
