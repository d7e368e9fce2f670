/*
 * Null-tolerant string checks, number parsing that falls back to zero, phone helpers, MD5, and
 * conversion to full-width characters.
 */
package com.alvatia.utils;

import java.security.MessageDigest;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	/**
	 * null、空串、只有空白或 "null" 都算空
	 */
	public static boolean isNullOrEmpty(String str) {
		// Trims before both checks, so " NULL " counts as empty.
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	public static int parseInt(String str) {
		try {
			// null, blank or "12.5" all end in the catch and give 0, the same result as a real
			// "0".
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static long parseLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	public static double parseDouble(String str) {
		try {
			return Double.parseDouble(str.trim());
		} catch (Exception e) {
			return 0D;
		}
	}

	/**
	 * 11位、1开头的手机号
	 */
	public static boolean isPhoneNumber(String str) {
		// Trims first, so a number with surrounding spaces still passes.
		return str != null && Pattern.matches("^1\\d{10}$", str.trim());
	}

	public static boolean isMobileNumber(String str) {
		return isPhoneNumber(str);
	}

	/**
	 * 只由字母、数字、汉字、下划线和减号组成
	 */
	public static boolean isSpecialNum(String str) {
		// No trim here, and + needs at least one character, so "" fails.
		return str != null && Pattern.matches("^[a-zA-Z0-9_\\-\\u4e00-\\u9fa5]+$", str);
	}

	/**
	 * 手机号中间四位打码：138****0000
	 */
	public static String getPhoneSecNumber(String phone) {
		if (phone == null || phone.length() < 11) {
			return phone;
		}
		// Keeps the first three chars and everything from index 7, e.g. 13812345678 gives
		// 138****5678; shorter input is returned as is.
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/**
	 * 32位小写 MD5
	 */
	public static String MD5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 半角转全角
	 */
	public static String ToDBC(String input) {
		if (input == null) {
			return null;
		}
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > ' ' && c[i] < '\177') {
				// Printable ASCII from '!' to '~' moves up by 65248 into the full-width block,
				// e.g. 'A' (65) becomes 65313.
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}
}
