/*
 * Robolectric tests that drive the offer-plan edit screen through its save prompt. The first opens
 * the screen with a saved Item and a changed price. It checks that a back key press shows a dialog
 * instead of finishing, and that the dialog's 保存 button finishes with the new price and the old
 * row. The second checks that a refused save leaves the screen open and that a later complete save
 * returns every row. Both locate the dialog's button by its label through find.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.model.market.Item;
import com.alvatia.model.market.ItemValue;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One block of the offer plan (产品规划), opened with its saved price and row: the back key asks
 * whether to save, as the back icon does.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferPlanCommonModelActivityTest {

    /**
     * Depth-first search for the first TextView whose text equals the given string, visiting
     * children in index order. It returns null when nothing matches, so a caller that clicks the
     * result gets a NullPointerException if the label is missing.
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

    @Test
    public void backKeyAsksAndSavesTheEdit() {
        ItemValue row = new ItemValue();
        row.setTitle("需求梳理");
        row.setContent("两轮访谈");
        Item item = new Item();
        item.setItem_key("product_plan");
        item.setPrice(500);
        item.setItem_value(new ArrayList<ItemValue>(Arrays.asList(row)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferPlanCommonModelActivity.class);
        intent.putExtra(OfferPlanCommonModelActivity.TAG_ITEMS_DATA, item);
        intent.putExtra(OfferPlanCommonModelActivity.TAG_MODEL_TYPE, OfferPlanCommonModelActivity.MODEL_TYPE_PRO_DESIGN);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // views exist before the price field is edited.
        OfferPlanCommonModelActivity activity = Robolectric.buildActivity(OfferPlanCommonModelActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.model_title)).setText("800");

        // A back key press is a down event followed by an up event; both are sent so the activity
        // sees a complete press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling the main looper runs any work the key posted, so isFinishing shows what the press
        // did: here the screen must still be open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // The save prompt is the most recently shown dialog. Its button is found by the 保存 label
        // inside the dialog's decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "保存").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(OfferPlanCommonModelActivity.EDIT_MODEL_DATA, shadowOf(activity).getResultCode());
        Item saved = (Item) shadowOf(activity).getResultIntent().getSerializableExtra("newData");
        // The typed 800 replaces the price of 500 the item opened with, while the row's title 需求梳理
        // comes back unchanged.
        assertEquals(800, saved.getPrice());
        assertEquals("需求梳理", saved.getItem_value().get(0).getTitle());
    }

    @Test
    public void aRowFilledAfterAFailedSaveIsSaved() {
        // No TAG_ITEMS_DATA extra is given, so the screen starts without a saved Item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferPlanCommonModelActivity.class);
        intent.putExtra(OfferPlanCommonModelActivity.TAG_MODEL_TYPE, OfferPlanCommonModelActivity.MODEL_TYPE_PRO_DESIGN);
        OfferPlanCommonModelActivity activity = Robolectric.buildActivity(OfferPlanCommonModelActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.model_title)).setText("800");
        // add_item adds a second row, so rows holds the blank first row at index 0 and the new one
        // at index 1.
        activity.findViewById(R.id.add_item).performClick();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.model_content_items);
        ((EditText) rows.getChildAt(1).findViewById(R.id.model_item_title)).setText("需求梳理");

        // the first row is blank and the second has no content: the save is refused
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused save must leave the activity running so the rows can still be fixed.
        assertFalse(activity.isFinishing());

        // every row still on screen is filled in, and saved again
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.model_item_title)).setText("模块" + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.model_item_content)).setText("说明" + i);
        }
        activity.findViewById(com.telnoren.platform.R.id.back).performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        Item saved = (Item) shadowOf(activity).getResultIntent().getSerializableExtra("newData");
        // The expected count is read from the rows on screen, so the check holds however many rows
        // remain after the refused save.
        assertEquals(rows.getChildCount(), saved.getItem_value().size());
    }
}
