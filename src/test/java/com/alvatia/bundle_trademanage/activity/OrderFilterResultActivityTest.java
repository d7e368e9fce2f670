/*
 * Runs OrderFilterResultActivity under Robolectric against a MockWebServer, passing an
 * OrderListRequest in the intent. Queued replies are consumed in order: the first on create, and
 * later ones when a test triggers load-more or refresh on the SmartRefreshLayout that wraps the
 * list. Replies arrive off the main thread, so settle() sleeps and idles the main looper before
 * each check. Every row count subtracts the header and footer views so that only order rows are
 * compared.
 */
package com.alvatia.bundle_trademanage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
import com.alvatia.witkey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The trade management filter result, opened as the order hall's 筛选 opens it (the filter
 * request serialized): the filtered orders come from the local server page by page; a full page
 * lets the list load the next one, a short page stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFilterResultActivityTest {

    /**
     * Replies are served in enqueue order, so each test queues all its pages before opening the
     * activity.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // After this the activity's requests arrive at this server.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is reset for later tests.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Builds a success body with count orders whose taskId runs from from to from + count − 1 and
     * whose title is 订单 plus that id; page(2000, 10) gives ids 2000 to 2009 and page(0, 0) an
     * empty list.
     */
    private static String page(int from, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A comma goes before every row but the first, which keeps the JSON array valid.
            rows.append(i == 0 ? "" : ",").append("{\"taskId\":").append(from + i)
                    .append(",\"title\":\"订单").append(from + i).append("\",\"amount\":100,\"nickName\":\"买家\",\"state\":\"待跟单\"}");
        }
        return "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":[" + rows + "]}}";
    }

    /**
     * Gives callbacks about 30 × 20 ms = 600 ms, idling the main looper each time so posted UI
     * updates run; it has no exit condition and always waits the full time.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheFilteredOrdersPageByPage() throws Exception {
        // Ten rows make a full page, so load-more stays open; the three-row second page is short
        // and closes it.
        server.enqueue(new MockResponse().setBody(page(2000, 10)));
        server.enqueue(new MockResponse().setBody(page(2010, 3)));
        OrderListRequest filter = new OrderListRequest();
        filter.setTaskType(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFilterResultActivity.class);
        intent.putExtra(OrderFilterResultActivity.ORDER_FILTER_REQUEST, filter);
        OrderFilterResultActivity activity = Robolectric.buildActivity(OrderFilterResultActivity.class, intent).setup().get();

        RecordedRequest first = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(first);
        // The filter goes to this path with the chosen taskType and page 0.
        assertEquals("/order/supernewtask", first.getPath());
        JSONObject body = JSON.parseObject(first.getBody().readUtf8());
        assertEquals(5, body.getIntValue("taskType"));
        assertEquals(0, body.getIntValue("page"));
        settle();
        ListView list = (ListView) activity.findViewById(R.id.order_search_result);
        int headers = list.getHeaderViewsCount();
        assertEquals(10, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        // Position headers + 2 is the third order, id 2002; a throwaway FrameLayout serves as the
        // parent because the row is only inspected.
        View row = list.getAdapter().getView(headers + 2, null, new FrameLayout(activity));
        assertEquals("订单2002", ((TextView) row.findViewById(R.id.detail_baseinfo_title_textview)).getText().toString());

        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();
        // autoLoadmore returns true while more pages are allowed, and here it sends page 1.
        assertTrue(refresh.autoLoadmore());
        settle();
        RecordedRequest second = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals(1, JSON.parseObject(second.getBody().readUtf8()).getIntValue("page"));
        settle();
        assertEquals(13, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        // After the short page, load-more is refused.
        assertFalse(refresh.autoLoadmore());

        // The row built above still opens the order, passing its taskId as the string extra
        // task_id.
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2002", detail.getStringExtra("task_id"));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainByTheNextLoadMore() throws Exception {
        server.enqueue(new MockResponse().setBody(page(2000, 10)));
        // The second reply fails with errCode 1; the page counter must not advance, so the retry
        // asks for page 1 again.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"系统繁忙\",\"data\":null}"));
        server.enqueue(new MockResponse().setBody(page(2010, 3)));
        OrderFilterResultActivity activity = open();
        server.takeRequest(5, TimeUnit.SECONDS);
        settle();
        ListView list = (ListView) activity.findViewById(R.id.order_search_result);
        SmartRefreshLayout refresh = (SmartRefreshLayout) list.getParent();

        assertTrue(refresh.autoLoadmore());
        settle();
        assertEquals(1, JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getIntValue("page"));
        assertTrue(refresh.autoLoadmore());
        settle();
        assertEquals(1, JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getIntValue("page"));
        settle();
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // 10 rows from the first page plus 3 from the retried one; the failed reply added none.
        assertEquals(13, list.getAdapter().getCount() - rows);
    }

    private OrderFilterResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderFilterResultActivity.class);
        // An empty filter request, since the tests that use it check rows and not request fields.
        intent.putExtra(OrderFilterResultActivity.ORDER_FILTER_REQUEST, new OrderListRequest());
        return Robolectric.buildActivity(OrderFilterResultActivity.class, intent).setup().get();
    }

    @Test
    public void aRefreshWithNoOrdersLeavesNoneShown() throws Exception {
        server.enqueue(new MockResponse().setBody(page(2000, 3)));
        // The refresh gets an empty list, which must clear the three rows already shown.
        server.enqueue(new MockResponse().setBody(page(0, 0)));
        OrderFilterResultActivity activity = open();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.order_search_result);
        int rows = list.getHeaderViewsCount() + list.getFooterViewsCount();
        assertEquals(3, list.getAdapter().getCount() - rows);

        assertTrue(((SmartRefreshLayout) list.getParent()).autoRefresh());
        settle();
        // One load on open plus the refresh.
        assertEquals(2, server.getRequestCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_search_no_result).getVisibility());
        assertEquals(0, list.getAdapter().getCount() - rows);
    }

    @Test
    public void theNameOfAnOrderWithoutChatOpensNoChat() throws Exception {
        // Two hosted orders with different taskDetailMode values, 111 and 101.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"taskId\":3001,\"title\":\"服务单\",\"nickName\":\"买家甲\",\"taskDetailMode\":111,\"amount\":100,\"hosted\":\"1\"},"
                + "{\"taskId\":3002,\"title\":\"计件单\",\"nickName\":\"买家乙\",\"taskDetailMode\":101,\"amount\":100,\"hosted\":\"1\"}]}}"));
        OrderFilterResultActivity activity = open();
        settle();
        ListView list = (ListView) activity.findViewById(R.id.order_search_result);
        int headers = list.getHeaderViewsCount();
        // Row 0's view is recycled for row 1, as the list does on scroll, so anything bound for
        // the first order must be replaced.
        View row = list.getAdapter().getView(headers, null, new FrameLayout(activity));
        row = list.getAdapter().getView(headers + 1, row, new FrameLayout(activity));
        TextView name = (TextView) row.findViewById(R.id.detail_baseinfo_username_textview);
        assertEquals("买家乙", name.getText().toString());
        name.performClick();
        settle();
        // Tapping the second buyer's name sends no further request; the one counted is the initial
        // list load.
        assertEquals(1, server.getRequestCount());
    }
}
