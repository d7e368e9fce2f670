/*
 * Runs the app's start path end to end under Robolectric, with WitkeyApplication and the loopback
 * server started beforehand. One test checks the Application's global state, then builds the
 * launcher with a foreign signature and checks that it warns and finishes. It then builds the
 * guide and main screens directly, clicks through to login and counts the main tabs. Progress
 * lines go to standard output with a "START: " prefix.
 */
package com.alvatia.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.spinytech.macore.MaApplication;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.main_frame.UserGuideActivity;
import com.alvatia.app.main_frame.version.WelcomeActivity;
import com.alvatia.witkey.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start (the README's start command): the Application and its start chain, the
 * launcher with its signature check, then, behind the check, the screens the launcher opens: the
 * guide for a new user (and from it the login screen) and the main screen for a logged-in one.
 * Every server is a loopback MockWebServer giving empty success answers.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = WitkeyApplication.class)
public class StartTest {

    private static MockWebServer server;

    /**
     * Runs before the Application is created, so its start chain reads the loopback type and port.
     */
    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    private static void say(String line) {
        System.out.println("START: " + line);
    }

    @Test
    public void startsFromTheLauncherThroughTheFirstScreens() throws Exception {
        // ARouter may still hold an Application from an earlier test; the guide's login click
        // below navigates through it.
        RouterTestSupport.useCurrentApplication();
        WitkeyApplication app = (WitkeyApplication) RuntimeEnvironment.getApplication();
        say("Application " + app.getClass().getName() + " created; its onCreate ran the start chain");
        // The start chain registers this very Application as the MaApplication.
        assertSame(app, MaApplication.getMaApplication());
        assertEquals("http://127.0.0.1:" + server.getPort() + "/", com.telnoren.platform.config.Config.JAVA_API_URL);
        say("servers: " + com.telnoren.platform.config.Config.JAVA_API_URL + " (loopback)");
        // Screen width has been measured by the time the Application is up, and BaseApplication
        // and ApplicationGlobal hold the same value.
        assertTrue(BaseApplication.WIDTH > 0);
        assertEquals(BaseApplication.WIDTH, ApplicationGlobal.WIDTH);

        // The launcher: the app here is not signed with the key its check expects.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // Both storage permissions are granted before the launcher is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The manifest's launcher entry resolves to WelcomeActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<WelcomeActivity> launcher = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity welcome = launcher.get();
        // Runs the work the launcher posted during set-up before its toast and finishing are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The exact toast text the signature check is expected to show.
        String warning = "您的软件有盗版风险，请卸载后从正规途径重新下载！";
        say("launcher WelcomeActivity: countdown '" + ((TextView) welcome.findViewById(R.id.bundle_app_take_off)).getText()
                + "', signature check warns '" + (ShadowToast.showedToast(warning) ? warning : "") + "' and finishes: " + welcome.isFinishing());
        assertTrue(ShadowToast.showedToast(warning));
        assertTrue(welcome.isFinishing());
        // Destroys the launcher before the next screens are built.
        launcher.destroy();

        // Behind the check, a new user: the launcher's goToGuidePage.
        Activity guide = Robolectric.buildActivity(UserGuideActivity.class, new Intent(app, UserGuideActivity.class)).setup().get();
        // Lets the guide finish its posted set-up before its buttons are read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView login = guide.findViewById(R.id.bundle_app_activity_guide_to_login_button);
        TextView signUp = guide.findViewById(R.id.bundle_app_activity_guide_to_sign_up_button);
        say("guide UserGuideActivity: pages '" + app.getString(R.string.bundle_app_guide_introduce_title_one) + "' ... '"
                + app.getString(R.string.bundle_app_guide_introduce_title_five) + "', buttons '" + login.getText() + "' and '" + signUp.getText() + "'");
        login.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login click goes through the router, which starts the screen from the Application,
        // so the intent is read there.
        Intent toLogin = shadowOf(app).getNextStartedActivity();
        assertNotNull(toLogin);
        say("guide -> /bundle_account/userlogin opens " + toLogin.getComponent().getClassName());
        // The expected target of the guide's login route.
        assertEquals("com.alvatia.witkey.account.activity.LoginActivity", toLogin.getComponent().getClassName());

        // Behind the check, a logged-in user with jumpCode 0: the launcher's goToMainPage.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, new Intent(app, MainFragmentActivity.class)).setup().get();
        // Lets the main screen's posted work run before its tabs are read.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = main.findViewById(R.id.main_bottom_tab_layout);
        StringBuilder names = new StringBuilder();
        // Joins the tab names with ", " for the printed line, reading each name from the tab's
        // custom view.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            names.append(i == 0 ? "" : ", ").append(((TextView) tab.findViewById(R.id.tab_name)).getText());
        }
        say("main MainFragmentActivity: tabs " + names);
        // The main screen has exactly five bottom tabs.
        assertEquals(5, tabs.getTabCount());
    }
}
