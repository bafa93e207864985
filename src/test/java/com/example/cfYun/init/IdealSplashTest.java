/*
 * Runs the whole SDK flow under Robolectric against an AuthServer on a local port. initSdk asks
 * the server for credentials, stores them in AppConfig and starts the carrier SDK chosen by the
 * SIM. After that, preLogin, getToken and getMobileAuthToken report JSON through host callbacks
 * that all append to results. Replies arrive asynchronously, so helpers wait for new entries.
 * AppConfig, the theme configs and the server origin are static, so each test sets what it needs
 * and restores the listeners and clauses it changes.
 */
package com.example.cfYun.init;

import static demo.ExampleRun.awaitUntil;
import static demo.ExampleRun.loginOnPage;
import static demo.ExampleRun.setDevice;
import static demo.ExampleRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.chinatelecom.account.api.CtAuth;

import com.example.cfYun.R;
import com.example.cfYun.operator_mut.PrivacyActivity;
import com.example.cfYun.themeconfig.AuthThemListener;
import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;
import com.example.cfYun.utils.initCallOnClick;
import com.sdk.base.module.manager.SDKManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.carrier.CarrierAuth;
import app.carrier.OperatorAuth;
import app.http.HttpClient;
import authserver.AuthServer;
import carrier.auth.core.config.AppConfig;
import carrier.auth.dialog.CarrierLoginPopup;

@RunWith(RobolectricTestRunner.class)
public class IdealSplashTest {

    /** SIM operator, operator and the resultCode prefix of a success. */
    private static final String[][] CARRIERS = {{"46000", "CM", "31"}, {"46001", "CU", "21"}, {"46003", "CT", "11"}};

    /**
     * Shared by all tests: started once from the apps file and stopped after the last test.
     */
    private static AuthServer server;
    /**
     * Every JSON string the host callbacks receive, in arrival order. Tests clear it before a call
     * whose answer they want.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back through server.port().
        server = AuthServer.start(0, "stubs/server/apps.tsv");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset before each test because some tests point CarrierAuth at other origins.
        CarrierAuth.serverOrigin = "http://127.0.0.1:" + server.port();
        initCallOnClick.getInstance().setOnclickCallBack(results::add);
    }

    /** Runs initSdk on a device with this SIM and answers what the init callback got. */
    private JSONObject init(String sim, String appId, String appKey) throws Exception {
        // The phone number fixes what preLogin reports: 13800138000 is masked to 138****8000.
        setDevice(sim, "13800138000");
        results.clear();
        IdealSplash.initSdk(activity, appId, appKey);
        return new JSONObject(await());
    }

    private String await() throws InterruptedException {
        // Waits for an entry beyond the count at call time, then returns the newest, so results
        // already in the list cannot satisfy it.
        int before = results.size();
        awaitUntil(() -> results.size() > before);
        return results.get(results.size() - 1);
    }

    private JSONObject result() throws Exception {
        awaitUntil(() -> !results.isEmpty());
        // Takes the first result and requires it to be the only one, so a call that reports twice
        // fails.
        JSONObject result = new JSONObject(results.remove(0));
        assertTrue(results.isEmpty());
        return result;
    }

    /** The resultMsg of a login is the RSA-encrypted auth params: whole 128-byte blocks. */
    private static void assertAuthParams(JSONObject result) throws Exception {
        // Any params length gives a non-zero multiple of 128, since each chunk becomes one block;
        // the exact count depends on the params.
        int length = Base64.getDecoder().decode(result.getString("resultMsg")).length;
        assertTrue(length > 0 && length % 128 == 0);
    }

    /**
     * The server's answer supplies the CU client id, so init on a 46001 SIM fills appId, appKey
     * and clientId and reports code 200 with a userId. preLogin then answers 21000001: the CU
     * success prefix 21 followed by SDK code 1 padded to six digits.
     */
    @Test
    public void initOnACuSimStartsTheCuSdkWithTheServersCredentials() throws Exception {
        JSONObject init = init("46001", "demoApp", "demoSecret");
        assertEquals("200", init.getString("code"));
        assertEquals("CU", init.getString("operatorType"));
        assertEquals("U", init.getString("channel"));
        assertEquals("user-1001", init.getString("userId"));
        assertEquals("CU", AppConfig.operator);
        assertEquals("demoApp", AppConfig.appId);
        assertEquals("demoSecret", AppConfig.appKey);
        assertEquals("cu-client", AppConfig.clientId);
        assertEquals(Build.VERSION.RELEASE, AppConfig.deviceSystemVersion);

        results.clear();
        IdealSplash.preLogin(activity, results::add);
        assertEquals("21000001", result().getString("resultCode"));
    }

    @Test
    public void aRefusedInitReportsTheServersAnswerAndLogsIt() throws Exception {
        // Counts the logs first so the wait below sees only the log posted for this refusal, whose
        // body starts as a JSON object with a data string.
        int logs = server.logs().size();
        JSONObject init = init("46001", "demoApp", "wrongSecret");
        assertEquals("402", init.getString("code"));
        assertEquals("sign mismatch", init.getString("msg"));
        awaitUntil(() -> server.logs().size() > logs);
        assertTrue(server.logs().get(logs).startsWith("{\"data\":\""));

        // The cmOnlyApp credentials on a CU SIM give 205 and leave AppConfig.carrierType empty.
        assertEquals("205", init("46001", "cmOnlyApp", "cmOnlySecret").getString("code"));
        assertEquals("", AppConfig.carrierType);

        // Both an origin on port 1 and the server's origin with an extra /gone path must end in
        // 444, the code init reports when it gets no usable reply.
        CarrierAuth.serverOrigin = "http://127.0.0.1:1";
        assertEquals("444", init("46001", "demoApp", "demoSecret").getString("code"));
        CarrierAuth.serverOrigin = "http://127.0.0.1:" + server.port() + "/gone";
        assertEquals("444", init("46001", "demoApp", "demoSecret").getString("code"));

        // A 200 reply without data, from a server that keeps the form it got.
        List<String> forms = new ArrayList<>();
        // A server that answers 200 with code and msg but no data field still makes init report
        // 444. It also keeps the form it received, so the encoding of appId can be checked.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            forms.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write("{\"code\":\"200\",\"msg\":\"success\"}".getBytes());
            ex.close();
        });
        bare.start();
        CarrierAuth.serverOrigin = "http://127.0.0.1:" + bare.getAddress().getPort();
        assertEquals("444", init("46001", "demo+App&x=1", "demoSecret").getString("code"));
        bare.stop(0);
        // appId demo+App&x=1 arrives as demo%2BApp%26x%3D1. '+', '&' and '=' are percent-encoded,
        // so the value stays one form field and is followed by the next field's '&'.
        assertTrue(forms.get(0).contains("appId=demo%2BApp%26x%3D1&"));

        // A log outside Latin-1 arrives as sent.
        String log = "{\"data\":\"号码\"}";
        // Posted straight through HttpClient.postBody with the charset in Content-Type, and the
        // server must store exactly the same string.
        new HttpClient().postBody("http://127.0.0.1:" + server.port() + "/oauth-api/oauth/sdk/logPut", log,
                new HashMap<>(Map.of("Content-Type", "application/json;charset=utf-8")));
        assertEquals(log, server.logs().get(server.logs().size() - 1));
    }

    @Test
    public void anUnknownSimIsReportedWithoutTheServer() throws Exception {
        // 99999 matches none of the three carriers, so init answers 01000001 and getOperatorType
        // reports UN.
        JSONObject init = init("99999", "demoApp", "demoSecret");
        assertEquals("01000001", init.getString("code"));
        assertEquals("UN", IdealSplash.getOperatorType(activity).getString("operatorType"));
    }

    @Test
    public void operatorAndNetworkFollowTheDevice() throws Exception {
        for (String[] carrier : CARRIERS) {
            setDevice(carrier[0], "13800138000");
            // The operator follows the SIM alone: 46000 gives CM, 46001 CU and 46003 CT.
            assertEquals(carrier[1], IdealSplash.getOperatorType(activity).getString("operatorType"));
        }
        // Robolectric's default network counts as mobile. With Wi-Fi active and no mobile network
        // info, the check turns false.
        assertTrue(IdealSplash.isMobileNetwork(activity));
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(IdealSplash.isMobileNetwork(activity));
    }

    @Test
    public void preLoginAnswersTheMaskedNumberOnEachCarrier() throws Exception {
        for (String[] carrier : CARRIERS) {
            init(carrier[0], "demoApp", "demoSecret");
            results.clear();
            IdealSplash.preLogin(activity, results::add);
            JSONObject result = result();
            // CM's success code is 103000, giving 31103000. CU and CT report SDK code 1, giving
            // 21000001 and 11000001.
            assertEquals(carrier[2] + (carrier[1].equals("CM") ? "103000" : "000001"), result.getString("resultCode"));
            // The number keeps its first three and last four digits.
            assertEquals("138****8000", result.getString("resultMsg"));
        }
    }

    @Test
    public void bothLoginPagesEndInTheEncryptedTokenAndClose() throws Exception {
        // Four host clauses on the full-screen config, so the CU and CT check below expects five
        // clause spans.
        OnenessAuthThemeConfig.clause1 = "条款一";
        OnenessAuthThemeConfig.clauseUrl1 = "https://example.com/1";
        OnenessAuthThemeConfig.clause2 = "条款二";
        OnenessAuthThemeConfig.clauseUrl2 = "https://example.com/2";
        OnenessAuthThemeConfig.clause3 = "条款三";
        OnenessAuthThemeConfig.clauseUrl3 = "https://example.com/3";
        OnenessAuthThemeConfig.clause4 = "条款四";
        OnenessAuthThemeConfig.clauseUrl4 = "https://example.com/4";
        for (String[] carrier : CARRIERS) {
            init(carrier[0], "demoApp", "demoSecret");
            results.clear();
            IdealSplash.preLogin(activity, results::add);
            result();
            // Each carrier goes through both the full-screen page and the popup. The instance's
            // type picks the getToken overload, and so the page.
            for (Object theme : new Object[] {new OnenessAuthThemeConfig(), new OnenessAuthThemeDialogConfig()}) {
                if (theme instanceof OnenessAuthThemeConfig) {
                    IdealSplash.getToken(activity, (OnenessAuthThemeConfig) theme, results::add);
                } else {
                    IdealSplash.getToken(activity, (OnenessAuthThemeDialogConfig) theme, results::add);
                }
                // Runs pending main-thread work so the page is showing before it is looked up.
                shadowOf(Looper.getMainLooper()).idle();
                if (theme instanceof OnenessAuthThemeConfig && !carrier[1].equals("CM")) {
                    assertBackAndClausesWorkOnTheCuCtPage();
                }
                // Cleared so this login tap is not refused because of the previous page's tap.
                OperatorAuth.lastCallTime = 0;
                loginOnPage();
                JSONObject result = result();
                assertTrue(result.getString("resultCode").startsWith(carrier[2]));
                assertAuthParams(result);
                // The latest popup window is the page just used; after quitAuthPage it must be
                // detached.
                View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
                IdealSplash.quitAuthPage(activity);
                assertFalse(page.isAttachedToWindow());
            }
        }
        // Clears the clause names so later tests see no host clauses, and restores a listener that
        // keeps every default.
        OnenessAuthThemeConfig.clause1 = OnenessAuthThemeConfig.clause2 = OnenessAuthThemeConfig.clause3 = OnenessAuthThemeConfig.clause4 = null;
        OnenessAuthThemeConfig.setAuthThemListener(new AuthThemListener() {
        });
    }

    /** Back reaches onReturnClick; each clause name, the operator's last, opens PrivacyActivity on its page. */
    private void assertBackAndClausesWorkOnTheCuCtPage() {
        // The operator's own clause differs between CU and CT; CM pages are not checked here.
        boolean cu = AppConfig.operator.equals("CU");
        String[] names = {"条款一", "条款二", "条款三", "条款四", cu ? "联通统一认证服务条款" : "天翼服务隐私协议"};
        String[] urls = {"https://example.com/1", "https://example.com/2", "https://example.com/3", "https://example.com/4",
                cu ? "https://docs.example/html/oauth/protocol2.html" : "https://e.189.cn/sdk/agreement/detail.do?hidetop=true"};
        List<String> events = new ArrayList<>();
        OnenessAuthThemeConfig.setAuthThemListener(new AuthThemListener() {
            public void onReturnClick(Context context) { events.add("back"); }
        });
        // The full-screen page is also shown in a popup window, so it is found the same way as the
        // popup.
        View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        page.findViewById(R.id.custom_nav_iv).performClick();
        assertEquals(List.of("back"), events);
        TextView clauses = page.findViewById(R.id.ct_login_param_tv);
        // LinkMovementMethod is what lets taps on the TextView reach its clickable spans.
        assertTrue(clauses.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) clauses.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(names.length, spans.length);
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(clauses);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(names[i], intent.getStringExtra("name"));
            assertEquals(urls[i], intent.getStringExtra("url"));
            // "full" marks the full-screen page, as opposed to "dialog" for the popup.
            assertEquals("full", intent.getStringExtra("pageTye"));
        }
    }

    @Test
    public void mobileAuthAnswersATokenOnEachCarrier() throws Exception {
        for (String[] carrier : CARRIERS) {
            init(carrier[0], "demoApp", "demoSecret");
            results.clear();
            IdealSplash.getMobileAuthToken(activity, "demoApp", results::add);
            JSONObject result = result();
            // The token call needs only a prior init, and its result carries the carrier's success
            // prefix and the encrypted params.
            assertTrue(result.getString("resultCode").startsWith(carrier[2]));
            assertAuthParams(result);
        }
    }

    @Test
    public void callsBeforeTheSdkHasCredentialsEndInAnErrorCode() throws Exception {
        // Both SDK inits run before the loop, so this test does not depend on what earlier tests
        // passed to them.
        SDKManager.init(activity, "", "");
        CtAuth.getInstance().init(activity, "", "");
        // preLogin's failure codes in CARRIERS order (CM, CU, CT): a failure prefix 32, 22 or 12
        // followed by six digits.
        String[] failures = {"32200001", "22010001", "12010001"};
        for (int i = 0; i < CARRIERS.length; i++) {
            // An empty key fails the sign, so the carrier SDK is never given credentials.
            assertEquals("402", init(CARRIERS[i][0], "demoApp", "").getString("code"));
            results.clear();
            IdealSplash.preLogin(activity, results::add);
            assertEquals(failures[i], result().getString("resultCode"));
        }
    }

    @Test
    public void theCmPageHandsItsEventsToTheThemeListener() throws Exception {
        // The CM page takes its events from OnenessAuthThemeConfig's listener, just like the CU
        // and CT pages.
        List<String> events = new ArrayList<>();
        OnenessAuthThemeConfig.setAuthThemListener(new AuthThemListener() {
            public void onReturnClick(Context context) { events.add("back"); }
            public void onUnCheckedState(Context context) { events.add("unchecked"); }
            public void setLogBtnClickListener(Context context) { events.add("login"); }
            public void onOtherLogin(Context context) { events.add("switch"); }
            public void onCheckedStateChange(Context context, boolean checked) { events.add("checked " + checked); }
        });
        init("46000", "demoApp", "demoSecret");
        IdealSplash.preLogin(activity, results::add);
        IdealSplash.getToken(activity, new OnenessAuthThemeConfig(), results::add);
        View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A tap with the box unticked reports onUnCheckedState. After ticking, the same tap
        // reports login, then back and switch follow.
        tap(page, OnenessAuthThemeConfig.logBtnText);
        ((CheckBox) demo.ExampleRun.find(page, null)).setChecked(true);
        tap(page, OnenessAuthThemeConfig.logBtnText);
        page.findViewById(R.id.custom_nav_iv).performClick();
        tap(page, OnenessAuthThemeConfig.switchText);
        assertEquals(List.of("checked false", "unchecked", "checked true", "login", "back", "switch"), events);
        // Restores a listener that keeps every default, since the static listener outlives this
        // test.
        OnenessAuthThemeConfig.setAuthThemListener(new AuthThemListener() {
        });
    }
}
