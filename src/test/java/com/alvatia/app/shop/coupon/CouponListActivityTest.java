/*
 * Opens the seller's coupon list with coupon type 2 and checks what it shows for an open and a
 * not-open shop. A Dispatcher keyed on path suffix answers the shop status from openShop, a
 * one-coupon list and the seller's limits, and records every path asked in asked. The open-shop
 * test then taps add and reads the CreateCouponActivity intent built from those limits; the other
 * test checks the newbie prompt and that no coupon list was asked for.
 */
package com.alvatia.app.shop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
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
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The seller's red packets: listed once the shop is open, a new one is started with the seller's
 * limits; a seller without an open shop is sent to the newbie tasks.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Read on the server's thread by the dispatcher: 2 lets the list load, 1 leads to the newbie
     * prompt.
     */
    private volatile int openShop;
    /**
     * Written on the server's thread and read by the test, hence the synchronized list.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                if (path.endsWith("shop/isOpenShopNew")) {
                    return ok("{\"openShop\":" + openShop + "}");
                }
                if (path.endsWith("coupon/getCouponsList")) {
                    return ok("{\"couponsList\":[{\"couponId\":5,\"couponType\":0,\"faceValue\":20,\"enoughMoney\":100,"
                            + "\"limitAmount\":10,\"remainAmount\":4,\"state\":1,\"classification\":0}]}");
                }
                if (path.endsWith("coupon/restrictCouponValueByType")) {
                    // The limits the add button passes on: discount 8, fixed 50 and enoughMoney
                    // 1000.
                    return ok("{\"hasService\":true,\"discount\":8,\"fixed\":50,\"enoughMoney\":1000}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private CouponListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponListActivity.class)
                .putExtra(CouponListActivity.COUPON_TYPE, 2);
        return Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
    }

    /**
     * Idles the main looper for up to 500 rounds of 10 ms until view reaches visibility, then
     * returns without asserting.
     */
    private static void idleUntil(View view, int visibility) throws InterruptedException {
        for (int i = 0; i < 500 && view.getVisibility() != visibility; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void openShopListsItsCouponsAndStartsANewOneWithItsLimits() throws Exception {
        openShop = 2;
        CouponListActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.coupons_lv);
        // The adapter can be unset or empty until the coupon list answer has been applied.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_coupon_layout).getVisibility());

        activity.findViewById(R.id.add_coupon_tv).performClick();
        Intent create = null;
        // The started activity may only appear after a network answer has been handled, so
        // getNextStartedActivity is polled while the looper is idled.
        for (int i = 0; i < 500 && create == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            create = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(CreateCouponActivity.class.getName(), create.getComponent().getClassName());
        // The limits arrive unchanged: discount 8 as a float under DISCOUNT_INTENT, fixed 50 under
        // QUOTA_INTENT, enoughMoney 1000 under ENOUGH_MONEY_INTENT.
        assertEquals(8f, create.getFloatExtra(CreateCouponActivity.DISCOUNT_INTENT, 0), 0f);
        assertEquals(50, create.getIntExtra(CreateCouponActivity.QUOTA_INTENT, 0));
        assertEquals(1000, create.getIntExtra(CreateCouponActivity.ENOUGH_MONEY_INTENT, 0));
    }

    @Test
    public void sellerWithoutAnOpenShopIsSentToTheNewbieTasks() throws Exception {
        openShop = 1;
        CouponListActivity.blnNeedRefresh = false; // no coupon was just created
        CouponListActivity activity = open();
        View empty = activity.findViewById(R.id.no_coupon_layout);
        // The empty layout only turns visible once the shop status answer has been handled.
        idleUntil(empty, View.VISIBLE);
        assertEquals("请先完成新手任务", ((TextView) activity.findViewById(R.id.no_content_tv)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.create_shop_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.coupons_lv).getVisibility());
        // other screens' background reports may reach the server; no coupon list is asked for
        for (String path : asked) {
            // Every recorded path is checked, so a single getCouponsList request fails with that
            // path as the message.
            assertFalse(path, path.endsWith("coupon/getCouponsList"));
        }
    }
}
