/*
 * Static helpers that check ID-card numbers, Chinese names and phone numbers, convert pixels to
 * dp, and hide the soft keyboard through one cached InputMethodManager.
 */
package com.telnoren.face.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

public class Utils {

    /**
     * Accepts exactly 15 digits, or 17 digits followed by a digit or x/X; matches() demands the
     * whole string fit, so surrounding spaces fail.
     */
    public static boolean isIDCard(String idCard) {
        Pattern p = Pattern.compile("([0-9]{15})|([0-9]{17}[0-9xX])");
        return p.matcher(idCard).matches();
    }

    /**
     * True only for a non-empty string made of CJK ideographs in U+4E00 to U+9FA5 and the middle
     * dot.
     */
    public static boolean isChs(String name) {
        Pattern p = Pattern.compile("^[\\u4E00-\\u9FA5·]+$");
        return p.matcher(name).matches();
    }

    public static boolean isMobile(String phone) {
        return phone.length() == 11;
    }

    /**
     * Divides by screen density and adds 0.5 before truncation to round: 100 px at density 1.5
     * gives 66.67 + 0.5, so 67.
     */
    public static int px2dp(Context context, int pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Filled from whichever overload runs first and kept for the rest of the process.
     */
    private static InputMethodManager mInputMethodManager;

    /**
     * 隐藏软键盘
     */
    public static boolean hideSoftKeyboard(Activity activity) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        boolean isClose = false;
        if (mInputMethodManager.isActive()) {
            // If no view has focus, getCurrentFocus() returns null, and the resulting exception is
            // caught so the method returns false.
            try {
                mInputMethodManager.hideSoftInputFromWindow(
                        activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                isClose = true;
            } catch (Exception e) {
                isClose = false;
            }
        }
        return isClose;
    }

    /**
     * 隐藏软键盘
     */
    public static boolean hideSoftKeyboard(View et) {
        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        boolean isClose = false;
        if (mInputMethodManager.isActive()) {
            try {
                mInputMethodManager.hideSoftInputFromWindow(
                        et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                isClose = true;
            } catch (Exception e) {
                isClose = false;
            }
        }
        return isClose;
    }
}
