/*
 * Validates phone strings against two anchored patterns. Pattern.matches requires the whole input
 * to match, and null input returns false.
 */
package com.renratia.client.base.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks of the space forms.
 */
public class RegexUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1 and a second digit 3-9.
     */
    public static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";
    /**
     * A landline: optional area code (0 and 2-3 digits, optional "-"), then 7-8 digits.
     */
    public static final String REGEX_TEL = "^(0\\d{2,3}-?)?[2-9]\\d{6,7}$";

    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }

    /**
     * "010-62345678" and "01062345678" both match, since the hyphen is optional. For mobiles,
     * "13812345678" matches but "12812345678" fails on its second digit.
     */
    public static boolean isTel(CharSequence input) {
        return input != null && Pattern.matches(REGEX_TEL, input);
    }
}
