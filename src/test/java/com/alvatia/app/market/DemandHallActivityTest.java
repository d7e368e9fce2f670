/*
 * Robolectric tests of the demand hall against a per-test MockWebServer. Its dispatcher records
 * the last request for each path and answers task/searchTask with whatever the test last put in
 * searchAnswer. Every other path gets an empty success envelope. open() and awaitSearch() build or
 * resume the activity and pump the main looper until the search request has arrived and its answer
 * has been applied. Only then do the tests read the list, empty view, notice text and started
 * intents. tearDown resets the static Config.type after each test.
 */
package com.alvatia.app.market;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The demand hall, opened as the home modules open it (trade_mode): the tasks of its trade mode
 * come from task/searchTask on the local server, the search box opens the keyword search for that
 * mode, and the service's 9999 answer shows the upgrade notice.
 */
@RunWith(RobolectricTestRunner.class)
public class DemandHallActivityTest {

    /**
     * A fresh server per test, so queued state and request history never cross tests.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by path without its leading slash; a repeated path keeps only its latest request. It
     * is concurrent because the dispatcher writes it from the server's thread while the test
     * thread reads it.
     */
    private final Map<String, RecordedRequest> asked = new ConcurrentHashMap<String, RecordedRequest>();
    /**
     * Set by each test before opening the hall and read on the server thread, hence volatile.
     */
    private volatile String searchAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash, so "/task/searchTask" becomes "task/searchTask". A
                // query string would stay part of the key.
                String path = request.getPath().substring(1);
                asked.put(path, request);
                // Only the search path gets the test's answer. Everything else gets errCode 0 with
                // empty data, so side requests succeed without content.
                return new MockResponse().setBody("task/searchTask".equals(path) ? searchAnswer
                        : "{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        // Initialises WitkeySettings under "ZBJ_WITKEY" with the test application before any
        // activity is built.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // Called after start(), so the server is already listening when the activity's requests
        // are pointed at it.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores the default Config.type so whatever value a test left behind cannot reach the
        // next test.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Polls up to 300 rounds of 20 ms (about 6 s) for the search request, then asserts it arrived.
     * It then drains 15 more rounds (about 300 ms) so the answer is parsed and shown before the
     * test reads the views.
     */
    private DemandHallActivity open(int tradeMode) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandHallActivity.class);
        intent.putExtra(DemandHallActivity.TRADE_MODE, tradeMode);
        DemandHallActivity activity = Robolectric.buildActivity(DemandHallActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && !asked.containsKey("task/searchTask"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.containsKey("task/searchTask"));
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheTasksOfItsTradeModeAndSearchesInIt() throws Exception {
        searchAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"taskInfos\":["
                + "{\"taskId\":\"71\",\"title\":\"企业官网开发\",\"content\":\"五个页面\",\"mode\":13,\"leftworkCount\":\"2\",\"worksNum\":\"6\",\"price\":5000},"
                + "{\"taskId\":\"72\",\"title\":\"小程序商城\",\"content\":\"商品与订单\",\"mode\":13,\"leftworkCount\":\"1\",\"worksNum\":\"4\",\"price\":8000}]}}";
        DemandHallActivity activity = open(2);
        JSONObject body = JSON.parseObject(asked.get("task/searchTask").getBody().readUtf8());
        // Trade mode 2 in the intent is sent as modes [1], and the first load asks for page 0.
        assertEquals("[1]", body.getJSONArray("modes").toString());
        assertEquals(0, body.getIntValue("page"));

        ListView list = (ListView) activity.findViewById(R.id.mListView);
        int headers = list.getHeaderViewsCount();
        // Data rows are the adapter count minus header and footer views; the answer holds two
        // tasks, so 2.
        assertEquals(2, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        // Position headers + 1 is the second task; a throwaway FrameLayout parent is enough to
        // inflate the row.
        View row = list.getAdapter().getView(headers + 1, null, new FrameLayout(activity));
        assertEquals("小程序商城", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.no_requirement_content).getVisibility());

        activity.findViewById(R.id.search_task_key).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        // The default -1 distinguishes a missing extra from the expected trade type 2.
        assertEquals(2, search.getIntExtra(SearchListActivity.TRADE_TYPE, -1));
    }

    @Test
    public void aSubAccountWithoutThePrivilegeOpensATaskOfTheContestHall() throws Exception {
        searchAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"taskInfos\":["
                + "{\"taskId\":\"81\",\"title\":\"品牌LOGO设计\",\"content\":\"一款LOGO\",\"mode\":1,\"leftworkCount\":\"3\",\"worksNum\":\"5\",\"price\":800}]}}";
        // Sets sub-account mode on the shared user cache; the finally block turns it back off so
        // later tests start as a main account.
        com.telnoren.platform.widget.cache.UserCache.getInstance().setSubAccount(true);
        try {
            DemandHallActivity activity = open(1);
            ListView list = (ListView) activity.findViewById(R.id.mListView);
            int headers = list.getHeaderViewsCount();
            // Position headers is the first data row, the single task 81.
            list.performItemClick(null, headers, 0);
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.alvatia.app.order.order_integration.OrderDetailActivity", detail.getComponent().getClassName());
            assertEquals("81", detail.getStringExtra("task_id"));
        } finally {
            com.telnoren.platform.widget.cache.UserCache.getInstance().setSubAccount(false);
        }
    }

    @Test
    public void anUpgradingServiceShowsTheNoticeAndNoTasksShowTheEmptyView() throws Exception {
        // An errCode of 9999 must replace the list with the upgrade notice text.
        searchAnswer = "{\"errCode\":9999,\"errMsg\":\"升级中\",\"data\":{}}";
        DemandHallActivity activity = open(4);
        assertEquals("八戒悬赏升级中，8月见", ((TextView) activity.findViewById(R.id.blank_explain_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mListView).getVisibility());

        // Clearing the record makes the next open() wait for a new search request instead of
        // seeing the old one.
        asked.clear();
        searchAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"taskInfos\":[]}}";
        activity = open(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_requirement_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.mListView).getVisibility());
    }

    @Test
    public void anUpgradingServiceKeepsItsNoticeWhenTheHallReloadsAfterTheFilter() throws Exception {
        searchAnswer = "{\"errCode\":9999,\"errMsg\":\"升级中\",\"data\":{}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DemandHallActivity.class);
        intent.putExtra(DemandHallActivity.TRADE_MODE, 4);
        ActivityController<DemandHallActivity> controller = Robolectric.buildActivity(DemandHallActivity.class, intent).setup();
        awaitSearch();

        asked.clear();
        // The static isRefresh flag is set before the lifecycle replay; it is the flag a confirmed
        // filter sets for a hall to reload.
        DemandHallActivity.isRefresh = true;
        // Pausing, stopping and restarting the same activity reproduces returning to the hall, and
        // the reload must keep the 9999 notice.
        controller.pause().stop().restart().start().resume();
        awaitSearch();
        assertEquals("八戒悬赏升级中，8月见", ((TextView) controller.get().findViewById(R.id.blank_explain_tv)).getText().toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.mListView).getVisibility());
    }

    /**
     * Performs the same bounded wait as open() for a hall that is already built.
     */
    private void awaitSearch() throws InterruptedException {
        for (int i = 0; i < 300 && !asked.containsKey("task/searchTask"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.containsKey("task/searchTask"));
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
