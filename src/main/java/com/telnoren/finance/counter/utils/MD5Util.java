/*
 * Signs and checks request parameter strings with an MD5 of the text followed directly by the key,
 * encoded in the given charset.
 */
package com.telnoren.finance.counter.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 signature of a request's sorted parameter string: md5(text + key) in lower-case hex.
 */
public class MD5Util {

    public static String sign(String text, String key, String charset) {
        return md5Hex(text + key, charset);
    }

    public static boolean verify(String text, String sign, String key, String charset) {
        // The signature is recomputed and compared ignoring case, so an upper-case hex signature
        // still matches.
        return sign(text, key, charset).equalsIgnoreCase(sign);
    }

    private static String md5Hex(String content, String charset) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(charset));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0..255 and %02x pads it to two digits, so the 16 digest bytes
                // make 32 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name ends here, with the charset in the message; MD5 itself is
            // always present on the Java platform.
            throw new RuntimeException("MD5签名过程中出现错误,指定的编码集不对,您目前指定的编码集是:" + charset);
        }
    }
}
