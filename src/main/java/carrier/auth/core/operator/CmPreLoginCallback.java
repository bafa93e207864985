package carrier.auth.core.operator;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.example.cfYun.backInterface.CustomCallback;

import org.json.JSONObject;

import app.carrier.OperatorAuth;
import carrier.auth.dialog.CmCallbackHolder;

/**
 * Answers CM's getPhoneInfo (request 1111) to the preLogin callback and loginAuth (request 3333)
 * to getToken's callback in CmCallbackHolder. Other request codes are ignored.
 */
public class CmPreLoginCallback implements GenTokenListener {

    private final CustomCallback onclickCallBack;

    public CmPreLoginCallback(CustomCallback onclickCallBack) {
        this.onclickCallBack = onclickCallBack;
    }

    @Override
    public void onGetTokenComplete(int requestCode, JSONObject result) {
        boolean success = "103000".equals(result.optString("resultCode"));
        // Failures are reported negative, so they get the CM failure prefix 32 instead of 31. A
        // missing code gives -1.
        int failureCode = -Math.abs(result.optInt("resultCode", 1));
        if (requestCode == 1111) {
            if (success) {
                OperatorAuth.reportCustomResult(103000, result.optString("securityphone"), "CM", onclickCallBack);
            } else {
                OperatorAuth.reportCustomResult(failureCode, result.optString("desc"), "CM", onclickCallBack);
            }
        } else if (requestCode == 3333) {
            if (success) {
                CmCallbackHolder.token = result.optString("token");
                OperatorAuth.reportCustomResult(103000, OperatorAuth.buildAuthParams(), "CM", CmCallbackHolder.customCallback);
            } else {
                OperatorAuth.reportCustomResult(failureCode, result.optString("desc"), "CM", CmCallbackHolder.customCallback);
            }
        }
    }
}
