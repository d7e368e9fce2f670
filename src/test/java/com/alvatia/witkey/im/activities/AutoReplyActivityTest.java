/*
 * Checks, under Robolectric, that AutoReplyActivity fills its input from the group's stored auto
 * reply, and that tapping the top-right text posts the edited reply and closes the screen. A
 * MockWebServer dispatcher answers each request by its path. The group lookup returns group 9, and
 * the auto-answer read returns a reply only when its body carries that group id. Every edit body
 * is queued in edits for the test thread to read. setUp points the request manager at the server
 * before any activity is built.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Auto reply (the conversation's auto-reply plugin opens it): shows the seat group's current auto
 * reply and "保存" sends the edited one for that group.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoReplyActivityTest {

    /**
     * Started in setUp and shut down in tearDown, so each test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled from the server's dispatch thread and drained by the test thread, hence a blocking,
     * thread-safe queue.
     */
    private final BlockingQueue<String> edits = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("wxdingpa/im/getSingleGroupInfo")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"groupId\":9,\"groupName\":\"客服组\"}}");
                }
                // The body check ties this reply to group 9 from the lookup above; a request with
                // any other id falls through to the empty success and the input stays blank.
                if (path.endsWith("imgroup/getAutoAnswer") && request.getBody().readUtf8().contains("\"groupId\":9")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"hasOpen\":true,"
                            + "\"list\":[{\"context\":\"您好，稍后回复\"}]}}");
                }
                if (path.endsWith("imgroup/editAutoAnswer")) {
                    edits.add(request.getBody().readUtf8());
                }
                // The edit call and any other path get an empty success with errCode 0.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // Set before ZBJRequestMgr is initialised and the activity is built, so requests built
        // from this base url reach the mock server.
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // With ENCRYPT off, the test expects plain JSON bodies that it can search with contains.
        Config.ENCRYPT = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheGroupsAutoReplyAndSavesTheEditedOne() throws Exception {
        AutoReplyActivity activity = Robolectric.buildActivity(AutoReplyActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.edit_quick_reply_et);
        // Polls at most 250 times at 20 ms each, about 5 s. The sleep lets the OkHttp thread
        // answer, and idling the main looper runs the posted callbacks. The loop stops once the
        // input has text.
        for (int i = 0; i < 250 && input.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("您好，稍后回复", input.getText().toString());

        input.setText("您好，马上回复");
        // top_right_text is the save action.
        activity.findViewById(R.id.top_right_text).performClick();
        // Waits up to 5 s for the dispatcher to record an edit; a null here means nothing was
        // sent, and the next line fails.
        String sent = edits.poll(5, TimeUnit.SECONDS);
        // The edit must carry the new text, the group id from the lookup and the hasOpen value
        // that was loaded.
        assertTrue(sent, sent.contains("您好，马上回复") && sent.contains("\"groupId\":9") && sent.contains("\"hasOpen\":true"));
        // Same bounded wait, this time until the activity finishes after the save reply.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
