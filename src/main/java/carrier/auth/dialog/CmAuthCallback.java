package carrier.auth.dialog;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.example.cfYun.backInterface.MobileAuthCallback;

import org.json.JSONObject;

import app.carrier.OperatorAuth;

/**
 * Answers CM's mobileAuth to getMobileAuthToken's callback, whatever the request code. Left in
 * CmCallbackHolder.listener, it also gets a later getToken's login result.
 */
public class CmAuthCallback implements GenTokenListener {

    private final MobileAuthCallback callback;

    /** appId is the host's; the request already went out with AppConfig.appId. */
    public CmAuthCallback(String appId, MobileAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGetTokenComplete(int requestCode, JSONObject result) {
        if ("103000".equals(result.optString("resultCode"))) {
            CmCallbackHolder.token = result.optString("token");
            OperatorAuth.reportMobileAuthResult(103000, OperatorAuth.buildAuthParams(), "CM", callback);
        } else {
            // Negative, so the code gets the CM failure prefix 32; a missing code gives -1.
            int code = -Math.abs(result.optInt("resultCode", 1));
            OperatorAuth.reportMobileAuthResult(code, result.optString("desc"), "CM", callback);
        }
    }
}
