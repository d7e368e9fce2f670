/*
 * Opens the coupon chart for coupon 5 and checks its header counts, its share button and the
 * paging of the use list. A Dispatcher answers by path suffix: countCouponAmount returns the
 * totals with unReceiveAmount taken from unclaimed, and getCouponUseList returns either one buyer
 * row or, when fullFirstPage is set, ten rows on the first call and none after. open() waits for
 * both requests, idles the looper, and returns the list's first view, the head with the counts.
 * Fields the dispatcher reads or writes are volatile or atomic because it runs on the server's
 * thread.
 */
package com.alvatia.app.shop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.model.shop.coupon.CouponItem;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A red packet's use chart, opened from the coupon list with the coupon: the counts of used,
 * unclaimed and unused packets; sharing is offered only while some are left to claim.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponChartActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Read by the dispatcher as unReceiveAmount: 5 keeps sharing offered, 0 hides it.
     */
    private volatile int unclaimed;
    private volatile boolean fullFirstPage;
    private final AtomicInteger useListCalls = new AtomicInteger();
    private CouponChartActivity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("coupon/countCouponAmount")) {
                    return ok("{\"totalAmount\":10,\"unUsedAmount\":\"3\",\"unReceiveAmount\":" + unclaimed
                            + ",\"usedAmount\":\"2\"}");
                }
                if (path.endsWith("coupon/getCouponUseList")) {
                    if (fullFirstPage) {
                        StringBuilder rows = new StringBuilder();
                        // Only the first use-list call gets a full page of ten rows, taskId 0 to
                        // 9; every later call, such as a load-more, gets an empty list.
                        int rowCount = useListCalls.incrementAndGet() == 1 ? 10 : 0;
                        for (int i = 0; i < rowCount; i++) {
                            // A comma goes before every row but the first, keeping the JSON array
                            // well formed.
                            rows.append(i == 0 ? "" : ",").append("{\"taskId\":").append(i).append("}");
                        }
                        return ok("{\"infosList\":[" + rows + "]}");
                    }
                    return ok("{\"infosList\":[{\"taskId\":9,\"employerNickname\":\"买家甲\"}]}");
                }
                // Any other path gets a 404.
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

    private View open() throws InterruptedException {
        CouponItem coupon = new CouponItem();
        coupon.setCouponId(5);
        coupon.setState(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponChartActivity.class).putExtra("coupon_item", coupon);
        activity = Robolectric.buildActivity(CouponChartActivity.class, intent).setup().get();
        // Waits for two requests, the counts and the first use-list page, which are both asked for
        // when the screen opens; the 50 idle rounds after let their answers be applied.
        for (int i = 0; i < 500 && server.getRequestCount() < 2; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) activity.findViewById(R.id.coupon_use_lv);
        // Position 0 is the list's head view, which holds the counts and the share button.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void showsTheCountsAndOffersSharingWhileSomeAreUnclaimed() throws Exception {
        unclaimed = 5;
        View head = open();
        assertEquals(View.VISIBLE, head.findViewById(R.id.head_coupon_count_layout).getVisibility());
        // The answer gives totalAmount 10, usedAmount 2, unReceiveAmount 5 and unUsedAmount 3,
        // each expected in its own text view with the wording asserted here.
        assertEquals("10个", ((TextView) head.findViewById(R.id.coupon_total_amount_tv)).getText().toString());
        assertEquals("已使用2个", ((TextView) head.findViewById(R.id.chart_used_tv)).getText().toString());
        assertEquals("未领取5个", ((TextView) head.findViewById(R.id.chart_no_receive_tv)).getText().toString());
        assertEquals("未使用3个", ((TextView) head.findViewById(R.id.chart_no_use_tv)).getText().toString());
        assertEquals(View.VISIBLE, head.findViewById(R.id.coupon_chart_share_tv).getVisibility());
    }

    @Test
    public void allClaimedHidesSharing() throws Exception {
        unclaimed = 0;
        View head = open();
        // Only a visibility other than VISIBLE is asserted, so GONE and INVISIBLE both pass.
        assertTrue(head.findViewById(R.id.coupon_chart_share_tv).getVisibility() != View.VISIBLE);
    }

    @Test
    public void anEmptyNextPageKeepsTheLoadedRows() throws Exception {
        unclaimed = 5;
        fullFirstPage = true;
        open();
        ListView list = (ListView) activity.findViewById(R.id.coupon_use_lv);
        // The list wraps its adapter in a HeaderViewListAdapter, so rows are counted on the
        // wrapped adapter, leaving the head out.
        for (int i = 0; i < 500 && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        // onLoadMore asks for the next page, the third request overall, and the dispatcher answers
        // it with no rows.
        activity.onLoadMore();
        for (int i = 0; i < 500 && server.getRequestCount() < 3; i++) {
            Thread.sleep(10);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two use-list calls show the next page was really asked for; ten rows remaining show the
        // empty page neither cleared nor replaced them.
        assertEquals(2, useListCalls.get());
        assertEquals(10, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }
}
