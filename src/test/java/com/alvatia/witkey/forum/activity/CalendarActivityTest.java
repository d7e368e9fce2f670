/*
 * Runs the salon calendar against a local MockWebServer whose dispatcher answers the day listing
 * with one salon plus whatever course array `dayCourses` holds, and answers every other path with
 * an empty list. setUp switches the static Config to local mode on the server's port, registers
 * the routes and starts ARouter; tearDown puts Config back to public mode. Each test waits on the
 * `dayAsks` queue for the screen's background request, then idles the main looper in short steps
 * until the list adapter appears before reading rows.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvatia.af.Loopback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.salon.SalonListActivity;
import com.telnoren.platform.bean.ActivityDataRake;
import com.alvatia.witkey.forum.bean.CourseDataActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.calendar.schedule.ScheduleLayout;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.witkey.forum.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The salon calendar, opened from the salon column through /bundle_forum/calendar, lists the
 * salons of today; its "全部活动" header opens the whole salon list.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Day-listing requests, added from the server's thread; tests poll with a timeout so they wait
     * for the screen's request instead of racing it.
     */
    private final BlockingQueue<RecordedRequest> dayAsks = new LinkedBlockingQueue<>();
    /**
     * Volatile because the dispatcher reads it on the server thread while a test writes it on its
     * own thread; "[]" means no courses.
     */
    private volatile String dayCourses = "[]";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // `getPath` includes any query string, so this exact comparison only matches a
                // request without one; the listing's parameters travel in the form body, as the
                // first test checks.
                if (request.getPath().equals("/wxdingpa/community/listCalendarCourseActivity")) {
                    dayAsks.add(request);
                    // One salon always sits under data.activity, and `dayCourses` is spliced in as
                    // data.course, so the course count follows what the test set.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"activity\":["
                            + "{\"activityTitle\":\"Design salon\",\"sId\":5,\"beginTime\":1765000000000,\"activityTimeState\":1,\"activityStateShow\":\"Open\",\"displayTime\":\"10:00\",\"cityName\":\"Chongqing\",\"activityTypeName\":\"Salon\"}],\"course\":" + dayCourses + "}}");
                }
                // Any other path gets an empty list body rather than an error status.
                return new MockResponse().setBody("{\"list\":[]}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // The local type and the server's port are both set before `Config.init` runs, so the
        // screen's requests are built against this server.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Loopback.useTina(server);
        // Routes are registered and ARouter is started so that navigating by path resolves to this
        // module's activities.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is put back to public mode after each test; otherwise local
        // mode would carry over to later test classes.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void listsTodaysSalonsAndOpensAllSalons() throws Exception {
        ARouter.getInstance().build("/bundle_forum/calendar").navigation();
        // Runs anything the navigation posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent without launching anything, so the test builds
        // the activity from that intent itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), opened.getComponent().getClassName());
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, opened).setup().get();

        // Waits up to five seconds for the screen's first day request.
        RecordedRequest day = dayAsks.poll(5, TimeUnit.SECONDS);
        String form = day.getBody().readUtf8();
        // The body is form-encoded and is passed as the failure message, so a mismatch shows the
        // whole form; the screen asks for the first page of ten.
        assertTrue(form, form.contains("currentPage=1") && form.contains("pageSize=10"));
        ListView salons = ((ScheduleLayout) activity.findViewById(R.id.slSchedule)).getSalonListView();
        // Up to 250 rounds of 20 ms, about five seconds, idling the looper each time so the
        // response callback posted to the main thread can set the adapter.
        for (int i = 0; i < 250 && salons.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The adapter counts header views too, so one salon after, say, one header gives a count
        // of 2.
        int headers = salons.getHeaderViewsCount();
        assertEquals(headers + 1, salons.getAdapter().getCount());
        // The salon sits at position `headers`, directly after the headers.
        assertEquals("Design salon", ((ActivityDataRake) salons.getAdapter().getItem(headers)).getActivityTitle());

        // Clicking the header starts the salon list with the recommend category in the category
        // extra; -1 is the value a missing extra would give.
        activity.findViewById(R.id.all_salon_tv).performClick();
        Intent all = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalonListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(SalonListActivity.Companion.getCategoryRecommend(), all.getIntExtra(SalonListActivity.Companion.getCategory(), -1));
    }

    @Test
    public void listsTodaysCourses() throws Exception {
        // Set before the activity is built so that its first day request already returns the
        // course.
        dayCourses = "[{\"title\":\"Logo course\",\"courseId\":\"7\",\"assortmentName\":\"Design\"}]";
        // Built directly, without routing.
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class).setup().get();

        // Only waits for the request; its body is not checked here.
        assertTrue(dayAsks.poll(5, TimeUnit.SECONDS) != null);
        ListView courses = ((ScheduleLayout) activity.findViewById(R.id.slSchedule)).getClassListView();
        for (int i = 0; i < 250 && courses.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The course list has no header offset, so the single course is item 0.
        assertEquals(1, courses.getAdapter().getCount());
        assertEquals("Logo course", ((CourseDataActivity) courses.getAdapter().getItem(0)).getTitle());
    }
}
