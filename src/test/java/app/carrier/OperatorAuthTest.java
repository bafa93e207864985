/*
 * Checks OperatorAuth's helpers directly: the resultCode built from an SDK code and an operator,
 * repeated MD5, RSA block encryption with Base64, the call-interval guard and the drawable lookup.
 */
package app.carrier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

import carrier.auth.core.config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OperatorAuthTest {

    /**
     * Reads out[0] right after the call, so it relies on reportCustomResult calling back before it
     * returns.
     */
    private static JSONObject custom(int code, String operatorType) throws Exception {
        String[] out = new String[1];
        OperatorAuth.reportCustomResult(code, "msg", operatorType, result -> out[0] = result);
        return new JSONObject(out[0]);
    }

    /**
     * Expected codes are a two-digit prefix plus the absolute SDK code padded to six digits. CU's
     * -42 gives 22 and 000042, CT's 103000 gives 11103000, and CM's -1234567 keeps all seven
     * digits after 32. Code 0 stays 0 in reportCustomResult but becomes CM success 31000000 in
     * reportMobileAuthResult. An unknown operator gets no resultCode at all.
     */
    @Test
    public void resultCodesCarryTheOperatorPrefixAndPadding() throws Exception {
        AppConfig.operatorType = "CU";
        AppConfig.operatorTypeCode = "2";
        JSONObject failed = custom(-42, "CU");
        assertEquals("22000042", failed.getString("resultCode"));
        assertEquals("2", failed.getString("operatorType"));
        assertEquals("U", failed.getString("channel"));
        assertEquals("11103000", custom(103000, "CT").getString("resultCode"));
        assertEquals("321234567", custom(-1234567, "CM").getString("resultCode"));
        assertEquals("0", custom(0, "CM").getString("resultCode"));
        assertFalse(custom(5, "XX").has("resultCode"));

        String[] out = new String[1];
        OperatorAuth.reportMobileAuthResult(0, "ok", "CM", result -> out[0] = result);
        assertEquals("31000000", new JSONObject(out[0]).getString("resultCode"));
    }

    @Test
    public void md5IsAppliedTheGivenNumberOfTimes() throws Exception {
        assertEquals("abc", OperatorAuth.md5Repeated("abc", 0, 0));
        // One round over the empty string must give the well-known MD5 of empty input. The next
        // assertion shows that rounds chain: three on top of one equal four.
        String once = OperatorAuth.md5Repeated("", 0, 1);
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", once);
        assertEquals(OperatorAuth.md5Repeated(once, 0, 3), OperatorAuth.md5Repeated("", 0, 4));
    }

    @Test
    public void encryptionSplitsIntoRsaBlocksAndEncodesBase64() throws Exception {
        String text = new String(new char[300]).replace('\0', 'a');
        String encoded = OperatorAuth.encryptAndEncode(text, OperatorAuth.getPublicKey());
        // 117 + 117 + 66 bytes give three 128-byte blocks.
        assertEquals(384, Base64.getDecoder().decode(encoded).length);
        // Even a single character fills a whole 128-byte block.
        assertEquals(128, Base64.getDecoder().decode(OperatorAuth.encryptAndEncode("x", OperatorAuth.getPublicKey())).length);
    }

    @Test
    public void callsInsideTheIntervalAreRefused() {
        // Clearing the last call time lets the first check pass. That pass records the time, so an
        // immediate second check is refused.
        OperatorAuth.lastCallTime = 0;
        assertTrue(OperatorAuth.isIntervalElapsed(1000));
        assertFalse(OperatorAuth.isIntervalElapsed(1000));
    }

    /**
     * An unknown drawable name ends in Resources.NotFoundException rather than a zero id.
     */
    @Test(expected = Resources.NotFoundException.class)
    public void anUnknownDrawableNameThrows() {
        OperatorAuth.getDrawableId(RuntimeEnvironment.getApplication(), "no_such_image");
    }
}
