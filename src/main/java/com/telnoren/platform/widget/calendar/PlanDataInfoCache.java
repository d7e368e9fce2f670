/*
 * One process-wide list of planned days that setDataList replaces as a whole and hasPlan searches
 * day by day. An entry matches only when its year, month and day fields all equal the ones asked
 * for.
 */
package com.telnoren.platform.widget.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that have plans; the calendars mark them with a dot.
 */
public class PlanDataInfoCache {

    /**
     * Created lazily by the synchronized getInstance, so there is only ever one instance.
     */
    private static PlanDataInfoCache instance;

    private final List<Data> dataList = new ArrayList<>();

    public static synchronized PlanDataInfoCache getInstance() {
        if (instance == null) {
            instance = new PlanDataInfoCache();
        }
        return instance;
    }

    public void setDataList(List<Data> list) {
        // Clearing first makes each call a replacement rather than an append; a null list leaves
        // no plans. addAll copies the entries into this list, so later changes to the caller's
        // list do not affect it.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
    }

    public void removeData() {
        dataList.clear();
    }

    /** Whether the day (month 0-based) has a plan. */
    public boolean hasPlan(int year, int month, int day) {
        // A linear scan; duplicate entries are harmless because the first match returns.
        for (Data data : dataList) {
            if (data.year == year && data.month == month && data.day == day) {
                return true;
            }
        }
        return false;
    }

    /** A day with a plan; month is 0-based. */
    public static class Data {
        /**
         * Each field stays 0 until its setter is called.
         */
        private int year;
        private int month;
        private int day;

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }
}
