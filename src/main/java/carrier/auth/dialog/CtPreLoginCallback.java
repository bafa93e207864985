package carrier.auth.dialog;

import cn.com.chinatelecom.account.api.ResultListener;

import com.example.cfYun.backInterface.CustomCallback;

import app.carrier.OperatorAuth;

/**
 * Reports a CT pre-login to the host and frees CtAuthManager.preLoginStarted for the next request.
 * A success keeps the masked number in config.number for the login page and reports it as the
 * result; a failure reports the SDK's negative code and message.
 */
public class CtPreLoginCallback implements ResultListener {

    private final CustomCallback callback;

    public CtPreLoginCallback(CustomCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, String msg, String mobile, String accessCode) {
        CtAuthManager.preLoginStarted = false;
        if (code > 0) {
            config.number = mobile;
            msg = mobile;
        }
        OperatorAuth.reportCustomResult(code, msg, "CT", callback);
    }
}
