/*
 * Thin wrapper over android.util.Base64 that encodes to a single line and decodes with the
 * platform's default flag.
 */
package com.telnoren.toolkit;

/**
 * Base64 without line breaks.
 */
public class Base64 {

    /**
     * Equals the platform's NO_WRAP flag, not the platform's DEFAULT, and the decode methods don't
     * use it.
     */
    public static final int DEFAULT = android.util.Base64.NO_WRAP;

    public static String encodeBytes(byte[] source) {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] source) {
        return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(String source) {
        return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
    }
}
