/*
 * Immutable event value: both fields are fixed in the constructor and only read afterwards, so a
 * receiver sees the year and month as they were when the event was posted.
 */
package com.telnoren.platform.event;

/**
 * Posted by the calendar widgets when the shown month changes; month is 0-based like
 * Calendar.MONTH.
 */
public class CalendarMonthChangeEventJava {

    private final int year;
    private final int month;

    public CalendarMonthChangeEventJava(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }
}
