/*
 * Singleton facade that forwards string encryption, decryption and signing to ZbjSecureUtils and
 * keeps no state of its own.
 */
package com.alvatia.utils;

import com.alvatia.secure.ZbjSecureUtils;

/**
 * 本地加解密入口，交给 ZbjSecureUtils
 */
public class ZbjUtils {

	private static ZbjUtils instance;

	private ZbjUtils() {
	}

	public static synchronized ZbjUtils getInstance() {
		if (instance == null) {
			instance = new ZbjUtils();
		}
		return instance;
	}

	public static String getAESSigned() {
		return ZbjSecureUtils.getAESSigned();
	}

	public String encrypt(String content, String key) {
		return ZbjSecureUtils.getInstance().encrypt(content, key);
	}

	public String decrypt(String content, String key) {
		return ZbjSecureUtils.getInstance().decrypt(content, key);
	}

	/**
	 * 用当前密钥加密（签名前的处理）
	 */
	public byte[] syjm(byte[] content) {
		// Same as jmqq: AES with whatever key ZbjSecureUtils holds at call time.
		return ZbjSecureUtils.getInstance().jmqq(content);
	}
}
