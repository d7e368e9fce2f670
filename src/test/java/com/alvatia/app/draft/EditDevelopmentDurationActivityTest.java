/*
 * Opens the duration editor with a duration of "15" and presses the title bar back, which both
 * saves and validates. A valid number finishes the activity with DEVELOPMENT_DURATION_DATA and the
 * days as an int extra. A value of 0, or more than 255, shows a toast and keeps the editor open.
 * No server is involved, so there is no setUp or tearDown.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The 预计工期 editor of the offer plan, opened the way OfferPlanActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class EditDevelopmentDurationActivityTest {

    private EditDevelopmentDurationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditDevelopmentDurationActivity.class);
        // The duration goes in as a string but comes back as an int under the same key.
        intent.putExtra(EditDevelopmentDurationActivity.TAG_DEVELOPMENT_DURATION, "15");
        return Robolectric.buildActivity(EditDevelopmentDurationActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheDurationAndReturnsTheEditedDays() {
        EditDevelopmentDurationActivity activity = open();
        EditText duration = (EditText) activity.findViewById(R.id.duration);
        assertEquals("15", duration.getText().toString());

        duration.setText("30");
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(EditDevelopmentDurationActivity.DEVELOPMENT_DURATION_DATA, shadow.getResultCode());
        assertEquals(30, shadow.getResultIntent().getIntExtra(EditDevelopmentDurationActivity.TAG_DEVELOPMENT_DURATION, -1));
    }

    @Test
    public void zeroAndMoreThan255DaysAreRefused() {
        EditDevelopmentDurationActivity activity = open();
        EditText duration = (EditText) activity.findViewById(R.id.duration);
        // Both bad values are tried on one activity. Each click must show its own toast, and after
        // the second click the activity has still not finished.
        duration.setText("0");
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        assertEquals("工期不能为0天", ShadowToast.getTextOfLatestToast());
        duration.setText("256");
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        assertEquals("工期不能超过255天", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
