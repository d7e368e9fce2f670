/*
 * Drives JumpWebPageRenderActivity in Robolectric, starting it with a target class name and a
 * nested bundle, then checking which activity it starts next. The countdown test moves the main
 * looper's clock forward in two steps: nothing may start at 1.5 s, and the target must have
 * started by 3.5 s. The tap test clicks the countdown view instead, then repeats the tap with a
 * class name that does not exist.
 */
package com.alvatia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alvatia.app.main_frame.BaJieNewsWebActivity;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The page the home notice opens for outside links: after a 3 s countdown, or at once on a tap,
 * it opens the named screen with the data handed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class JumpWebPageRenderActivityTest {

    /**
     * The nested bundle's "url" must come back as a plain extra on the started intent. setup()
     * runs create, start and resume, so the countdown is already running when this returns.
     */
    private JumpWebPageRenderActivity open(String className) {
        Bundle inner = new Bundle();
        inner.putString("url", "http://127.0.0.1/notice");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JumpWebPageRenderActivity.class)
                .putExtra(JumpWebPageRenderActivity.KEY_CLASSNAME, className)
                .putExtra(JumpWebPageRenderActivity.KEY_BUNDLE_DATA, inner);
        return Robolectric.buildActivity(JumpWebPageRenderActivity.class, intent).setup().get();
    }

    @Test
    public void theCountdownOpensTheNamedScreenWithItsData() {
        JumpWebPageRenderActivity activity = open(BaJieNewsWebActivity.class.getName());
        // Halfway through the countdown, no activity may have been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // 1.5 s plus 2 s gives 3.5 s, which is past the countdown, so the jump has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaJieNewsWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", next.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapJumpsAtOnceAndAnUnknownScreenLeavesThePageOpen() {
        JumpWebPageRenderActivity activity = open(BaJieNewsWebActivity.class.getName());
        activity.findViewById(R.id.bundle_playforum_count_down).performClick();
        assertEquals(BaJieNewsWebActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A class that cannot be loaded gives no started intent, and the page does not finish.
        JumpWebPageRenderActivity unknown = open("com.alvatia.NoSuchActivity");
        unknown.findViewById(R.id.bundle_playforum_count_down).performClick();
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertFalse(unknown.isFinishing());
    }
}
