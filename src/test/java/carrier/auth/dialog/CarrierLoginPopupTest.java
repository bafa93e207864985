/*
 * Drives the popup login page under Robolectric. showPopup fills the static state the popup reads
 * (operator, masked number, one host clause, a recording listener and a login callback) and then
 * shows it. Each test taps views and checks which events reached the listener, and in what order.
 * Because all this state is static, showPopup reassigns it before every test instead of relying on
 * defaults.
 */
package carrier.auth.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.cfYun.R;
import com.example.cfYun.operator_mut.PrivacyActivity;
import com.example.cfYun.themeconfig.AuthThemListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;
import com.example.cfYun.utils.LoginOnClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.carrier.OperatorAuth;
import carrier.auth.core.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CarrierLoginPopupTest {

    /**
     * Records each listener and login-callback call in order, so a test checks both what fired and
     * the sequence.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private View page;

    @Before
    public void showPopup() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.operator = "CU";
        config.number = "186****5678";
        OnenessAuthThemeDialogConfig.clause1 = "用户协议";
        OnenessAuthThemeDialogConfig.clauseUrl1 = "https://example.com/terms";
        OnenessAuthThemeDialogConfig.setAuthThemListener(new AuthThemListener() {
            public void onReturnClick(Context context) { events.add("back"); }
            public void onUnCheckedState(Context context) { events.add("unchecked"); }
            public void setLogBtnClickListener(Context context) { events.add("login"); }
            public void onOtherLogin(Context context) { events.add("switch"); }
            public void onCheckedStateChange(Context context, boolean checked) { events.add("checked " + checked); }
        });
        LoginOnClick.getInstance().setLoginCallBack(context -> events.add("token requested"));
        // Cleared so the first login tap in a test is not refused by an interval left over from an
        // earlier test.
        OperatorAuth.lastCallTime = 0;
        CarrierLoginPopup.show(activity);
        // Read from the static popupWindow, so this is the page of the latest show.
        page = CarrierLoginPopup.popupWindow.getContentView();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsNumberSloganAndClausesOverADimmedActivity() {
        assertTrue(CarrierLoginPopup.popupWindow.isShowing());
        assertEquals("186****5678", text(R.id.ct_login_number_tv));
        assertEquals("中国联通提供认证服务", text(R.id.ct_login_login_tv));
        assertEquals("登录即同意《用户协议》《联通统一认证服务条款》并授权获取本机号码", text(R.id.ct_login_param_tv));
        // Showing dims the host activity to alpha 0.4, and dismissing puts it back to 1.0.
        assertEquals(0.4f, activity.getWindow().getAttributes().alpha, 0f);

        CarrierLoginPopup.popupWindow.dismiss();
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0f);

        // Another operator has no operator clause.
        AppConfig.operator = "CM";
        // Showing again replaces popupWindow, so the page is looked up afresh before reading its
        // text.
        CarrierLoginPopup.show(activity);
        page = CarrierLoginPopup.popupWindow.getContentView();
        assertEquals("登录即同意《用户协议》并授权获取本机号码", text(R.id.ct_login_param_tv));
    }

    @Test
    public void loginNeedsTheTickedBox() {
        // The first recorded event, checked false, comes from showing the page with the box
        // unticked. The tap then reaches only onUnCheckedState and never the login callback.
        page.findViewById(R.id.ct_login_submit_layout).performClick();
        assertEquals(List.of("checked false", "unchecked"), events);

        ((CheckBox) page.findViewById(R.id.ct_login_check)).setChecked(true);
        // With the box ticked, the tap calls the listener's login method and then the LoginOnClick
        // callback, in that order.
        page.findViewById(R.id.ct_login_submit_layout).performClick();
        assertEquals(List.of("checked false", "unchecked", "checked true", "login", "token requested"), events);
        // A second tap within a second is dropped.
        page.findViewById(R.id.ct_login_submit_layout).performClick();
        // Still five events: the previous tap recorded the call time, so this tap reaches neither
        // the listener nor the login callback.
        assertEquals(5, events.size());
    }

    @Test
    public void backAndSwitchReachTheListener() {
        // Back and switch fire with the box unticked, and neither reaches the login callback.
        page.findViewById(R.id.custom_nav_iv).performClick();
        page.findViewById(R.id.ct_login_switch_tv).performClick();
        assertEquals(List.of("checked false", "back", "switch"), events);
    }

    @Test
    public void aClauseOpensItsPage() {
        TextView clauses = page.findViewById(R.id.ct_login_param_tv);
        Spanned text = (Spanned) clauses.getText();
        // The only clickable span belongs to the clause set in showPopup, so clicking it must
        // start PrivacyActivity with that clause's name and URL.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(clauses);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) privacy.findViewById(R.id.privacy_title)).getText().toString());
        WebView web = privacy.findViewById(R.id.privacy_web);
        assertEquals("https://example.com/terms", shadowOf(web).getLastLoadedUrl());
        privacy.findViewById(R.id.privacy_back).performClick();
        assertTrue(privacy.isFinishing());
        // "dialog" tells PrivacyActivity it was opened from the popup; the full-screen page sends
        // "full".
        assertEquals("dialog", intent.getStringExtra("pageTye"));
    }
}
