/*
 * Opens NotificationHandleActivity under Robolectric with an explicit intent that carries a push
 * JSON string, then reads back from the application's shadow which activities it started. Whether
 * the user counts as a guest or as signed in depends on the shared UserCache. Only the trade test
 * sets a user key, and every test clears it afterwards. Each read takes one recorded start off the
 * list, so the trade test reads the order screen first and the main screen second.
 */
package com.alvatia.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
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

/**
 * A tapped push (explicit intent with the push JSON, as HandleActionImpl builds it): each type opens
 * its screen, behind the main screen for a signed-in user, and the handler closes itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class NotificationHandleActivityTest {

    /**
     * Shared by all tests: started once before the class runs and shut down once after it.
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

    @After
    public void signOut() {
        // UserCache is a process-wide singleton, so clearing the key here stops one test's sign-in
        // from carrying into the next test.
        UserCache.getInstance().setUserkey(null);
    }

    private NotificationHandleActivity tap(String pushJson) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, NotificationHandleActivity.class).putExtra(NotificationHandleActivity.EXTRA_PUSH_DATA, pushJson);
        // setup() runs the activity through create, start and resume, so the push has been handled
        // before the activity is returned. Returning it lets a test check that the handler
        // finished itself.
        return Robolectric.buildActivity(NotificationHandleActivity.class, intent).setup().get();
    }

    private String next() {
        // Returns the class name of the next recorded start. A NullPointerException here means the
        // handler started nothing more.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void webPushOpensThePageForAGuest() {
        // No user key is set, so this runs as a guest. The page url sits inside data, while the
        // title is taken from the top level of the push.
        NotificationHandleActivity handler = tap("{\"title\":\"活动\",\"data\":{\"type\":7,\"url\":\"http://127.0.0.1/a.html\"}}");
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alvatia.widget.BridgeWebActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.html", web.getStringExtra("url"));
        assertEquals("活动", web.getStringExtra("title"));
        assertTrue(handler.isFinishing());
    }

    @Test
    public void tradeAlertOpensTheOrderBehindTheMainScreen() {
        UserCache.getInstance().setUserkey("key");
        tap("{\"data\":{\"type\":100,\"taskId\":\"42\"}}");
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alvatia.app.order.order_integration.OrderDetailActivity", order.getComponent().getClassName());
        assertEquals("42", order.getStringExtra("task_id"));
        assertEquals("com.alvatia.app.main_frame.MainFragmentActivity", next());
    }

    @Test
    public void otherTypesOpenTheMainScreen() {
        tap("{\"data\":{\"type\":2}}");
        assertEquals("com.alvatia.app.main_frame.MainFragmentActivity", next());
    }
}
