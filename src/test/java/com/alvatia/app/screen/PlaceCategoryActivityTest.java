/*
 * Drives the demand hall's filter for one trade mode against a server that answers the coordinate
 * lookup with province 1 and city 2, and every other path with empty success. The place list is
 * seeded with those same ids beforehand. The price range is entered high-first and must be saved
 * low-first under keys named for the trade mode. Reopening must restore it. Reset clears the
 * fields without closing, and confirming then stores -1 for both prices.
 */
package com.alvatia.app.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.af.Loopback;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.widget.cache.PlaceCache;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The demand hall's filter, opened as the hall opens it (type_mode of its trade mode): the
 * price range is saved per trade mode (lowest first), reset clears it, and OK asks the hall to
 * reload.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceCategoryActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Only the coordinate lookup gets region ids. An empty data object elsewhere still counts
        // as success for any other request the page makes.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("sys/getRegionByCoordinate")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"provinceId\":\"1\",\"cityId\":\"2\"}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Passes the trade mode under BUNDLE_TYPE, then idles 20 × 20 ms so that replies to the page's
     * startup requests are applied before the test types.
     */
    private PlaceCategoryActivity open(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceCategoryActivity.class);
        intent.putExtra(PlaceCategoryActivity.BUNDLE_TYPE, type);
        PlaceCategoryActivity activity = Robolectric.buildActivity(PlaceCategoryActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void savesThePriceRangeOfItsTradeModeAndAsksTheHallToReload() throws Exception {
        // A static flag, reset first so that a true value afterwards can only come from this
        // confirm.
        DemandHallActivity.isRefresh = false;
        // the regions a visit before loaded: their rows are drawn with their divider line
        ShopAddressItem city = new ShopAddressItem();
        // Ids 2 and 1 match the cityId and provinceId the dispatcher returns for the coordinate
        // lookup.
        city.setRegionId(2);
        city.setRegionName("成都");
        ShopAddressItem province = new ShopAddressItem();
        province.setRegionId(1);
        province.setRegionName("四川");
        province.setList(new ArrayList<>(Collections.singletonList(city)));
        PlaceCache.getInstance().setPlaceList(new ArrayList<>(Collections.singletonList(province)), null);
        // TYPE_BIGAO selects the "BiGao_" key prefix in SearchTaskInfo.
        PlaceCategoryActivity activity = open(PlaceCategoryActivity.TYPE_BIGAO);
        ((EditText) activity.findViewById(R.id.edtTxtLeft)).setText("800");
        ((EditText) activity.findViewById(R.id.edtTxtRight)).setText("200");
        // Left holds 800 and right holds 200. Confirming stores min 200 and max 800, so the two
        // values are put in order before saving.
        activity.findViewById(R.id.ok_btn).performClick();

        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("SearchTaskInfo", Context.MODE_PRIVATE);
        assertEquals(200, saved.getInt("BiGao_mMinPrice", -1));
        assertEquals(800, saved.getInt("BiGao_mMaxPrice", -1));
        // The other trade mode's key stays absent, so the default -1 is returned.
        assertEquals(-1, saved.getInt("JiJian_mMinPrice", -1));
        assertTrue(DemandHallActivity.isRefresh);
        assertTrue(activity.isFinishing());

        // A second open reads the saved range back, with the minimum 200 in the left field.
        activity = open(PlaceCategoryActivity.TYPE_BIGAO);
        assertEquals("200", ((EditText) activity.findViewById(R.id.edtTxtLeft)).getText().toString());
        // Reset empties the fields but leaves the page open.
        activity.findViewById(R.id.reset_text).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.edtTxtLeft)).getText().toString());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ok_btn).performClick();
        // Defaults of 0 here separate a stored -1 from a removed key. Confirming after reset
        // writes -1 instead of deleting the entries.
        assertEquals(-1, saved.getInt("BiGao_mMinPrice", 0));
        assertEquals(-1, saved.getInt("BiGao_mMaxPrice", 0));
    }
}
