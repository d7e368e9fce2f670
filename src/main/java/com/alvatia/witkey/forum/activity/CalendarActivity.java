/*
 * Calendar screen that shows which days of a month have plans and lists the salon activities and
 * courses for one chosen day. On create it clears two shared caches, binds views, then loads the
 * plan days for today's month and the lists for today. Month changes arrive as EventBus events on
 * the main thread. They refetch the month's plan days into PlanDataInfoCache and invalidate the
 * visible month and week views so they redraw. Date clicks from ScheduleLayout update the weekday
 * label and fetch that day's lists, whose results decide whether the salon list, the course list
 * or the all-empty layout is visible.
 */
package com.alvatia.witkey.forum.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.telnoren.platform.base.ZbjBaseActivity;
import com.telnoren.platform.bean.ActivityDataRake;
import com.telnoren.platform.bean.WitkeyResult;
import com.telnoren.platform.common.exception.ExceptionHandle;
import com.telnoren.platform.config.ClickElement;
import com.telnoren.platform.event.CalendarMonthChangeEventJava;
import com.telnoren.platform.rx.RxSubscribe;
import com.telnoren.platform.rx.SchedulersCompat;
import com.telnoren.platform.utils.TimeUtils;
import com.telnoren.platform.widget.NotMoveListView;
import com.telnoren.platform.widget.calendar.CalendarUtils;
import com.telnoren.platform.widget.calendar.OnCalendarClickListener;
import com.telnoren.platform.widget.calendar.PlanDataInfoCache;
import com.telnoren.platform.widget.calendar.SelectedDataInfoCache;
import com.telnoren.platform.widget.calendar.month.MonthCalendarView;
import com.telnoren.platform.widget.calendar.schedule.ScheduleLayout;
import com.telnoren.platform.widget.calendar.week.WeekCalendarView;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.witkey.course.getTotalActivity.GetTotalActivityGet;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.adapter.CalendarClassAdapter;
import com.alvatia.witkey.forum.adapter.CalendarSalonAdapter;
import com.alvatia.witkey.forum.bean.CourseDataActivity;
import com.alvatia.witkey.forum.bean.TotalCourseActivityRes;
import com.alvatia.witkey.forum.mvp.model.ForumModel;
import com.alvatia.witkey.forum.salon.SalonListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 日历页
 */
@Route(path = "/bundle_forum/calendar")
public class CalendarActivity extends ZbjBaseActivity implements OnCalendarClickListener {

    private ScheduleLayout slSchedule;
    private TextView backTv;
    private TextView yearTv, monthTv, weekTv;
    private MonthCalendarView monthCalendarView;
    private WeekCalendarView weekCalendarView;
    /**
     * Snapshot of "now" taken in initData. Calls that pass zeros fall back to its year, month and
     * day, and nothing in this class moves it afterwards.
     */
    private Calendar calendar;
    private NotMoveListView salonListView, classListView;
    private RelativeLayout salonEmptyLayout, classEmptyLayout;
    private CalendarSalonAdapter salonAdapter;
    private CalendarClassAdapter classAdapter;
    /**
     * Year and zero-based month (as in Calendar.MONTH) of the last plan request, used to skip a
     * repeated fetch for the same month.
     */
    private int currentYear, currentMonth;
    /**
     * Nothing here changes these, so each day request asks for page 1 with up to 10 entries.
     */
    private int currentPage = 1, pageSize = 10;
    private LinearLayout all_empty;
    private ForumModel forumModel = new ForumModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_forum_calendar_layout);
        EventBus.getDefault().register(this);
        // Both caches are reached through getInstance() and outlive this screen. They are emptied
        // before the views are built so that days loaded on an earlier visit are not marked before
        // this page's own fetch returns.
        PlanDataInfoCache.getInstance().removeData();
        SelectedDataInfoCache.getInstance().removeCache();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the bus stops delivering month events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        backTv = findViewById(R.id.back_tv);
        yearTv = findViewById(R.id.year_tv);
        monthTv = findViewById(R.id.month_tv);
        weekTv = findViewById(R.id.week_tv);
        slSchedule = findViewById(R.id.slSchedule);
        monthCalendarView = findViewById(R.id.mcvCalendar);
        weekCalendarView = findViewById(R.id.wcvCalendar);
        salonEmptyLayout = findViewById(R.id.salon_title);
        classEmptyLayout = findViewById(R.id.class_title);

        all_empty = findViewById(R.id.all_empty);
        // This activity receives the date taps through onClickDate below.
        slSchedule.setOnCalendarClickListener(this);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZbjClickManager.getInstance().setPageValue("");
                ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "退出"));
                finish();
            }
        });
        // Both list views belong to ScheduleLayout, so they can only be fetched after slSchedule
        // has been found.
        salonListView = slSchedule.getSalonListView();
        classListView = slSchedule.getClassListView();
    }

    private void initData() {
        calendar = Calendar.getInstance();
        // isShow is false for the first label and true for taps in onClickDate. The week value
        // comes from Calendar.DAY_OF_WEEK.
        setCurrentSelectDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_WEEK), false);
        yearTv.setText(calendar.get(Calendar.YEAR) + "");
        // Calendar.MONTH is zero-based, so 1 is added for display. For example, a stored 0 is
        // shown as "1".
        monthTv.setText((calendar.get(Calendar.MONTH) + 1) + "");
        // Passing (0, 0) means "use the month of calendar". It also seeds currentYear and
        // currentMonth, so a later month event for the same month sends no second request.
        getTotalCourseSalonPlan(0, 0);

        getCalendarSalonCourseList(0, 0, 0);
    }

    // 获得当月沙龙和课程计划活动
    private void getTotalCourseSalonPlan(int year, int month) {
        // Zero for both values is the sentinel for the initial load. Any other pair goes through
        // the duplicate check below. For example, if the stored pair equals the pair in the event,
        // the method returns before building a request.
        if (year == 0 && month == 0) {
            currentYear = calendar.get(Calendar.YEAR);
            currentMonth = calendar.get(Calendar.MONTH);
        } else {
            if (currentYear == year && currentMonth == month) {
                return;
            }
            currentYear = year;
            currentMonth = month;
        }
        // The request carries only the start-of-month timestamp. The response list holds one
        // timestamp string per day that has a plan.
        long beginTime =
                TimeUtils.getStartOfMonthTimeStamp(currentYear, currentMonth);
        GetTotalActivityGet.Request request = new GetTotalActivityGet.Request();
        request.monthTime = beginTime;
        Tina.build()
                .call(request)
                .callBack(new TinaSingleCallBack<GetTotalActivityGet>() {
                    @Override
                    public void onSuccess(GetTotalActivityGet response) {
                        if (response != null) {
                            if (response.list != null && response.list.size() > 0) {
                                List<PlanDataInfoCache.Data> list =
                                        new ArrayList<>();
                                // Empty strings are skipped. Each other entry is parsed as a long
                                // and split into year, month and day strings by TimeUtils.
                                for (int i =0; i < response.list.size();i++) {
                                    if (!TextUtils.isEmpty(
                                            response.list.get(i))) {
                                        long time =
                                                Long.parseLong(response.list.get(i));
                                        PlanDataInfoCache.Data data = new PlanDataInfoCache.Data();
                                        Log.v("l1", TimeUtils.timestamp2String(time));
                                        String y = TimeUtils.timestamp2StringYear(time);
                                        String m = TimeUtils.timestamp2StringMonth(time);
                                        String d = TimeUtils.timestamp2StringDay(time);
                                        data.setYear(Integer.parseInt(y));
                                        // The formatted month is one-based, so 1 is subtracted to
                                        // match the zero-based months used by Calendar and by this
                                        // class. For example, "3" is stored as 2.
                                        data.setMonth(Integer.parseInt(m) - 1);
                                        data.setDay(Integer.parseInt(d));
                                        list.add(data);
                                    }
                                }
                                // This replaces the cached list as a whole. When the response is
                                // null or its list is empty, nothing is written and the cache
                                // keeps what it held.
                                PlanDataInfoCache.getInstance().setDataList(list);

                                // The calendar views read their marks when they draw, so the
                                // current pages are invalidated to pick up the new cache. The null
                                // checks cover a view that has no current page yet.
                                if (monthCalendarView.getCurrentMonthView() != null) {
                                    monthCalendarView.getCurrentMonthView()
                                            .invalidate();
                                }

                                if (weekCalendarView.getCurrentWeekView() != null) {
                                    weekCalendarView.getCurrentWeekView()
                                            .invalidate();
                                }
                            }
                        }
                    }

                    // A failed request is ignored, so the day marks stay as they were.
                    @Override
                    public void onFail(TinaException exception) {
                    }
                })
                .request();
    }

    /*
     * 获得当日日历沙龙课程列表信息
     */
    private void getCalendarSalonCourseList(int year, int month, int day) {
        long beginTime;
        long endTime;
        // The all-zero sentinel selects today from calendar. Both branches then build the same
        // range, from the start to the end of that single day.
        if (year == 0 && month == 0 && day == 0) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            beginTime = TimeUtils.getStartOfDayTimeStamp(year, month, day);
            endTime = TimeUtils.getEndOfDayTimeStamp(year, month, day);
        } else {
            beginTime = TimeUtils.getStartOfDayTimeStamp(year, month, day);
            endTime = TimeUtils.getEndOfDayTimeStamp(year, month, day);
        }

        forumModel
                .getListCalendarCourseActivity(beginTime,
                        endTime,
                        currentPage,
                        pageSize,
                        0.0,
                        0.0)
                .compose(SchedulersCompat.INSTANCE.applyNetSchedulers())
                .compose(this.<WitkeyResult<TotalCourseActivityRes>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RxSubscribe<WitkeyResult<TotalCourseActivityRes>>() {
                    @Override
                    public void call(WitkeyResult<TotalCourseActivityRes> result) {
                        if(result.isSuccess()) {
                            // The all-empty state needs both lists to be non-null and empty. If
                            // either is null, control falls to the else branch, which treats a
                            // null section like an empty one. For example, activity null with one
                            // course shows only the course list.
                            if ((result.getData().getActivity() != null
                                    && result.getData().getActivity().isEmpty())
                                    && (result.getData().getCourse() != null
                                    && result.getData().getCourse().isEmpty())) {
                                setSalonEmpty();
                                setCourseEmpty();
                                setEmptyView(true);
                            } else {
                                // Shows both lists first. Each section below then either fills its
                                // list or hides it with its own empty method.
                                setEmptyView(false);
                                if (result.getData().getActivity() != null &&
                                        result.getData().getActivity().size() > 0) {
                                    List<ActivityDataRake> list = result.getData().getActivity();
                                    updateSalonList(list);
                                } else {
                                    setSalonEmpty();
                                }
                                if (result.getData().getCourse() != null &&
                                        result.getData().getCourse().size() > 0) {
                                    List<CourseDataActivity> courseList = result.getData().getCourse();
                                    updateCourseList(courseList);
                                } else {
                                    setCourseEmpty();
                                }
                            }
                        } else {
                            // A non-success result shows its message and then falls back to the
                            // same all-empty state as an empty day.
                            result.showErrorMsg();
                            setSalonEmpty();
                            setCourseEmpty();
                            setEmptyView(true);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        // Network or parse errors get a toast built by ExceptionHandle, then the
                        // same all-empty state.
                        super.onError(e);
                        showToast(ExceptionHandle.Companion.handleExceptionMsg(e));
                        setSalonEmpty();
                        setCourseEmpty();
                        setEmptyView(true);
                    }
                });
    }

    private void updateCourseList(List<CourseDataActivity> list) {
        classEmptyLayout.setVisibility(View.GONE);
        classListView.setVisibility(View.VISIBLE);
        // A new adapter is created for every fetched day, replacing the previous one and its list.
        classAdapter = new CalendarClassAdapter(this, list);
        classListView.setAdapter(classAdapter);
    }

    private void updateSalonList(List<ActivityDataRake> list) {
        salonEmptyLayout.setVisibility(View.GONE);
        salonListView.setVisibility(View.VISIBLE);
        // The header is added before setAdapter, because older ListView versions reject
        // addHeaderView once an adapter is set.
        fullSalonListHeader();
        salonAdapter = new CalendarSalonAdapter(this, list);
        salonListView.setAdapter(salonAdapter);
    }

    private void fullSalonListHeader() {
        // Checking the header count keeps the header from being added again on each later date
        // tap, since the list view is reused.
        if (salonListView.getHeaderViewsCount() <= 0) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.bundle_forum_activity_calendar_activity_list_head,
                            null);
            view.findViewById(R.id.all_salon_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZbjClickManager.getInstance().setPageValue("");
                            ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "全部活动"));
                            SalonListActivity.open(v.getContext(), 4);
                        }
                    });
            view.setOnClickListener(null);
            salonListView.addHeaderView(view);
        }
    }

    /**
     * Hides both the section layout and its list. The shared all_empty view is handled only by
     * setEmptyView.
     */
    private void setCourseEmpty() {
        classEmptyLayout.setVisibility(View.GONE);
        classListView.setVisibility(View.GONE);
    }

    private void setSalonEmpty() {
        salonEmptyLayout.setVisibility(View.GONE);
        salonListView.setVisibility(View.GONE);
    }

    /**
     * Toggles the all-empty view against both lists together. Callers then hide either list on its
     * own through setSalonEmpty or setCourseEmpty.
     */
    private void setEmptyView(boolean isEmpty) {
        if (isEmpty) {
            all_empty.setVisibility(View.VISIBLE);
            salonListView.setVisibility(View.GONE);
            classListView.setVisibility(View.GONE);
        } else {
            all_empty.setVisibility(View.GONE);
            salonListView.setVisibility(View.VISIBLE);
            classListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The label text comes entirely from CalendarUtils.getWeekDay, which receives the year, month,
     * day, weekday and the isShow flag.
     */
    private void setCurrentSelectDate(int year, int month, int day,
                                      int week, boolean isShow) {
        weekTv.setText(CalendarUtils.getWeekDay(year,
                month,
                day,
                week,
                isShow));
    }

    /**
     * Runs on the main thread because it writes to TextViews. The event month is zero-based, so 1
     * is added before display, as in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CalendarMonthChangeEventJava event) {
        int year = event.getYear();
        int month = event.getMonth();
        getTotalCourseSalonPlan(year, month);
        yearTv.setText(year + "");
        monthTv.setText((month + 1) + "");
    }

    @Override
    public void onClickDate(int year, int month, int day) {
        ZbjClickManager.getInstance().setPageValue("");
        ZbjClickManager.getInstance().insertNormalLog(new ClickElement("button", "日历"));
        // A separate Calendar is used so the calendar field, which serves as "today" for the zero
        // sentinels, is not moved. The new instance starts at the current moment and only its date
        // fields are set before DAY_OF_WEEK is read.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.YEAR, year);
        calendar1.set(Calendar.MONTH, month);
        calendar1.set(Calendar.DAY_OF_MONTH, day);
        int week = calendar1.get(Calendar.DAY_OF_WEEK);
        setCurrentSelectDate(year, month, day, week, true);
        // Each tap fetches that day's lists. Unlike the month request, there is no check that
        // skips a repeated day.
        getCalendarSalonCourseList(year, month, day);
    }

    /**
     * Page swipes fetch nothing here. Plan data is refreshed only when a month-change event
     * reaches onEventMainThread.
     */
    @Override
    public void onPageChange(int year, int month, int day) {

    }
}
