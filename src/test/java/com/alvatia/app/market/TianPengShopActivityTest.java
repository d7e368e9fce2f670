/*
 * Builds TianPengShopActivity from an explicit intent with no extras and checks its top bar: the
 * middle text reads the shop title, and tapping the left image finishes the activity.
 */
package com.alvatia.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shop module page the home modules open (ModuleManager, explicit intent).
 */
@RunWith(RobolectricTestRunner.class)
public class TianPengShopActivityTest {

    @Test
    public void showsTheShopTitleAndGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TianPengShopActivity.class);
        TianPengShopActivity activity = Robolectric.buildActivity(TianPengShopActivity.class, intent).setup().get();
        assertEquals("店铺", ((TextView) activity.findViewById(R.id.top_middle_text)).getText().toString());
        // The top-left image serves as back: its click alone puts the activity into finishing.
        activity.findViewById(R.id.top_left_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
