/*
 * Delivers the same message-arrived intent to two receiver instances and checks that the
 * notification manager holds a single notification under id 1000864 with the expected title and
 * text. The customer service kit and ZBJImEvent are initialised first so the receiver can build
 * the IM notification.
 */
package com.lanvevio.bobowitkey.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alvatia.bundle.im.ZBJImEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.servicekit.CustomerServiceKit;

/**
 * A RongCloud push that arrives while the app is not showing becomes the IM notification, which opens
 * the app; a second push replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZbjIMPushNotificationReceiverTest {

    @Test
    public void pushArrivalPostsOneImNotification() {
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1002, 2);

        Intent push = new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED);
        new ZbjIMPushNotificationReceiver().onReceive(app, push);
        new ZbjIMPushNotificationReceiver().onReceive(app, push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow keeps one entry per id, so a count of one after two pushes shows the second
        // post replaced the first instead of adding another.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(1000864);
        assertEquals("收到一条消息", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("钉耙", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
