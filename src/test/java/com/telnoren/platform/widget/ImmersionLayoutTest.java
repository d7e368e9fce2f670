/*
 * Adds an ImmersionLayout with a fixed height of 100 px to a bare activity and runs the main
 * looper. It then expects the layout's measured height to be 100 plus the platform's
 * status_bar_height dimension.
 */
package com.telnoren.platform.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The translucent-status title layout grows by the status bar once it is laid out. */
@RunWith(RobolectricTestRunner.class)
public class ImmersionLayoutTest {

    @Test
    public void theLayoutIsLaidOutAgainTallerByTheStatusBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImmersionLayout layout = new ImmersionLayout(activity);
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        // The status bar height comes from the framework's own dimension, so the expected value
        // follows the emulated device configuration.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        // The looper is advanced twice so that both the first layout and the taller one that
        // follows it have run before the height is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(100 + statusBar, layout.getHeight());
    }
}
