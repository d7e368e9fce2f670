/*
 * Input filter for an amount field that checks the whole text an edit would produce against the
 * min and max passed in.
 */
package com.telnoren.finance.wallet.activity.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a typed amount within min..max: an edit that would make the text a number above max, or a
 * negative number below min, is refused. A non-negative number below min is let through while it
 * is being typed. Text that is not a number yet (such as ".") is let through.
 */
public class AmountInputFilter implements InputFilter {

    private double min;
    private double max;

    public AmountInputFilter(double min, double max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit: dest before dstart, the new characters,
        // then dest after dend. With max 100, typing "3" after "12" gives "123", which is over
        // max.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        // Clearing the field is always allowed.
        if (result.length() == 0) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            // Accepted when at most max and either at least min or not negative; with min 10, "5"
            // passes on the way to "50", but "-5" is refused.
            if (value <= max && (value >= min || value >= 0)) {
                return null;
            }
        } catch (NumberFormatException e) {
            // Partial input such as "-" cannot be parsed yet, so it is let through.
            return null;
        }
        // An empty result drops the new characters, so the field keeps its old text.
        return "";
    }
}
