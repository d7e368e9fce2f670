/*
 * Builds the generated HotMoneyView_ view and feeds it a price list with two cycles. It checks the
 * first price, taps the second grid item, and checks the new price text. The view changes the
 * checked flags on the list items in place, so the assertions read the test's own list objects and
 * getCurentItem.
 */
package com.alvatia.app.hot_shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.alvatia.model.hot_shop.HotShopMoneyItem;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-shop price picker of the buy dialog: the first cycle's price shows first, and tapping
 * another cycle checks only that one and shows its price.
 */
@RunWith(RobolectricTestRunner.class)
public class HotMoneyViewTest {

    /**
     * Builds one price entry with only a cycle and a price set, leaving the checked flag at its
     * default.
     */
    private static HotShopMoneyItem.PriceList price(String cycle, String price) {
        HotShopMoneyItem.PriceList item = new HotShopMoneyItem.PriceList();
        item.setCycle(cycle);
        item.setPrice(price);
        return item;
    }

    @Test
    public void tappingACycleChecksOnlyItAndShowsItsPrice() {
        List<HotShopMoneyItem.PriceList> prices = new ArrayList<>();
        prices.add(price("7天", "12.5"));
        prices.add(price("30天", "40"));
        HotShopMoneyItem item = new HotShopMoneyItem();
        item.setPriceList(prices);

        HotMoneyView view = HotMoneyView_.build(RuntimeEnvironment.getApplication());
        view.setData(null, item);
        TextView priceText = (TextView) view.findViewById(R.id.hot_money_price_text);
        // "12.5" is shown with two decimal places and a space after the ￥ sign.
        assertEquals("￥ 12.50", priceText.getText().toString());

        GridView grid = (GridView) view.findViewById(R.id.hot_money_grid);
        // performItemClick with no view, position 1 and id 1 fires the grid's item-click listener
        // for the 30天 entry.
        grid.performItemClick(null, 1, 1);

        assertEquals("￥ 40.00", priceText.getText().toString());
        assertTrue(prices.get(1).isChecked());
        assertFalse(prices.get(0).isChecked());
        // assertSame shows that the current item is the list's own object, not a copy.
        assertSame(prices.get(1), view.getCurentItem());
    }
}
