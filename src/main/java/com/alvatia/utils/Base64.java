/*
 * Thin wrapper over java.util.Base64: the basic encoder for output, and the MIME decoder after a
 * trim for input.
 */
package com.alvatia.utils;

/**
 * Base64 编解码（标准字母表，带填充，不换行）
 */
public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	public static byte[] encodeBytesToBytes(byte[] source) {
		return java.util.Base64.getEncoder().encode(source);
	}

	/**
	 * 解码，忽略空白字符
	 */
	public static byte[] decode(byte[] source) throws java.io.IOException {
		// new String uses the platform default charset to read the Base64 text.
		return decode(new String(source));
	}

	/**
	 * 解码，忽略空白字符；不是 Base64 文本时抛出 IOException
	 */
	public static byte[] decode(String source) throws java.io.IOException {
		try {
			// The MIME decoder skips line breaks and other characters outside the alphabet; a null
			// source throws NullPointerException, not IOException.
			return java.util.Base64.getMimeDecoder().decode(source.trim());
		} catch (IllegalArgumentException e) {
			throw new java.io.IOException(e.getMessage());
		}
	}
}
