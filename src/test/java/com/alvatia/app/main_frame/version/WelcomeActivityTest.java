/*
 * Launches WelcomeActivity under WitkeyApplication with a package signature the launcher does not
 * accept, then checks two things: that the launcher finishes with a warning toast, and which
 * activity each posted SyncUserInfoSuccessEventJava starts. A class-wide MockWebServer from
 * Loopback.serve backs every test. Each test gets a fresh activity from launch(), which leave()
 * destroys afterwards. nextScreen() reads the started-activity queue that the event handlers fill,
 * so every call consumes what the previous post started.
 */
package com.alvatia.app.main_frame.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.telnoren.platform.event.SyncUserInfoSuccessEventJava;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.main_frame.UserGuideActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher: its signature check (the app here is not signed with the expected key), and the
 * screen each user-info sync result sends it to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class WelcomeActivityTest {

    /**
     * Shared by every test in the class; it is started once in serveOnLoopback and shut down once
     * in stopServer, so no single test may stop it.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private Application app;
    private ActivityController<WelcomeActivity> controller;
    private WelcomeActivity welcome;

    @Before
    public void launch() throws Exception {
        // Called before the package info is altered and before any activity is built, so each test
        // begins from this setup.
        RouterTestSupport.useCurrentApplication();
        app = RuntimeEnvironment.getApplication();
        // The signature array is replaced before setup() because the launcher's signature check
        // has already run by the time setup() returns, as foreignSignatureWarnsAndFinishes relies
        // on; the activity only ever sees this fixed four-byte signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // Granted before the activity is created, so it finds the read-storage permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Built from the package's own launch intent, which is the intent a launcher tap delivers;
        // setup() takes it through create, start and resume.
        controller = Robolectric.buildActivity(WelcomeActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        welcome = controller.get();
        // Runs the messages that startup posted to the main looper, so checks made right after
        // launch see their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void leave() {
        // Each test builds its own activity in launch(), so destroying it here stops one test's
        // activity from carrying over into the next.
        controller.destroy();
    }

    /**
     * Idles the main looper first so that handlers posted by an event have started their activity.
     * It then pops intents until one whose component class name contains "Activity" appears, and
     * returns that class name. It returns null when the queue runs out, and skipped intents are
     * consumed along the way.
     */
    private String nextScreen() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().contains("Activity")) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void foreignSignatureWarnsAndFinishes() {
        // No event has been posted here; the signature check during setup alone has put the
        // activity into finishing.
        assertTrue(welcome.isFinishing());
        assertTrue(ShadowToast.showedToast("您的软件有盗版风险，请卸载后从正规途径重新下载！"));
    }

    @Test
    public void syncResultPicksTheNextScreen() {
        // The second argument picks the screen. Worked through the four posts below: success with
        // 0 leads to MainFragmentActivity and success with 1 leads to UserGuideActivity. Success
        // with 3, with a cached user holding a to-sign agreement URL, leads to EnterActivity. A
        // failed sync leads to UserGuideActivity plus a toast.
        EventBus.getDefault().post(new SyncUserInfoSuccessEventJava(true, 0));
        assertEquals(MainFragmentActivity.class.getName(), nextScreen());

        EventBus.getDefault().post(new SyncUserInfoSuccessEventJava(true, 1));
        assertEquals(UserGuideActivity.class.getName(), nextScreen());

        // The user is cached before the third post because that route is only checked with an
        // agreement URL present.
        UserInfo user = new UserInfo();
        user.setToSignAgreementUrl("http://127.0.0.1/agreement");
        UserCache.getInstance().setUser(user);
        EventBus.getDefault().post(new SyncUserInfoSuccessEventJava(true, 3));
        assertEquals("com.alvatia.witkey.account.activity.EnterActivity", nextScreen());

        // The failure form carries a message, "timeout", which the toast text below appends after
        // its fixed prefix.
        EventBus.getDefault().post(new SyncUserInfoSuccessEventJava(false, 0, 1, "timeout"));
        assertEquals(UserGuideActivity.class.getName(), nextScreen());
        assertEquals("登录失败: timeout", ShadowToast.getTextOfLatestToast());
    }
}
