// Stand-in for the CM carrier SDK's GenAuthnHelper (the real SDK isn't served by any registry
// here): reads the operator and network from the device, answers a masked number made from the
// line number and fresh random tokens, and shows loginAuth's page as a PopupWindow on the
// host Activity. Every answer reaches the listener through the main looper.
package com.cmic.gen.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import java.util.UUID;

import carrierstub.LineGateway;

import org.json.JSONException;
import org.json.JSONObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class GenAuthnHelper {

    private static GenAuthnHelper instance;
    private Context context;
    private GenAuthThemeConfig themeConfig;
    /** The masked number of the last getPhoneInfo, until delScrip. */
    private String securityPhone;
    private PopupWindow authPage;

    private GenAuthnHelper() {
    }

    /**
     * Every call replaces the kept context, so loginAuth shows its page on the context of the
     * latest call, which must then be an Activity.
     */
    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper();
        }
        instance.context = context;
        return instance;
    }

    /**
     * Read anew on every call, so a changed SIM or network shows at once. "operatortype" comes
     * from the SIM's MCC+MNC: "1" CM, "2" CU, "3" CT, "0" anything else or no SIM.
     * "networktype": "0" none, "1" mobile data, "2" wifi, "3" wifi while mobile data is also
     * connected.
     */
    public JSONObject getNetworkType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSimOperator();
        String operatorType = switch (sim == null ? "" : sim) {
            case "46000", "46002", "46004", "46007", "46008" -> "1";
            case "46001", "46006", "46009" -> "2";
            case "46003", "46005", "46011" -> "3";
            default -> "0";
        };
        JSONObject json = new JSONObject();
        try {
            json.put("operatortype", operatorType);
            json.put("networktype", networkType(context));
        } catch (JSONException e) {
            // Only thrown for a null key.
        }
        return json;
    }

    /** Answers {"resultCode":"103000","securityphone":"138****8000"} and keeps the number. */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        securityPhone = readSecurityPhone();
        JSONObject failure = check(appId, appKey, securityPhone);
        answer(listener, requestCode, failure != null ? failure : result("103000", "securityphone", securityPhone));
    }

    /**
     * Shows the auth page at once; the token is answered only when its login button is tapped
     * with the privacy box checked. The page stays until quitAuthActivity.
     */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        String number = securityPhone != null ? securityPhone : readSecurityPhone();
        JSONObject failure = check(appId, appKey, number);
        if (failure == null && themeConfig == null) {
            failure = result("-200003", "desc", "no auth theme config");
        }
        if (failure == null && !(context instanceof Activity)) {
            failure = result("-200004", "desc", "the auth page needs an Activity context");
        }
        if (failure != null) {
            answer(listener, requestCode, failure);
            return;
        }
        showAuthPage((Activity) context, themeConfig, number, listener, requestCode);
    }

    /** Answers {"resultCode":"103000","token":...} without any page. */
    public void mobileAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        JSONObject failure = check(appId, appKey, readSecurityPhone());
        answer(listener, requestCode, failure != null ? failure : result("103000", "token", newToken()));
    }

    public void delScrip() {
        securityPhone = null;
    }

    public void quitAuthActivity() {
        if (authPage != null) {
            authPage.dismiss();
            authPage = null;
        }
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        themeConfig = config;
    }

    /** The failure for missing credentials, no mobile data or no line number, else null. */
    private JSONObject check(String appId, String appKey, String number) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            return result("-200001", "desc", "appId or appKey is empty");
        }
        String network = networkType(context);
        if (!network.equals("1") && !network.equals("3")) {
            return result("-200002", "desc", "no mobile data network");
        }
        if (number == null) {
            return result("-200002", "desc", "no line number");
        }
        return null;
    }

    private static String networkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (active == null || !active.isConnected()) {
            return "0";
        }
        if (active.getType() == ConnectivityManager.TYPE_WIFI) {
            return mobile != null && mobile.isConnected() ? "3" : "2";
        }
        return active.getType() == ConnectivityManager.TYPE_MOBILE ? "1" : "0";
    }

    /** The masked line number, read as the CU and CT stand-ins read it. */
    private String readSecurityPhone() {
        return LineGateway.maskedNumber(context);
    }

    private static String newToken() {
        return "CM" + UUID.randomUUID().toString().replace("-", "");
    }

    private static JSONObject result(String resultCode, String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put(key, value);
        } catch (JSONException e) {
            // Only thrown for a null key.
        }
        return json;
    }

    /** Posts to the main looper even from the main thread; a null listener hears nothing. */
    private static void answer(GenTokenListener listener, int requestCode, JSONObject result) {
        if (c.debug) {
            Log.d("GenAuthnHelper", requestCode + " " + result);
        }
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(requestCode, result));
    }

    /** Replaces any page still showing. Sizes from the theme are in dp, text sizes in sp. */
    private void showAuthPage(Activity activity, GenAuthThemeConfig theme, String number,
                              GenTokenListener listener, int requestCode) {
        quitAuthActivity();
        RelativeLayout page = new RelativeLayout(activity);
        if (theme.contentView != null) {
            // The same view comes back with a reused config while still inside the last page.
            if (theme.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) theme.contentView.getParent()).removeView(theme.contentView);
            }
            page.addView(theme.contentView, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        }
        TextView numberView = new TextView(activity);
        numberView.setText(number);
        numberView.setTextColor(theme.numberColor);
        numberView.setTextSize(theme.numberSize);
        RelativeLayout.LayoutParams numberLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        numberLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        numberLp.topMargin = dp(activity, theme.numFieldOffsetY);
        page.addView(numberView, numberLp);

        TextView loginButton = new TextView(activity);
        loginButton.setText(theme.logBtnText);
        loginButton.setTextColor(theme.logBtnTextColor);
        loginButton.setTextSize(theme.logBtnTextSize);
        loginButton.setGravity(Gravity.CENTER);
        loginButton.setBackgroundResource(drawableId(activity, theme.logBtnImgPath));
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(
                dp(activity, theme.logBtnWidth), dp(activity, theme.logBtnHeight));
        buttonLp.setMargins(dp(activity, theme.logBtnMarginLeft), dp(activity, theme.logBtnOffsetY),
                dp(activity, theme.logBtnMarginRight), 0);
        page.addView(loginButton, buttonLp);

        LinearLayout privacyRow = new LinearLayout(activity);
        CheckBox box = new CheckBox(activity);
        // Set before the listener, so the initial state is not reported as a change.
        box.setChecked(theme.privacyState);
        box.setButtonDrawable(drawableId(activity, theme.privacyState ? theme.checkedImgPath : theme.uncheckedImgPath));
        box.setOnCheckedChangeListener((view, checked) -> {
            box.setButtonDrawable(drawableId(activity, checked ? theme.checkedImgPath : theme.uncheckedImgPath));
            if (theme.checkedChangeListener != null) {
                theme.checkedChangeListener.onChanged(checked);
            }
        });
        privacyRow.addView(box);
        TextView privacyView = new TextView(activity);
        privacyView.setText(theme.privacyText.replace("$$运营商条款$$", "《中国移动认证服务条款》"));
        privacyRow.addView(privacyView);
        RelativeLayout.LayoutParams rowLp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        rowLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rowLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        page.addView(privacyRow, rowLp);

        loginButton.setOnClickListener(v -> {
            if (!box.isChecked()) {
                if (theme.checkBoxListener != null) {
                    theme.checkBoxListener.onUncheckedLoginClick(activity);
                }
                return;
            }
            if (theme.loginClickListener != null) {
                theme.loginClickListener.onLoginClick(activity);
            }
            answer(listener, requestCode, result("103000", "token", newToken()));
        });
        int width = theme.windowWidth > 0 ? dp(activity, theme.windowWidth) : MATCH_PARENT;
        int height = theme.windowHeight > 0 ? dp(activity, theme.windowHeight) : MATCH_PARENT;
        authPage = new PopupWindow(page, width, height, true);
        int gravity = theme.windowBottom == 1 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : Gravity.CENTER;
        authPage.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
    }

    /** 0, which clears the image, when name is null or no drawable has it. */
    private static int drawableId(Context context, String name) {
        return name == null ? 0 : context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
