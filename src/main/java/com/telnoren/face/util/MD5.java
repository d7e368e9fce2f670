/*
 * Computes the MD5 of a string's UTF-8 bytes as hex text and wraps the checked exceptions in
 * IllegalStateException.
 */
package com.telnoren.face.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * 字符串的 MD5，32 位小写十六进制
     */
    public static String md54String(String source) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0..255 and %02x pads it, so 5 prints as 05 and -1 as ff: two
                // characters per byte.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
