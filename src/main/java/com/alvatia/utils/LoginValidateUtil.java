/*
 * Counts and checks Chinese characters, meaning chars in the range U+4E00 to U+9FA5.
 */
package com.alvatia.utils;

/**
 * 昵称等输入的字符检查
 */
public class LoginValidateUtil {

	private static boolean isChinese(char c) {
		return c >= '\u4e00' && c <= '\u9fa5';
	}

	/** 汉字个数 */
	public static int getChineseChar(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			if (isChinese(text.charAt(i))) {
				count++;
			}
		}
		return count;
	}

	/** 非汉字的字符个数 */
	public static int getNotChineseChar(String text) {
		// Every other char counts as non-Chinese, e.g. "ab中" gives 1 and 2; a null text throws
		// NullPointerException.
		return text.length() - getChineseChar(text);
	}

	/**
	 * 首字符是否为字母或汉字
	 */
	public static boolean isFirstletterContain(String first) {
		if (first == null || first.length() == 0) {
			return false;
		}
		char c = first.charAt(0);
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || isChinese(c);
	}
}
