/*
 * Each static method passes its argument unchanged to one FormatUtils method, so output and null
 * handling come from FormatUtils; format and formatDateTime both map to dateTimeFormat.
 */
package com.telnoren.finance.wallet.util;

import com.telnoren.finance.wallet.utils.FormatUtils;

import java.util.Date;

/**
 * 日期和证件号的显示格式，委托 FormatUtils
 */
public class DateUtils {

    public static String format(Long millis) {
        return FormatUtils.dateTimeFormat(millis);
    }

    /**
     * The Date overload; the Long overload below goes to the same FormatUtils method name.
     */
    public static String formatDate(Date date) {
        return FormatUtils.dateFormat(date);
    }

    public static String formatDate(Long millis) {
        return FormatUtils.dateFormat(millis);
    }

    public static String formatDateTime(Long millis) {
        return FormatUtils.dateTimeFormat(millis);
    }

    public static String formatIdCard(String idCard) {
        return FormatUtils.idCardHideFormat(idCard);
    }

    public static String formatPhone(String phone) {
        return FormatUtils.phoneHideFormat(phone);
    }

    public static Date parseDate(String date) {
        return FormatUtils.toDate(date);
    }
}
