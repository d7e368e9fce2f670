/*
 * Static checks for login input. Each check trims its input first, so surrounding spaces don't
 * fail a match, and null always returns false. The several phone and code method names all call
 * the same two checks.
 */
package com.telnoren.sdk.login.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 登录SDK的输入检查：手机号（1 开头的 11 位数字）、短信验证码（4 到 6 位数字）
 */
public class InputCheckUtils {

    /**
     * Exactly 11 digits starting with 1: "12345678901" passes, and the 10-digit "1234567890"
     * fails.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /**
     * "0123" and "123456" pass, while "123" and "1234567" fail.
     */
    private static final Pattern VERIFY_CODE = Pattern.compile("^\\d{4,6}$");

    public static boolean isPhoneNum(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isPhoneNum(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNum(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNum(phone);
    }

    public static boolean isVerifyCode(String code) {
        return code != null && VERIFY_CODE.matcher(code.trim()).matches();
    }

    public static boolean isVerifyCodeValid(String code) {
        return isVerifyCode(code);
    }

    public static boolean isValidVerifyCode(String code) {
        return isVerifyCode(code);
    }

    public static boolean isValid(String code) {
        return isVerifyCode(code);
    }

    /**
     * 汉字算 2，其余字符算 1
     */
    public static int getTextLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            // Counts UTF-16 chars, and any char above 0x7f adds 2, not only Chinese ones. So "ab汉"
            // gives 1 + 1 + 2 = 4, and an emoji stored as a surrogate pair also gives 4.
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }
}
