/*
 * Walks the shop address picker using one queued reply that nests a city inside its province. The
 * test points JAVA_API_URL at the mock server and turns encryption off before creating the request
 * manager. It waits until the province list is filled, then clicks rows built by the adapter. The
 * first click shows the cities, and the second returns both names and codes in the activity
 * result.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.telnoren.platform.config.Config;
import com.alvatia.model.shop.ShopAddressItem;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The shop address picker walks province, city, then returns the chosen names and codes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditShopAddressActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // JAVA_API_URL must be set before ZBJRequestMgr.init, and encryption turned off, so the
        // mock server's plain JSON reply is read as is.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Lays the list out at 480 × 800 so that rows can be built. Clicking a fresh row from getView
     * fires only that row's own click listener, not the ListView's item-click listener. The looper
     * is then idled so the click's effects are applied.
     */
    private void clickRow(ListView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getAdapter().getView(position, null, list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingProvinceThenCityReturnsBoth() throws Exception {
        // One reply holds province 23 "四川" with its city 2301 "成都" nested inside. No second reply
        // is queued.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"regionId\":23,\"regionName\":\"四川\",\"level\":2,\"list\":["
                + "{\"regionId\":2301,\"regionName\":\"成都\",\"level\":3}]}]}}"));
        ActivityController<EditShopAddressActivity> controller = Robolectric.buildActivity(EditShopAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditShopAddressActivity.class)).setup();
        EditShopAddressActivity activity = controller.get();
        // Waits up to 5 seconds for the region request before polling the adapter.
        server.takeRequest(5, TimeUnit.SECONDS);
        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // Polls up to 500 times, idling then sleeping 10 ms, until the adapter exists and has at
        // least one row.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("四川", ((ShopAddressItem) list.getAdapter().getItem(0)).getRegionName());

        clickRow(list, 0);
        // After the province click, the same list shows that province's nested cities.
        assertEquals("成都", ((ShopAddressItem) list.getAdapter().getItem(0)).getRegionName());

        clickRow(list, 0);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        // The second click finishes with RESULT_CODE_SUCCESS, carrying names and the integer codes
        // 23 and 2301.
        assertEquals(EditShopAddressActivity.RESULT_CODE_SUCCESS, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals("四川", result.getStringExtra(EditShopAddressActivity.KEY_PROVINCE_NAME));
        assertEquals(23, result.getIntExtra(EditShopAddressActivity.KEY_PROVINCE_CODE, 0));
        assertEquals("成都", result.getStringExtra(EditShopAddressActivity.KEY_CITY_NAME));
        assertEquals(2301, result.getIntExtra(EditShopAddressActivity.KEY_CITY_CODE, 0));
    }
}
