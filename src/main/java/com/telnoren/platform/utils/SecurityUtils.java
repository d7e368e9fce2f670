/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using a key built from a constant
 * string. The String overload converts its input to bytes with the platform default charset and
 * delegates to the byte overload.
 */
package com.telnoren.platform.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 安全工具类
 *
 */
public class SecurityUtils {

    private static final String KEY_AES = "YOUR_AES_KEY_16B";

    public static String decryptAES(String secret) {
        return decryptAES(secret.getBytes());
    }

    public static String decryptAES(byte[] secret) {
        // Stays null when Base64 decoding, key setup or decryption fails, for example on bad
        // padding, so callers must check for null.
        String result = null;
        try {
            /* 用密钥内容构造 AES 密钥 */
            SecretKeySpec skey = new SecretKeySpec(KEY_AES.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skey);
            byte[] byteContent = Base64.decode(secret, Base64.DEFAULT);
            /* 解密数据 */
            byte[] bb = cipher.doFinal(byteContent);
            // The plaintext bytes are decoded with the platform default charset.
            result = new String(bb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
