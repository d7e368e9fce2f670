/*
 * Restricts typed input to a non-negative decimal number. Only digits and dots are accepted, with
 * a single decimal point and at most POINTER_LENGTH digits after it. The field cannot start with a
 * point, and cannot start with a zero while zero-limiting is on. The resulting value must not
 * exceed Integer.MAX_VALUE. A rejected edit returns "" or the unchanged replaced range of dest, so
 * the field keeps its old text.
 */
package com.alvatia.witkey_utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZBJInputFilter implements InputFilter {

    private static final String POINTER = ".";
    private static final String ZERO = "0";

    /**
     * This is the maximum number of digits after the point. The no-argument constructor keeps it
     * at 1 and leaves zero-limiting on.
     */
    private int POINTER_LENGTH = 1;
    private boolean mLimitZeroBln = true;
    private Pattern mPattern;

    public ZBJInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    public ZBJInputFilter(int number, boolean isLimit) {
        this.POINTER_LENGTH = number;
        this.mLimitZeroBln = isLimit;
        mPattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceText = source.toString();
        String destText = dest.toString();

        // An empty source is a deletion, and returning "" lets the deletion through.
        if (TextUtils.isEmpty(sourceText)) return "";

        Matcher matcher = mPattern.matcher(source);
        // 已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) return ""; //只能输入一个小数点
                // 限制小数点后的位数
                int index = destText.indexOf(POINTER);
                // Example with the default limit of 1: dest "12.5" with the caret at 4 gives len 4
                // - 2 = 2 > 1, so the digit is refused. With dest "12." and the caret at 3, len is
                // 1 and the digit is accepted.
                int len = dend - index;
                if (len > POINTER_LENGTH) return dest.subSequence(dstart, dend);
            }
        } else {

            if (!matcher.matches()) {
                return "";
            } else {
                if ((POINTER.equals(sourceText) || (mLimitZeroBln && ZERO.equals(sourceText))) && TextUtils.isEmpty(destText)) return "";
            }

        }


        double sumText;
        try {
            // The source is appended at the end whatever the caret position, so the value is
            // checked as if typed at the end. For example, "1." plus "5.5" gives "1.5.5", which
            // fails to parse and is refused.
            sumText = Double.parseDouble(destText + sourceText);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        if (sumText > MAX_VALUE) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }

    private static final int MAX_VALUE = Integer.MAX_VALUE;
}
