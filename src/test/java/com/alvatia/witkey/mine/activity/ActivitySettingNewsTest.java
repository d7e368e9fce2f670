/*
 * Covers the private-letter switch in ActivitySettingNews. The screen reads the switch state on
 * start and posts the new state when the switch is tapped. Responses are enqueued in order, one
 * per expected request, and takeRequest confirms each call went out. idleUntil then pumps the main
 * looper while the OkHttp thread answers, because the views change only after the response is
 * posted back.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The new-message settings screen shows the private letter switch the server holds, and a tap
 * sends the new state; a refused save flips the switch back.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingNewsTest {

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

    /**
     * Polls up to 300 times with 10 ms sleeps, about 3 seconds in all. It returns quietly on
     * timeout, so each caller asserts afterwards.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsPrivateSwitchAndSavesTap() throws Exception {
        // hasOpen 1 must show the switch on.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"icon\":\"\",\"desc\":\"陌生人私信\",\"hasOpen\":1}}"));
        ActivitySettingNews activity = Robolectric.buildActivity(ActivitySettingNews.class).setup().get();
        RecordedRequest read = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(read.getPath().endsWith("letter/getPrivateLetterSwitch"));

        final TextView desc = activity.findViewById(R.id.mine_setting_private_desc);
        final Switch privateSwitch = activity.findViewById(R.id.mine_setting_private_switch);
        // The description text shows the read answer has been applied, so the checked state is
        // read only after it appears.
        idleUntil(() -> "陌生人私信".equals(desc.getText().toString()));
        assertTrue(privateSwitch.isChecked());

        // Queued before the click so the save request finds an answer.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        privateSwitch.performClick();
        RecordedRequest save = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(save.getPath().endsWith("letter/setPrivateLetterSwitch"));
        // Tapping a switch that is on sends hasOpen 0.
        assertEquals(0, JSON.parseObject(save.getBody().readUtf8()).getIntValue("hasOpen"));
        // The condition is never true, so this runs the full 3 seconds of pumping and gives the
        // save answer time to be handled before the final state is checked.
        idleUntil(() -> false);
        assertFalse(privateSwitch.isChecked());
    }

    @Test
    public void refusedSaveFlipsSwitchBack() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"icon\":\"\",\"desc\":\"陌生人私信\",\"hasOpen\":0}}"));
        ActivitySettingNews activity = Robolectric.buildActivity(ActivitySettingNews.class).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        final TextView desc = activity.findViewById(R.id.mine_setting_private_desc);
        final Switch privateSwitch = activity.findViewById(R.id.mine_setting_private_switch);
        idleUntil(() -> "陌生人私信".equals(desc.getText().toString()));

        // A 500 status makes the save fail.
        server.enqueue(new MockResponse().setResponseCode(500));
        privateSwitch.performClick();
        // The click toggles the switch at once, before any answer arrives. Starting from hasOpen
        // 0, it is now on.
        assertTrue(privateSwitch.isChecked());
        server.takeRequest(5, TimeUnit.SECONDS);
        // Waits for the failed answer to turn the switch back off.
        idleUntil(() -> !privateSwitch.isChecked());
        assertFalse("a failed save puts the switch back", privateSwitch.isChecked());
    }
}
