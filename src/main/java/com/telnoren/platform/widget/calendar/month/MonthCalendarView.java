/*
 * Pager of month pages built on demand: each position maps to a month offset from the current one,
 * and its page gets that month's whole Sunday-first weeks. A tapped day is written to the shared
 * SelectedDataInfoCache, the live pages are redrawn and the listener is told. Settling on a page
 * posts a month-change event and reports the first of that month. Only pages the pager currently
 * holds are tracked, so redraws reach only those.
 */
package com.telnoren.platform.widget.calendar.month;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.platform.event.CalendarMonthChangeEventJava;
import com.telnoren.platform.widget.calendar.DaysView;
import com.telnoren.platform.widget.calendar.OnCalendarClickListener;
import com.telnoren.platform.widget.calendar.SelectedDataInfoCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month calendar, a page per month (ten years either side of this month, starting on this
 * month). Paging to another month posts CalendarMonthChangeEventJava.
 */
public class MonthCalendarView extends ViewPager {

    /**
     * 120 months is ten years either way, so there are 241 pages and position 120 is the current
     * month.
     */
    private static final int RANGE = 120;

    /**
     * Keyed by pager position; it holds only the pages that are instantiated, because destroyItem
     * removes them again.
     */
    private final SparseArray<DaysView> pages = new SparseArray<>();
    private OnCalendarClickListener listener;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return RANGE * 2 + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Calendar first = monthOf(position);
                DaysView page = new DaysView(getContext(), daysOf(first), first.get(Calendar.MONTH),
                        new DaysView.OnDayClickListener() {
                            @Override
                            public void onDayClick(int year, int month, int day) {
                                // The choice goes into the shared cache before the redraw, so
                                // every page draws the new selected day.
                                SelectedDataInfoCache.getInstance().select(year, month, day);
                                invalidatePages();
                                if (listener != null) {
                                    listener.onClickDate(year, month, day);
                                }
                            }
                        });
                container.addView(page);
                pages.put(position, page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                pages.remove(position);
            }
        });
        // This runs before the page listener is added, so the initial page posts no event.
        setCurrentItem(RANGE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Calendar first = monthOf(position);
                int year = first.get(Calendar.YEAR);
                int month = first.get(Calendar.MONTH);
                // The event is posted on every page change, whether or not a listener is set.
                EventBus.getDefault().post(new CalendarMonthChangeEventJava(year, month));
                if (listener != null) {
                    // The day reported is always 1, the first of the month that was paged to.
                    listener.onPageChange(year, month, 1);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // as tall as a month of six weeks
        int height = (int) (6 * 44 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    /** The page of the month shown, null before it is laid out. */
    public View getCurrentMonthView() {
        return pages.get(getCurrentItem());
    }

    /** Redraws the pages (choice or plans changed). */
    public void invalidatePages() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).invalidate();
        }
    }

    private static Calendar monthOf(int position) {
        Calendar first = Calendar.getInstance();
        // Setting day 1 before adding months makes the result the first of the target month,
        // keeping the current time of day; position 118, for example, is two months back.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.add(Calendar.MONTH, position - RANGE);
        return first;
    }

    /** The weeks (Sunday first) that hold the month of first. */
    private static List<Calendar> daysOf(Calendar first) {
        Calendar day = (Calendar) first.clone();
        // Steps back to the Sunday of the first's week: a Wednesday (DAY_OF_WEEK 4) goes back 4 −
        // 1 = 3 days.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));
        List<Calendar> days = new ArrayList<>();
        int month = first.get(Calendar.MONTH);
        // Whole weeks are added until the day after the last week falls in another month, giving 4
        // to 6 weeks. A 28-day February that starts on Sunday gives 4 weeks; a month ending on
        // Saturday stops right after its last week.
        do {
            for (int i = 0; i < 7; i++) {
                days.add((Calendar) day.clone());
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        } while (day.get(Calendar.MONTH) == month);
        return days;
    }
}
