/*
 * Walks FeedbackCommitActivity from an empty form to sent feedback. The commit view from
 * getSetting stays disabled until both text and a type are present. Clicking it first asks for
 * phone permissions through PermissionActivity, and the test grants them by calling
 * onRequestPermissionsResult itself. Only then does the post reach the single enqueued response.
 * The activity must then finish and start FeedbackSuccessActivity.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.permission.PermissionActivity;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The feedback form is sent only once a type is chosen and text typed; after the phone-state
 * permission is granted it posts the trimmed text with the type code and opens the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCommitActivityTest {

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

    @Test
    public void sendsFeedbackAfterPermissionAndShowsSuccess() throws Exception {
        // Enqueued before the activity is built, so the answer is waiting whenever the post
        // arrives.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        FeedbackCommitActivity activity = Robolectric.buildActivity(FeedbackCommitActivity.class).setup().get();
        TextView commit = activity.getSetting();
        // An empty form keeps commit disabled.
        assertFalse(commit.isEnabled());

        ((EditText) activity.findViewById(R.id.feedback_desc)).setText("  闪退了  ");
        // Text alone is not enough; a type must also be chosen.
        assertFalse("no type chosen yet", commit.isEnabled());
        activity.findViewById(R.id.product_issue_check_box).performClick();
        assertTrue(commit.isEnabled());
        // The counter shows the trimmed length. Seven characters were typed with spaces, but 闪退了
        // counts 3 of the 1000.
        assertEquals("3 / 1000", ((TextView) activity.findViewById(R.id.mine_feedback_text_count)).getText().toString());

        commit.performClick();
        // The click starts PermissionActivity instead of posting right away.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), ask.getComponent().getClassName());
        // Only create() is run; the result is then delivered by the direct call below.
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).create().get();
        // Both READ_PHONE_STATE and READ_SMS are reported as granted; each grant result matches
        // the permission at the same index.
        permission.onRequestPermissionsResult(9999999,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("wxdingpa/sys/feedBack"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // Content is sent trimmed, and the product-issue box sends its type code as the string
        // "2".
        assertEquals("闪退了", body.getString("content"));
        assertEquals("2", body.getString("type"));
        // Polls up to about 3 seconds for the activity to finish after the answer.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        // The permission intent was already popped, so the next recorded start must be the success
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackSuccessActivity.class.getName(), next.getComponent().getClassName());
    }
}
