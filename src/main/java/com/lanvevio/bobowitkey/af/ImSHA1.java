/*
 * Hashes raw bytes with SHA-1 and returns the digest as lowercase hex text.
 */
package com.lanvevio.bobowitkey.af;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 摘要（校验会话链接的 token 用）
 */
public class ImSHA1 {

    /**
     * 40位小写十六进制 SHA-1
     */
    public static String getDigestOfString(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, so each byte becomes
                // exactly two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Callers get an empty string when the platform lacks SHA-1.
            return "";
        }
    }
}
