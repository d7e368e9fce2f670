/*
 * Checks the general feedback form against a MockWebServer that the request manager reaches
 * through Config. The first test enqueues a success reply, types text and submits. It then parses
 * the JSON body to check the content and how the category is mapped, and waits for the form to
 * close and open the success screen. The second test submits an empty form and checks that the
 * loading dialog is dismissed and nothing is sent.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feedback form sends the typed text under the category it was opened for, then shows the
 * thank-you screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackOtherActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        // The Config fields are static, so each test points the API base at its own fresh server
        // port. Setting ENCRYPT to false keeps the body as plain JSON that the test can parse.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens the form with the category in the "type" int extra; that extra decides the type value
     * sent in the body.
     */
    private FeedbackOtherActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackOtherActivity.class);
        intent.putExtra("type", type);
        return Robolectric.buildActivity(FeedbackOtherActivity.class, intent).setup().get();
    }

    @Test
    public void sendsFeedbackAndShowsThanks() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        // The reply is enqueued before the form is built so that it is waiting when the submit
        // request arrives.
        FeedbackOtherActivity activity = open(1);
        ((EditText) activity.findViewById(R.id.mine_feedback_other_edit)).setText("页面打不开");
        activity.findViewById(R.id.mine_feedback_other_submit).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("页面打不开", body.getString("content"));
        // The extra and the sent value differ: opening with 1 sends the string "2", so the form
        // maps the category instead of passing it through unchanged.
        assertEquals("product feedback (type 1) goes out as \"2\"", "2", body.getString("type"));
        // Up to 300 polls of 10 ms, about three seconds, idling the main looper each time so that
        // handling the reply can finish the activity.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackCommunitySuccessActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void submittingNothingTakesTheSpinnerDown() throws Exception {
        // No text is typed and no response is enqueued. The click still raises a loading dialog,
        // which must be dismissed again after idling, and the server's request count stays 0.
        FeedbackOtherActivity activity = open(1);
        activity.findViewById(R.id.mine_feedback_other_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        assertFalse(loading.isShowing());
        assertEquals(0, server.getRequestCount());
    }
}
