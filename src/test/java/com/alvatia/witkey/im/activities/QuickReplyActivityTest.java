/*
 * Drives QuickReplyActivity under Robolectric against a local MockWebServer that answers the Java
 * API. setUp points Config.JAVA_API_URL at the server, turns encryption off and sets user 42 in
 * ImUserCache, so the dispatcher serves the phrase list only when the request body carries that
 * id. The first test pumps the main looper until the two phrase rows arrive, then checks the
 * manage toggle. The second test reads the intent started by the add button and needs no network
 * answer.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.im.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Quick replies (the conversation's quick-reply plugin opens it): lists the user's phrases, "管理" switches
 * to editing, the add button opens the add screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server on its own port,
     * and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // A dispatcher answers any number of requests in any order. Only the phrase request for
        // user 42 gets data; every other request gets an empty success body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // readUtf8 drains the body buffer, so the body can be checked only once per
                // request. If the id in the body is not 42, the list stays empty and the first
                // test fails with zero rows.
                if (request.getPath().endsWith("phrase/getQuickPhrase") && request.getBody().readUtf8().contains("\"user_id\":\"42\"")) {
                    // Two phrases, so the polled row count must reach exactly 2.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":["
                            + "{\"contentId\":1,\"content\":\"您好，在的\",\"type\":0},"
                            + "{\"contentId\":2,\"content\":\"稍等，马上回复\",\"type\":0}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // The dispatcher's contains check on the user id needs readable JSON bodies, so encryption
        // stays off.
        Config.ENCRYPT = false;
        ImUserCache.getInstances().setUserId("42");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsPhrasesAndSwitchesToEditing() throws Exception {
        QuickReplyActivity activity = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.reply_content_lv);
        // The phrases load off the main thread. Each pass sleeps 20 ms so the OkHttp thread can
        // answer, then idles the main looper to run posted callbacks. 250 passes cap the wait at
        // about 5 seconds, and a timeout shows up as a count mismatch in the assert below.
        for (int i = 0; i < 250 && countRows(list) < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, countRows(list));

        // The same top-right text view is the manage toggle. After one click its label must read
        // 完成 and the add row must be hidden while editing.
        TextView manage = (TextView) activity.findViewById(R.id.top_right_text);
        manage.performClick();
        assertEquals("完成", manage.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.add_quick_reply_layout).getVisibility());
    }

    @Test
    public void addButtonOpensTheAddScreen() {
        QuickReplyActivity activity = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        // No server answer is awaited; the click alone must start the add screen.
        activity.findViewById(R.id.add_reply_tv).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedActivity pops the intent Robolectric recorded. If nothing was started, the
        // next line fails with a NullPointerException rather than an assert.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started.getComponent().getClassName().endsWith("AddQuickReplyActivity"));
    }

    /**
     * A ListView's adapter count includes its header and footer views, so these are subtracted to
     * leave only phrase rows. With none, the result equals the adapter count.
     */
    private static int countRows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
