/*
 * Creates GeTuiIntentService under WitkeyApplication and passes a JSON push payload straight to
 * onReceiveMessageData. It then checks that the payload produced a single notification. The
 * notification's tap intent must open NotificationHandleActivity with the same payload string
 * under EXTRA_PUSH_DATA.
 */
package com.alvatia.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.igexin.sdk.message.GTTransmitMessage;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The Getui push service: a pushed message becomes a notification whose tap opens the push handler
 * with the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class GeTuiIntentServiceTest {

    /**
     * Started once for the class and shut down in stopServer.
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

    @Test
    public void pushedMessageIsNotifiedAndOpensTheHandler() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create() is run; the message is delivered by calling onReceiveMessageData directly
        // rather than through a start command.
        GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        // The raw JSON string is kept so the tap intent below can be compared with exactly what
        // was pushed.
        String push = "{\"title\":\"新消息\",\"data\":{\"type\":7,\"head\":\"八戒\",\"url\":\"http://127.0.0.1/a.html\"}}";
        // The payload goes in as the string's bytes in the platform's default charset.
        service.onReceiveMessageData(app, new GTTransmitMessage("task", "msg", push.getBytes()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for the one message.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The PendingIntent's saved intent is the one a tap would send, and it must carry the
        // payload unchanged.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationHandleActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(push, tap.getStringExtra(NotificationHandleActivity.EXTRA_PUSH_DATA));
    }
}
