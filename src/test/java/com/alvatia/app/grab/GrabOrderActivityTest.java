/*
 * Robolectric tests of the grab order screen against a MockWebServer whose dispatcher answers
 * every request with errCode 0 and records each path. Only /bidNew/getCompatibleRecmdList receives
 * listData as its data; every other path receives an empty object. open builds the activity for a
 * trade type and waits for requests to arrive. The tests then check the tab label, the back icon,
 * the rows built from a served list, and how GrabOrderListAdapterUn resets a recycled row.
 */
package com.alvatia.app.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.app.grab.adapter.GrabOrderListAdapterUn;
import com.alvatia.model.grab.GrabOrderListMainData;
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

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The grab order list, opened as the home module and the work-status screen open it (explicit
 * intent, TRADE_TYPE choosing the normal or the crowd list); the lists come from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The dispatcher adds paths on the server's thread while the test reads them, so a
     * copy-on-write list is used.
     */
    private final List<String> asked = new CopyOnWriteArrayList<String>();
    /**
     * volatile, so a value a test sets before open is seen on the dispatcher's thread; it stays {}
     * unless a test changes it.
     */
    private volatile String listData = "{}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                // Example: a request for /bidNew/getCompatibleRecmdList with listData still {}
                // gets {"errCode":0,"errMsg":"","data":{}}, the same as any other path.
                String data = "/bidNew/getCompatibleRecmdList".equals(request.getPath()) ? listData : "{}";
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static; putting TYPE_PUB back after each test keeps one test's value from
        // reaching the next.
        Config.type = Config.TYPE_PUB;
    }

    private GrabOrderActivity open(int tradeType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrabOrderActivity.class);
        intent.putExtra(GrabOrderActivity.TRADE_TYPE, tradeType);
        GrabOrderActivity activity = Robolectric.buildActivity(GrabOrderActivity.class, intent).setup().get();
        // Waits up to 300 rounds of 10 ms, about 3 seconds, for at least two requests. If fewer
        // arrive it returns anyway and leaves the outcome to the test's checks.
        for (int i = 0; i < 300 && asked.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensTheNormalListAndAsksTheServer() throws Exception {
        // Trade type 1 must label the tab 普通, while trade type 2 gives 众包.
        GrabOrderActivity activity = open(1);
        assertEquals("普通", ((TextView) activity.findViewById(R.id.grab_order_tab_mode)).getText().toString());
        assertFalse(asked.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tradeTypeTwoOpensTheCrowdList() throws Exception {
        GrabOrderActivity activity = open(2);
        assertEquals("众包", ((TextView) activity.findViewById(R.id.grab_order_tab_mode)).getText().toString());
        activity.findViewById(R.id.top_left_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheGrabbedOrdersOfTheList() throws Exception {
        listData = "{\"items\":[{\"taskId\":501,\"title\":\"品牌VI设计\",\"brandName\":\"雇主甲\",\"amount\":3000,\"mode\":1},"
                + "{\"taskId\":502,\"title\":\"官网改版\",\"brandName\":\"雇主乙\",\"amount\":0,\"mode\":1}]}";
        GrabOrderActivity activity = open(1);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.middle_data_view);
        ListView list = null;
        // Each round searches the pager's pages for a middle_data_list whose data rows equal the
        // two served items, after subtracting header and footer views. If none appears in about 3
        // seconds, list stays null and the getView call below throws.
        for (int i = 0; i < 300 && list == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            for (int k = 0; k < pager.getChildCount(); k++) {
                ListView l = (ListView) pager.getChildAt(k).findViewById(R.id.middle_data_list);
                if (l != null && l.getAdapter() != null && l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount() == 2) {
                    list = l;
                }
            }
        }
        // Header count + 1 is the second data row: order 502, whose amount is 0, so its money
        // label must read 可议价.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, new FrameLayout(activity));
        assertEquals("官网改版", ((TextView) row.findViewById(R.id.description_text_view)).getText().toString());
        assertEquals("订单号：502", ((TextView) row.findViewById(R.id.item_grab_order_numberr)).getText().toString());
        assertEquals("可议价", ((TextView) row.findViewById(R.id.tvNoMoney)).getText().toString());
    }

    @Test
    public void aRecycledRowDropsThePendingActionOfTheOrderItShowedBefore() throws Exception {
        GrabOrderActivity activity = open(1);
        GrabOrderListMainData pending = new GrabOrderListMainData();
        pending.setTaskId(601);
        pending.setActionType("待确认");
        pending.setActionNotes("雇主已选稿");
        GrabOrderListMainData plain = new GrabOrderListMainData();
        plain.setTaskId(602);
        GrabOrderListAdapterUn adapter = new GrabOrderListAdapterUn(activity, Arrays.asList(pending, plain),
                GrabOrderActivity.TYPE_REWARD_UN_LIST, null);

        View row = adapter.getView(0, null, new FrameLayout(activity));
        // Action type and notes are joined as type(notes): 待确认 and 雇主已选稿 give 待确认(雇主已选稿).
        assertEquals("待确认(雇主已选稿)", ((TextView) row.findViewById(R.id.action_control_tv)).getText().toString());
        // Passing the first row back as convertView makes the adapter reuse it for order 602,
        // which has no action. The action text must be empty, not the label left over from 601.
        row = adapter.getView(1, row, new FrameLayout(activity));
        assertEquals("订单号：602", ((TextView) row.findViewById(R.id.item_grab_order_numberr)).getText().toString());
        assertEquals("", ((TextView) row.findViewById(R.id.action_control_tv)).getText().toString());
    }
}
