/*
 * Turns a string into the SHA-1 hex digest used for request signatures.
 */
package com.telnoren.sdk.login.core.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名用的摘要：SHA-1，小写十六进制
 */
public class HashUtils {

    public static String hash(String source) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // Null is hashed as the empty string, so hash(null) equals hash(""); text is encoded
            // as UTF-8 first.
            byte[] bytes = digest.digest((source == null ? "" : source).getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads each
                // byte, so byte -1 gives "ff" and byte 10 gives "0a"; the 20 digest bytes make 40
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The result is an empty string if the runtime has no SHA-1.
            return "";
        }
    }
}
