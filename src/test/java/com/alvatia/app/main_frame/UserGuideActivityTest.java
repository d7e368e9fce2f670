/*
 * Builds the guide activity and checks two behaviours. Its sign-up and login buttons start the
 * register and login activities. After a pause and resume, its looping pager moves exactly one
 * page in 3.1 seconds of looper time. Each test idles the main looper after building and after
 * each action, so queued work runs before the assertions.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.LoopViewPager;

import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.witkey.R;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The guide, opened by its route as ApplicationEventHandler does: its buttons route to the login
 * and register screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class UserGuideActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void buttonsOpenLoginAndRegister() throws Exception {
        RouterTestSupport.useCurrentApplication();
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity takes the oldest unread start, so each button's intent is read
        // straight after its own click.
        guide.findViewById(R.id.bundle_app_activity_guide_to_sign_up_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-up must lead to the register activity, matched by its class name.
        assertEquals("com.alvatia.witkey.account.activity.RegisterActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        guide.findViewById(R.id.bundle_app_activity_guide_to_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.alvatia.witkey.account.activity.LoginActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterPauseAndResumeThePagesAdvanceOnePerPeriod() throws Exception {
        RouterTestSupport.useCurrentApplication();
        ActivityController<UserGuideActivity> controller = Robolectric.buildActivity(UserGuideActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The pause and resume come before the wait, so the advance being checked is the one after
        // resume.
        controller.pause().resume();
        LoopViewPager pager = (LoopViewPager) controller.get().findViewById(R.id.bundle_app_activity_guide_introduce_view_pager);

        // idleFor moves the paused looper's clock ahead 3100 ms and runs everything due in that
        // time; exactly one step means one period fits; for example, a 3000 ms period gives one
        // step, and a second step would need 6000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(1, pager.getCurrentItem());
    }
}
