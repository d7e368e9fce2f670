/*
 * Opens the festival card directly with the figures as string extras and reads back the text
 * views.
 */
package com.alvatia.app.scan_code;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The festival share card, opened from the festival page with the shop's festival figures.
 */
@RunWith(RobolectricTestRunner.class)
public class FestivalCodeAcitivityTest {

    @Test
    public void showsTheShopsFestivalFigures() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FestivalCodeAcitivity.class)
                .putExtra("todayTaskNum", "3").putExtra("totalTaskNum", "41").putExtra("totalTaskAmount", "8600")
                .putExtra("shopName", "小猪设计").putExtra("shopUrl", "http://127.0.0.1/shop/1001");
        FestivalCodeAcitivity activity = Robolectric.buildActivity(FestivalCodeAcitivity.class, intent).setup().get();
        assertEquals("小猪设计", text(activity, R.id.user_name_tv));
        assertEquals("3", text(activity, R.id.today_order_tv));
        assertEquals("41", text(activity, R.id.total_order_tv));
        // The amount "8600" is shown with the character 元 appended, while the counts appear
        // exactly as passed.
        assertEquals("8600元", text(activity, R.id.total_money_tv));
    }

    /**
     * Reads a view's text, failing with a ClassCastException if the id is not a TextView.
     */
    private static String text(FestivalCodeAcitivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
