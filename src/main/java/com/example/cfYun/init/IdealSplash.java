/*
 * Chooses and drives one of three carrier one-tap authentication back ends, identified by the
 * codes CM, CU and CT. initSdk measures the screen, records device and app details in AppConfig,
 * asks GenAuthnHelper for the current operator type and initialises CarrierAuth for it. preLogin,
 * both getToken overloads, quitAuthPage and getMobileAuthToken branch on the AppConfig.operator
 * string that initSdk leaves behind, so initSdk must run first. preLogin and getMobileAuthToken
 * start a pre-fetch or a mobile-auth request. The getToken overloads open the login page,
 * full-screen or as a dialog, building a custom layout and theme for CM and handing over to the CU
 * and CT managers otherwise.
 */
package com.example.cfYun.init;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.view.GenAuthThemeConfig;
import com.example.cfYun.R;
import com.example.cfYun.backInterface.CustomCallback;
import com.example.cfYun.backInterface.MobileAuthCallback;
import com.example.cfYun.themeconfig.OnenessAuthThemeConfig;
import com.example.cfYun.themeconfig.OnenessAuthThemeDialogConfig;
import com.example.cfYun.utils.initCallOnClick;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;
import com.sdk.mobile.manager.oauth.cucc.OauthManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

import carrier.auth.core.config.AppConfig;
import carrier.auth.core.listener.CheckBoxListener;
import carrier.auth.core.listener.CheckedChangeListener;
import carrier.auth.core.listener.DialogBackClickListener;
import carrier.auth.core.listener.DialogCheckBoxListener;
import carrier.auth.core.listener.DialogCheckedChangeListener;
import carrier.auth.core.listener.DialogLogBtnClickListener;
import carrier.auth.core.listener.DialogSwitchClickListener;
import carrier.auth.core.listener.LogBtnClickListener;
import carrier.auth.core.listener.NavBackClickListener;
import carrier.auth.core.listener.SwitchClickListener;
import carrier.auth.dialog.CarrierLoginPopup;
import carrier.auth.dialog.CmAuthCallback;
import carrier.auth.dialog.CmCallbackHolder;
import carrier.auth.core.operator.CmPreLoginCallback;
import carrier.auth.dialog.CtAuthCallback;
import carrier.auth.dialog.CtAuthManager;
import carrier.auth.dialog.CtLoginRunnable;
import carrier.auth.dialog.CtPreLoginCallback;
import carrier.auth.dialog.CuAuthManager;
import carrier.auth.dialog.CuAuthoriseCallback;
import carrier.auth.dialog.CuLoginRunnable;
import carrier.auth.core.operator.CuPreLoginCallback;
import app.carrier.CarrierAuth;
import app.carrier.OperatorAuth;

/**
 * Holds only static members, so its fields act as process-wide state: a second initSdk call
 * overwrites widthWindow and the AppConfig values for every later caller.
 */
public class IdealSplash  {

    /**
     * Cached helper instance. initSdk, getOperatorType and isMobileNetwork each reassign it from
     * GenAuthnHelper.getInstance before use; the other methods call getInstance directly instead
     * of reading it.
     */
    private static GenAuthnHelper mGenAuthnHelper; // 中国移动认证
    /**
     * Screen width in dp, set by initSdk. The full-screen getToken subtracts the login button's
     * left and right margins from it to get the button width, so it stays 0 until initSdk has run.
     */
    public static int widthWindow;
    /**
     * Changed only through setDebug; it starts false and nothing in this class reads it.
     */
    public static Boolean isLog = false;
    public static String getSDKVersion = "V1.2.3";
    /**
     * Stores the credentials, measures the window and navigation bar, and records version and
     * device strings. It then maps the operator code reported by GenAuthnHelper to CM, CU or CT
     * and initialises CarrierAuth with it. The context must be an Activity, because it is cast to
     * one for the display sizes.
     */
    public static void initSdk(Context context,String appId,String appKey){

            // AppConfig.sdkAppId and AppConfig.appId receive the same value. Later SDK calls in
            // this class read AppConfig.appId and AppConfig.appKey rather than these arguments.
            AppConfig.sdkAppId = AppConfig.appId = appId;
            AppConfig.appKey = appKey;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics localDisplayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);

            int localWidth=  localDisplayMetrics.widthPixels;
            float density = localDisplayMetrics.density;
            // Pixel width divided by density, truncated toward zero. For example, 1080 px at
            // density 2.75 is 392.7 and becomes 392 dp.
            int widthDp= (int) (localWidth/density);
            // Throws ClassCastException if a non-Activity context, such as the Application, is
            // passed.
            Activity activity = (Activity) context;
            boolean hasNavigationBar = false;

            // usableSize receives the display size minus system decorations, and realSize the full
            // physical size. The difference between them drives the navigation bar check below.
            Point usableSize = new Point();
            Point realSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(usableSize);
            // getRealSize exists from API 17. Older devices fall back to the getRawWidth and
            // getRawHeight methods, looked up by name through reflection.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //新的方法
                activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
            } else {
                //反射
                Display display = activity.getWindowManager().getDefaultDisplay();
                Method mGetRawH = null, mGetRawW = null;

                try {
                    // A NoSuchMethodException from either lookup is printed and not rethrown.
                    mGetRawW = Display.class.getMethod("getRawWidth");
                    mGetRawH = Display.class.getMethod("getRawHeight");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                // If invoke throws IllegalAccessException or InvocationTargetException, the raw
                // size stays 0x0. That differs from usableSize, but 0 is never >= a positive
                // height, so no navigation bar is recorded.
                int realWidth = 0;
                int realHeight = 0;
                try {
                    realWidth = (Integer) mGetRawW.invoke(display);
                    realHeight = (Integer) mGetRawH.invoke(display);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                realSize.set(realWidth, realHeight);
            }

            // A difference in either dimension is taken as a sign of on-screen keys. The android
            // package's navigation_bar_height dimen is added to the usable height and stored in
            // AppConfig.navBarHeight as a candidate value.
            if (!realSize.equals(usableSize)) {
                //存在系统虚拟按键
                int navBarHeightId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                //根据资源ID获取响应的尺寸值
                usableSize.y += activity.getResources().getDimensionPixelSize(navBarHeightId);
                AppConfig.navBarHeight = activity.getResources().getDimensionPixelSize(navBarHeightId);
                // The bar is kept only when the real height covers usable height plus the bar.
                // Real 2400, usable 2274 and bar 126 gives 2400 >= 2400, so true; usable 2340
                // gives 2466 and false. A width-only difference, as when the bar sits at the side,
                // also fails this height test.
                hasNavigationBar = realSize.y >= usableSize.y;
            }

            // Clears the candidate height when no bar was confirmed. The dialog getToken then adds
            // nothing to its bottom window height.
            if(!hasNavigationBar){
                AppConfig.navBarHeight = 0;
            }
            widthWindow = widthDp;
            try {
                // The version name of this app's own package goes to AppConfig.appVersion. If the
                // lookup fails, the exception is printed and the previous value is kept.
                PackageManager pm = context.getApplicationContext().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                AppConfig.appVersion = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        try {
            // The model string is manufacturer and model joined with no separator, and both
            // version fields get the release string. On any exception, systemVersion and
            // deviceModel become null while deviceSystemVersion keeps whatever it had.
            AppConfig.deviceModel=android.os.Build.MANUFACTURER + android.os.Build.MODEL;
            AppConfig.systemVersion=AppConfig.deviceSystemVersion=android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            AppConfig.systemVersion = null;
            AppConfig.deviceModel = null;
        }

        // GenAuthnHelper is used even when the operator turns out to be CU or CT, because it is
        // the only source of the operator type in this method.
        mGenAuthnHelper = GenAuthnHelper.getInstance(context);


            // The returned JSON must hold an "operatortype" string. If that key is missing,
            // getString throws JSONException and the catch below leaves AppConfig.operator
            // unchanged.
            JSONObject jsonObject = mGenAuthnHelper.getNetworkType(context);
            try {
                String operatorType = jsonObject.getString("operatortype");
                // The raw code is kept before mapping, including codes that match none of the
                // branches.
                AppConfig.operatorTypeCode = operatorType;
                // Codes map as "1" to CM, "2" to CU and "3" to CT. Each branch calls
                // CarrierAuth.init with that code and stores it in AppConfig.operatorType.
                if(operatorType.equals("1")){
                    CarrierAuth.init(context,appId,"CM",appKey);
                    //中国移动
                    AppConfig.operatorType = "CM";
                }else if(operatorType.equals("2")){
                    //中国联通
                    CarrierAuth.init(context,appId,"CU",appKey);
                    AppConfig.operatorType = "CU";
                }else  if(operatorType.equals("3")){
                    //中国电信
                    CarrierAuth.init(context,appId,"CT",appKey);
                    AppConfig.operatorType = "CT";
                }
                else{
                    // Any other code uploads a log entry marked "UN" and passes a JSON object with
                    // a code and message to the init callback. The known-operator branches never
                    // call that callback here.
                    String tag="init-operator-android";
                    CarrierAuth.uploadLog("未知的运营商类型,","UN",tag,"未获取到运营商类型");
                    JSONObject object=new JSONObject();
                    object.put("code","01000001");
                    object.put("msg","未知的运营商类型");
                    initCallOnClick.getInstance().getOnclickCallBack().initCallBack(object.toString());
                }
                // In the unknown case operatorType is not assigned above, so operator copies
                // whatever operatorType already held.
                AppConfig.operator = AppConfig.operatorType;
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Starts the operator-specific pre-login request, with results reaching onclickCallBack
     * through the wrapper callback classes. Does nothing when AppConfig.operator is none of CM, CU
     * or CT.
     */
    public static void preLogin(Context context, CustomCallback onclickCallBack){
            if(AppConfig.operator.equals("CM")){
                // Both getToken overloads later pass CmCallbackHolder.listener to loginAuth. So
                // whichever of preLogin or getMobileAuthToken ran last decides which callback
                // object receives the CM login result.
                CmCallbackHolder.listener = new CmPreLoginCallback(onclickCallBack);
                GenAuthnHelper.getInstance(context).getPhoneInfo(AppConfig.appId,AppConfig.appKey,CmCallbackHolder.listener,1111);
                // delScrip is called right after getPhoneInfo is issued, without waiting for its
                // callback.
                GenAuthnHelper.getInstance(context).delScrip();
            }else if(AppConfig.operator.equals("CU")){
                // CU pre-login goes through UiOauthManager, while the CU path in
                // getMobileAuthToken uses OauthManager.
                UiOauthManager.getInstance(context).login(5, new CuPreLoginCallback(onclickCallBack,context));
            }else if(AppConfig.operator.equals("CT")){
                // preLoginStarted is shared with getMobileAuthToken. Once either method sets it,
                // further CT requests from both are skipped until other code clears it, and a
                // skipped call gets no callback from here.
                if(!CtAuthManager.preLoginStarted){
                    CtAuthManager.preLoginStarted = true;
                    CtSetting ctSetting=new CtSetting(5000,5000,10000);
                    CtAuth.getInstance().requestPreLogin(ctSetting,new CtPreLoginCallback(onclickCallBack));
                }
            }
    }

    /**
     * Opens the full-screen login page. The config argument is only tested for null; every visual
     * setting is read from OnenessAuthThemeConfig's static fields. For CM the page is built here
     * and loginAuth starts it; for CU and CT a runnable posted to the main looper handles the page
     * while the matching manager starts login.
     */
    public static void getToken(Context context, OnenessAuthThemeConfig authThemeConfig, CustomCallback callback){
        if(authThemeConfig==null)
            return;
        if(AppConfig.operator.equals("CM")){
            // Replaces any callback stored by an earlier getToken call.
            CmCallbackHolder.customCallback = callback;
            GenAuthnHelper genAuthnHelper=GenAuthnHelper.getInstance (context);
            RelativeLayout relativeLayout = new RelativeLayout(context);

            // 第三方服务条款
            if(OnenessAuthThemeConfig.clause1 != null){
                // Each clause name and URL is copied into OperatorAuth. A null name blanks both
                // the name and its URL.
                OperatorAuth.clause1 = OnenessAuthThemeConfig.clause1;
                OperatorAuth.clauseUrl1 = OnenessAuthThemeConfig.clauseUrl1;
            }else{
                // Blank strings rather than null keep the privacy text from containing the word
                // null, since Java concatenation renders null that way. That text is
                // privacyTextBefore + clause1 + privacySplit1 + clause2 + privacySplit2 + clause3
                // + clause4 + a fixed marker + privacyTextAfter. With only clause1 set, it reduces
                // to privacyTextBefore, clause1, both splits, the marker and privacyTextAfter.
                OperatorAuth.clause1 = "";
                OperatorAuth.clauseUrl1 = "";
            }
            if(OnenessAuthThemeConfig.clause2 != null){
                OperatorAuth.clause2 = OnenessAuthThemeConfig.clause2;
                OperatorAuth.clauseUrl2 = OnenessAuthThemeConfig.clauseUrl2;
            }else{
                OperatorAuth.clause2  = "";
                OperatorAuth.clauseUrl2 = "";
            }
            if(OnenessAuthThemeConfig.clause3 != null){
                OperatorAuth.clause3 = OnenessAuthThemeConfig.clause3;
                OperatorAuth.clauseUrl3 = OnenessAuthThemeConfig.clauseUrl3;
            }else{
                OperatorAuth.clause3 = "";
                OperatorAuth.clauseUrl3 = "";
            }

            if(OnenessAuthThemeConfig.clause4 != null){
                OperatorAuth.clause4 = OnenessAuthThemeConfig.clause4;
                OperatorAuth.clauseUrl4 = OnenessAuthThemeConfig.clauseUrl4;
            }else{
                OperatorAuth.clause4  = "";
                OperatorAuth.clauseUrl4 = "";
            }

            // 设置自定义授权页面的背景图
            relativeLayout.setBackgroundResource(OperatorAuth.getDrawableId(context,OnenessAuthThemeConfig.authBGImgPath));
            // The root fills its parent. Every custom view below is added to it, and it is then
            // passed to the builder as the auth content view.
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // 创建自定义导航栏
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout mNaviLayout = (RelativeLayout) inflater.inflate(R.layout.custom_navigator,
                    null);
            // Fully transparent, so the root's background image shows through the navigation bar.
            mNaviLayout.setBackgroundColor(0x00FFFFFF);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 通过添加addRule方法设置mNaviLayout到屏幕顶部
            layoutParams.topMargin = 0;
            // navHeight is in dp; dpToPx converts it, as it does for most sizes and offsets below.
            layoutParams.height =OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.navHeight);
            mNaviLayout.setLayoutParams(layoutParams);
            relativeLayout.addView(mNaviLayout);
            // 左侧返回按钮
            ImageButton navBack = mNaviLayout.findViewById(R.id.custom_nav_iv);
            // These params come from the inflated layout and are changed in place on the object
            // the button already holds. That is how the new width, height and left margin take
            // effect.
            RelativeLayout.LayoutParams backBtnLp = (RelativeLayout.LayoutParams) navBack.getLayoutParams();
            backBtnLp.width = OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.navReturnImageWeight);
            backBtnLp.height = OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.navReturnImageHeight);
            backBtnLp.setMargins(OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.navReturnImgOffsetX), 0, 0, 0);
            // Without a return image the button is hidden with GONE, but its click listener below
            // is still attached.
            if(OnenessAuthThemeConfig.navReturnImage != null){
                navBack.setBackgroundResource(OperatorAuth.getDrawableId(context,OnenessAuthThemeConfig.navReturnImage));
            }else{
                navBack.setVisibility(View.GONE);
            }
            // 标题
            TextView tvTitle = mNaviLayout.findViewById(R.id.custom_nav_title);
            tvTitle.setTextSize(OnenessAuthThemeConfig.navTextSize);
            tvTitle.setText(OnenessAuthThemeConfig.navText);
            tvTitle.setTextColor(OnenessAuthThemeConfig.navTextColor);
            navBack.setOnClickListener(new NavBackClickListener(context));
            // sloganLayout
            RelativeLayout sloganLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_slogan, null);
            RelativeLayout.LayoutParams sloganLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A non-zero sloganOffsetX places the slogan at that left margin; zero centres it
            // horizontally. The top margin is converted from dp, while sloganTexOffsetY_B is
            // passed as is.
            if(OnenessAuthThemeConfig.sloganOffsetX != 0){
                sloganLp.setMargins(OperatorAuth.dpToPx(context, OnenessAuthThemeConfig.sloganOffsetX),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeConfig.sloganTexOffsetY),
                        0, OnenessAuthThemeConfig.sloganTexOffsetY_B);
            }else{
                sloganLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                sloganLp.setMargins(OperatorAuth.dpToPx(context, 0.0F),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeConfig.sloganTexOffsetY),
                        0, OnenessAuthThemeConfig.sloganTexOffsetY_B);
            }
            sloganLayout.setLayoutParams(sloganLp);
            relativeLayout.addView(sloganLayout);
            TextView sloganText = new TextView(context);
            sloganText.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            // The text is chosen by AppConfig.operatorType; any other value leaves it empty.
            if(AppConfig.operatorType.equals("CM")){
                sloganText.setText("中国移动提供认证服务");
            }else if(AppConfig.operatorType.equals("CU")){
                sloganText.setText("中国联通提供认证服务");
            }else if(AppConfig.operatorType.equals("CT")){
                sloganText.setText("天翼账号提供认证服务");
            }
            sloganText.setTextColor(OnenessAuthThemeConfig.sloganColor);
            sloganText.setTextSize(OnenessAuthThemeConfig.sloganTextSize);
            sloganLayout.addView(sloganText);

            // logLayout
            RelativeLayout logLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_logo, null);
            RelativeLayout.LayoutParams logLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Same rule as the slogan: a non-zero logoImgOffsetX sets a left margin, and zero
            // centres the logo.
            if(OnenessAuthThemeConfig.logoImgOffsetX != 0){
                logLp.setMargins(OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.logoImgOffsetX),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeConfig.logoImgOffsetY),
                        0, OnenessAuthThemeConfig.logoImgOffsetY_B);
            }else{
                logLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                logLp.setMargins(OperatorAuth.dpToPx(context,0.0F),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeConfig.logoImgOffsetY),
                        0, OnenessAuthThemeConfig.logoImgOffsetY_B);
            }
            logLayout.setLayoutParams(logLp);
            relativeLayout.addView(logLayout);
            // A TextView sized to the logo dimensions shows the logo as its background drawable.
            // With no logoImage it stays an empty view that still takes that space.
            TextView logoIV = new TextView(context);
            logoIV.setLayoutParams(new RelativeLayout.LayoutParams(
                    OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.logoImageWeight),
                    OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.logoImageHeight)));
            if(OnenessAuthThemeConfig.logoImage != null){
                logoIV.setBackgroundResource(OperatorAuth.getDrawableId(context,OnenessAuthThemeConfig.logoImage));
            }
            logLayout.addView(logoIV);

            // The switch link is centred horizontally at switchTextOffsetY dp from the top, and
            // its click goes to SwitchClickListener.
            RelativeLayout otherLoginLayout = (RelativeLayout) inflater.inflate(R.layout.ideal_other_login, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, OperatorAuth.dpToPx(context,OnenessAuthThemeConfig.switchTextOffsetY), 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            otherLoginLayout.setLayoutParams(params);
            relativeLayout.addView(otherLoginLayout);
            TextView idealSwitchBtn=otherLoginLayout.findViewById(R.id.switchTv);
            idealSwitchBtn.setText(OnenessAuthThemeConfig.switchText);
            idealSwitchBtn.setTextColor(OnenessAuthThemeConfig.switchTextColor);
            idealSwitchBtn.setTextSize(OnenessAuthThemeConfig.switchTextSize);
            idealSwitchBtn.setOnClickListener(new SwitchClickListener(context));

            // The host listener receives the finished layout before the layout is handed to the
            // builder, so views it adds there become part of the page.
            OnenessAuthThemeConfig.getAuthThemListener().onAddCustomLayout(context,relativeLayout);

            // Reports the initial checkbox state to the same listener before the page opens. The
            // builder gets the same value through setPrivacyState.
            if(OnenessAuthThemeConfig.privacyStateSelect){
                OnenessAuthThemeConfig.getAuthThemListener().onCheckedStateChange(context,true);
            }else{
                OnenessAuthThemeConfig.getAuthThemListener().onCheckedStateChange(context,false);
            }
            // Fixed values here are nav text size 17, black nav text, an empty check tip, checkbox
            // location 0 and language 0. The login button width is widthWindow minus both margins,
            // for example 392 - 30 - 30 = 332.
            GenAuthThemeConfig.Builder authThemeConfigBuilder=new GenAuthThemeConfig.Builder()
                    .setStatusBar(OnenessAuthThemeConfig.statusBarColor, true)
                    .setAuthContentView(relativeLayout) //1、配置自定义视图对象
                    .setClauseLayoutResID(R.layout.page_navigator, "custom_page_iv")//2、配置协议二次确认页
                    .setNavTextSize(17)  // 3、标题栏字号
                    .setNavTextColor(Color.BLACK)  //标题栏字体颜色
                    .setNumberColor(OnenessAuthThemeConfig.numberColor) // 4、授权页要显示的号码（手机掩码）字体颜色
                    .setNumberOffsetX(OnenessAuthThemeConfig.numberOffsetX)    // 5、授权页要显示的号码（手机掩码）相对于屏幕的x轴偏移
                    .setNumFieldOffsetY(OnenessAuthThemeConfig.numFieldOffsetY)    // 6、授权页要显示的号码（手机掩码）布局相对于屏幕的y轴偏移
                    .setLogBtnImgPath(OnenessAuthThemeConfig.logBtnImgPath) // 7、登录按钮背景图片

                    .setLogBtnText(OnenessAuthThemeConfig.logBtnText, OnenessAuthThemeConfig.logBtnTextColor, OnenessAuthThemeConfig.logBtnTextSize,false) // 8、登录按钮文字、字色、字号
                    .setLogBtnOffsetY_B(OnenessAuthThemeConfig.numFieldOffsetY_B) // 9、登录按钮布局相对于屏幕底部的偏移
                    .setLogBtnOffsetY(OnenessAuthThemeConfig.logBtnOffsetY) // 10、登录按钮布局相对于屏幕顶部的偏移
                    .setLogBtn(widthWindow - OnenessAuthThemeConfig.logBtnMarginLeft - OnenessAuthThemeConfig.logBtnMarginRight, OnenessAuthThemeConfig.logBtnHeight) // 11、登录按钮的宽度和高度
                    .setLogBtnMargin(OnenessAuthThemeConfig.logBtnMarginLeft, OnenessAuthThemeConfig.logBtnMarginRight) // 12、登录按钮相对于屏幕左边和右边的宽度

                    .setCheckTipText("") // 13、radio button未钩选时toast的自定义提示文字

                    .setLogBtnClickListener(new LogBtnClickListener())  // 14、登录按钮点击回调

                    .setGenCheckBoxListener(new CheckBoxListener()) // 15、勾选框按钮状态回调
                    .setGenCheckedChangeListener(new CheckedChangeListener(context)) // 16、勾选框状态发生改变的回调
                    .setCheckBoxImgPath(OnenessAuthThemeConfig.checkBoxPicStr, OnenessAuthThemeConfig.unCheckBoxPicStr, OnenessAuthThemeConfig.checkBoxWeight, OnenessAuthThemeConfig.checkBoxHeight) // 17、多选框状态图片

                    .setPrivacyState(OnenessAuthThemeConfig.privacyStateSelect) // 18、协议栏的勾选状态

                    .setPrivacyAlignment(
                            OnenessAuthThemeConfig.privacyTextBefore + OperatorAuth.clause1 + OnenessAuthThemeConfig.privacySplit1 + OperatorAuth.clause2
                                    + OnenessAuthThemeConfig.privacySplit2 + OperatorAuth.clause3 + OperatorAuth.clause4 + "$$运营商条款$$" + OnenessAuthThemeConfig.privacyTextAfter,
                            OperatorAuth.clause1, OperatorAuth.clauseUrl1,
                            OperatorAuth.clause2, OperatorAuth.clauseUrl2,
                            OperatorAuth.clause3, OperatorAuth.clauseUrl3,
                            OperatorAuth.clause4, OperatorAuth.clauseUrl4) // 19、协议栏的文本及各条款的名称和跳转地址
                    .setPrivacyText(OnenessAuthThemeConfig.privacyTextSize, OnenessAuthThemeConfig.clauseBaseColor, OnenessAuthThemeConfig.clauseColor, false, false) // 20、条款字号、基色、字色
                    .setPrivacyMargin(OnenessAuthThemeConfig.privacyMarginLeft, OnenessAuthThemeConfig.privacyMarginRight) // 21、协议栏相对于屏幕左边和右边的边距
                    .setCheckBoxLocation(0) // 23、协议勾选框相对于首行文字的位置
                    .setAppLanguageType(0) // 24、app语言
                    .setPrivacyBookSymbol(OnenessAuthThemeConfig.privacyBookSymbol) // 25、设置协议名称是否需要书名号
                    .setAuthPageActIn("in_activity", "in_activity")// 设置授权页面窗口进场动画
                    .setAuthPageActOut("out_activity", "out_activity");// 设置授权页面窗口出场动画

            // numberThickness is passed as the second setNumberSize argument; the two branches
            // differ only in that flag.
            if(OnenessAuthThemeConfig.numberThickness){
                authThemeConfigBuilder.setNumberSize(OnenessAuthThemeConfig.numberSize, true);// 31、设置授权页要显示的号码（手机掩码）字号大小
            }else{
                authThemeConfigBuilder.setNumberSize(OnenessAuthThemeConfig.numberSize, false);// 31、设置授权页要显示的号码（手机掩码）字号大小
            }
            // A non-zero bottom offset wins, and privacyOffsetY is applied only when
            // privacyOffsetY_B is 0. The two are never both set.
            if(OnenessAuthThemeConfig.privacyOffsetY_B != 0){
                authThemeConfigBuilder.setPrivacyOffsetY_B(OnenessAuthThemeConfig.privacyOffsetY_B);//28、协议栏相对于屏幕底部的偏移
            }else{
                authThemeConfigBuilder.setPrivacyOffsetY(OnenessAuthThemeConfig.privacyOffsetY);//28、协议栏相对于屏幕顶部的偏移
            }

            // The theme is applied to the helper before loginAuth is called, so the login started
            // next uses it.
            genAuthnHelper.setAuthThemeConfig(authThemeConfigBuilder.build());
            // Passes the listener left in CmCallbackHolder by preLogin or getMobileAuthToken. If
            // neither has run, whatever that field already holds is passed.
            GenAuthnHelper.getInstance(context).loginAuth(AppConfig.appId, AppConfig.appKey, CmCallbackHolder.listener,3333);
        }else if(AppConfig.operator.equals("CU")){
            // 设置自定义授权登录页
            new Handler(Looper.getMainLooper()).post(new CuLoginRunnable(context));
            // The runnable is only queued. When this runs on the main thread, the runnable
            // executes after loginRunning is set and CuAuthManager.login has been called.
            CuAuthManager.loginRunning = true;
            CuAuthManager.login(callback);
        }else if(AppConfig.operator.equals("CT")){
            // 设置自定义授权登录页
            new Handler(Looper.getMainLooper()).post(new CtLoginRunnable(context));
            // Same ordering as CU: the queued runnable runs after showingAuthPage is set and
            // CtAuthManager.login has returned.
            CtAuthManager.showingAuthPage = true;
            CtAuthManager.login(callback);
        }
    }

    /**
     * Closes the login page: CM through quitAuthActivity, and CU and CT both through the helper
     * held in CtAuthManager.authState.
     */
    public static void quitAuthPage(Context context){
        if(AppConfig.operator.equals("CM")){
            GenAuthnHelper.getInstance(context).quitAuthActivity();
        }else if(AppConfig.operator.equals("CU") || AppConfig.operator.equals("CT")){
            CtAuthManager.authState.helper.release();
        }
    }

    /**
     * Returns a new JSON object whose operatorType key is CM, CU, CT or UN, using the same code
     * mapping as initSdk, and leaves AppConfig untouched. If the network JSON lacks operatortype,
     * the exception is printed and an empty object is returned.
     */
    public static JSONObject getOperatorType( Context context) {
        JSONObject object = new JSONObject();
        mGenAuthnHelper = GenAuthnHelper.getInstance(context);
        JSONObject jsonObject = mGenAuthnHelper.getNetworkType(context);
        try {
            String operatorType = jsonObject.getString("operatortype");
            if(operatorType.equals("1")){
                //中国移动
                object.put("operatorType","CM");
            }else if(operatorType.equals("2")){
                //中国联通
                object.put("operatorType","CU");

            }else  if(operatorType.equals("3")){
                //中国电信
                object.put("operatorType","CT");

            }
            else{
                // Unknown codes still yield a value, UN, and are logged under a different tag from
                // the one initSdk uses.
                object.put("operatorType","UN");

                String tag="operator-android";
                CarrierAuth.uploadLog("未知的运营商类型,","UN",tag,"未获取到运营商类型");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Reads the networktype field from the same GenAuthnHelper JSON that supplies the operator
     * type.
     */
    public static Boolean isMobileNetwork( Context context){
        mGenAuthnHelper = GenAuthnHelper.getInstance(context);
        JSONObject jsonObject = mGenAuthnHelper.getNetworkType(context);
        try {
            String networkType = jsonObject.getString("networktype");
            // True only for "1" or "3"; any other value gives false, and a missing field reaches
            // the catch and also returns false.
            return networkType.equals("1") || networkType.equals("3");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests a mobile-auth code for the current operator. appId and onclickCallBack go into the
     * callback wrapper, while the CM request itself uses AppConfig.appId and appKey from initSdk.
     */
    public static void getMobileAuthToken(Context context,String appId,MobileAuthCallback onclickCallBack){
        if(AppConfig.operator.equals("CM")){
            // Overwrites CmCallbackHolder.listener, so a CM getToken that follows passes this
            // CmAuthCallback to loginAuth.
            CmCallbackHolder.listener = new CmAuthCallback(appId,onclickCallBack);
            GenAuthnHelper.getInstance(context).mobileAuth(AppConfig.appId,AppConfig.appKey,CmCallbackHolder.listener,-1);
        }else if(AppConfig.operator.equals("CU")){
            // Uses OauthManager with no page shown; the context is handed to the callback wrapper
            // as well.
            OauthManager.getInstance(context).getAuthoriseCode(10, new CuAuthoriseCallback(appId,onclickCallBack,context));
        }else if(AppConfig.operator.equals("CT")){
            // Shares the preLoginStarted guard with preLogin. If a CT request from either method
            // already set it, this call returns without a request or a callback.
            if(!CtAuthManager.preLoginStarted){
                CtAuthManager.preLoginStarted = true;
                // Uses larger values than the 5000, 5000, 10000 that preLogin passes.
                CtSetting ctSetting=new CtSetting(10000,10000,10000);
                CtAuth.getInstance().requestPreLogin(ctSetting,new CtAuthCallback(appId,onclickCallBack));
            }
        }
    }

    /**
     * Dialog form of getToken, with the same flow and clause handling. Values come from
     * OnenessAuthThemeDialogConfig, the Dialog listener variants are used, and the window gets a
     * dialog theme and size. For CU and CT, CarrierLoginPopup is shown directly on the calling
     * thread instead of a runnable being posted.
     */
    public static void getToken(Context context,OnenessAuthThemeDialogConfig authThemeDialogConfig, CustomCallback callback){
        if(authThemeDialogConfig == null)
            return;
        if(AppConfig.operator.equals("CM")){
            CmCallbackHolder.customCallback = callback;
            GenAuthnHelper genAuthnHelper=GenAuthnHelper.getInstance (context);
            RelativeLayout relativeLayout = new RelativeLayout(context);

            // 第三方服务条款
            if(OnenessAuthThemeDialogConfig.clause1 != null){
                OperatorAuth.clause1 = OnenessAuthThemeDialogConfig.clause1;
                OperatorAuth.clauseUrl1 = OnenessAuthThemeDialogConfig.clauseUrl1;
            }else{
                // Blank rather than null for the same reason as in the full-screen overload: the
                // clauses are concatenated into the privacy text.
                OperatorAuth.clause1 = "";
                OperatorAuth.clauseUrl1 = "";
            }
            if(OnenessAuthThemeDialogConfig.clause2 != null){
                OperatorAuth.clause2 = OnenessAuthThemeDialogConfig.clause2;
                OperatorAuth.clauseUrl2 = OnenessAuthThemeDialogConfig.clauseUrl2;
            }else{
                OperatorAuth.clause2  = "";
                OperatorAuth.clauseUrl2 = "";
            }
            if(OnenessAuthThemeDialogConfig.clause3 != null){
                OperatorAuth.clause3 = OnenessAuthThemeDialogConfig.clause3;
                OperatorAuth.clauseUrl3 = OnenessAuthThemeDialogConfig.clauseUrl3;
            }else{
                OperatorAuth.clause3 = "";
                OperatorAuth.clauseUrl3 = "";
            }

            if(OnenessAuthThemeDialogConfig.clause4 != null){
                OperatorAuth.clause4 = OnenessAuthThemeDialogConfig.clause4;
                OperatorAuth.clauseUrl4 = OnenessAuthThemeDialogConfig.clauseUrl4;
            }else{
                OperatorAuth.clause4  = "";
                OperatorAuth.clauseUrl4 = "";
            }

            // 设置自定义授权页面的背景图
            relativeLayout.setBackgroundResource(OperatorAuth.getDrawableId(context,OnenessAuthThemeDialogConfig.authBGImgPath));
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // 创建自定义导航栏
            LayoutInflater inflater = LayoutInflater.from(context);
            RelativeLayout mNaviLayout = (RelativeLayout) inflater.inflate(R.layout.custom_navigator,
                    null);
            mNaviLayout.setBackgroundColor(0x00FFFFFF);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 通过添加addRule方法设置mNaviLayout到屏幕顶部
            layoutParams.topMargin = 0;
            // Sizes here are dp values from the dialog config, converted with dpToPx just as in
            // the full-screen page.
            layoutParams.height =OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.navHeight);
            mNaviLayout.setLayoutParams(layoutParams);
            relativeLayout.addView(mNaviLayout);
            // 左侧返回按钮
            ImageButton navBack = mNaviLayout.findViewById(R.id.custom_nav_iv);
            RelativeLayout.LayoutParams backBtnLp = (RelativeLayout.LayoutParams) navBack.getLayoutParams();
            backBtnLp.width = OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.navReturnImageWeight);
            backBtnLp.height = OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.navReturnImageHeight);
            backBtnLp.setMargins(OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.navReturnImgOffsetX), 0, 0, 0);
            if(OnenessAuthThemeDialogConfig.navReturnImage != null){
                navBack.setBackgroundResource(OperatorAuth.getDrawableId(context,OnenessAuthThemeDialogConfig.navReturnImage));
            }else{
                navBack.setVisibility(View.GONE);
            }
            // 标题
            TextView tvTitle = mNaviLayout.findViewById(R.id.custom_nav_title);
            tvTitle.setTextSize(OnenessAuthThemeDialogConfig.navTextSize);
            tvTitle.setText(OnenessAuthThemeDialogConfig.navText);
            tvTitle.setTextColor(OnenessAuthThemeDialogConfig.navTextColor);
            // Dialog listener variants replace the full-screen ones here and for the switch, login
            // button and checkbox below.
            navBack.setOnClickListener(new DialogBackClickListener(context));
            // sloganLayout
            RelativeLayout sloganLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_slogan, null);
            RelativeLayout.LayoutParams sloganLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(OnenessAuthThemeDialogConfig.sloganOffsetX != 0){
                sloganLp.setMargins(OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.sloganOffsetX),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.sloganTexOffsetY),
                        0, OnenessAuthThemeDialogConfig.sloganTexOffsetY_B);
            }else{
                sloganLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                sloganLp.setMargins(OperatorAuth.dpToPx(context, 0.0F),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.sloganTexOffsetY),
                        0, OnenessAuthThemeDialogConfig.sloganTexOffsetY_B);
            }
            sloganLayout.setLayoutParams(sloganLp);
            relativeLayout.addView(sloganLayout);
            TextView sloganText = new TextView(context);
            sloganText.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
            if(AppConfig.operatorType.equals("CM")){
                sloganText.setText("中国移动提供认证服务");
            }else if(AppConfig.operatorType.equals("CU")){
                sloganText.setText("中国联通提供认证服务");
            }else if(AppConfig.operatorType.equals("CT")){
                sloganText.setText("天翼账号提供认证服务");
            }
            sloganText.setTextColor(OnenessAuthThemeDialogConfig.sloganColor);
            sloganText.setTextSize(OnenessAuthThemeDialogConfig.sloganTextSize);
            sloganLayout.addView(sloganText);

            // logLayout
            RelativeLayout logLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ideal_logo, null);
            RelativeLayout.LayoutParams logLp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if(OnenessAuthThemeDialogConfig.logoImgOffsetX != 0){
                logLp.setMargins(OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.logoImgOffsetX),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logoImgOffsetY),
                        0, OnenessAuthThemeDialogConfig.logoImgOffsetY_B);
            }else{
                logLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                logLp.setMargins(OperatorAuth.dpToPx(context,0.0F),
                        OperatorAuth.dpToPx(context, OnenessAuthThemeDialogConfig.logoImgOffsetY),
                        0, OnenessAuthThemeDialogConfig.logoImgOffsetY_B);
            }
            logLayout.setLayoutParams(logLp);
            relativeLayout.addView(logLayout);
            TextView logoIV = new TextView(context);
            logoIV.setLayoutParams(new RelativeLayout.LayoutParams(
                    OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.logoImageWeight),
                    OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.logoImageHeight)));
            if(OnenessAuthThemeDialogConfig.logoImage != null){
                logoIV.setBackgroundResource(OperatorAuth.getDrawableId(context,OnenessAuthThemeDialogConfig.logoImage));
            }
            logLayout.addView(logoIV);

            RelativeLayout otherLoginLayout = (RelativeLayout) inflater.inflate(R.layout.ideal_other_login, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, OperatorAuth.dpToPx(context,OnenessAuthThemeDialogConfig.switchTextOffsetY), 0, 0);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            otherLoginLayout.setLayoutParams(params);
            relativeLayout.addView(otherLoginLayout);
            TextView idealSwitchBtn=otherLoginLayout.findViewById(R.id.switchTv);
            idealSwitchBtn.setText(OnenessAuthThemeDialogConfig.switchText);
            idealSwitchBtn.setTextColor(OnenessAuthThemeDialogConfig.switchTextColor);
            idealSwitchBtn.setTextSize(OnenessAuthThemeDialogConfig.switchTextSize);
            idealSwitchBtn.setOnClickListener(new DialogSwitchClickListener(context));
            // Here the checkbox state is reported before onAddCustomLayout, the reverse of the
            // full-screen overload.
            if(OnenessAuthThemeDialogConfig.privacyStateSelect){
                OnenessAuthThemeDialogConfig.getAuthThemListener().onCheckedStateChange(context,true);
            }else{
                OnenessAuthThemeDialogConfig.getAuthThemListener().onCheckedStateChange(context,false);
            }
            OnenessAuthThemeDialogConfig.getAuthThemListener().onAddCustomLayout(context,relativeLayout);

            // The login button width uses the dialog's windowWidth instead of widthWindow, so
            // windowWidth 300 with margins 20 and 20 gives 260. The popu animations are used and
            // R.style.loginDialog is set as the window theme.
            GenAuthThemeConfig.Builder authThemeConfigBuilder=new GenAuthThemeConfig.Builder()
                    .setStatusBar(OnenessAuthThemeDialogConfig.statusBarColor, true)
                    .setAuthContentView(relativeLayout) //1、配置自定义视图对象
                    .setClauseLayoutResID(R.layout.page_navigator, "custom_page_iv")//2、配置协议二次确认页
                    .setNavTextSize(17)  // 3、标题栏字号
                    .setNavTextColor(Color.BLACK)  //标题栏字体颜色
                    .setNumberColor(OnenessAuthThemeDialogConfig.numberColor) // 4、授权页要显示的号码（手机掩码）字体颜色
                    .setNumberOffsetX(OnenessAuthThemeDialogConfig.numberOffsetX)    // 5、授权页要显示的号码（手机掩码）相对于屏幕的x轴偏移
                    .setNumFieldOffsetY(OnenessAuthThemeDialogConfig.numFieldOffsetY)    // 6、授权页要显示的号码（手机掩码）布局相对于屏幕的y轴偏移
                    .setLogBtnImgPath(OnenessAuthThemeDialogConfig.logBtnImgPath) // 7、登录按钮背景图片

                    .setLogBtnText(OnenessAuthThemeDialogConfig.logBtnText, OnenessAuthThemeDialogConfig.logBtnTextColor, OnenessAuthThemeDialogConfig.logBtnTextSize,false) // 8、登录按钮文字、字色、字号
                    .setLogBtnOffsetY_B(OnenessAuthThemeDialogConfig.numFieldOffsetY_B) // 9、登录按钮布局相对于屏幕底部的偏移
                    .setLogBtnOffsetY(OnenessAuthThemeDialogConfig.logBtnOffsetY) // 10、登录按钮布局相对于屏幕顶部的偏移
                    .setLogBtn(OnenessAuthThemeDialogConfig.windowWidth - OnenessAuthThemeDialogConfig.logBtnMarginRight - OnenessAuthThemeDialogConfig.logBtnMarginLeft, OnenessAuthThemeDialogConfig.logBtnHeight) // 11、登录按钮的宽度和高度
                    .setLogBtnMargin(OnenessAuthThemeDialogConfig.logBtnMarginLeft, OnenessAuthThemeDialogConfig.logBtnMarginRight) // 12、登录按钮相对于屏幕左边和右边的宽度

                    .setCheckTipText("") // 13、radio button未钩选时toast的自定义提示文字

                    .setLogBtnClickListener(new DialogLogBtnClickListener())  // 14、登录按钮点击回调

                    .setGenCheckBoxListener(new DialogCheckBoxListener()) // 15、勾选框按钮状态回调
                    .setGenCheckedChangeListener(new DialogCheckedChangeListener(context)) // 16、勾选框状态发生改变的回调
                    .setCheckBoxImgPath(OnenessAuthThemeDialogConfig.checkBoxPicStr, OnenessAuthThemeDialogConfig.unCheckBoxPicStr, OnenessAuthThemeDialogConfig.checkBoxWeight, OnenessAuthThemeDialogConfig.checkBoxHeight) // 17、多选框状态图片

                    .setPrivacyState(OnenessAuthThemeDialogConfig.privacyStateSelect) // 18、协议栏的勾选状态

                    .setPrivacyAlignment(OnenessAuthThemeDialogConfig.privacyTextBefore + OperatorAuth.clause1 + OnenessAuthThemeDialogConfig.privacySplit1 + OperatorAuth.clause2
                                    + OnenessAuthThemeDialogConfig.privacySplit2 + OperatorAuth.clause3 + OperatorAuth.clause4 + "$$运营商条款$$" + OnenessAuthThemeDialogConfig.privacyTextAfter,
                            OperatorAuth.clause1, OperatorAuth.clauseUrl1,
                            OperatorAuth.clause2, OperatorAuth.clauseUrl2,
                            OperatorAuth.clause3, OperatorAuth.clauseUrl3,
                            OperatorAuth.clause4, OperatorAuth.clauseUrl4) // 19、协议栏的文本及各条款的名称和跳转地址
                    .setPrivacyText(OnenessAuthThemeDialogConfig.privacyTextSize, OnenessAuthThemeDialogConfig.clauseBaseColor, OnenessAuthThemeDialogConfig.clauseColor, false, false) // 20、条款字号、基色、字色
                    .setPrivacyMargin(OnenessAuthThemeDialogConfig.privacyMarginLeft, OnenessAuthThemeDialogConfig.privacyMarginRight) // 21、协议栏相对于屏幕左边和右边的边距
                    .setCheckBoxLocation(0) // 23、协议勾选框相对于首行文字的位置
                    .setAppLanguageType(0) // 24、app语言
                    .setPrivacyBookSymbol(OnenessAuthThemeDialogConfig.privacyBookSymbol) // 25、设置协议名称是否需要书名号
                    .setAuthPageActIn("in_activity_popu", "in_activity_popu")// 设置授权页面窗口进场动画
                    .setAuthPageActOut("out_activity_popu", "out_activity_popu")// 设置授权页面窗口出场动画
                    .setThemeId(R.style.loginDialog);// 设置授权页面窗口主题

            // 弹窗位于底部时, 高度加上导航栏高度(dp)
            if(OnenessAuthThemeDialogConfig.isBottom) {
                // Bottom mode adds the navigation bar to the window height. AppConfig.navBarHeight
                // 126 px at density 2.75 is 45.8, plus 0.5 truncates to 46, so windowHeight 300
                // becomes 346. When initSdk confirmed no bar, navBarHeight is 0 and the height is
                // unchanged.
                authThemeConfigBuilder.setWindowBottom(1);
                int navBarHeightDp = (int) (AppConfig.navBarHeight / context.getResources().getDisplayMetrics().density + 0.5f);
                authThemeConfigBuilder.setAuthPageWindowMode(OnenessAuthThemeDialogConfig.windowWidth, OnenessAuthThemeDialogConfig.windowHeight + navBarHeightDp);
            }else {
                // Non-bottom mode uses windowWidth and windowHeight unchanged.
                authThemeConfigBuilder.setWindowBottom(0);
                authThemeConfigBuilder.setAuthPageWindowMode(OnenessAuthThemeDialogConfig.windowWidth, OnenessAuthThemeDialogConfig.windowHeight);
            }

            if(OnenessAuthThemeDialogConfig.numberThickness){
                authThemeConfigBuilder.setNumberSize(OnenessAuthThemeDialogConfig.numberSize, true);// 31、设置授权页要显示的号码（手机掩码）字号大小
            }else{
                authThemeConfigBuilder.setNumberSize(OnenessAuthThemeDialogConfig.numberSize, false);// 31、设置授权页要显示的号码（手机掩码）字号大小
            }
            if(OnenessAuthThemeDialogConfig.privacyOffsetY_B != 0){
                authThemeConfigBuilder.setPrivacyOffsetY_B(OnenessAuthThemeDialogConfig.privacyOffsetY_B);//28、协议栏相对于屏幕底部的偏移
            }else{
                authThemeConfigBuilder.setPrivacyOffsetY(OnenessAuthThemeDialogConfig.privacyOffsetY);//28、协议栏相对于屏幕顶部的偏移
            }

            genAuthnHelper.setAuthThemeConfig(authThemeConfigBuilder.build());
            // As in the full-screen overload, the result goes to whichever listener
            // CmCallbackHolder currently holds.
            GenAuthnHelper.getInstance(context).loginAuth(AppConfig.appId, AppConfig.appKey, CmCallbackHolder.listener,3333);
        }else if(AppConfig.operator.equals("CU")){
        // The popup is shown only if it was never created or is not showing, so repeated calls do
        // not open a second one. Login starts either way.
        if(CarrierLoginPopup.popupWindow == null || !CarrierLoginPopup.popupWindow.isShowing()){
            CarrierLoginPopup.show(context);
        }
            CuAuthManager.loginRunning = true;
            CuAuthManager.login(callback);
        }else if(AppConfig.operator.equals("CT")){
            // Same guard as the CU branch; showingAuthPage is set and login starts whether or not
            // the popup was shown by this call.
            if(CarrierLoginPopup.popupWindow == null || !CarrierLoginPopup.popupWindow.isShowing()){
                CarrierLoginPopup.show(context);
            }
            CtAuthManager.showingAuthPage = true;
            CtAuthManager.login(callback);
        }
    }


    /**
     * A null argument is ignored and the current isLog value is kept.
     */
    public static void setDebug(Boolean debug){
        if(debug != null){
            isLog = debug;
        }
    }
}
