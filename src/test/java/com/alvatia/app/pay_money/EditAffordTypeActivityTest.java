/*
 * Builds EditAffordTypeActivity with type 0 and drives it by clicks alone. A first back press must
 * leave the screen open. After the first option and then the second are chosen, back finishes it
 * with result code AFFORD_TYPE_DATA and the AFFORD_TYPE_PART type.
 */
package com.alvatia.app.pay_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The payment type of an offer plan (opened for result by OfferPlanActivity with "affordType"):
 * back is refused until a type is chosen, then returns the chosen one under result code 300.
 */
@RunWith(RobolectricTestRunner.class)
public class EditAffordTypeActivityTest {

    @Test
    public void returnsChosenTypeOnlyOnceChosen() {
        EditAffordTypeActivity activity = Robolectric.buildActivity(EditAffordTypeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditAffordTypeActivity.class)
                        .putExtra(EditAffordTypeActivity.TAG_AFFORD_TYPE, 0)).setup().get();
        // Type 0 counts as nothing chosen yet, so this back press is expected to be ignored.
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        assertFalse(activity.isFinishing());

        // Clicking both options shows that the later choice wins: the result carries the second
        // layout's type, not the first.
        activity.findViewById(R.id.afford_type_layout1).performClick();
        activity.findViewById(R.id.afford_type_layout2).performClick();
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(EditAffordTypeActivity.AFFORD_TYPE_DATA, shadowOf(activity).getResultCode());
        assertEquals(EditAffordTypeActivity.AFFORD_TYPE_PART,
                shadowOf(activity).getResultIntent().getIntExtra(EditAffordTypeActivity.TAG_AFFORD_TYPE, 0));
    }
}
