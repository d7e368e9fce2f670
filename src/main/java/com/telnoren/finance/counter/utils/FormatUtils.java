/*
 * Formats dates, prices and masked personal numbers for display. Date inputs are epoch
 * milliseconds. The string overloads parse them and return an empty string instead of throwing
 * when parsing fails. The formatters are shared static instances that use the default locale and
 * time zone.
 */
package com.telnoren.finance.counter.utils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {

    private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Up to two decimals, with trailing zeros dropped: 12.50 gives "12.5", 3.456 gives "3.46", and
     * 7.0 gives "7".
     */
    private static DecimalFormat priceFormat = new DecimalFormat("#########.##");


    public static String dateFormat(Date date) {
        return dateFormat.format(date);
    }

    public static String dateFormat(Long date) {
        return dateFormat(new Date(date));
    }

    /**
     * Null or non-numeric input such as "abc" yields "", because parseLong throws
     * NumberFormatException.
     */
    public static String dateFormat(String date) {
        String s = "";
        Long lDate = 0L;
        try {
            lDate=Long.parseLong(date);
            s = dateFormat(lDate);
        } catch (NumberFormatException e) {

        }
        return s;
    }

    public static String dateTimeFormat(Long datetime) {
        return dateTimeFormat.format(new Date(datetime));
    }

    public static String dateTimeFormat(String datetime) {
        String s = "";
        Long lDate = 0L;
        try {
            lDate = Long.parseLong(datetime);
            s = dateTimeFormat.format(new Date(lDate));
        } catch (NumberFormatException e) {

        }
        return s;
    }

    public static String phoneHideFormat(String phone){
        if (phone!=null && phone.length()>7) {
            // Masks the middle four digits of any run of eleven digits: "12345678901" becomes
            // "123****8901". Shorter digit runs stay unchanged.
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");  //前三后四脱敏
        }
        return phone;
    }


    public static String idCardHideFormat(String id){
        if(id!=null && (id.length()==15 ||  id.length()==18))
            return id.replaceAll("(\\d{4})\\d{7,10}(\\w{4})", "$1*****$2");
        return id;
    }

    public static String bankCardHideFormat(String id){
        if(id!=null&&id.length()>8)
            return id.replaceAll("(\\d{4})\\d{8,11}(\\d{4})", "***** $2");
        return id;
    }
    public static String priceFormat(Double d) {
        return priceFormat.format(d);
    }
}
