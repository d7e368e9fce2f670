/*
 * Opens the order search result screen with the keyword "LOGO" against a MockWebServer and checks
 * what it does with the answers. The first test feeds two orders and checks several things: the
 * request path and its condition, the two data rows in the list, the second row's title, and the
 * detail intent that a click on that row starts. The second test queues a refusal and then an
 * empty list. It checks that the refusal shows a retry view, that a click on it sends the search
 * again, and that the empty answer shows the no-result view. Each test polls the main looper
 * because responses come back off the main thread.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The order search result, opened as the order hall's search opens it (keyWord extra): the
 * orders matching the keyword come from the local server and a row opens the order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchResultActivityTest {

    /**
     * A fresh server for each test. It is started in setUp and shut down in tearDown, so responses
     * queued in one test never reach another.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Started before Loopback.use, which receives the running server.
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Puts the static Config.type back to TYPE_PUB so later tests in the same process start
        // from it.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * setup() runs the activity through create, start and resume. By the time this returns the
     * hint is filled in and, as the tests' takeRequest calls show, the search request has gone
     * out.
     */
    private OrderSearchResultActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSearchResultActivity.class);
        intent.putExtra("keyWord", "LOGO");
        return Robolectric.buildActivity(OrderSearchResultActivity.class, intent).setup().get();
    }

    /**
     * Idles for a fixed time, 30 rounds of 20 ms (about 600 ms), so responses handed to the main
     * thread get processed. It waits on no condition.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsTheMatchingOrdersAndOpensOne() throws Exception {
        // One response carrying two orders. Only the second, taskId 1002, is checked further down.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"taskId\":1001,\"title\":\"LOGO设计\",\"amount\":500.0,\"nickName\":\"买家A\",\"state\":\"待跟单\"},"
                + "{\"taskId\":1002,\"title\":\"LOGO修改\",\"amount\":0,\"nickName\":\"买家B\",\"state\":\"待托管\"}]}}"));
        OrderSearchResultActivity activity = open();
        assertEquals("LOGO", ((TextView) activity.findViewById(R.id.search_hint_text)).getText().toString());

        // Waits up to 5 seconds and returns null on timeout, which the next assert turns into a
        // failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/order/supernewtask", request.getPath());
        assertEquals("LOGO", JSON.parseObject(request.getBody().readUtf8()).getString("condition"));
        ListView list = (ListView) activity.findViewById(R.id.order_search_result);
        ListAdapter rows = null;
        // Polls up to 300 times at 10 ms each until the adapter exists and holds at least 2 data
        // rows. The adapter may be null at first. Data rows are the count minus headers and
        // footers, so a count of 4 with one header and one footer gives 2.
        for (int i = 0; i < 300 && (rows == null || rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            rows = list.getAdapter();
        }
        assertEquals(2, rows.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position headers + 1 is the second data row, taskId 1002. The throwaway FrameLayout only
        // serves as the parent for inflation.
        View row = rows.getView(list.getHeaderViewsCount() + 1, null, new FrameLayout(activity));
        assertEquals("LOGO修改", ((TextView) row.findViewById(R.id.detail_baseinfo_title_textview)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.order_search_no_result).getVisibility());

        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id goes out as the string "1002" even though the server sent a number.
        assertEquals("1002", detail.getStringExtra("task_id"));
    }

    @Test
    public void aFailedSearchOffersARetryAndAnEmptyOneSaysNothingFound() throws Exception {
        // MockWebServer serves queued responses in order: the failure answers the first search,
        // and the empty list answers the retry.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"系统繁忙\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":[]}}"));
        OrderSearchResultActivity activity = open();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle();
        View loading = activity.findViewById(R.id.order_search_loading);
        assertEquals(View.VISIBLE, loading.findViewById(com.telnoren.platform.R.id.network_ly).getVisibility());

        // The click on the loading view is what sends the second request.
        loading.performClick();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle();
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_search_no_result).getVisibility());
    }
}
