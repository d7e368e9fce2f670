/*
 * Builds the thank-you screen from a plain intent and clicks its two controls in turn on the same
 * instance. The link starts the feedback list, read back from the shadow's recorded intent. The
 * done button then finishes the screen.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvatia.witkey.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The thank-you screen after sending feedback links to my feedback list and closes on "done".
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackSuccessActivityTest {

    @Test
    public void linksToMyFeedbackAndCloses() {
        FeedbackSuccessActivity activity = Robolectric.buildActivity(FeedbackSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackSuccessActivity.class)).setup().get();

        activity.findViewById(R.id.feedback_success_jump_myfeedback).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFeedbackListActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.finish_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
