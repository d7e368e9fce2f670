/*
 * Pager of week pages built on demand, with each position mapping to the Sunday-first week a
 * number of weeks from the current one. A tapped day is stored in the shared
 * SelectedDataInfoCache, the live pages are redrawn and the listener is told. Settling on a page
 * reports that week's Sunday. Only the pages the pager holds are tracked, for redraws and for
 * getCurrentWeekView.
 */
package com.telnoren.platform.widget.calendar.week;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.platform.widget.calendar.DaysView;
import com.telnoren.platform.widget.calendar.OnCalendarClickListener;
import com.telnoren.platform.widget.calendar.SelectedDataInfoCache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Week calendar, a page per week (Sunday first; two years either side, starting on this week).
 */
public class WeekCalendarView extends ViewPager {

    /**
     * 104 weeks is about two years either way, so there are 209 pages and position 104 is the
     * current week.
     */
    private static final int RANGE = 104;

    /**
     * Keyed by pager position and emptied again in destroyItem, so it holds only the live pages.
     */
    private final SparseArray<DaysView> pages = new SparseArray<>();
    private OnCalendarClickListener listener;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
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
                // The page gets the seven days of its week, and -1 where the month calendar passes
                // a month.
                DaysView page = new DaysView(getContext(), weekOf(position), -1, new DaysView.OnDayClickListener() {
                    @Override
                    public void onDayClick(int year, int month, int day) {
                        // The choice is stored before the redraw, so all live pages draw the new
                        // selected day.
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
        // This runs before the page listener is added, so the initial week reports no page change.
        setCurrentItem(RANGE, false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The Sunday can fall in the previous month or year, and its date is what gets
                // reported.
                Calendar sunday = weekOf(position).get(0);
                if (listener != null) {
                    listener.onPageChange(sunday.get(Calendar.YEAR), sunday.get(Calendar.MONTH),
                            sunday.get(Calendar.DAY_OF_MONTH));
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One row, 44 dp high, forced exact whatever the parent asks.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.listener = listener;
    }

    /** The page of the week shown, null before it is laid out. */
    public View getCurrentWeekView() {
        return pages.get(getCurrentItem());
    }

    /** Redraws the pages (choice or plans changed). */
    public void invalidatePages() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).invalidate();
        }
    }

    private static List<Calendar> weekOf(int position) {
        Calendar day = Calendar.getInstance();
        // Goes back to this week's Sunday, then moves whole weeks. If today is a Thursday
        // (DAY_OF_WEEK 5), position 106 goes back 4 days and then forward 14. The current time of
        // day is kept.
        day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + (position - RANGE) * 7);
        List<Calendar> days = new ArrayList<>();
        // Seven consecutive days, cloned so that each entry is independent of the moving cursor.
        for (int i = 0; i < 7; i++) {
            days.add((Calendar) day.clone());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
