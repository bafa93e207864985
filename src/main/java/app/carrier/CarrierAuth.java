/*
 * Asks the auth server which carrier an app id may use, stores the returned client credentials and
 * carrier type in AppConfig, starts the matching carrier SDK and reports the outcome as a JSON
 * string through the callback held by initCallOnClick. init posts a signed form through Request
 * and handles the reply in a listener. A reply whose code is not "200" is also passed to
 * uploadLog. uploadLog reads the AppConfig fields that init writes, encrypts the collected details
 * and posts them, ignoring the answer.
 */
package app.carrier;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.c;
import com.example.cfYun.init.IdealSplash;
import com.example.cfYun.net.Request;
import com.example.cfYun.net.RequestListener;
import com.example.cfYun.utils.initCallOnClick;
import com.sdk.base.module.manager.SDKManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import carrier.auth.core.config.AppConfig;
import carrier.auth.dialog.CtAuthManager;

public class CarrierAuth {
    /**
     * Scheme, host and port of the auth server that init and uploadLog post to.
     */
    public static String serverOrigin = "https://sso.auth-service.example";

    /**
     * What init reports when no usable reply came: the same answer HttpClient gives a failed request.
     */
    private static final String REPLY_ERROR = "{\"code\":444,\"msg\":\"http error!请求异常\"}";

    /**
     * Callers learn the outcome only through initCallOnClick's callback, never through a return
     * value. The JSON passed there holds code 200 with operatorType, channel and userId on
     * success, or code 205 when the carrier pairing is refused. It holds the server's own msg and
     * code for any other server code, and REPLY_ERROR when no reply came or it could not be read.
     */
    public  static  void  init(Context context,String appId,String operatorType,String appSecret){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appId",appId);
        params.put("operatorType",operatorType);
        String sign = "";
        try {
            // If computing the sign throws, the exception is dropped and the request still goes
            // out with an empty sign.
            sign = OperatorAuth.md5Repeated(appId + operatorType + appSecret, 0, 4);
        } catch (Exception e) {
        }
        params.put("sign",sign);

        //header
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Content-Type","application/x-www-form-urlencoded");
        headers.put("Sdk-Version","V1.2.3");
        headers.put("sdkVersion","123");

        // The form fields are appId, operatorType and sign, and the listener below is the only
        // place the reply is handled.
        Request.getInstance().mobileVerify(context, serverOrigin + "/oauth-api/oauth/getOperatorByAppIdV2", params, headers, new RequestListener() {
            @Override
            public void onComplete(String data) {
                // A null response, like a reply that can't be read, is reported as REPLY_ERROR.
                if (data!=null){
                    try {
                        JSONObject json = new JSONObject(data);
                        String msg = json.optString("msg");
                        // optString turns a numeric code into text, so both 200 and "200" in the
                        // reply pass the check below. A missing code becomes "" and takes the
                        // failure branch.
                        String code = json.optString("code");
                        if(code.equals("200")){
                            // getJSONObject throws when data is missing or not an object, which
                            // lands in the JSONException catch and reports REPLY_ERROR.
                            JSONObject info = json.getJSONObject("data");
                            ///返回的公共参数
                            String clientId = info.optString("clientId");
                            String clientSecret = info.optString("clientSecret");
                            String userId = info.optString("userId");
                            String operators_type = info.optString("operatorType");
                            String mobileTripleNet = info.optString("mobileTripleNet");
                            if(clientId!=null){
                                AppConfig.clientId = clientId;
                            }
                            if(clientSecret!=null){
                                AppConfig.clientSecret = clientSecret;
                            }
                            //当前运营商信息
                            if(operators_type != null) {
                                AppConfig.carrierType = operators_type;
                            }
                            // The carrier SDK is started only after AppConfig holds the new
                            // credentials, because SDKManager.init reads AppConfig.clientId and
                            // clientSecret. Moving the assignments below it would pass the old
                            // values. A requested type that matches but is none of CM, CU or CT
                            // starts no SDK, yet still reports success. A null operatorType throws
                            // here and reports REPLY_ERROR.
                            if (operatorType.equals(operators_type)) {
                                if (operators_type.equals("CM")) {
                                    GenAuthnHelper.getInstance(context);
                                    c.setDebugMode(IdealSplash.isLog);
                                } else if (operators_type.equals("CU")) {
                                    SDKManager.setDebug(IdealSplash.isLog);
                                    SDKManager.init(context, AppConfig.clientId, AppConfig.clientSecret);
                                } else if (operators_type.equals("CT")) {
                                    CtAuthManager.init(context);
                                }
                            }else {
                                // A mismatch is accepted only when the server answers CM with
                                // mobileTripleNet "true". For example, a request for "CU" answered
                                // with "CM" starts the CM SDK and reports success with
                                // operatorType "CU" and channel "M". Any other mismatch clears
                                // carrierType, reports code 205 and returns before the success
                                // message.
                                if (operators_type.equals("CM") && mobileTripleNet.equals("true")) {
                                    GenAuthnHelper.getInstance(context);
                                    c.setDebugMode(IdealSplash.isLog);
                                } else {
                                    AppConfig.carrierType = "";
                                    JSONObject object = new JSONObject();
                                    object.put("code", 205);
                                    object.put("msg", "不支持的运营商类型，请联系管理员");
                                    initCallOnClick.getInstance().getOnclickCallBack().initCallBack(object.toString());
                                    return;
                                }
                            }

                            // operatorType here is the caller's requested type, not the one the
                            // server returned.
                            JSONObject object = new JSONObject();
                            object.put("msg", msg);
                            object.put("code", code);
                            object.put("operatorType",operatorType);
                            // This drops the first letter, so "CM" gives "M" and "CU" gives "U".
                            // An empty operators_type throws here, and the catch below reports
                            // REPLY_ERROR.
                            object.put("channel",operators_type.substring(1));
                            object.put("userId",userId);
                            initCallOnClick.getInstance().getOnclickCallBack().initCallBack(object.toString());

                        }else{
                            JSONObject object = new JSONObject();
                            object.put("msg", msg);
                            object.put("code", code);
                            // AppConfig.carrierType is not set on this branch, so the log carries
                            // whatever value an earlier call left there, and data is the raw reply
                            // text.
                            uploadLog(msg, code, "init-android", data);
                            initCallOnClick.getInstance().getOnclickCallBack().initCallBack(object.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        initCallOnClick.getInstance().getOnclickCallBack().initCallBack(REPLY_ERROR);
                    } catch (Exception e) {
                        e.printStackTrace();
                        initCallOnClick.getInstance().getOnclickCallBack().initCallBack(REPLY_ERROR);
                    }

                } else {
                    initCallOnClick.getInstance().getOnclickCallBack().initCallBack(REPLY_ERROR);
                }
            }
        });

    }
    /**
     * Builds a diagnostic record and posts it, ignoring the answer. Every failure, whether
     * building, encrypting or posting, is printed and swallowed, so callers never see an error.
     */
    public static void uploadLog(String msg, String code, String method, String setStateData) {
        try {
            // 获取操作时间
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String phoneTime = sdf.format(new Date());
            // 拼上传的数据
            JSONObject data = new JSONObject();
            data.put("phoneTime", phoneTime);
            data.put("errorDetails", msg);
            data.put("errorCode", code);
            data.put("carrierType", AppConfig.carrierType);
            data.put("eventIdentifier", method);
            data.put("other", setStateData);
            data.put("appId",AppConfig.appId);
            data.put("simCarrierType", AppConfig.simCarrierType);
            data.put("phoneModel", AppConfig.deviceModel);
            data.put("systemVersion", AppConfig.deviceSystemVersion);
            data.put("sdkVersion", "V1.2.3");
            String carrierSdkVersion = "";
            // If AppConfig.carrierType is null, equals throws here and the catch below drops the
            // whole log.
            if (AppConfig.carrierType.equals("CT")) {
                carrierSdkVersion = "v3.8.12";
            } else if (AppConfig.carrierType.equals("CM")) {
                carrierSdkVersion = "v5.9.3";
            } else if (AppConfig.carrierType.equals("CU")) {
                carrierSdkVersion = "v4.0.4.2";
            }else{
                carrierSdkVersion = "未知运营商sdk版本号";
            }

            data.put("carrierSdkVersion", carrierSdkVersion);
            // 上传数据加密处理
            HashMap<String, String> logHeader = new HashMap<>();
            String logData = "";
            // The whole record is encrypted as one JSON string with OperatorAuth's public key, so
            // the server receives only {"data": encrypted text}.
            String tempData = OperatorAuth.encryptAndEncode(data.toString(), OperatorAuth.getPublicKey());
            JSONObject finalData = new JSONObject();
            finalData.put("data", tempData);
            logData = finalData.toString();
            logHeader.put("Content-Type", "application/json;charset=utf-8");
            //上传日志
            Request.getInstance().postLog(serverOrigin + "/oauth-api/oauth/sdk/logPut", logData, logHeader, new RequestListener() {
                @Override
                public void onComplete(String data) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
