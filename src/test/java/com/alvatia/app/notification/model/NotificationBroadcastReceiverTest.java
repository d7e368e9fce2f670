/*
 * Sends the GOTO_UNLOGIN_WEB broadcast to this app's package with the push JSON in the jsonData
 * extra. It then idles the main looper so the receiver runs, and reads back the activity that was
 * started. The class-wide server is started before all tests and shut down after them.
 */
package com.alvatia.app.notification.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The tapped-notification broadcast "goto_unlogin_web" (declared in the manifest) opens the pushed
 * page in the bridge web screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class NotificationBroadcastReceiverTest {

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
    public void unloginWebPushOpensThePage() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(NotificationBroadcastReceiver.GOTO_UNLOGIN_WEB).setPackage(app.getPackageName())
                .putExtra("jsonData", "{\"title\":\"公告\",\"data\":{\"url\":\"http://127.0.0.1/n.html\"}}"));
        // Broadcast delivery happens on the main looper, so the receiver has not run until this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();

        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alvatia.widget.BridgeWebActivity", web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/n.html", web.getStringExtra("url"));
        assertEquals("公告", web.getStringExtra("title"));
    }
}
