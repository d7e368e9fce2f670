/*
 * Tests the first load of CourseFavoriteActivity. The screen posts a page request to the mocked
 * Java API and fills its list from the courseSets array, or leaves the empty view showing when the
 * answer fails. Each test enqueues its one response before building the activity, because the
 * request goes out during setup. takeRequest proves the request was sent, and idleUntil pumps the
 * main looper until the views reflect the answer.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.CourseFavoriteEntity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The course favourites screen asks for the first page of ten and lists the courses the server
 * answers; a failed answer leaves the empty view up.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFavoriteActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Bounded poll of 300 passes of 10 ms, about 3 seconds. It never fails by itself, so the
     * asserts after each call report a timeout.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsFavouriteCourses() throws Exception {
        // Two courses with total 2. The second has no rating, yet it must still count as a row.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"pageInfo\":{\"total\":2},"
                + "\"courseSets\":[{\"mainId\":7,\"title\":\"品牌设计入门\",\"teacherNickname\":\"王老师\",\"rating\":\"4.8\"},"
                + "{\"mainId\":9,\"title\":\"店铺运营\",\"teacherNickname\":\"李老师\"}]}}"));
        CourseFavoriteActivity activity = Robolectric.buildActivity(CourseFavoriteActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // Paging starts at page 1, not 0, with ten items per page.
        assertEquals(1, body.getIntValue("page"));
        assertEquals(10, body.getIntValue("limit"));

        final ListView list = activity.findViewById(R.id.activity_index_mine_course_favorite_listview);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        // Items come back as CourseFavoriteEntity.Course in server order, so item 0 is the first
        // course.
        assertEquals("品牌设计入门", ((CourseFavoriteEntity.Course) list.getAdapter().getItem(0)).getTitle());
        // With rows present, the empty view must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_index_mine_course_favorite_listview_empty).getVisibility());
    }

    @Test
    public void failedAnswerShowsEmptyView() throws Exception {
        // A 500 status takes the failure path.
        server.enqueue(new MockResponse().setResponseCode(500));
        CourseFavoriteActivity activity = Robolectric.buildActivity(CourseFavoriteActivity.class).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        final View empty = activity.findViewById(R.id.activity_index_mine_course_favorite_listview_empty);
        // Polls until the failure handling makes the empty view VISIBLE.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
