package carrier.auth.dialog;

import android.content.Context;

import com.example.cfYun.backInterface.MobileAuthCallback;
import com.sdk.base.api.CallBack;

import app.carrier.OperatorAuth;

/**
 * Reports a CU getAuthoriseCode answer to the host: the encrypted auth params on success, the
 * SDK's negative code and message on failure.
 */
public class CuAuthoriseCallback implements CallBack {

    private final MobileAuthCallback callback;

    /** The request itself uses AppConfig, so appId and context are not needed here. */
    public CuAuthoriseCallback(String appId, MobileAuthCallback callback, Context context) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String msg, String mobile, String accessCode) {
        OperatorAuth.reportMobileAuthResult(code, CtAuthManager.authResult("CU", code, msg, accessCode), "CU", callback);
    }
}
