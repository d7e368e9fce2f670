/*
 * Tests the two-step phone change with queued MockWebServer replies, served in order, and
 * takeRequest, which blocks the test thread for up to 5 s. A sub account asks a code for the old
 * number, types it, and carries the code, vid and type to FinishBindPhoneActivity as extras. That
 * screen sends them with the new number when asking the new code. A main account skips the first
 * code and goes to step two with no request at all.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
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
 * Changing the bound phone (/app/ChangeBindPhone, from the settings and user info screens): a sub
 * account confirms its old number with an SMS code, then the second step asks for a code for the
 * new number carrying that confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeBindPhoneActivityTest {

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
        // The sub-account flag lives on a shared singleton and is reset so the main-account test
        // sees false.
        UserCache.getInstance().setSubAccount(false);
    }

    /**
     * Twenty-five drains 20 ms apart, about 0.5 s, with no exit condition. This is long enough for
     * a queued reply's callback to run.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void subAccountConfirmsOldPhoneThenAsksCodeForNewOne() throws Exception {
        // Set before the screen is built, since the screen decides at creation whether the code
        // field shows.
        UserCache.getInstance().setSubAccount(true);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChangeBindPhoneActivity.class)
                .putExtra("usermobile", "13800001111");
        ChangeBindPhoneActivity step1 = Robolectric.buildActivity(ChangeBindPhoneActivity.class, open).setup().get();
        assertEquals("13800001111", ((TextView) step1.findViewById(R.id.change_bind_phone_number)).getText().toString());

        // Queued before the click so that the first request gets vid 11 and vType 2.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vid\":11,\"vType\":2}}"));
        step1.findViewById(R.id.tvIdentify).performClick();
        assertEquals("/wxdingpa/user/getCaptchaByOldBindPhone", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Lets the reply's callback store vid and vType before the confirm click passes them on.
        idle();
        ((EditText) step1.findViewById(R.id.msgIdentify)).setText("4321");
        step1.findViewById(R.id.login_bt).performClick();
        Intent step2Intent = shadowOf(step1).getNextStartedActivity();
        assertEquals(FinishBindPhoneActivity.class.getName(), step2Intent.getComponent().getClassName());
        assertEquals("4321", step2Intent.getStringExtra("mCaptcha"));
        assertEquals(11, step2Intent.getIntExtra("mVid", 0));
        assertEquals(2, step2Intent.getIntExtra("mType", 0));

        FinishBindPhoneActivity step2 = Robolectric.buildActivity(FinishBindPhoneActivity.class, step2Intent).setup().get();
        ((EditText) step2.findViewById(R.id.edPhone)).setText("13900002222");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vid\":12,\"vType\":3}}"));
        step2.findViewById(R.id.tvIdentify).performClick();
        RecordedRequest newCode = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/getCaptchaByNewBindPhone", newCode.getPath());
        // The key is "vId" in the request and "vid" in the reply, and the value 11 comes from step
        // one's reply.
        JSONObject body = JSON.parseObject(newCode.getBody().readUtf8());
        assertEquals("13900002222", body.getString("mobile"));
        assertEquals("4321", body.getString("captcha"));
        assertEquals(11, body.getIntValue("vId"));
        // Gives the code reply time to arrive before the button state is checked.
        idle();
        // the countdown has started on the code button
        assertTrue(!step2.findViewById(R.id.tvIdentify).isEnabled());
    }

    @Test
    public void mainAccountGoesStraightToNewPhone() throws Exception {
        ChangeBindPhoneActivity step1 = Robolectric.buildActivity(ChangeBindPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangeBindPhoneActivity.class)
                        .putExtra("usermobile", "13800001111")).setup().get();
        // For a main account the code field is hidden from the start.
        assertEquals(View.GONE, step1.findViewById(R.id.msgIdentify).getVisibility());
        step1.findViewById(R.id.login_bt).performClick();
        assertEquals(FinishBindPhoneActivity.class.getName(),
                shadowOf(step1).getNextStartedActivity().getComponent().getClassName());
        // Zero requests shows that confirming without a code never touched the server.
        assertEquals(0, server.getRequestCount());
    }
}
