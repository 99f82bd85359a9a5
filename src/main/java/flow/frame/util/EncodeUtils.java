/*
 * Converts between bytes and Base64 text; encode and decode are aliases of toBase64 and
 * fromBase64.
 */
package flow.frame.util;

import android.util.Base64;

/**
 * 二进制与文本互转（Base64）
 */
public class EncodeUtils {
    public static String toBase64(byte[] data) {
        // NO_WRAP keeps the whole output on one line, with no line breaks.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * @throws IllegalArgumentException for text that is not Base64
     */
    public static byte[] fromBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return toBase64(data);
    }

    public static byte[] decode(String text) {
        return fromBase64(text);
    }
}
