/*
 * Drives the search results against a MockWebServer that answers the search path with one course
 * set and every other path with an empty success envelope, recording search requests on a queue.
 * The activity is built from an intent carrying the search words, the JSON body of its request is
 * checked, and the looper is idled until the adapter holds data. The tip text and the detail
 * intent from a row tap are then read, and tearDown restores the static Config.type.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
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
 * The course search results, opened from the search page with the typed words, show the found
 * courses under "共找到N门与“words”相关的课程" and open a course's page on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomSearchActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Search requests, added from the server's thread and polled by the test with a timeout.
     */
    private final BlockingQueue<RecordedRequest> listAsks = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Exact path match, so a request with a query string would get the empty answer.
                if (request.getPath().equals("/wxdingpa/zschool/search")) {
                    listAsks.add(request);
                    // total 1 is the number shown in the tip text; mainId 31 becomes the detail
                    // page's id extra.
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
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsTheFoundCoursesAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The words reach the screen only through this extra, with no routing.
        Intent opened = new Intent(app, ClassRoomSearchActivity.class).putExtra(ClassRoomSearchActivity.EXTRA_SEARCH_TEXT, "logo");
        ClassRoomSearchActivity activity = Robolectric.buildActivity(ClassRoomSearchActivity.class, opened).setup().get();

        RecordedRequest asked = listAsks.poll(5, TimeUnit.SECONDS);
        JSONObject body = JSON.parseObject(asked.getBody().readUtf8());
        // The typed words are sent as the "q" field of the JSON body.
        assertEquals("logo", body.getString("q"));
        RecyclerView list = activity.findViewById(R.id.bundle_forum_class_room_rv);
        // The adapter is set when the screen is built, so it is captured once and its data is
        // watched.
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // Up to about five seconds of 20 ms rounds, idling the looper so the response can fill the
        // data.
        for (int i = 0; i < 250 && adapter.getData().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getData().size());
        // The tip joins the response's total (1) and the search words ("logo").
        assertEquals("共找到1门与“logo”相关的课程",
                ((TextView) activity.findViewById(R.id.bundle_forum_class_room_search_tip_tv)).getText().toString());

        // Calls the item listener directly for position 0, as a tap would.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The course page is started through the application, so it is read from the application's
        // shadow.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("id", 0));
    }
}
