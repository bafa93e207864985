/*
 * Holds the look and the event listener of the full-screen login page as static fields, so the
 * page shows whatever values were last assigned, whichever instance is passed. The instance that
 * the tests hand to getToken carries no state of its own. Its type only picks the getToken
 * overload, and so this page rather than the popup. Host clauses and the listener are shared in
 * the same way, so a test that changes them sets them back afterwards.
 */
package com.example.cfYun.themeconfig;

/**
 * Look of the full-screen login page, read by getToken.
 * Sizes and offsets are in dp, text sizes in sp, and images are drawable names. The defaults give
 * a working page.
 */
public class OnenessAuthThemeConfig {

    public static String authBGImgPath = "ideal_bg";
    public static int statusBarColor = 0xFFFFFFFF;

    public static int navHeight = 48;
    public static String navText = "一键登录";
    public static int navTextColor = 0xFF000000;
    public static int navTextSize = 17;
    public static String navReturnImage = "ideal_back";
    public static int navReturnImageWeight = 24;
    public static int navReturnImageHeight = 24;
    public static int navReturnImgOffsetX = 12;

    public static String logoImage = "ideal_logo_icon";
    public static int logoImageWeight = 72;
    public static int logoImageHeight = 72;
    public static int logoImgOffsetX = 0;
    public static int logoImgOffsetY = 80;
    public static int logoImgOffsetY_B = 0;

    public static int numberColor = 0xFF000000;
    public static int numberSize = 24;
    public static boolean numberThickness = true;
    public static int numberOffsetX = 0;
    public static int numFieldOffsetY = 180;
    public static int numFieldOffsetY_B = 0;

    public static int sloganColor = 0xFF888888;
    public static int sloganTextSize = 12;
    public static int sloganOffsetX = 0;
    public static int sloganTexOffsetY = 220;
    public static int sloganTexOffsetY_B = 0;

    public static String logBtnImgPath = "ideal_login_btn";
    public static String logBtnText = "本机号码一键登录";
    public static int logBtnTextColor = 0xFFFFFFFF;
    public static int logBtnTextSize = 16;
    public static int logBtnHeight = 44;
    public static int logBtnMarginLeft = 30;
    public static int logBtnMarginRight = 30;
    public static int logBtnOffsetY = 260;

    public static String switchText = "其他登录方式";
    public static int switchTextColor = 0xFF1E6FFF;
    public static int switchTextSize = 14;
    public static int switchTextOffsetY = 320;

    /**
     * Drawable names for the privacy box when ticked and unticked. privacyStateSelect is the state
     * the page starts in. The tests keep it false and see an onCheckedStateChange(false) as soon
     * as the page appears.
     */
    public static String checkBoxPicStr = "ideal_check";
    public static String unCheckBoxPicStr = "ideal_uncheck";
    public static int checkBoxWeight = 14;
    public static int checkBoxHeight = 14;
    public static boolean privacyStateSelect = false;

    public static String privacyTextBefore = "登录即同意";
    public static String privacySplit1 = "";
    public static String privacySplit2 = "";
    public static String privacyTextAfter = "并授权获取本机号码";
    public static boolean privacyBookSymbol = true;
    public static int privacyTextSize = 12;
    public static int clauseBaseColor = 0xFF666666;
    public static int clauseColor = 0xFF1E6FFF;
    public static int privacyMarginLeft = 30;
    public static int privacyMarginRight = 30;
    public static int privacyOffsetY = 0;
    public static int privacyOffsetY_B = 24;

    /** Up to four clauses of the host, each a name and the URL of its page; null leaves it out. */
    public static String clause1;
    /**
     * Each URL goes to PrivacyActivity as its "url" extra when its clause name is tapped. The
     * tests find one clickable span per set clause, clause1 first, and for CU and CT the
     * operator's own clause last.
     */
    public static String clauseUrl1;
    public static String clause2;
    public static String clauseUrl2;
    public static String clause3;
    public static String clauseUrl3;
    public static String clause4;
    public static String clauseUrl4;

    /**
     * Starts as a listener that keeps every default, so the page's events do nothing until the
     * host sets its own. Setting it replaces it for every later page built from this class.
     */
    private static AuthThemListener authThemListener = new AuthThemListener() {
    };

    public static AuthThemListener getAuthThemListener() {
        return authThemListener;
    }

    public static void setAuthThemListener(AuthThemListener listener) {
        authThemListener = listener;
    }
}
