/*
 * Creates NoticeActivity with a plain intent in a fresh Robolectric application, where no app
 * screen is running, and checks the intent it starts: the welcome activity, matched by class name,
 * carrying ImNotification set to true, after which NoticeActivity is finishing.
 */
package com.lanvevio.bobowitkey.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tapping an IM notification (NoticeManager.notice points it here) while the app is not running
 * launches the app marked as coming from the notification, and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @Test
    public void launchesTheAppFromTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Only create is driven, so both the launch and the finish must happen during creation.
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, new Intent(app, NoticeActivity.class)).create().get();
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alvatia.app.main_frame.version.WelcomeActivity", launched.getComponent().getClassName());
        assertTrue(launched.getBooleanExtra("ImNotification", false));
        assertTrue(activity.isFinishing());
    }
}
