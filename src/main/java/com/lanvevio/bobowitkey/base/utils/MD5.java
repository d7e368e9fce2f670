/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits.
 */
package com.lanvevio.bobowitkey.base.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要（请求签名用）
 */
public class MD5 {

    /**
     * 32位小写十六进制 MD5，参数为null时返回""
     */
    public static String md5(String str) {
        if (str == null) {
            return "";
        }
        try {
            // The encoding is fixed to UTF-8 so the same text gives the same hash on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure during hashing yields an empty string, the same result as a null input.
            return "";
        }
    }
}
