package carrier.auth.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.example.cfYun.backInterface.CustomCallback;
import com.example.cfYun.utils.LoginOnClick;

import app.carrier.OperatorAuth;
import carrier.auth.core.config.AppConfig;

/**
 * CT login state, read by OperatorAuth.buildAuthParams, plus what CU and CT share: the page that
 * quitAuthPage closes and the handling of an access-code answer.
 */
public class CtAuthManager {

    /** Set before a CT pre-login request, cleared when its answer arrives. */
    public static boolean preLoginStarted;
    /** The access code of the last successful CT login or getMobileAuthToken. */
    public static String token;
    /** The CT flow answers no separate auth code, so this stays null. */
    public static String authCode;
    /** Set by getToken, cleared when the login tap's result arrives. */
    public static boolean showingAuthPage;
    public static final CtAuthState authState = new CtAuthState();

    /** Starts the CT SDK with the credentials that the auth server returned. */
    public static void init(Context context) {
        CtAuth.getInstance().init(context, AppConfig.clientId, AppConfig.clientSecret);
    }

    /**
     * Arms the page's login button: a tap asks CT for an access code and reports the encrypted
     * auth params, or the negative code and message, to callback.
     */
    public static void login(CustomCallback callback) {
        LoginOnClick.getInstance().setLoginCallBack(context ->
                CtAuth.getInstance().requestPreLogin(new CtSetting(5000, 5000, 10000), (code, msg, mobile, accessCode) -> {
                    showingAuthPage = false;
                    OperatorAuth.reportCustomResult(code, authResult("CT", code, msg, accessCode), "CT", callback);
                }));
    }

    /**
     * The result text of a CU or CT access-code answer: on success the code is kept as that
     * operator's token and the encrypted auth params are returned, otherwise msg.
     */
    static String authResult(String operator, int code, String msg, String accessCode) {
        if (code <= 0) {
            return msg;
        }
        if (operator.equals("CU")) {
            CuAuthManager.token = accessCode;
        } else {
            token = accessCode;
        }
        return OperatorAuth.buildAuthParams();
    }

    /** What quitAuthPage closes: the login page or popup that getToken opened. */
    public static class CtAuthState {
        public final Helper helper = new Helper();

        public static class Helper {
            /** Dismisses CarrierLoginPopup.popupWindow if it is showing; otherwise does nothing. */
            public void release() {
                PopupWindow popup = CarrierLoginPopup.popupWindow;
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            }
        }
    }
}
