/*
 * Static shortcuts to FormatUtils: format milliseconds as a date or a date-time, or parse a string
 * back into a Date.
 */
package com.telnoren.finance.wallet.util;

import com.telnoren.finance.wallet.utils.FormatUtils;

import java.util.Date;

public class DateFormatUtil {

    public static String formatMillisString(Long millis) {
        return FormatUtils.dateFormat(millis);
    }

    public static String formatDateTime(Long millis) {
        return FormatUtils.dateTimeFormat(millis);
    }

    public static Date parseDate(String date) {
        return FormatUtils.toDate(date);
    }
}
