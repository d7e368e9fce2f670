/*
 * Robolectric tests of the real-name push screen. Each puts an unverified, non-sub-account user in
 * UserCache and builds the activity. Real type "2" must end in a dialog with the web-site text.
 * Real type "1" must start the face-verification activity, and a cancel from its callback closes
 * the screen. UserCache is cleared after every test.
 */
package com.alvatia.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.telnoren.platform.widget.cache.UserCache;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * The real-name push's screen (opened by the push handler for jump types 2 and 3): a company account
 * not yet verified is told to verify on the web site.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class EmptyRealnameNotificationActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Clears the shared user cache so the user set in one test cannot reach the next.
     */
    @After
    public void signOut() {
        UserCache.getInstance().clear();
    }

    @Test
    public void companyAccountIsSentToTheWebSite() {
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        // Real type "2" with real status -1 marks a company account that has not been verified.
        user.setRealType("2");
        user.setRealstatus(-1);
        UserCache.getInstance().setUser(user);
        UserCache.getInstance().setSubAccount(false);

        // The dialog is shown during setup, so there is nothing to idle before reading it.
        Robolectric.buildActivity(EmptyRealnameNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmptyRealnameNotificationActivity.class)).setup();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText collects the views whose text contains the phrase, ignoring case;
        // exactly one must show it.
        box.getWindow().getDecorView().findViewsWithText(found, "请在网站上完成企业实名认证", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void cancellingThePersonalFlowClosesTheBlankScreen() {
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        // Real type "1" takes the personal path, which starts the face-verification activity.
        user.setRealType("1");
        user.setRealstatus(-1);
        UserCache.getInstance().setUser(user);
        UserCache.getInstance().setSubAccount(false);

        EmptyRealnameNotificationActivity activity = Robolectric.buildActivity(EmptyRealnameNotificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EmptyRealnameNotificationActivity.class)).setup().get();
        assertEquals("com.telnoren.face.activity.MainActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Invoking the registered callback's onCancel mimics the user backing out of face
        // verification.
        com.telnoren.face.ZBJFace.getInstance().getCallback().onCancel();
        assertTrue(activity.isFinishing());
    }
}
