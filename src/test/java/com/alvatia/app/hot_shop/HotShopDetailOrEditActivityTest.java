/*
 * Opens the generated HotShopDetailOrEditActivity_ with a bare intent, which is the new-promotion
 * case. The first test checks the header hints, checks that a typed name reaches mHeaderView, and
 * checks that OK stays off with only a name entered. The second test first puts one service into
 * the process-wide ChoiceListCache singleton so its row appears, then checks the discount price
 * text for partial input. The cache is cleared before and after the second test so the service
 * does not leak into other tests.
 */
package com.alvatia.app.hot_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.app.hot_shop.cache.ChoiceListCache;
import com.alvatia.model.hot_shop.HotShopServiceItem;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The limited-time discount editor, opened for a new promotion the way the hot-shop list opens it:
 * its header inflates the name, period and tag inputs, and typing a name alone leaves 确定 off.
 */
@RunWith(RobolectricTestRunner.class)
public class HotShopDetailOrEditActivityTest {

    @Test
    public void aNewPromotionShowsTheHeaderInputsAndWaitsForAllOfThem() {
        HotShopDetailOrEditActivity activity = Robolectric.buildActivity(HotShopDetailOrEditActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), HotShopDetailOrEditActivity_.class)).setup().get();
        // Idling runs main-thread work posted during setup before the header views are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        EditText name = activity.findViewById(R.id.hot_name_edit);
        assertEquals("活动名称", name.getHint().toString());
        assertEquals("开始时间", ((TextView) activity.findViewById(R.id.hot_starttime_text)).getHint().toString());
        name.setText("双十二折扣");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("双十二折扣", activity.mHeaderView.getNameStr());
        // Only the name is filled in, while start time and the other header inputs are empty, so
        // the OK button stays disabled.
        assertFalse(activity.findViewById(R.id.hot_ok_btn).isEnabled());
    }

    @Test
    public void aDiscountStartedWithItsDecimalPointKeepsTheFullPriceUntilADigitFollows() {
        HotShopServiceItem service = new HotShopServiceItem();
        service.setSubject("LOGO设计");
        service.setAmount("200");
        service.setDiscount("0");
        service.setRemain(-1);
        ChoiceListCache.getInstence().clearChoiceList();
        // The cache must hold the service before the activity is built, so the service row is
        // there when setup runs.
        ChoiceListCache.getInstence().add(service);
        HotShopDetailOrEditActivity activity = Robolectric.buildActivity(HotShopDetailOrEditActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), HotShopDetailOrEditActivity_.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText discount = activity.findViewById(R.id.service_item_discount_edit);
        // A lone "." has no digit yet, so the text keeps the full amount 200, shown without
        // decimals.
        discount.setText(".");
        assertEquals("折扣价：￥200", ((TextView) activity.findViewById(R.id.service_item_discount_text)).getText().toString());
        // ".5" is read as a discount in tenths: 200 × 0.5 / 10 = 10, shown with two decimal places
        // as 10.00.
        discount.setText(".5");
        assertEquals("折扣价：￥10.00", ((TextView) activity.findViewById(R.id.service_item_discount_text)).getText().toString());
        // Clears the singleton so later tests start with an empty choice list.
        ChoiceListCache.getInstence().clearChoiceList();
    }
}
