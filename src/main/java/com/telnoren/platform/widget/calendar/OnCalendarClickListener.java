/*
 * Interface the month and week calendars call back through when a day is tapped and after paging
 * settles.
 */
package com.telnoren.platform.widget.calendar;

/**
 * Told of a tapped day and of the day shown after the calendar pages (month is 0-based).
 */
public interface OnCalendarClickListener {

    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);
}
