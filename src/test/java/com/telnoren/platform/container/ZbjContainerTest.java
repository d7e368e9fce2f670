/*
 * Checks ZbjContainer, which opens activities registered by name in ZbjBundleConfig, ignores names
 * never registered, tracks added activities to report the top one and finishes them by simple
 * class name.
 */
package com.telnoren.platform.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZbjContainerTest {

    @Test
    public void opensRegisteredBundlesOnlyAndTracksTheTop() {
        ZbjBundleConfig.addBundle("p01_page", Activity.class);
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        // Added so the container can report it as the top activity and finish it by name.
        ZbjContainer.getInstance().addActivity(from);

        Bundle data = new Bundle();
        data.putString("url", "http://127.0.0.1/");
        ZbjContainer.getInstance().goBundle(from, "p01_page", data, 7);
        ZbjContainer.getInstance().goBundle(from, "unknown_page");

        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/", started.getStringExtra("url"));
        // Only one start was recorded, so the unregistered name opened nothing.
        assertNull(shadowOf(from).getNextStartedActivity());
        assertEquals(from, ZbjContainer.getInstance().getTopActivity());

        ZbjContainer.getInstance().finishActivity("Activity");
        assertEquals(true, from.isFinishing());
        // The container is a shared instance, so the activity is removed to keep it out of later
        // tests.
        ZbjContainer.getInstance().removeActivity(from);
    }
}
