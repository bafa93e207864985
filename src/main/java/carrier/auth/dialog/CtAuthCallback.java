package carrier.auth.dialog;

import cn.com.chinatelecom.account.api.ResultListener;

import com.example.cfYun.backInterface.MobileAuthCallback;

import app.carrier.OperatorAuth;

/**
 * Reports the CT answer of getMobileAuthToken to the host (the encrypted auth params on success,
 * the SDK's negative code and message on failure) and frees CtAuthManager.preLoginStarted.
 */
public class CtAuthCallback implements ResultListener {

    private final MobileAuthCallback callback;

    /** The request itself uses AppConfig, so appId is not needed here. */
    public CtAuthCallback(String appId, MobileAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String msg, String mobile, String accessCode) {
        CtAuthManager.preLoginStarted = false;
        OperatorAuth.reportMobileAuthResult(code, CtAuthManager.authResult("CT", code, msg, accessCode), "CT", callback);
    }
}
