/*
 * Converts dates, epoch-millisecond timestamps and amounts to display strings, and masks phone, ID
 * and bank card numbers with regular expressions. The three formatters are static and shared by
 * every call. String inputs that aren't numeric yield an empty string rather than an exception.
 */
package com.telnoren.finance.wallet.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化工具类
 */
public class FormatUtils {

    private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINESE);
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
    /**
     * Up to two decimals, no grouping and no trailing zeros: 12.50 gives 12.5 and 3.0 gives 3.
     */
    private static DecimalFormat priceFormat = new DecimalFormat("#########.##");


    /**
     * 日期格式化为 yyyy-MM-dd
     *
     * @param date :带格式化的日期
     */
    public static String dateFormat(Date date) {
        return dateFormat.format(date);
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd
     * @param date :带格式化的时间戳
     */
    public static String dateFormat(Long date){
        return dateFormat(new Date(date));
    }

    /** 字符串格式化为 yyyy-MM-dd
     * @param date :带格式化的日期
     */
    public static String dateFormat(String date) {
        // Non-numeric input, including null, makes parseLong throw NumberFormatException, which is
        // swallowed so the empty string is returned.
        String s = "";
        try {
            Long lDate = Long.parseLong(date);
            s = dateFormat(lDate);
        }catch(NumberFormatException e){
        }
        return s;
    }

    public static Date toDate(String date) {
        Date dt;
        try {
            dt = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable string yields the current date instead of an error.
            dt = new Date();
        }
        return dt;
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd HH:mm
     *
     * @param datetime :带格式化的时间戳
     */
    public static String dateTimeFormat(Long datetime) {
        return dateTimeFormat.format(new Date(datetime));
    }

    /**
     * 时间戳格式化为 yyyy-MM-dd HH:mm
     *
     * @param datetime :带格式化的时间戳
     */
    public static String dateTimeFormat(String datetime) {
        String s = "";
        try {
            Long lDate = Long.parseLong(datetime);
            s = dateTimeFormat.format(new Date(lDate));
        }catch(NumberFormatException e){
        }
        return s;
    }

    /** 手机号码中间四位* 方式显示
     */
    public static String phoneHideFormat(String phone){
        // Eleven digits keep the first three and last four: 13812345678 becomes 138****5678;
        // strings the pattern doesn't match are returned unchanged.
        if(phone != null && phone.length() > 7) return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        else return phone;
    }

    /** 身份证号码中间10位* 方式显示
     */
    public static String idCardHideFormat(String id){
        // The middle seven or ten characters are replaced by five stars: 123456789012345678 becomes
        // 1234*****5678.
        if(id != null && (id.length() == 15 || id.length() == 18)) return id.replaceAll("(\\d{4})\\d{7,10}(\\w{4})", "$1*****$2");
        else return id;
    }

    /** 银行卡号码前12位* 方式显示
     */
    public static String bankCardHideFormat(String id){
        // The first four digits are dropped too, not kept: 1234567890123456 becomes ***** 3456;
        // strings without at least 16 consecutive digits pass through unchanged.
        if(id != null && id.length() > 8) return id.replaceAll("(\\d{4})\\d{8,11}(\\d{4})", "***** $2");
        else return id;
    }

    /**
     * 对应显示的金额格式化
     */
    public static String priceFormat(Double price) {
        return priceFormat.format(price);
    }
}
