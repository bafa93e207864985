package carrier.auth.dialog;

import com.example.cfYun.backInterface.CustomCallback;
import com.example.cfYun.utils.LoginOnClick;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import app.carrier.OperatorAuth;

/**
 * CU login state, read by OperatorAuth.buildAuthParams.
 */
public class CuAuthManager {

    /** The access code of the last successful CU login or getAuthoriseCode. */
    public static String token;
    /** The CU flow answers no separate auth code, so this stays null. */
    public static String authCode;
    /** Set by getToken, cleared when the login tap's result arrives. */
    public static boolean loginRunning;

    /**
     * Arms the page's login button: a tap asks CU for an access code and reports the encrypted
     * auth params, or the negative code and message, to callback.
     */
    public static void login(CustomCallback callback) {
        LoginOnClick.getInstance().setLoginCallBack(context ->
                UiOauthManager.getInstance(context).login(5, (code, msg, mobile, accessCode) -> {
                    loginRunning = false;
                    OperatorAuth.reportCustomResult(code, CtAuthManager.authResult("CU", code, msg, accessCode), "CU", callback);
                }));
    }
}
