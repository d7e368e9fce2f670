/*
 * Robolectric tests of the demand mall filter. Two tests cache user 1001, open the filter, fill it
 * and confirm, then read the "SearchMallTaskInfo" preferences the confirm wrote. One test opens
 * the filter twice to see the saved prices loaded back and a cleared field saved over. The third
 * saves and reloads a FilterObject without any screen. The static DemandMallActivity.isRefresh and
 * the category and user caches are shared state these tests set.
 */
package com.alvatia.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.alvatia.witkey.widgets.NotMoveExpandableListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The demand mall's filter, opened as the mall opens it (explicit intent): its categories sit in a
 * full-height expandable list, and confirming stores the managed type and price range for the mall
 * to reload with.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandMallFilterActivityTest {

    /**
     * A single loopback server for the whole class, shut down after the last test.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void loopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void shutdown() throws Exception {
        server.shutdown();
    }

    @Test
    public void storesTheChosenFilter() {
        // Reset first so the later assertion proves that confirming set the flag, not an earlier
        // test.
        DemandMallActivity.isRefresh = false;
        com.alvatia.bundle_userinfo.model.UserInfo user = new com.alvatia.bundle_userinfo.model.UserInfo();
        user.setUser_id("1001");
        // A cached user with id 1001 is set before the filter opens; each test here does the same.
        com.telnoren.platform.widget.cache.UserCache.getInstance().setUser(user);
        DemandMallFilterActivity activity = Robolectric.buildActivity(DemandMallFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemandMallFilterActivity.class)).setup().get();
        // Drains work the screen posted to the main looper during setup.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.demand_mall_filter_category) instanceof NotMoveExpandableListView);

        // Choosing the managed type is stored as mHost 1.
        activity.findViewById(R.id.demand_mall_filter_managed).performClick();
        ((EditText) activity.findViewById(R.id.demand_mall_filter_min_price)).setText("100");
        ((EditText) activity.findViewById(R.id.demand_mall_filter_max_price)).setText("900");
        activity.findViewById(R.id.demand_mall_filter_ok).performClick();
        assertTrue(DemandMallActivity.isRefresh);
        assertTrue(activity.isFinishing());
        android.content.SharedPreferences saved = activity.getSharedPreferences("SearchMallTaskInfo", Context.MODE_PRIVATE);
        // Defaults of -1 make a missing key fail instead of passing by accident.
        assertEquals(1, saved.getInt("mHost", -1));
        assertEquals(100, saved.getInt("mMinPrice", -1));
        assertEquals(900, saved.getInt("mMaxPrice", -1));
    }

    @Test
    public void aClearedPriceFieldRemovesTheStoredBound() {
        // Caches a category tree under key 2: parent "设计" (id 1) with one child "LOGO设计" (id 11),
        // so the filter has categories to show.
        com.alvatia.model.screen.CategoryItem logo = new com.alvatia.model.screen.CategoryItem();
        logo.setName("LOGO设计");
        logo.setCategoryId(11);
        com.alvatia.model.screen.CategoryItem design = new com.alvatia.model.screen.CategoryItem();
        design.setName("设计");
        design.setCategoryId(1);
        design.setChildren(new java.util.ArrayList<com.alvatia.model.screen.CategoryItem>(java.util.Collections.singletonList(logo)));
        com.alvatia.widget.cache.CategoryCache.getInstance().setCategoryList((byte) 2,
                new java.util.ArrayList<com.alvatia.model.screen.CategoryItem>(java.util.Collections.singletonList(design)));
        com.alvatia.bundle_userinfo.model.UserInfo user = new com.alvatia.bundle_userinfo.model.UserInfo();
        user.setUser_id("1001");
        com.telnoren.platform.widget.cache.UserCache.getInstance().setUser(user);
        DemandMallFilterActivity first = Robolectric.buildActivity(DemandMallFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemandMallFilterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) first.findViewById(R.id.demand_mall_filter_min_price)).setText("100");
        ((EditText) first.findViewById(R.id.demand_mall_filter_max_price)).setText("900");
        first.findViewById(R.id.demand_mall_filter_ok).performClick();

        // A second filter screen loads what the first confirmed; its minimum field comes back as
        // "100".
        DemandMallFilterActivity again = Robolectric.buildActivity(DemandMallFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DemandMallFilterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText min = (EditText) again.findViewById(R.id.demand_mall_filter_min_price);
        assertEquals("100", min.getText().toString());
        min.setText("");
        again.findViewById(R.id.demand_mall_filter_ok).performClick();
        android.content.SharedPreferences saved = again.getSharedPreferences("SearchMallTaskInfo", Context.MODE_PRIVATE);
        // The default 0 tells a stored -1 apart from an absent key. Clearing the field and
        // confirming writes -1, while the untouched maximum keeps 900.
        assertEquals(-1, saved.getInt("mMinPrice", 0));
        assertEquals(900, saved.getInt("mMaxPrice", -1));
        // The category cache is a shared singleton, so key 2 is cleared before the next test.
        com.alvatia.widget.cache.CategoryCache.getInstance().clearCache((byte) 2);
    }

    @Test
    public void aSavedCategoryIsHandedBackByIndex() {
        com.alvatia.bundle_userinfo.model.UserInfo user = new com.alvatia.bundle_userinfo.model.UserInfo();
        user.setUser_id("1001");
        com.telnoren.platform.widget.cache.UserCache.getInstance().setUser(user);
        FilterObject chosen = new FilterObject();
        // Categories 12 and 34 are selected in that order.
        chosen.addCategorySelectedItem(12);
        chosen.addCategorySelectedItem(34);
        FilterObject.saveFilterData(RuntimeEnvironment.getApplication(), chosen);

        FilterObject saved = new FilterObject();
        // Reads the saved data back into a new FilterObject, passing null as the second argument.
        FilterObject.getSavedFilterData(RuntimeEnvironment.getApplication(), null, saved);
        Integer[] categoryId = new Integer[1];
        // Index 1 is the second selection, so the out array receives 34 and the call returns true.
        assertTrue(saved.getCategorySelectedItem(1, categoryId));
        assertEquals(Integer.valueOf(34), categoryId[0]);
    }
}
