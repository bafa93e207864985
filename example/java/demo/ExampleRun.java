package demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import authserver.AuthServer;

/**
 * Runs DemoActivity on a Robolectric device whose SIM operator and line number come from the
 * properties sim (MCC+MNC, e.g. 46000 CM, 46001 CU, 46003 CT) and line, against the stand-in auth
 * server, and taps through every job as a user would:
 * mvn test -Dtest=ExampleRun -Dsim=46001 -Dline=18612345678
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        AuthServer server = AuthServer.start(0, "stubs/server/apps.tsv");
        setDevice(System.getProperty("sim", "46000"), System.getProperty("line", "13800138000"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, DemoActivity.class)
                .putExtra("server", "http://127.0.0.1:" + server.port());
        DemoActivity demo = Robolectric.buildActivity(DemoActivity.class, intent).setup().get();
        View buttons = demo.getWindow().getDecorView();
        try {
            awaitResults(demo, 3);
            tap(buttons, "预取号");
            awaitResults(demo, 4);
            tap(buttons, "一键登录");
            shadowOf(Looper.getMainLooper()).idle();
            loginOnPage();
            awaitResults(demo, 5);
            tap(buttons, "关闭授权页");
            tap(buttons, "弹窗登录");
            loginOnPage();
            awaitResults(demo, 6);
            tap(buttons, "关闭授权页");
            tap(buttons, "本机校验");
            awaitResults(demo, 7);
        } finally {
            server.stop();
        }
    }

    /** A device with this SIM operator (MCC+MNC) and line number, readable by the SDKs. */
    public static void setDevice(String simOperator, String lineNumber) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimOperator(simOperator);
        shadowOf(telephony).setLine1Number(lineNumber);
    }

    /** Ticks the privacy box of the login page now showing, then taps its login button. */
    public static void loginOnPage() {
        View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) find(page, null)).setChecked(true);
        tap(page, OnenessAuthThemeConfig.logBtnText);
    }

    /** Taps the label as a finger would: the nearest view that listens for clicks gets it. */
    public static void tap(View root, String label) {
        View view = find(root, label);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs the main looper until done holds, for 10 seconds at most. */
    public static void awaitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void awaitResults(DemoActivity demo, int count) throws InterruptedException {
        awaitUntil(() -> demo.results.size() >= count);
    }

    /** The view showing text, or the first CheckBox when text is null. */
    public static View find(View view, String text) {
        if (text == null ? view instanceof CheckBox
                : view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
