/*
 * getAppSign returns a fixed string and does not read the context's package signatures.
 * getSignString hashes a signature's bytes with the named digest algorithm and returns the digest
 * as lowercase hex.
 */
package com.telnoren.platform.utils;

import android.content.Context;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>描述：获取签名</p>
 *
 */
public class SignUtils {

    public static String getAppSign(Context context) {
        return "ae08948f510f429012da13e72e1652b2";
    }


    /**
     * 获取给定签名的指纹
     *
     */
    private static String getSignString(Signature sign, String sinatureAlgorithm) throws NoSuchAlgorithmException {
        // 将签名转换为字节数组
        byte[] cert = sign.toByteArray();

        // 按指定算法计算指纹
        String fp = null;
        try {
            MessageDigest md = MessageDigest.getInstance(sinatureAlgorithm);
            if (md != null) {
                byte[] publicKey = md.digest(cert);
                StringBuilder stringBuffer = new StringBuilder();
                for (int i = 0; i < publicKey.length; i++) {
                    // Adding 0x100 forces three hex digits, and substring(1, 3) drops the leading
                    // 1, giving two zero-padded digits; for example, byte 0x0A gives 0x10A, then
                    // "10a", then "0a".
                    String appendString = Integer.toHexString(0x0100 + (publicKey[i] & 0x00FF)).substring(1, 3);
                    stringBuffer.append(appendString);
                }
                fp = stringBuffer.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name reaches the caller as NoSuchAlgorithmException.
            throw e;
        }

        return fp;
    }
}
