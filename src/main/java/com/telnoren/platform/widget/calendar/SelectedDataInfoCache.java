/*
 * Holds the one selected day for the whole process: it starts as today, select overwrites it, and
 * isSelected compares a day with it field by field.
 */
package com.telnoren.platform.widget.calendar;

import java.util.Calendar;

/**
 * The day chosen in the calendars (today until one is tapped); month is 0-based.
 */
public class SelectedDataInfoCache {

    private static SelectedDataInfoCache instance;

    private int year;
    private int month;
    private int day;

    private SelectedDataInfoCache() {
        // The constructor goes through removeCache, so a new instance already holds today's date.
        removeCache();
    }

    public static synchronized SelectedDataInfoCache getInstance() {
        if (instance == null) {
            instance = new SelectedDataInfoCache();
        }
        return instance;
    }

    /** Back to today. */
    public void removeCache() {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, which matches the month convention that select and isSelected
        // use.
        select(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The values are stored as given, without any range check.
     */
    public void select(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public boolean isSelected(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }
}
