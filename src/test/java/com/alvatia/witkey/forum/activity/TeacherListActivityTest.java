/*
 * Drives the teacher list end to end: the router opens the screen, the screen's list request
 * reaches a local MockWebServer whose dispatcher records it and answers with two teachers, and the
 * test then checks the request body, the adapter's rows and the page a tap starts. setUp must
 * finish before any navigation, since the test reads both the router's started intent and the
 * queue the dispatcher fills. tearDown stops the server and puts Config.type back to TYPE_PUB so
 * later tests start from the public setting.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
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
import com.alvatia.witkey.forum.entity.SuitableTeachers;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renratia.client.base.config.Router;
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
 * The teacher list (/bundle_forum/teacher_list, from the classroom's teacher module) loads the
 * first page of suitable teachers and opens a teacher's page on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server's dispatcher thread and read on the test thread, hence a blocking
     * queue; only list requests go in, so other calls the screen makes never satisfy the poll.
     */
    private final BlockingQueue<RecordedRequest> listAsks = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Exact path match: a path with a query string, or any other path, falls to the
                // default reply and is not recorded.
                if (request.getPath().equals("/wxdingpa/zschool/getSuitableTeachers")) {
                    listAsks.add(request);
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                            + "{\"teacherId\":41,\"teacherName\":\"Ann\"},{\"teacherId\":42,\"teacherName\":\"Bo\"}]}}");
                }
                // Every other request gets a success envelope with empty data, so side calls the
                // screen makes do not end in an error.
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
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void listsTeachersAndOpensOne() throws Exception {
        ARouter.getInstance().build(Router.TEACHER_LIST).navigation();
        // The router delivers its start through the main looper; idling it first makes the started
        // intent available to read.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The activity is built from the router's own intent, so any extras the route adds reach
        // it as they would in the app.
        TeacherListActivity activity = Robolectric.buildActivity(TeacherListActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Waits up to five seconds for the recorded list request; the body is JSON, and page 1
        // with limit 10 mark the first page.
        RecordedRequest asked = listAsks.poll(5, TimeUnit.SECONDS);
        JSONObject body = JSON.parseObject(asked.getBody().readUtf8());
        assertEquals(1, body.getIntValue("page"));
        assertEquals(10, body.getIntValue("limit"));
        RecyclerView list = activity.findViewById(R.id.recycleview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The answer arrives asynchronously, so the loop sleeps and drains the main looper until
        // rows appear, for at most 250 × 20 ms = 5 s.
        for (int i = 0; i < 250 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getData().size());
        assertEquals("Bo", ((SuitableTeachers) adapter.getData().get(1)).getTeacherName());

        // Position 1 is "Bo" with teacherId 42, so the started page must carry id 42 and type 1.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent teacher = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), teacher.getComponent().getClassName());
        assertEquals(42, teacher.getIntExtra("id", 0));
        assertEquals(1, teacher.getIntExtra("type", 0));
    }
}
