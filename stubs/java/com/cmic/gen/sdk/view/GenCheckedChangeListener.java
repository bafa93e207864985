// Stand-in for the CM carrier SDK's GenCheckedChangeListener (the real SDK isn't served by any
// registry here): told when the user toggles the auth page's privacy box.
package com.cmic.gen.sdk.view;

public interface GenCheckedChangeListener {

    /** Not called for the initial state set by setPrivacyState. */
    void onChanged(boolean checked);
}
