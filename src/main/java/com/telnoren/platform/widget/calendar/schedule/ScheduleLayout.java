/*
 * Vertical layout that, once inflated, searches its children depth-first for the first month
 * calendar, the first week calendar and every NotMoveListView, in tree order. The week calendar is
 * hidden, and list views are appended until there are two. One listener wrapper is shared by both
 * calendars, so a tap in either redraws both before the caller hears of it.
 */
package com.telnoren.platform.widget.calendar.schedule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnoren.platform.widget.NotMoveListView;
import com.telnoren.platform.widget.calendar.OnCalendarClickListener;
import com.telnoren.platform.widget.calendar.month.MonthCalendarView;
import com.telnoren.platform.widget.calendar.week.WeekCalendarView;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule page: the month calendar (the week calendar of its layout stays folded away)
 * over the day's lists of salons and classes. The two lists are the layout's first two
 * NotMoveListViews; those missing are added at the end.
 */
public class ScheduleLayout extends LinearLayout {

    private MonthCalendarView monthCalendarView;
    private WeekCalendarView weekCalendarView;
    /**
     * Kept in tree order; index 0 is returned as the salon list and index 1 as the class list.
     */
    private final List<NotMoveListView> listViews = new ArrayList<>();

    public ScheduleLayout(Context context) {
        this(context, null);
    }

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after inflation, when the children exist; the calendar fields stay null
        // until then.
        collect(this);
        if (weekCalendarView != null) {
            weekCalendarView.setVisibility(GONE);
        }
        // Padding to two means getSalonListView and getClassListView cannot go out of range. Each
        // added list takes the full width and wraps its height.
        while (listViews.size() < 2) {
            NotMoveListView listView = new NotMoveListView(getContext());
            addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listViews.add(listView);
        }
    }

    private void collect(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only the first calendar of each kind is kept.
            if (child instanceof MonthCalendarView && monthCalendarView == null) {
                monthCalendarView = (MonthCalendarView) child;
            } else if (child instanceof WeekCalendarView && weekCalendarView == null) {
                weekCalendarView = (WeekCalendarView) child;
            } else if (child instanceof NotMoveListView) {
                listViews.add((NotMoveListView) child);
            } else if (child instanceof ViewGroup) {
                // Recursing into nested groups keeps the search depth-first, so list order follows
                // the layout's order.
                collect((ViewGroup) child);
            }
        }
    }

    /** Told of taps on the days of either calendar and of their paging. */
    public void setOnCalendarClickListener(final OnCalendarClickListener listener) {
        // The calendars already store the choice in SelectedDataInfoCache; the wrapper also
        // redraws the other calendar so it shows the new day.
        OnCalendarClickListener both = new OnCalendarClickListener() {
            @Override
            public void onClickDate(int year, int month, int day) {
                if (monthCalendarView != null) {
                    monthCalendarView.invalidatePages();
                }
                if (weekCalendarView != null) {
                    weekCalendarView.invalidatePages();
                }
                // The listener must not be null, because a tap calls it without a check.
                listener.onClickDate(year, month, day);
            }

            @Override
            public void onPageChange(int year, int month, int day) {
                listener.onPageChange(year, month, day);
            }
        };
        // Call this after inflation; before onFinishInflate both fields are null and nothing gets
        // wired.
        if (monthCalendarView != null) {
            monthCalendarView.setOnCalendarClickListener(both);
        }
        if (weekCalendarView != null) {
            weekCalendarView.setOnCalendarClickListener(both);
        }
    }

    public NotMoveListView getSalonListView() {
        return listViews.get(0);
    }

    public NotMoveListView getClassListView() {
        return listViews.get(1);
    }
}
