/*
 * Drives the new-quick-reply screen: a phrase is typed and the top-right text is clicked. The test
 * then checks the request that reaches the mock server and the screen's state afterwards. Each
 * test queues its own answer, and a success, a refusal with errCode 1, or no request at all
 * decides which branch runs. The static QuickReplyActivity.needRefreshBln carries the reload
 * request back to the list. It is reset before each test because a static keeps its value across
 * tests in the same run.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * New quick reply (the quick-reply list's add button opens it): "完成" saves the phrase and asks the
 * list to reload; an empty phrase is not sent; a refusal keeps the screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class AddQuickReplyActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        QuickReplyActivity.needRefreshBln = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Types the phrase and presses the top-right text, the "完成" action. It returns at once without
     * waiting for any answer.
     */
    private AddQuickReplyActivity typeAndFinish(String phrase) {
        AddQuickReplyActivity activity = Robolectric.buildActivity(AddQuickReplyActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_quick_reply_et)).setText(phrase);
        activity.findViewById(R.id.top_right_text).performClick();
        return activity;
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void savesThePhraseAndAsksTheListToReload() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        final AddQuickReplyActivity activity = typeAndFinish("马上给您报价");
        // Waits up to 5 s for the save request.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/phrase/addQuickPhrase", sent.getPath());
        assertTrue(sent.getBody().readUtf8().contains("马上给您报价"));
        // The screen finishes only after the main looper handles the server's answer, so this
        // idles until it does.
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertTrue(QuickReplyActivity.needRefreshBln);
    }

    @Test
    public void refusalKeepsTheScreenOpen() throws Exception {
        // errCode 1 is the refusal branch.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"limit\",\"data\":{}}"));
        AddQuickReplyActivity activity = typeAndFinish("马上给您报价");
        server.takeRequest(5, TimeUnit.SECONDS);
        // A fixed 25 rounds of 20 ms, about half a second, rather than a poll, because nothing is
        // expected to change. It gives the refusal time to be handled before the test asserts that
        // it had no effect.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.isFinishing());
        assertFalse(QuickReplyActivity.needRefreshBln);
    }

    @Test
    public void emptyPhraseIsNotSent() throws Exception {
        AddQuickReplyActivity activity = typeAndFinish("");
        // A null after 300 ms means no request arrived. The screen must reject an empty phrase
        // before sending it.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        assertFalse(activity.isFinishing());
    }
}
