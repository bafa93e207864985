// Stand-in for the CM carrier SDK's GenCheckBoxListener (the real SDK isn't served by any
// registry here): told when the auth page's login button is tapped with the privacy box
// unchecked. No token is answered for such a tap.
package com.cmic.gen.sdk.view;

import android.content.Context;

public interface GenCheckBoxListener {

    void onUncheckedLoginClick(Context context);
}
