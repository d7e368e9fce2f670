/*
 * Checks the first phone-binding step on a mock server. A too-short number is tried before
 * anything is queued, so any request it wrongly sent would show in the request count. Next, a
 * valid number is entered and a reply carrying vid and vType is queued. The click must then post a
 * checkCaptcha request with that mobile. The screen should start the finish step with extras taken
 * from the reply, and finish itself.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import io.rong.imkit.R;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * First step of binding a phone: a wrong number sends nothing; a right one asks a code and hands
 * number, vid and type to the finish step as a new bind.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSettingPhoneBindActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void asksCodeAndOpensFinishStep() throws Exception {
        NewSettingPhoneBindActivity activity = Robolectric.buildActivity(NewSettingPhoneBindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewSettingPhoneBindActivity.class)).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.setting_phone_edit);
        // Five digits is short of an 11-digit mobile, so the click must be stopped before any
        // request is made.
        phone.setText("12345");
        activity.findViewById(R.id.setting_getcid_btn1).performClick();
        assertEquals(0, server.getRequestCount());

        phone.setText("13800001111");
        // The reply's vid v7 and vType 3 are expected to come back below as the cid and vType
        // extras of the next screen.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vid\":\"v7\",\"vType\":3}}"));
        activity.findViewById(R.id.setting_getcid_btn1).performClick();
        RecordedRequest captcha = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/checkCaptcha", captcha.getPath());
        assertEquals("13800001111", JSON.parseObject(captcha.getBody().readUtf8()).getString("mobile"));
        // Polls for up to 25 × 20 ms and stops early once the activity is finishing, which happens
        // after it starts the next screen.
        for (int i = 0; i < 25 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSettingPhoneBindFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800001111", next.getStringExtra("phone"));
        assertEquals("v7", next.getStringExtra("cid"));
        // The default of 0 means a missing extra fails this check instead of passing by chance.
        assertEquals(3, next.getIntExtra("vType", 0));
        assertEquals("1", next.getStringExtra("isBind"));
        assertTrue(activity.isFinishing());
    }
}
