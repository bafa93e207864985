package carrier.auth.sdk.codec;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 (RFC 4648) for the RSA key and the encrypted requests.
 */
public class Base64Codec {

    public static final char[] alphabet =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Decodes until the first '=', skipping characters outside the alphabet such as line breaks.
     */
    public static byte[] decode(String str) throws UnsupportedEncodingException {
        byte[] data = str.getBytes("US-ASCII");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        String chars = new String(alphabet);
        for (byte b : data) {
            if (b == '=') {
                break;
            }
            int value = chars.indexOf(b);
            if (value < 0) {
                continue;
            }
            buffer = (buffer << 6) | value;
            bits += 6;
            if (bits >= 8) {
                bits -= 8;
                out.write((buffer >> bits) & 0xff);
            }
        }
        return out.toByteArray();
    }
}
