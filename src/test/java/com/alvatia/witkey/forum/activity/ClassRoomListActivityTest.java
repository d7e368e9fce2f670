/*
 * Drives the course list against a MockWebServer that answers the course path with one course set
 * and every other path with an empty success envelope, recording course requests on a queue. setUp
 * hands the server to `Loopback.use`, registers routes and starts ARouter; tearDown stops the
 * server and resets the static Config.type. The test starts the screen through its static starter
 * from a plain activity, reads the JSON body of the first request, waits for the adapter to fill,
 * then taps the row and reads the detail intent from the application.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;
import com.alvatia.witkey.forum.model.CourseInfo;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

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
 * The course list, opened with a filter (from a classroom navigation entry or page), asks for the
 * filtered first page, lists the courses, and opens a course's detail page on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Course-list requests, added from the server's thread and polled by the test with a timeout.
     */
    private final BlockingQueue<RecordedRequest> listAsks = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Exact match on the path; a query string on the request would make it fall
                // through to the empty answer.
                if (request.getPath().equals("/wxdingpa/zschool/course")) {
                    listAsks.add(request);
                    // One course with mainId 31 and lastPage true, so the list holds exactly one
                    // row and the tapped row's id extra is 31.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"pageInfo\":{\"total\":1,\"lastPage\":true},"
                            + "\"courseSets\":[{\"title\":\"Logo basics\",\"mainId\":31,\"teacherNickname\":\"Ann\"}]}}");
                }
                // Other paths get errCode 0 with empty data.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is returned to public mode after each test.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void listsTheFilteredCoursesAndOpensOne() throws Exception {
        // Only the category is set, and the test checks that it reaches the request body.
        ClassRoomListRequest filter = new ClassRoomListRequest();
        filter.setCategory("design");
        Application app = RuntimeEnvironment.getApplication();
        // A plain activity serves as the caller; its shadow records the intent the starter sends.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ClassRoomListActivity.startActivity(caller, filter);
        Intent opened = shadowOf(caller).getNextStartedActivity();
        ClassRoomListActivity activity = Robolectric.buildActivity(ClassRoomListActivity.class, opened).setup().get();

        RecordedRequest asked = listAsks.poll(5, TimeUnit.SECONDS);
        // The course request carries JSON rather than a form, parsed with fastjson to read single
        // fields.
        JSONObject body = JSON.parseObject(asked.getBody().readUtf8());
        assertEquals("design", body.getString("category"));
        RecyclerView list = activity.findViewById(R.id.bundle_forum_recycleview);
        // The adapter exists from the start, so the wait is on its item count; 250 rounds of 20 ms
        // come to about five seconds.
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // `getData` holds only the courses, so one course gives size 1 whatever headers or footers
        // the adapter adds.
        assertEquals(1, adapter.getData().size());
        assertEquals("Logo basics", ((CourseInfo) adapter.getData().get(0)).getTitle());

        // Calls the item listener directly for position 0, as a tap would.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The detail page is started through the application, so it is read from the application's
        // shadow, not the activity's.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), detail.getComponent().getClassName());
        // The course's mainId 31 is passed on as the id extra; the default 0 is what a missing
        // extra would give.
        assertEquals(31, detail.getIntExtra("id", 0));
        // Only the presence of the type extra is checked, not its value.
        assertTrue(detail.hasExtra("type"));
    }
}
