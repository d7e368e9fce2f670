/*
 * Checks the evaluation list screen against a MockWebServer that stands in for the PHP API host.
 * Each test points Config.PHP_API_URL at the server and signs in a user with a token, and
 * afterwards puts back the old host and clears the user, because both are static and shared across
 * tests. The screen requests the list on start, fills the tab counts and the list from the answer,
 * and requests again with a different type when a tab is tapped. A refused answer must leave the
 * counts untouched.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.config.Config;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.user.UserInfo;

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

/** The evaluation list: asks the server for the user's evaluations and shows them with the counts per kind. */
@RunWith(RobolectricTestRunner.class)
public class AssessListActivityTest {
    /**
     * This page holds one evaluation plus the counts, with 3 in all, 2 good, 1 middle and 0 bad,
     * so the "all" tab should read 全部(3) and the list should have one row.
     */
    private static final String PAGE = "{\"result\":0,\"msg\":\"\",\"data\":[{\"pbrandname\":\"张三工作室\",\"title\":\"LOGO设计\","
            + "\"score\":\"1\",\"comment\":\"很满意\",\"amount\":\"300\",\"dateymd\":\"2016-05-01\",\"puser_id\":\"9\",\"yx\":[{\"yx_name\":\"沟通顺畅\"}]}],"
            + "\"num\":{\"all_num\":\"3\",\"good_num\":\"2\",\"middle_num\":\"1\",\"bad_num\":\"0\"}}";

    private MockWebServer server;
    private String oldHost;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // The old host is saved so that tearDown can restore the static value for the tests that
        // run later.
        oldHost = Config.PHP_API_URL;
        String url = server.url("/").toString();
        // The server URL ends in "/", and the screen appends paths that begin with "/", so the
        // last character is dropped to avoid "//evaluation/getmyevallist".
        Config.PHP_API_URL = url.substring(0, url.length() - 1);
        UserInfo user = new UserInfo();
        // The request body carries this token, so a user has to be set before the activity is
        // built.
        user.setToken("tk-legacy");
        UserController.setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        Config.PHP_API_URL = oldHost;
        UserController.setUser(null);
        server.shutdown();
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, running the main looper each time so
     * that callbacks posted from the network thread get applied. On timeout it returns quietly and
     * leaves the failure to the assertion that follows.
     */
    private void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 250 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsEvaluationsAndAsksForAKindOnItsTab() throws Exception {
        server.enqueue(new MockResponse().setBody(PAGE));
        AssessListActivity activity = Robolectric.buildActivity(AssessListActivity.class).setup().get();

        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(first);
        assertEquals("/evaluation/getmyevallist", first.getPath());
        String body = first.getBody().readUtf8();
        // The body is JSON, and type 0 is the value the screen sends for the whole list on its
        // first load.
        assertTrue(body, body.contains("\"token\":\"tk-legacy\"") && body.contains("\"type\":0"));

        TextView all = (TextView) activity.findViewById(R.id.ass_all);
        waitFor(all, "全部(3)");
        assertEquals("全部(3)", all.getText().toString());
        assertEquals("好评(2)", ((TextView) activity.findViewById(R.id.ass_good)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.ass_list);
        assertEquals(1, list.getAdapter().getCount());

        // the "good" tab asks for the good evaluations only
        server.enqueue(new MockResponse().setBody(PAGE));
        // The "good" tab sends type 1, so the same page is queued again to answer the second
        // request.
        activity.findViewById(R.id.ass_good).performClick();
        RecordedRequest good = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(good);
        assertTrue(good.getBody().readUtf8().contains("\"type\":1"));
    }

    @Test
    public void refusedAnswerLeavesTheCountsAsTheyWere() throws Exception {
        // A non-zero result is treated as a refusal, so the answer carries no data and no counts.
        server.enqueue(new MockResponse().setBody("{\"result\":1,\"msg\":\"请重新登录\"}"));
        AssessListActivity activity = Robolectric.buildActivity(AssessListActivity.class).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        TextView all = (TextView) activity.findViewById(R.id.ass_all);
        String before = all.getText().toString();
        // Here there is no change to wait for, so the looper is run for a fixed 25 × 20 ms, about
        // half a second, before the text is compared.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(before, all.getText().toString());
        assertTrue(!activity.isFinishing());
    }
}
