/*
 * Checks the task-detail screen against a MockWebServer fed from a queue: each test enqueues the
 * one reply its task lookup gets. setUp points Config.PHP_API_URL at the server and signs the user
 * out, so grab clicks run signed out; tearDown restores the old URL. One test seeds the static
 * TaskController.sCurrentTask to check that the screen does not show it when the lookup fails.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvatia.config.Config;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.TaskController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.task.Task;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A task's details from the server; grabbing it asks for a sign-in first and is not repeated within seconds. */
@RunWith(RobolectricTestRunner.class)
public class TaskInfoActivityTest {
    private MockWebServer server;
    private String oldHost;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        oldHost = Config.PHP_API_URL;
        String url = server.url("/").toString();
        Config.PHP_API_URL = url.substring(0, url.length() - 1);
        // Signed out on purpose: the grab click must stop at the sign-in prompt.
        UserController.setUser(null);
    }

    @After
    public void tearDown() throws Exception {
        Config.PHP_API_URL = oldHost;
        server.shutdown();
    }

    @Test
    public void showsTheTaskAndGrabbingWantsASignInOnceInAWhile() throws Exception {
        // The only queued reply, for the screen's task lookup.
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"task_id\":\"200\",\"title\":\"网站首页改版\","
                + "\"nickname\":\"赵六\",\"amount\":\"1500\",\"datestr\":\"05-03\",\"address\":\"成都\",\"end_str\":\"5天\","
                + "\"hosted_amount\":\"1500\",\"content\":\"首页改版\",\"user_id\":\"21\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskInfoActivity.class).putExtra("task_id", "200");
        TaskInfoActivity activity = Robolectric.buildActivity(TaskInfoActivity.class, intent).setup().get();

        // Blocks up to 5 s for the first request; takeRequest returns null on timeout, which
        // assertNotNull turns into a failure.
        RecordedRequest info = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(info);
        assertEquals("/task/info", info.getPath());
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        for (int i = 0; i < 250 && !"网站首页改版".equals(title.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("网站首页改版", title.getText().toString());

        // Two grab clicks in a row. The first, signed out, gets the sign-in toast, and the second,
        // seconds later, gets the too-often message even though the first went no further.
        activity.findViewById(R.id.msg_tv).performClick();
        assertEquals("亲别急，请先登录", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.msg_tv).performClick();
        assertEquals(activity.getString(R.string.legacy_grab_too_often), ShadowToast.getTextOfLatestToast());
        // Still one request: neither grab click reached the server.
        assertTrue(server.getRequestCount() == 1);
    }

    @Test
    public void aTaskWhoseInfoFailsIsNotShownAsTheTaskSeenBefore() throws Exception {
        Task seenBefore = new Task();
        seenBefore.setTitle("上一个任务");
        // Static and set before the screen is built, so a screen that fell back on it would show
        // this title.
        TaskController.sCurrentTask = seenBefore;
        // The lookup fails with result 1.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"msg\":\"任务不存在\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskInfoActivity.class).putExtra("task_id", "201");
        TaskInfoActivity activity = Robolectric.buildActivity(TaskInfoActivity.class, intent).setup().get();

        for (int i = 0; i < 250 && !"任务信息不正确".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("任务信息不正确", ShadowToast.getTextOfLatestToast());
        // The title must not be the earlier task's title.
        assertTrue(!"上一个任务".equals(((TextView) activity.findViewById(R.id.title_tv)).getText().toString()));
    }
}
