/*
 * Delivers the push service's MESSAGE broadcast to this app's receiver, with the payload in the
 * message_string extra, and runs the main looper so the receiver handles it. It then unwraps the
 * newest notification's content PendingIntent to see what a tap would open. The chat tests put a
 * UserInfo into the shared UserSessionManager, set WitkeySettings' main-open flag to false before
 * pushing, and clear the user again at the end. The bind test calls onBind directly instead of
 * going through a broadcast.
 */
package com.alvatia.app.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.app.main_frame.version.AdverWebActivity;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.user_center.UserInfo;
import com.telnoren.platform.config.WitkeyDeviceKey;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.UserSessionManager;

/**
 * The Baidu push receiver (manifest action ...pushservice.action.MESSAGE): an ad push is notified and
 * opens the ad page; a chat push for the signed-in user opens the conversation with the sender; the
 * push service's bind result puts its user id into the device key that requests send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class PushMessageReceiverTest {

    /**
     * Started once for the class and shut down after the last test.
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

    private Intent pushAndTap(String message) {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits delivery to receivers inside this app's own package.
        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message_string", message));
        // Broadcasts are delivered through the main looper, so nothing is received until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the last entry in the manager's list, so notifications posted by earlier tests do
        // not matter. An empty list throws here.
        Notification latest = shadowOf(manager).getAllNotifications().get(shadowOf(manager).getAllNotifications().size() - 1);
        // getSavedIntent returns the Intent wrapped in the notification's content PendingIntent,
        // which is the intent a tap would fire.
        return shadowOf(latest.contentIntent).getSavedIntent();
    }

    @Test
    public void adPushOpensTheAdPage() {
        // In this push, type is the JSON string "3" rather than a number.
        Intent tap = pushAndTap("{\"title\":\"活动\",\"data\":{\"type\":\"3\",\"url\":\"http://127.0.0.1/ad.html\"}}");
        assertEquals(AdverWebActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1/ad.html", tap.getStringExtra("adurl"));
    }

    @Test
    public void chatPushOpensTheConversation() {
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        UserSessionManager.getInstance().setUserInfo(user);
        WitkeySettings.setIsMainOpen(false);

        // f_userid and f_username become the conversation's targetId and title, while FROM_USERID
        // carries the signed-in user's id, 7.
        Intent tap = pushAndTap("{\"title\":\"新消息\",\"data\":{\"type\":\"2\",\"f_userid\":\"42\",\"f_username\":\"老王\"}}");
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("rong://com.alvatia.witkey/conversation/private?targetId=42&title=老王", tap.getData().toString());
        assertEquals("7", tap.getStringExtra("FROM_USERID"));
        UserSessionManager.getInstance().setUserInfo(null);
    }

    @Test
    public void chatPushFromASenderWithANonNumericIdIsDroppedWithoutACrash() {
        UserInfo user = new UserInfo();
        user.setUser_id("7");
        UserSessionManager.getInstance().setUserInfo(user);
        WitkeySettings.setIsMainOpen(false);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts notifications before the push. An unchanged count afterwards shows the push
        // posted nothing, and reaching the assertion shows no exception escaped the receiver.
        int shown = shadowOf(manager).getAllNotifications().size();

        app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE").setPackage(app.getPackageName())
                .putExtra("message_string", "{\"title\":\"新消息\",\"data\":{\"type\":\"2\",\"f_userid\":\"wang42\",\"f_username\":\"老王\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, shadowOf(manager).getAllNotifications().size());
        UserSessionManager.getInstance().setUserInfo(null);
    }

    @Test
    public void bindResultPutsThePushUserIdIntoTheDeviceKey() {
        // The fourth argument, bd7, is the push user id that the assertion reads back from the
        // device key held by ZbjConfigManager.
        new PushMessageReceiver().onBind(RuntimeEnvironment.getApplication(), 0, "app", "bd7", "channel", "request");
        assertEquals("bd7", ((WitkeyDeviceKey) ZbjConfigManager.getInstance().getDk()).getBaidu_userid());
    }
}
