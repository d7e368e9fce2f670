/*
 * Calls the receiver directly while Robolectric's PowerManager shadow reports the screen as off or
 * on, then checks whether a wake lock was created. The screen-off test calls
 * onNotificationMessageArrived and expects false, which leaves showing the notification to the
 * push library. It also expects a wake lock that exists but is not held. The screen-on test goes
 * through onReceive with the arrival action and expects no wake lock.
 */
package com.alvatia.app.im;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import io.rong.push.notification.PushMessageReceiver;

/**
 * The RongCloud push receiver (manifest, io.rong.push.intent.MESSAGE_ARRIVED) turns the screen on for
 * a chat notification that arrives while the app is in the background, and leaves showing it to the
 * push library.
 */
@RunWith(RobolectricTestRunner.class)
public class ZBJRongPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends only the ACTION_MESSAGE_ARRIVED action, with no extras.
     */
    private void arrive() {
        new ZBJRongPushReceiver().onReceive(app, new Intent(PushMessageReceiver.ACTION_MESSAGE_ARRIVED));
    }

    @Test
    public void wakesTheScreenWhenItIsOff() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(false);
        // A null message is passed, and the call still returns false.
        assertFalse(new ZBJRongPushReceiver().onNotificationMessageArrived(app, null));
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertNotNull(lock);
        // The lock was created but is not held by the time the call returns.
        assertFalse(lock.isHeld());
    }

    @Test
    public void leavesTheScreenAloneWhenItIsOn() {
        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        shadowOf(power).setIsInteractive(true);
        arrive();
        // Robolectric resets shadow state between tests, so null means no wake lock was created in
        // this test.
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }
}
