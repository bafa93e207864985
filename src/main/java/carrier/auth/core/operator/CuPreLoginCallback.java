package carrier.auth.core.operator;

import android.content.Context;

import com.example.cfYun.backInterface.CustomCallback;
import com.sdk.base.api.CallBack;

import app.carrier.OperatorAuth;
import carrier.auth.dialog.config;

/**
 * Reports a CU pre-login to the host. A success keeps the masked number in config.number for the
 * login page and reports it as the result; a failure reports the SDK's negative code and message.
 */
public class CuPreLoginCallback implements CallBack {

    private final CustomCallback callback;

    /** context is taken for the caller's convenience and not needed here. */
    public CuPreLoginCallback(CustomCallback callback, Context context) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String msg, String mobile, String accessCode) {
        if (code > 0) {
            config.number = mobile;
            msg = mobile;
        }
        OperatorAuth.reportCustomResult(code, msg, "CU", callback);
    }
}
