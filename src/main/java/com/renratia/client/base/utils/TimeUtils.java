/*
 * Each call builds a new SimpleDateFormat with the default locale and time zone, so no formatter
 * instance is shared between calls. long2String wraps the milliseconds in a Date and goes through
 * date2String.
 */
package com.renratia.client.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Conversions between dates, texts and times in milliseconds, with SimpleDateFormat patterns
 * in the default time zone.
 */
public class TimeUtils {

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String long2String(long timeMillis, String pattern) {
        return date2String(new Date(timeMillis), pattern);
    }

    /** The time in milliseconds of the text; throws ParseException when it does not match. */
    public static long string2Long(String time, String pattern) throws ParseException {
        // The text is read in the default time zone, so the same text gives different millisecond
        // values on devices set to different zones.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }
}
