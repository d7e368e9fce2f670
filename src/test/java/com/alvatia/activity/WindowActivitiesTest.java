/*
 * Drives two window activities under Robolectric against a per-test MockWebServer that answers
 * every request with an empty success body. The push test toggles the shadow NotificationManager
 * and checks three things: only the disabled state stores a check time, the prompt is started from
 * the application once the main looper has run, and clicking the prompt's open button toasts and
 * finishes it. The advert tests build AdWindowActivity from an AdverBannerData extra, click the
 * image or the close icon, and read the body the window posts to a path ending in
 * /sys/clickDialog. setUp must run WitkeySettings.init and Loopback.use before any screen is
 * built, and tearDown puts the config type back to TYPE_PUB.
 */
package com.alvatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_adver.model.AdverBannerData;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The two full-screen windows: the push-permission prompt that the order and settings screens raise
 * when notifications are off, and the advert window, whose tap opens its target and reports it.
 */
@RunWith(RobolectricTestRunner.class)
public class WindowActivitiesTest {

    /**
     * A new server per test instance, so requests recorded by one test never reach another test's
     * report().
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // screens left open by earlier tests would be the "top activity" the prompt opens from
        com.telnoren.platform.container.ZbjContainer.getInstance().exit();
        // Every path gets the same zero errCode body, so any request the windows make is answered
        // as a success.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // Must follow server.start() and WitkeySettings.init: it reads the started server's port
        // and puts the app's request manager on it.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Undoes the TYPE_LOCAL that Loopback.use left in the static config, so later tests in the
        // same JVM do not inherit the loopback setting.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void notificationsOffRaiseThePromptWhichLeadsToTheSystemSetting() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications on, the check returns true, and even after two seconds of posted work
        // no screen is started.
        shadowOf(notifications).setNotificationsEnabled(true);
        assertTrue(PushCheckWindowActivity.checkPushPermission(caller));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(caller).getNextStartedActivity());

        shadowOf(notifications).setNotificationsEnabled(false);
        // With notifications off, the check returns false and records when it was raised.
        assertFalse(PushCheckWindowActivity.checkPushPermission(caller));
        assertTrue(WitkeySettings.getImPushCheckSaveTime() > 0);
        // The prompt is started by posted work, so the looper is idled before looking for it; it
        // is started through the application, not the caller.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(PushCheckWindowActivity.class.getName(), prompt.getComponent().getClassName());

        PushCheckWindowActivity window = Robolectric.buildActivity(PushCheckWindowActivity.class, prompt).setup().get();
        window.findViewById(com.telnoren.platform.R.id.bundle_platform_open_now).performClick();
        // no settings screen on this device: the prompt says so and closes
        assertEquals(window.getString(com.telnoren.platform.R.string.not_found_system_setting_open_fail),
                ShadowToast.getTextOfLatestToast());
        // The toast and the finishing both come from the one click.
        assertTrue(window.isFinishing());
    }

    /**
     * Builds the advert window and runs it up to resumed for a banner with the given direction
     * type, task id and close flag; the operation id "op-5" is what the report checks look for.
     */
    private AdWindowActivity openAd(byte type, String taskId, byte closable) {
        AdverBannerData ad = new AdverBannerData();
        ad.setDirectionType(type);
        ad.setTaskId(taskId);
        ad.setOperationId("op-5");
        ad.setEnableClose(closable);
        // The image URL points at the loopback server, so loading it never leaves the test.
        ad.setImgUrl(server.url("/ad.png").toString());
        Intent intent = new Intent(app, AdWindowActivity.class).putExtra(AdWindowActivity.EXTRA_ADVER_DATA, ad);
        return Robolectric.buildActivity(AdWindowActivity.class, intent).setup().get();
    }

    private String report() throws Exception {
        // Drains recorded requests in arrival order, skipping all but the click report;
        // takeRequest returns null when five seconds pass with none pending, which ends the loop
        // and yields null.
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith("/sys/clickDialog")) {
                return r.getBody().readUtf8();
            }
        }
        return null;
    }

    @Test
    public void tappingAnOrderAdOpensTheOrderAndReportsTheEntry() throws Exception {
        // The route tables are loaded and ARouter is pointed at this test's Application, so the
        // started order screen is recorded on shadowOf(app).
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        // Direction type 4 with task "t-77" and close flag 0: the close icon stays hidden.
        AdWindowActivity window = openAd((byte) 4, "t-77", (byte) 0);
        assertEquals(View.GONE, window.findViewById(R.id.close_img).getVisibility());
        window.findViewById(R.id.ad_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("t-77", order.getStringExtra("task_id"));
        assertTrue(window.isFinishing());
        String sent = report();
        // A tap on the image is reported with clickType 2 and the banner's operation id.
        assertTrue(sent, sent.contains("op-5") && sent.contains("\"clickType\":2"));
    }

    @Test
    public void aClosableAdIsClosedWithoutOpeningAnything() throws Exception {
        // The same banner with close flag 1, which shows the close icon.
        AdWindowActivity window = openAd((byte) 4, "t-77", (byte) 1);
        assertEquals(View.VISIBLE, window.findViewById(R.id.close_img).getVisibility());
        window.findViewById(R.id.close_img).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(window.isFinishing());
        String sent = report();
        // Closing reports clickType 1 and starts nothing.
        assertTrue(sent, sent.contains("\"clickType\":1"));
    }
}
