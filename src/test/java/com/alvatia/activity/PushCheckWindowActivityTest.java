/*
 * Robolectric tests for PushCheckWindowActivity. Each test resets the settings and the open
 * screens, and sets the notification state through the NotificationManager shadow. It then drives
 * the prompt through its static check, its back key and its two buttons. Started intents are read
 * from the shadow application or the shadow activity.
 */
package com.alvatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.KeyEvent;

import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The push permission prompt: when notifications are off it opens a second later; "open now"
 * sends the user to the app's notification settings, "not now" just closes; back is ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class PushCheckWindowActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Sets up WitkeySettings on the test application under the name the app's settings use.
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // screens left open by earlier tests would be the "top activity" the prompt opens from
        com.telnoren.platform.container.ZbjContainer.getInstance().exit();
    }

    private void notifications(boolean enabled) {
        // The shadow's flag decides what checkPushPermission reports in the test below.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(enabled);
    }

    @Test
    public void promptOpensOnlyWhenNotificationsAreOff() {
        notifications(true);
        assertTrue(PushCheckWindowActivity.checkPushPermission(app));
        // Idling the main looper for two seconds covers the prompt's one-second delay; with
        // notifications on, nothing is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(app).getNextStartedActivity());

        notifications(false);
        assertFalse(PushCheckWindowActivity.checkPushPermission(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // getNextStartedActivity takes the first recorded start, so the prompt must be the first
        // activity started after the check.
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(PushCheckWindowActivity.class.getName(), prompt.getComponent().getClassName());
    }

    @Test
    public void openNowGoesToTheNotificationSettingsAndCloses() {
        Intent settings = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "NotificationSettings";
        // Gives the notification-settings intent an activity to resolve to in the shadow package
        // manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);
        PushCheckWindowActivity activity = Robolectric.buildActivity(PushCheckWindowActivity.class).setup().get();

        // Returning true consumes the back key, and the activity must still be open afterwards.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        activity.findViewById(com.telnoren.platform.R.id.bundle_platform_open_now).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", started.getAction());
        // The app's own package travels in the extra that the notification-settings screen uses to
        // pick which app to show.
        assertEquals(app.getPackageName(), started.getStringExtra("android.provider.extra.APP_PACKAGE"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void notNowJustCloses() {
        PushCheckWindowActivity activity = Robolectric.buildActivity(PushCheckWindowActivity.class).setup().get();
        activity.findViewById(com.telnoren.platform.R.id.bundle_platform_do_not).performClick();
        // Null shows that no intent was started before the activity finished.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
