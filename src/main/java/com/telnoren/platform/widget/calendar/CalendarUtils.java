/*
 * Turns Calendar day-of-week values into short week-day labels, optionally placed after the month
 * and day.
 */
package com.telnoren.platform.widget.calendar;

/**
 * Calendar texts.
 */
public class CalendarUtils {

    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * The week day of Calendar.DAY_OF_WEEK week, e.g. "周三"; with showDate the date before it,
     * e.g. "3月5日 周三" (month 0-based). The year is not shown.
     */
    public static String getWeekDay(int year, int month, int day, int week, boolean showDate) {
        // Calendar counts Sunday as 1, so week 1 maps to the first entry. The +7 keeps week 0 in
        // range, and week 0 gives the last entry.
        String weekDay = WEEK_DAYS[(week - 1 + 7) % 7];
        return showDate ? (month + 1) + "月" + day + "日 " + weekDay : weekDay;
    }
}
