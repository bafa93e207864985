/*
 * Provides static helpers for a carrier login flow and shares their results through public static
 * fields. buildAuthParams picks the token and auth code from the holder that matches
 * AppConfig.operatorType and stores them in token and authCode. It then serializes them with
 * device and app fields through toJsonString and encrypts the JSON with encryptAndEncode under the
 * key from getPublicKey. The two report methods turn an integer result into a prefixed,
 * zero-padded code string and pass a JSON object to the caller's callback. The remaining helpers
 * handle MD5 chaining, drawable lookup, dp-to-pixel conversion and call throttling.
 */
package app.carrier;

import android.content.Context;
import android.content.res.Resources;

import com.example.cfYun.backInterface.CustomCallback;
import com.example.cfYun.backInterface.MobileAuthCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

import carrier.auth.sdk.codec.Base64Codec;
import carrier.auth.core.config.AppConfig;
import carrier.auth.dialog.CmCallbackHolder;
import carrier.auth.dialog.CtAuthManager;
import carrier.auth.dialog.CuAuthManager;

public class OperatorAuth {

    /**
     * Overwritten by buildAuthParams from whichever holder matches the operator type; when no type
     * matches, it keeps its previous value.
     */
    public static String authCode;
    public static String token;
    public static String clause3;
    public static String clause4;
    public static String clauseUrl1;
    public static String clauseUrl2;
    public static String deviceSystem;
    public static String clause1;
    public static String clauseUrl4;
    /**
     * Shared timestamp in epoch milliseconds for isIntervalElapsed; it starts at 0, so the first
     * check returns true for any realistic threshold.
     */
    public static long lastCallTime;
    public static String clause2;
    public static String clauseUrl3;

    /**
     * Compares the time since the previous check with the threshold and always records the current
     * time, even when the answer is false. With a threshold of 500, calls at t=0 and t=300 return
     * true and then false, and the next interval is measured from 300.
     */
    public static boolean isIntervalElapsed(int milliseconds) {
        long currentTime = System.currentTimeMillis();
        boolean result = currentTime - lastCallTime >= milliseconds;
        lastCallTime = currentTime;
        return result;
    }

    /**
     * 获取RSA公钥
     *
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static PublicKey getPublicKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
        //非对称加密算法RSA，当然也有DSA
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // If decoding throws, this empty array is what reaches X509EncodedKeySpec.
        byte[] encodedKey = new byte[0];
        try {
            encodedKey = Base64Codec.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCKpS7lx/GBnjcxv2xRyJRUIyKWPP3QfWIiTU1E0hd/y6asNNKRumk91iMnOm7F46iE+HzrhNeuUl3pvC5zghHg2/y/o2VXRJvw6JABTo66fu2xb0zeFAKSJQCz2wWQZ177Xbt5AD2vndFdcnXgfKtLq1Iw1rPjFrWsUf6Z9eBk2wIDAQAB");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        PublicKey publicKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
        return publicKey;
    }

    /**
     * RSA公钥加密
     *
     * @param str       加密字符串
     * @param publicKey 公钥
     * @return 密文
     * @throws IOException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String encryptAndEncode(String str, PublicKey publicKey) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        //RSA加密
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // RSA with PKCS#1 v1.5 padding needs 11 bytes of padding, so each input block can be at
        // most the modulus size minus 11.
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        String outStr = "";

        // getBytes uses the platform default charset, so the ciphertext depends on that encoding
        // of the text.
        byte[] data = str.getBytes();
        byte[] encodedData = null;

        int inputLen = data.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offset > 0) {
            // Splits the input into chunks of up to 117 bytes and encrypts each one separately.
            // For example, 250 bytes give chunks of 117, 117 and 16, and the three cipher blocks
            // are written back to back.
            if (inputLen - offset > 117) {
                cache = cipher.doFinal(data, offset, 117);
            } else {
                cache = cipher.doFinal(data, offset, inputLen - offset);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is recomputed from the chunk count instead of being incremented, which
            // gives the same result of 117, 234 and so on.
            offset = i * 117;
        }
        encodedData = out.toByteArray();
        out.close();

        // 二进制密文数组转Base64编码
        StringBuffer base64str = new StringBuffer();
        int pos = 0;

        int first, second, third;
        int len = encodedData.length;
        // Hand-rolled Base64 using Base64Codec.alphabet: each 3 bytes become 4 characters.
        while (pos < len) {
            first = encodedData[pos++] & 0xff;
            // One leftover byte gives two characters plus "==". For example, 4 input bytes produce
            // 4 + 2 characters and then "==", for 8 in total.
            if (pos == len) {
                base64str.append(Base64Codec.alphabet[first >>> 2]);
                base64str.append(Base64Codec.alphabet[(first & 0x3) << 4]);
                base64str.append("==");
                break;
            }
            second = encodedData[pos++] & 0xff;
            // Two leftover bytes give three characters plus one "=", where the third character
            // takes the low 4 bits of the second byte shifted left by 2.
            if (pos == len) {
                base64str.append(Base64Codec.alphabet[first >>> 2]);
                base64str.append(Base64Codec.alphabet[((first & 0x3) << 4) | ((second & 0xf0) >>> 4)]);
                base64str.append(Base64Codec.alphabet[((second & 0xf) << 2)]);
                base64str.append("=");
                break;
            }
            third = encodedData[pos++] & 0xff;
            base64str.append(Base64Codec.alphabet[first >>> 2]);
            base64str.append(Base64Codec.alphabet[((first & 0x3) << 4) | ((second & 0xf0) >>> 4)]);
            base64str.append(Base64Codec.alphabet[((second & 0xf) << 2) | ((third & 0xc0) >>> 6)]);
            base64str.append(Base64Codec.alphabet[third & 0x3f]);
        }
        outStr = base64str.toString();

        return outStr;
    }

    /**
     * 获取图片资源Id
     *
     * @param context       上下文
     * @param imgString     图片名称
     */
    public static int getDrawableId(Context context, String imgString) {
        //获取图片资源id
        //1.通过resource工具获取图片资源id
        int drawableId = context.getResources().getIdentifier(imgString, "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable has that name, so an unknown name surfaces as
        // NotFoundException carrying the name rather than as an invalid id.
        if (drawableId == 0) {
            throw new Resources.NotFoundException(imgString);
        }

        return drawableId;
    }

    /**
     * md5加密
     *
     * @param beforeStr 要加密的字符串
     * @param i 加密次数
     * @param rounds 总加密次数
     * @throws NoSuchAlgorithmException
     */
    public static String md5Repeated(String beforeStr, int i, int rounds) throws NoSuchAlgorithmException {
        // Hashes (rounds - i) times, each round hashing the lowercase hex text of the previous
        // round, e.g. (s, 0, 2) gives md5hex(md5hex(s)). Requires i <= rounds, otherwise this
        // equality is never reached.
        if (i == rounds) {
            return beforeStr;
        } else {
            byte[] buffer = beforeStr.getBytes();
            beforeStr = "";
            int i1;
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(buffer);
            byte[] hashval = md.digest();
            StringBuilder sb = new StringBuilder();
            for (i1 = 0; i1 < hashval.length; i1++) {
                // Prepends a zero for bytes below 0x10, so each byte becomes exactly two hex
                // digits (0x0a gives "0a") and the digest text is always 32 characters.
                if ((hashval[i1] & 0xff) < 0x10) {
                    sb.append("0");
                }
                sb.append(Long.toString(hashval[i1] & 0xff, 16));
            }
            beforeStr = sb.toString().toLowerCase();
            return md5Repeated(beforeStr, i + 1, rounds);
        }
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results half up. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static String buildAuthParams() {
        String encrypted = "";
        // AppConfig.operatorType must be non-null, because equals is called on it directly.
        if (AppConfig.operatorType.equals("CM")) {
            token = CmCallbackHolder.token;
            authCode = CmCallbackHolder.authCode;
        } else if (AppConfig.operatorType.equals("CT")) {
            token = CtAuthManager.token;
            authCode = CtAuthManager.authCode;
        } else if (AppConfig.operatorType.equals("CU")) {
            token = CuAuthManager.token;
            authCode = CuAuthManager.authCode;
        }
        Map<String, String> params = new HashMap<>();
        params.put("operatorType", AppConfig.operatorType);
        params.put("token", token);
        params.put("authCode", authCode);
        params.put("appVersion", AppConfig.appVersion);
        params.put("deviceModel", AppConfig.deviceModel);
        params.put("deviceSystem", "Android");
        params.put("deviceSystemVersion", AppConfig.deviceSystemVersion);
        // deviceSystem and sdkVersion are fixed literals here, not read from the class fields or
        // AppConfig.
        params.put("sdkVersion", "V1.2.3");
        String json = toJsonString(params);

        try {
            // Any failure in key creation or encryption is only printed, and the method then
            // returns the empty string.
            encrypted = encryptAndEncode(json, getPublicKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }

    public static String toJsonString(Map<String, String> m) {

        // The map is wrapped as-is, so the JSON key order follows the JSONObject's own ordering
        // rather than the order of the put calls.
        JSONObject obj = new JSONObject(m);
        return obj.toString();
    }

    /**
     * 自定义品牌回调
     * @param code
     * @param result
     * @param customCallback
     */
    public static void reportCustomResult(int code, String result, String operatorType, CustomCallback customCallback) {
        // The result code stays "0" only when code is exactly 0.
        String resultCode = "0";
        if (code < 0) {
            // The code is negated and left-padded with zeros to six digits, then prefixed by
            // operator. For example, -123 with CU becomes "123", then "000123", then "22000123".
            // Values with more than six digits are not padded. Integer.MIN_VALUE stays negative
            // when negated, so its text keeps the minus sign.
            resultCode = String.valueOf(code * -1);
            if (resultCode.length() < 6) {
                while (resultCode.length() < 6) {
                    resultCode = new StringBuffer().append("0").append(resultCode).toString();
                }
            }

            if (operatorType.equals("CU")) {
                resultCode = "22" + resultCode;
            } else if (operatorType.equals("CT")) {
                resultCode = "12" + resultCode;
            } else if (operatorType.equals("CM")) {
                resultCode = "32" + resultCode;
            } else {
                // An operator type other than CU, CT or CM leaves resultCode null.
                resultCode = null;
            }

        } else if (code > 0) {
            // Positive codes use "11" for CT, "21" for CU and "31" for CM. For example, 45 with CT
            // gives "11000045".
            resultCode = String.valueOf(code);
            if (resultCode.length() < 6) {
                while (resultCode.length() < 6) {
                    resultCode = new StringBuffer().append("0").append(resultCode).toString();
                }
            }

            if (operatorType.equals("CT")) {
                resultCode = "11" + resultCode;
            } else if (operatorType.equals("CU")) {
                resultCode = "21" + resultCode;
            } else if (operatorType.equals("CM")) {
                resultCode = "31" + resultCode;
            } else {
                resultCode = null;
            }

        } else if (code == 0) {
            // code为0时结果码保持"0"
        } else {
            resultCode = null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // On Android's JSONObject, putting a null value removes the key, so a null resultCode
            // produces JSON without a resultCode field.
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("operatorType", AppConfig.operatorTypeCode);
            // The channel comes from AppConfig.operatorType, not from the operatorType parameter,
            // and drops its first character; for example, "CM" gives "M".
            jsonObject.put("channel", AppConfig.operatorType.substring(1));
            jsonObject.put("resultMsg", result);
            // The callback runs only if every put succeeds. After a JSONException nothing is
            // delivered, and the exception is only printed.
            customCallback.onResult(jsonObject.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the same result codes as reportCustomResult, except that there is no special case for
     * 0.
     */
    public static void reportMobileAuthResult(int code, String result, String operatorType, MobileAuthCallback mobileAuthCallback) {
        String resultCode = "0";
        if (code < 0) {
            resultCode = String.valueOf((code * -1));
            if (resultCode.length() < 6) {
                while (resultCode.length() < 6) {
                    resultCode = new StringBuffer().append("0").append(resultCode).toString();
                }
            }

            if (operatorType.equals("CU")) {
                resultCode = "22" + resultCode;
            } else if (operatorType.equals("CT")) {
                resultCode = "12" + resultCode;
            } else if (operatorType.equals("CM")) {
                resultCode = "32" + resultCode;
            } else {
                resultCode = null;
            }

        } else {
            // A code of 0 falls into this branch and is padded to "000000", so it reports as
            // "11000000", "21000000" or "31000000" rather than "0".
            resultCode = String.valueOf(code);
            if (resultCode.length() < 6) {
                while (resultCode.length() < 6) {
                    resultCode = new StringBuffer().append("0").append(resultCode).toString();
                }
            }

            if (operatorType.equals("CT")) {
                resultCode = "11" + resultCode;
            } else if (operatorType.equals("CU")) {
                resultCode = "21" + resultCode;

            } else if (operatorType.equals("CM")) {
                resultCode = "31" + resultCode;

            } else {
                resultCode = null;
            }

        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("operatorType", AppConfig.operatorTypeCode);
            jsonObject.put("channel", AppConfig.operatorType.substring(1));
            jsonObject.put("resultMsg", result);
            // The callback runs only if every put succeeds, as in reportCustomResult; otherwise
            // the exception is only printed.
            mobileAuthCallback.onResult(jsonObject.toString());
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }
}
