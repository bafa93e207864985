// Shared by the carrier SDK stand-ins (the real SDKs aren't served by any registry here), not a
// class of any SDK: it plays the carrier gateway, which recognises this device's line over mobile
// data and answers its masked number (CM, CU, CT) and a one-time access code (CU, CT).
package carrierstub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public final class LineGateway {

    private static final int SUCCESS = 1;
    private static final int NOT_INITIALISED = -10001;
    private static final int NO_MOBILE_DATA = -10002;
    private static final int NO_LINE_NUMBER = -10003;

    /** The shape of both SDKs' listeners; mobile and accessCode are null on failure. */
    public interface Answer {
        void onResult(int code, String msg, String mobile, String accessCode);
    }

    private LineGateway() {
    }

    /**
     * Posts the answer to the main looper, as an asynchronous SDK would, and never throws. Needs the
     * non-empty id and secret that the SDK's init kept, mobile data and a readable line number. A
     * success carries a fresh access code "CU..." or "CT..." (prefix) and, when withMobile, the
     * masked line number, e.g. 13800138000 gives 138****8000.
     */
    public static void request(Context context, String id, String secret, String prefix, boolean withMobile, Answer answer) {
        Handler main = new Handler(Looper.getMainLooper());
        String masked = context == null ? null : maskedNumber(context);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(secret) || context == null) {
            main.post(() -> answer.onResult(NOT_INITIALISED, "not initialised", null, null));
        } else if (!onMobileData(context)) {
            main.post(() -> answer.onResult(NO_MOBILE_DATA, "no mobile data connection", null, null));
        } else if (masked == null) {
            main.post(() -> answer.onResult(NO_LINE_NUMBER, "no line number", null, null));
        } else {
            String mobile = withMobile ? masked : null;
            String accessCode = prefix + UUID.randomUUID().toString().replace("-", "");
            main.post(() -> answer.onResult(SUCCESS, "success", mobile, accessCode));
        }
    }

    private static boolean onMobileData(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm == null ? null : cm.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The last 11 digits of the SIM's own number, masked as 138****8000, or null when it is unknown
     * or unreadable. The CM stand-in reads the line the same way.
     */
    public static String maskedNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String line = tm == null ? null : tm.getLine1Number();
            String digits = line == null ? "" : line.replaceAll("\\D", "");
            if (digits.length() < 11) {
                return null;
            }
            digits = digits.substring(digits.length() - 11);
            return digits.substring(0, 3) + "****" + digits.substring(7);
        } catch (SecurityException e) {
            // Reading the number needs READ_PHONE_STATE; without it the line is unknown.
            return null;
        }
    }
}
