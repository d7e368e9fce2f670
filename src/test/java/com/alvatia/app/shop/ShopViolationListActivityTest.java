/*
 * Drives the violation record list against a local MockWebServer and checks the rows it builds
 * from the answer. setUp points Config.JAVA_API_URL and ZBJRequestMgr at the server before any
 * activity is built, so every request the screen makes lands there, and tearDown stops the server.
 * Each test enqueues its answers first, builds the activity, reads the recorded request, then
 * idles the main looper until the adapter reflects the answer. countInfos and info look only at
 * ShopViolationInfo items, so the positions they use count records alone.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.platform.config.Config;
import com.alvatia.model.shop.ShopViolationInfo;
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

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The violation record list, opened from the shop violation screen, shows the server's records
 * under one month header per run of records of the same month.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopViolationListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        // Requests go out unencrypted because the tests below parse the recorded body directly as
        // JSON.
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 500 rounds of about 10 ms, idling the main looper each round so the posted
     * network callback can set or fill the adapter. It stops once the adapter exists and holds at
     * least rows records, and returns the adapter as it stands even on time-out, leaving the
     * failure to the caller's assertions.
     */
    private ListAdapter awaitRows(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 500 && (list.getAdapter() == null || countInfos(list.getAdapter()) < rows); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return list.getAdapter();
    }

    private static int countInfos(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ShopViolationInfo) {
                n++;
            }
        }
        return n;
    }

    private static ShopViolationInfo info(ListAdapter adapter, int index) {
        int n = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // The post-increment compares n before counting this item, so index 0 matches the
            // first record; for index 2 the third ShopViolationInfo is returned, skipping any
            // other items between.
            if (adapter.getItem(i) instanceof ShopViolationInfo && n++ == index) {
                return (ShopViolationInfo) adapter.getItem(i);
            }
        }
        throw new AssertionError("no row " + index);
    }

    @Test
    public void showsRecordsWithOneHeaderPerMonthRun() throws Exception {
        // Three records: two in July, then one in October, so the month changes once, between the
        // second and third rows.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"page\":1,\"totalPage\":1,"
                + "\"dataList\":[{\"createTime\":\"2026-07-03 10:00\",\"type\":\"虚假交易\"},"
                + "{\"createTime\":\"2026-07-01 09:00\",\"type\":\"延期交付\"},"
                + "{\"createTime\":\"2026-10-20 08:00\",\"type\":\"辱骂买家\"}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopViolationListActivity.class);
        ActivityController<ShopViolationListActivity> controller =
                Robolectric.buildActivity(ShopViolationListActivity.class, intent).setup();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // The first page is asked for as pageNum 0 with a page size of 10.
        assertEquals(0, body.getIntValue("pageNum"));
        assertEquals(10, body.getIntValue("pageSize"));
        // containsKey tells a missing key apart from one sent with a null value.
        assertFalse("an unset filter is not sent", body.containsKey("isDone"));

        ListView list = (ListView) controller.get().findViewById(R.id.illegal_record_page_listView);
        ListAdapter adapter = awaitRows(list, 3);
        assertEquals(3, countInfos(adapter));
        // Worked through: 2026-07-03 and 2026-07-01 share a month, so only the first of that run
        // carries the header 2026年7月; 2026-10-20 starts a new run and shows 2026年10月.
        assertEquals("2026年7月", info(adapter, 0).getHeaderTime());
        assertTrue(info(adapter, 0).isShowHeader());
        assertFalse(info(adapter, 1).isShowHeader());
        assertEquals("2026年10月", info(adapter, 2).getHeaderTime());
        assertTrue(info(adapter, 2).isShowHeader());
    }

    @Test
    public void aRefreshWithNoRecordsClearsTheOldRows() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"page\":1,\"totalPage\":1,"
                + "\"dataList\":[{\"createTime\":\"2026-07-03 10:00\",\"type\":\"虚假交易\"}]}}"));
        // The second answer, an empty list, is the one the refresh below receives.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"page\":1,\"totalPage\":1,"
                + "\"dataList\":[]}}"));
        ShopViolationListActivity activity = Robolectric.buildActivity(ShopViolationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopViolationListActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.illegal_record_page_listView);
        assertEquals(1, countInfos(awaitRows(list, 1)));

        activity.onRefresh();
        // The first take consumes the initial load's request, which nothing took earlier; the
        // second waits for the refresh's own request.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        // Waits the other way round from awaitRows, until no record remains, so a refresh that
        // kept the old rows fails after about 5 s.
        for (int i = 0; i < 500 && countInfos(list.getAdapter()) > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, countInfos(list.getAdapter()));
    }
}
