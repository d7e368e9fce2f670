/*
 * Opens the work items screen with page_design and product_protect chosen, toggles two items and
 * saves through the leave question each time. Clicking the second item leaves only
 * product_protect, which is refused with a toast. Clicking the first item adds product_plan. That
 * save finishes with ITEMS_DATA and the list product_protect, product_plan, with the newly chosen
 * item last.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The offer plan's work items (产品规划, 页面设计, 功能开发, 维护), opened with the items already chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditOfferPlanModelActivityTest {

    /**
     * Depth-first search, children in order, for the first TextView whose text equals the given
     * text exactly; returns null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Back does not leave at once but shows a dialog. Its 保存 button is found by text, and the
     * looper is idled after each click so the dialog and the save run before the caller checks.
     */
    private void saveThroughTheQuestion(EditOfferPlanModelActivity activity) {
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view in the dialog reads 保存, find returns null and this click throws a
        // NullPointerException.
        find(dialog.getWindow().getDecorView(), "保存").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneOfPlanDesignOrDevelopmentMustStayChosen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditOfferPlanModelActivity.class);
        intent.putStringArrayListExtra(EditOfferPlanModelActivity.TAG_MODELS_CHECKED_KEY,
                new ArrayList<String>(Arrays.asList("page_design", "product_protect")));
        EditOfferPlanModelActivity activity = Robolectric.buildActivity(EditOfferPlanModelActivity.class, intent).setup().get();

        // model_layout2 is clicked once; the final result below shows page_design gone from the
        // list.
        activity.findViewById(R.id.model_layout2).performClick();
        saveThroughTheQuestion(activity);
        assertEquals("产品规划、页面设计、功能开发，三项必须填一项", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.model_layout1).performClick();
        saveThroughTheQuestion(activity);
        assertTrue(activity.isFinishing());
        assertEquals(EditOfferPlanModelActivity.ITEMS_DATA, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("product_protect", "product_plan"),
                shadowOf(activity).getResultIntent().getSerializableExtra(EditOfferPlanModelActivity.TAG_ITEMS));
    }
}
