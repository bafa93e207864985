/*
 * Shows a column of buttons that each start one SDK job, after pointing CarrierAuth at the auth
 * server named by the launching intent and registering the host's init callback and page listener.
 * Configuration runs before initSdk, and the two synchronous queries run after it. Every answer,
 * whether from a callback or a direct call, goes through show, so results grows by one entry per
 * answer.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.cfYun.init.IdealSplash;
import com.example.cfYun.themeconfig.AuthThemListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;
import com.example.cfYun.utils.initCallOnClick;

import java.util.ArrayList;
import java.util.List;

import app.carrier.CarrierAuth;

/**
 * The host app's part: it points the SDK at its auth server, hands in its callbacks, starts the
 * SDK and offers one button for each job. Every result is printed and kept in results.
 */
public class DemoActivity extends Activity {

    public static final String APP_ID = "demoApp";
    public static final String APP_KEY = "demoSecret";

    public final List<String> results = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "server" extra is read before any SDK call below, and it is null when the intent
        // lacks it.
        CarrierAuth.serverOrigin = getIntent().getStringExtra("server");
        // Registered before initSdk so that init's answer reaches show. With the two direct
        // queries at the end, it makes the first three results.
        initCallOnClick.getInstance().setOnclickCallBack(result -> show("init", result));
        AuthThemListener events = new AuthThemListener() {
            @Override
            public void setLogBtnClickListener(Context context) {
                System.out.println("[example] page: login tapped");
            }

            @Override
            public void onUnCheckedState(Context context) {
                System.out.println("[example] page: tick the box first");
            }
        };
        // The same listener instance goes to both page configs, so the full-screen and dialog
        // pages print identical lines.
        OnenessAuthThemeConfig.setAuthThemListener(events);
        OnenessAuthThemeDialogConfig.setAuthThemListener(events);
        // The chained assignment gives both configs the same first clause and, on the next line,
        // the same url.
        OnenessAuthThemeConfig.clause1 = OnenessAuthThemeDialogConfig.clause1 = "用户协议";
        OnenessAuthThemeConfig.clauseUrl1 = OnenessAuthThemeDialogConfig.clauseUrl1 = "https://example.com/terms";

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        // The two login buttons differ only in the theme config they pass, which selects the
        // full-screen or dialog page.
        addButton(buttons, "预取号", () -> IdealSplash.preLogin(this, result -> show("preLogin", result)));
        addButton(buttons, "一键登录", () -> IdealSplash.getToken(this, new OnenessAuthThemeConfig(),
                result -> show("getToken", result)));
        addButton(buttons, "弹窗登录", () -> IdealSplash.getToken(this, new OnenessAuthThemeDialogConfig(),
                result -> show("getToken dialog", result)));
        addButton(buttons, "本机校验", () -> IdealSplash.getMobileAuthToken(this, APP_ID,
                result -> show("getMobileAuthToken", result)));
        addButton(buttons, "关闭授权页", () -> IdealSplash.quitAuthPage(this));
        setContentView(buttons);

        IdealSplash.setDebug(true);
        // Runs after setContentView, so the buttons exist before any SDK answer arrives.
        IdealSplash.initSdk(this, APP_ID, APP_KEY);
        show("getOperatorType", IdealSplash.getOperatorType(this).toString());
        show("isMobileNetwork", String.valueOf(IdealSplash.isMobileNetwork(this)));
    }

    /**
     * Buttons appear top to bottom in the order addButton is called, and each tap just runs its
     * Runnable.
     */
    private void addButton(LinearLayout parent, String text, Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(v -> action.run());
        parent.addView(button);
    }

    private void show(String job, String result) {
        System.out.println("[example] " + job + ": " + result);
        // The stored text matches the printed text minus its prefix; a caller can wait for a
        // result by checking results.size().
        results.add(job + ": " + result);
    }
}
