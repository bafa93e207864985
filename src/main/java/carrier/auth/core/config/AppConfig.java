package carrier.auth.core.config;

/**
 * Process-wide SDK configuration. initSdk fills the device and app fields, CarrierAuth the
 * credentials that the auth server returns.
 */
public class AppConfig {

    public static String sdkAppId;
    public static String appId;
    public static String appKey;
    /** Screen navigation bar height in pixels, 0 when the device has none. */
    public static int navBarHeight;
    public static String appVersion;
    public static String deviceModel;
    public static String systemVersion;
    public static String deviceSystemVersion;
    /** "CM", "CU" or "CT", detected from the SIM by initSdk. */
    public static String operatorType = "";
    /** The operator that every entry point dispatches on. */
    public static String operator = "";
    /** The network's own operator code: "1" CM, "2" CU, "3" CT. */
    public static String operatorTypeCode;
    public static String clientId;
    public static String clientSecret;
    /** The operator that the auth server confirmed, "" when it refused this one. */
    public static String carrierType = "";
    public static String simCarrierType;
}
