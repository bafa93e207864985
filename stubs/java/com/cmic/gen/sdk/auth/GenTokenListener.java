// Stand-in for the CM carrier SDK's GenTokenListener (the real SDK isn't served by any registry
// here): receives the JSON answer of getPhoneInfo, loginAuth and mobileAuth.
package com.cmic.gen.sdk.auth;

import org.json.JSONObject;

public interface GenTokenListener {

    /**
     * Called on the main thread. resultCode "103000" is success; failures carry a negative code
     * as text and a "desc".
     */
    void onGetTokenComplete(int requestCode, JSONObject result);
}
