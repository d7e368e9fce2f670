/*
 * Opens the publish screen through its router path with circle id 12, types a text and sends it,
 * then checks the one request that reaches a local MockWebServer set through Loopback.useTina.
 * setUp caches a signed-in user with a brand name and user id 11, and tearDown clears it, so the
 * request's nickname comes from that cached user. The single queued answer returns a new dynamic
 * id, after which the screen has to finish.
 */
package com.alvatia.witkey.plaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.af.Loopback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.plaza.R;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The publish screen, opened from a circle page through /bundle_forum/public, sends the written
 * text as a new dynamic under the user's name and closes once the server takes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicDynamicActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.useTina(server);
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        UserInfo user = new UserInfo();
        // The brand name is what the body's nickname must carry, as the assertion below checks.
        user.setBrandName("Ann Studio");
        UserCache.getInstance().setUser(user);
        UserCache.getInstance().setUserId("11");
    }

    @After
    public void tearDown() throws Exception {
        // Clearing the cached user keeps this signed-in state from reaching the next test.
        UserCache.getInstance().clear();
        server.shutdown();
    }

    @Test
    public void sendsTheWrittenDynamicAndCloses() throws Exception {
        // Only one answer is queued, and the first recorded request must be the save, so the
        // screen makes no other call before it.
        server.enqueue(new MockResponse().setBody("{\"dynamicId\":70}"));
        // circleId goes in as an int extra, and the activity's circleId field must read 12 after
        // setup.
        ARouter.getInstance().build("/bundle_forum/public").withInt("circleId", 12).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PublicDynamicActivity.class.getName(), opened.getComponent().getClassName());
        PublicDynamicActivity activity = Robolectric.buildActivity(PublicDynamicActivity.class, opened).setup().get();
        assertEquals(12, activity.circleId);

        ((EditText) activity.findViewById(R.id.bundle_plaza_dynamic_public_content_view)).setText("Looking for a logo designer");
        // The send button posts the typed text; nothing else is filled in, so only the content and
        // the user's name are checked.
        activity.findViewById(R.id.bundle_plaza_dynamic_titlebar_send).performClick();

        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        // Exact match, so nothing is appended after the save endpoint.
        assertEquals("/circle/saveDynamic", sent.getPath());
        JSONObject body = JSON.parseObject(sent.getBody().readUtf8());
        assertEquals("Looking for a logo designer", body.getString("dynamicContent"));
        assertEquals("Ann Studio", body.getString("nickname"));
        // Finishing follows the answer being handled on the main looper, so it is polled every 20
        // ms for up to five seconds.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
