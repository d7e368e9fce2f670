/*
 * Builds the order screen directly and checks its tab switch and the tool-order list. A dispatcher
 * answers only the tool-order endpoint, with two orders, and returns 404 for every other request.
 * The request manager is pointed at the mock server with encryption off, so the request body can
 * be read as plain JSON. After the tools tab is clicked, the test pulls recorded requests until it
 * reaches the tool-order call, then polls the main looper until both rows are bound.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.widget.SwipeRecyclerView;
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

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My orders opens on the community tab; the tools tab lists the first page (10 rows) of tool orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // endsWith is used because JAVA_API_URL keeps its trailing slash and the path may
                // carry a prefix before the endpoint name.
                if (request.getPath().endsWith("market/getToolMarketOrderList")) {
                    // buyInfo is itself a JSON string inside the JSON, hence the double escaping;
                    // the row count comes from the two list entries, not from total.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"total\":1,\"marketOrderVoList\":["
                            + "{\"orderId\":71,\"serviceName\":\"商标注册\",\"buyInfo\":\"{\\\"version\\\":\\\"标准版\\\",\\\"cycle\\\":\\\"一年\\\"}\",\"price\":\"99\",\"state\":0},"
                            + "{\"orderId\":72,\"serviceName\":\"公司起名\",\"buyInfo\":\"{}\",\"price\":\"19\",\"state\":1}]}}");
                }
                // 404 for all other calls means any extra request the screen makes on opening gets
                // an error without failing the test.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        // With encryption off the body is sent as readable JSON, which the pageNum assertion
        // relies on.
        Config.ENCRYPT = false;
        // A plain OkHttpClient is used, so no app interceptors sit between the screen and the mock
        // server.
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void toolsTabListsToolOrders() throws Exception {
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.mine_order_viewpager);
        // The screen opens on page index 1, and the community tab is disabled because it is the
        // selected one.
        assertEquals(1, pager.getCurrentItem());
        assertFalse(activity.findViewById(R.id.mine_order_tab_community).isEnabled());

        // Index 0 holds the tools page, so clicking the tools tab should move the pager there and
        // show its marker.
        activity.findViewById(R.id.mine_order_tab_tools).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mine_order_tab_tools_symbol).getVisibility());

        // Earlier requests, answered with 404, are skipped until the tool-order call is found.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        while (!request.getPath().endsWith("market/getToolMarketOrderList")) {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        }
        // The first page is requested as pageNum 1.
        assertEquals(1, JSON.parseObject(request.getBody().readUtf8()).getIntValue("pageNum"));
        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.mine_order_tools_list)).getRecyclerView();
        for (int i = 0; i < 300 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // Checking height and child count proves the rows were laid out, not just counted by the
        // adapter.
        assertTrue(list.getHeight() > 0 && list.getChildCount() == 2);
    }
}
