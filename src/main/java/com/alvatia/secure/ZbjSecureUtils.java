/*
 * Process-wide holder of the current key and the crypto built on it. Every operation first turns
 * its key bytes into a 16-byte key by MD5, then runs AES/ECB/PKCS5Padding or HmacSHA256 with it.
 * setAppKey must run before the instance methods that use the stored key. encrypt, decrypt and
 * encrypt4aes take their own key instead. No method throws: a failure becomes an empty, null,
 * false or unchanged result.
 */
package com.alvatia.secure;

import com.alvatia.utils.Base64;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 通信加解密：以当前密钥（appKey）做 AES 加解密与 HMAC 签名校验
 */
public class ZbjSecureUtils {

	private static ZbjSecureUtils instance;

	private byte[] appKey = new byte[0];

	private ZbjSecureUtils() {
	}

	public static synchronized ZbjSecureUtils getInstance() {
		if (instance == null) {
			instance = new ZbjSecureUtils();
		}
		return instance;
	}

	public byte[] getAppKey() {
		return appKey;
	}

	public void setAppKey(byte[] appKey) {
		// Stores the caller's array itself, not a copy, so later changes to that array change the
		// key.
		this.appKey = appKey == null ? new byte[0] : appKey;
	}

	/**
	 * 授权串：当前密钥的 MD5
	 */
	public String getAuthKey(int type) {
		// new String decodes the key with the platform default charset; e.g. type 2 hashes "2:"
		// followed by that text.
		return MD5.Md5(type + ":" + new String(appKey));
	}

	/**
	 * 请求体加密（RSA 通道，用当前密钥）
	 */
	public byte[] jmqqrsa(byte[] content) {
		// Makes the same AES call as jmqq and jmqqold; the three differ only in name.
		return encryptOrEmpty(content);
	}

	/**
	 * 请求体加密（AES 通道）
	 */
	public byte[] jmqq(byte[] content) {
		return encryptOrEmpty(content);
	}

	/**
	 * 网页签名用加密
	 */
	public byte[] jmqqold(byte[] content) {
		return encryptOrEmpty(content);
	}

	/**
	 * 响应体解密，失败返回null
	 */
	public String jmxy(byte[] encoded) {
		try {
			return new String(aes(Cipher.DECRYPT_MODE, appKey, encoded), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 以当前密钥加密，失败返回空数组
	 */
	private byte[] encryptOrEmpty(byte[] content) {
		try {
			return aes(Cipher.ENCRYPT_MODE, appKey, content);
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * 签名校验：hkey 为响应体以当前密钥做 HmacSHA256 后的 Base64
	 */
	public boolean yzqm(byte[] content, byte[] hkey) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(keyBytes(appKey), "HmacSHA256"));
			byte[] expected = Base64.encodeBytesToBytes(mac.doFinal(content));
			// Compares the Base64 text bytes exactly, so hkey must be standard padded Base64 with
			// no whitespace or line breaks.
			return MessageDigest.isEqual(expected, hkey);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 以 key 加密字符串，返回 Base64；失败返回原文
	 */
	public String encrypt(String content, String key) {
		try {
			return Base64.encodeBytes(aes(Cipher.ENCRYPT_MODE, key.getBytes("UTF-8"), content.getBytes("UTF-8")));
		} catch (Exception e) {
			return content;
		}
	}

	/**
	 * encrypt 的逆操作；失败返回原文
	 */
	public String decrypt(String content, String key) {
		try {
			return new String(aes(Cipher.DECRYPT_MODE, key.getBytes("UTF-8"), Base64.decode(content)), "UTF-8");
		} catch (Exception e) {
			return content;
		}
	}

	/**
	 * 以 key 加密字符串，返回 Base64；失败返回""
	 */
	public static String encrypt4aes(String content, String key) {
		try {
			return Base64.encodeBytes(aes(Cipher.ENCRYPT_MODE, key.getBytes("UTF-8"), content.getBytes("UTF-8")));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 网页参数签名：当前时间以当前密钥加密，Base64 后 URL 编码
	 */
	public static String getAESSigned() {
		try {
			String content = "{\"date\":" + System.currentTimeMillis() + "}";
			// URL encoding turns Base64's '+', '/' and '=' into %2B, %2F and %3D; if jmqq fails it
			// returns an empty array, whose Base64 and URL-encoded forms are both "".
			return URLEncoder.encode(Base64.encodeBytes(getInstance().jmqq(content.getBytes("UTF-8"))), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private static byte[] aes(int mode, byte[] key, byte[] content) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(keyBytes(key), "AES"));
		return cipher.doFinal(content);
	}

	/**
	 * 任意长度的密钥取其 MD5 作 128 位密钥
	 */
	private static byte[] keyBytes(byte[] key) throws Exception {
		// MD5 already gives 16 bytes, so copyOf keeps them all and AES runs with a 128-bit key.
		return Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key), 16);
	}
}
