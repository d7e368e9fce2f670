/*
 * Reaches OrderListHallActivity through its ARouter route, builds it from the intent the router
 * produced, and checks the first tab's order list and the filter drawer's hand-off to
 * OrderFilterResultActivity. Before navigating, setUp gives the package a version name, registers
 * the route tables, initialises ARouter, and points the app at the MockWebServer through Loopback.
 * The helpers find which pager page holds a filled list and count its rows without the header and
 * footer views a ListView wraps around its adapter. The test polls and idles the looper until a
 * list fills, since the load completes asynchronously.
 */
package com.alvatia.bundle_trademanage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_trademanage.model.OrderListRequest;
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
 * Trade management, opened by its route (/app/OrderListHallActivity): the "all" tab lists the
 * orders from the local server, and the filter drawer hands the chosen filter to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListHallActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before ARouter.init, so package-info lookups during initialisation find a version
        // name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        // Route tables are registered before ARouter.init so the /app/OrderListHallActivity route
        // resolves.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Puts the configuration Loopback.use changed back to the published setting for later
        // tests.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void listsTheOrdersAndOpensTheFilterResult() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"taskId\":1001,\"title\":\"LOGO设计\",\"amount\":500.0,\"nickName\":\"买家A\",\"state\":\"待跟单\"},"
                + "{\"taskId\":1002,\"title\":\"网站开发\",\"amount\":0,\"nickName\":\"买家B\",\"state\":\"待托管\"}]}}"));
        // Under Robolectric, navigation only records the started intent; the activity is then
        // built from that intent, so it sees the extras a real launch would carry.
        ARouter.getInstance().build("/app/OrderListHallActivity").navigation();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderListHallActivity.class.getName(), opened.getComponent().getClassName());
        OrderListHallActivity activity = Robolectric.buildActivity(OrderListHallActivity.class, opened).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/order/supernewtask", request.getPath());
        // The opening load asks for status 0.
        assertEquals(0, JSON.parseObject(request.getBody().readUtf8()).getIntValue("status"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.order_hall_content_container);
        ListView list = null;
        // Polls up to 300 rounds of 10 ms (about 3 s), idling each round, until some pager page
        // shows orders.
        for (int i = 0; i < 300 && list == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list = filledList(pager);
        }
        // only the "all" tab loads on opening
        assertNotNull(list);
        ListAdapter rows = list.getAdapter();
        assertEquals(2, countOf(rows));
        // Starting at headersOf skips header views, so this is the first order, 1001.
        TextView title = (TextView) rows.getView(headersOf(list), null, new FrameLayout(activity))
                .findViewById(R.id.detail_baseinfo_title_textview);
        assertEquals("LOGO设计", title.getText().toString());

        // 筛选 opens the filter drawer
        activity.findViewById(R.id.pick_linear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // the drawer slides as it is drawn
        activity.getWindow().getDecorView().draw(new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888)));
        assertTrue(((android.support.v4.widget.DrawerLayout) activity.findViewById(R.id.drawer_layout))
                .isDrawerVisible(activity.findViewById(R.id.filter_layout)));

        // 招标 (id 5) in the order types, then 筛选
        GridView types = (GridView) activity.findViewById(R.id.order_type_list);
        // The grid row is clicked through a view fetched straight from the adapter; the request
        // handed on is then checked for taskType 5.
        types.getAdapter().getView(3, null, types).performClick();
        activity.findViewById(R.id.filter_sure_tv).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderFilterResultActivity.class.getName(), result.getComponent().getClassName());
        OrderListRequest filter = (OrderListRequest) result.getSerializableExtra(OrderFilterResultActivity.ORDER_FILTER_REQUEST);
        assertEquals(5, filter.getTaskType());
    }

    /**
     * Returns the first pager child whose order list has at least one real row, or null while none
     * has loaded yet.
     */
    private static ListView filledList(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.order_list_listview);
            if (countOf(list.getAdapter()) > 0) {
                return list;
            }
        }
        return null;
    }

    private static int headersOf(ListView list) {
        return list.getHeaderViewsCount();
    }

    /**
     * A null adapter counts as zero, so polling before the list is set up keeps going. For
     * example, 2 orders plus 1 header and 1 footer give getCount 4, minus 2, which is 2.
     */
    private static int countOf(ListAdapter adapter) {
        return adapter == null ? 0 : adapter.getCount() - countHeadersAndFooters(adapter);
    }

    /**
     * A ListView with headers or footers wraps its adapter in HeaderViewListAdapter; any other
     * adapter adds no extra rows.
     */
    private static int countHeadersAndFooters(ListAdapter adapter) {
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            android.widget.HeaderViewListAdapter wrapped = (android.widget.HeaderViewListAdapter) adapter;
            return wrapped.getHeadersCount() + wrapped.getFootersCount();
        }
        return 0;
    }
}
