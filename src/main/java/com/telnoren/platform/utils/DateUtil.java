/*
 * Builds a new SimpleDateFormat on every call, so no formatter is shared between calls. An invalid
 * pattern throws IllegalArgumentException.
 */
package com.telnoren.platform.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers.
 */
public class DateUtil {

    /**
     * Formats a time in milliseconds with a SimpleDateFormat pattern, in the default time zone.
     */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
