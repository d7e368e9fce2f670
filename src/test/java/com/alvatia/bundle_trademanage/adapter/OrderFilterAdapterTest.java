/*
 * Checks the choice lists OrderListDataFactory builds and how OrderFilterAdapter changes the
 * checked flags in the list it is given when a row is clicked. Because the adapter works on that
 * same list, the test reads the flags straight from it after each click.
 */
package com.alvatia.bundle_trademanage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alvatia.bundle_trademanage.model.OrderPopListData;
import com.alvatia.bundle_trademanage.widget.OrderListDataFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The order filter of the trade management screen: its choice lists and the one-choice rule.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFilterAdapterTest {

    @Test
    public void listsStartAtAllAndKeepTheServerIds() {
        OrderListDataFactory factory = new OrderListDataFactory();
        List<OrderPopListData> modes = factory.getNeedModeList();
        assertEquals(7, modes.size());
        assertEquals("全部", modes.get(0).getName());
        assertTrue(modes.get(0).isChecked());
        assertFalse(modes.get(1).isChecked());
        // position and id differ: 服务 is 2, 招标 is 5
        assertEquals(2, modes.get(1).getId());
        assertEquals("招标", modes.get(3).getName());
        assertEquals(5, modes.get(3).getId());
        assertEquals(9, factory.getOrderStatesList().size());
        assertEquals(6, factory.getPubTimeList().size());
    }

    @Test
    public void tappingARowChoosesOnlyItAndTappingItAgainClearsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<OrderPopListData> states = new OrderListDataFactory().getOrderStatesList();
        OrderFilterAdapter adapter = new OrderFilterAdapter(activity, states);
        FrameLayout parent = new FrameLayout(activity);

        // Clicking position 2 checks it. Every row is then rebuilt, so none of them keeps a view
        // from before the click.
        adapter.getView(2, null, parent).performClick();
        for (int i = 0; i < adapter.getCount(); i++) {
            adapter.getView(i, null, parent);
        }
        assertTrue(states.get(2).isChecked());
        assertFalse(states.get(0).isChecked());
        // The item id equals the position, 3, not a server id.
        assertEquals(3, adapter.getItemId(3));

        // A fresh view of the now-checked row is clicked again, which must uncheck it.
        View row = adapter.getView(2, null, parent);
        row.performClick();
        adapter.getView(2, null, parent);
        assertFalse(states.get(2).isChecked());
    }
}
