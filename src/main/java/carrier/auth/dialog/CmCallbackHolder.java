package carrier.auth.dialog;

import com.cmic.gen.sdk.auth.GenTokenListener;
import com.example.cfYun.backInterface.CustomCallback;

/**
 * CM state shared between preLogin, getToken and getMobileAuthToken. The listener is whichever
 * of preLogin or getMobileAuthToken ran last, and getToken's loginAuth answers to it.
 */
public class CmCallbackHolder {

    public static GenTokenListener listener;
    /** The callback of the latest getToken, told the login result. */
    public static CustomCallback customCallback;
    /** The token of the latest CM login or mobileAuth, read by OperatorAuth.buildAuthParams. */
    public static String token;
    /** The CM stand-in gives no auth code, so this stays as it was. */
    public static String authCode;
}
