/*
 * Checks GrabOrderDetailActivity, opened with task_id "123" and work_id "0". It loads
 * task/taskDetail, bid/bidStatus and bid/getWorkBenchStatus from a local MockWebServer, and the
 * results decide both the screen and the bid action. The dispatcher records each request by its
 * path without the leading slash and answers with the data stored for that path in answers, or
 * with "{}". setUp sets a session token and default answers before any test, and each test adds or
 * overrides entries before open, since the activity requests on creation. awaitAsked polls until a
 * path has been requested and then lets the UI settle.
 */
package com.alvatia.app.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import unnamed.UserSessionManager;

/**
 * The bid order detail as the grab-order push opens it (explicit intent with task_id and
 * work_id): the task, the user's bid status and the trade state come from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderDetailActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Read by the server threads and written by the test thread, hence concurrent; a test's put
     * before open overrides the setUp default.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<String, String>();
    /**
     * Keeps only the latest request per path, so the body checks read what was sent last.
     */
    private final Map<String, RecordedRequest> asked = new ConcurrentHashMap<String, RecordedRequest>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                asked.put(path, request);
                String data = answers.containsKey(path) ? answers.get(path) : "{}";
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // A token is set on the session singleton before the activity makes its requests.
        UserSessionManager.getInstance().setToken("token-1");
        // Default task: price 800, province and city both "重庆", quota 3. These drive the title,
        // price, address and "今日可投：3" checks.
        answers.put("task/taskDetail", "{\"id\":123,\"title\":\"公司LOGO设计\",\"owner\":\"雇主甲\",\"orderAmount\":800,"
                + "\"hosted\":\"已托管\",\"days\":\"3天\",\"proviceName\":\"重庆\",\"cityName\":\"重庆\",\"openState\":\"0\","
                + "\"worksAvailableNum\":5,\"quota\":3,\"ownerPhone\":\"13800000000\"}");
        // acceptOrder true with an empty list is the workbench answer all tests share.
        answers.put("bid/getWorkBenchStatus", "{\"acceptOrder\":true,\"data\":[]}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private GrabOrderDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrabOrderDetailActivity.class);
        intent.putExtra("task_id", "123");
        intent.putExtra("work_id", "0");
        return Robolectric.buildActivity(GrabOrderDetailActivity.class, intent).setup().get();
    }

    /**
     * Up to 300 rounds of 20 ms each, about 6 seconds, to see the path; it asserts the request was
     * made, then idles ten rounds so the answer is shown.
     */
    private void awaitAsked(String path) throws InterruptedException {
        for (int i = 0; i < 300 && !asked.containsKey(path); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(path, asked.containsKey(path));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheTaskAndBidsOnIt() throws Exception {
        // status "1" is the bid status under which the bid button is offered; status "2" below
        // marks the order as invalid.
        answers.put("bid/bidStatus", "{\"worksId\":\"0\",\"status\":\"1\"}");
        GrabOrderDetailActivity activity = open();
        // The tests wait on getWorkBenchStatus rather than taskDetail because it is the request
        // whose answer the bid button depends on.
        awaitAsked("bid/getWorkBenchStatus");

        // The string task_id "123" is sent as taskId and parsed here as 123.
        assertEquals(123L, JSON.parseObject(asked.get("task/taskDetail").getBody().readUtf8()).getLongValue("taskId"));
        assertEquals("公司LOGO设计", ((TextView) activity.findViewById(R.id.baseinfo_title)).getText().toString());
        assertEquals("800", ((TextView) activity.findViewById(R.id.baseinfo_price)).getText().toString());
        assertEquals("重庆", ((TextView) activity.findViewById(R.id.baseinfo_address)).getText().toString());
        TextView bidButton = (TextView) activity.findViewById(R.id.call_view2);
        // The button text has two lines: the bid label and, after "\n", the quota from taskDetail.
        assertEquals("立即投标\n今日可投：3", bidButton.getText().toString());

        bidButton.performClick();
        awaitAsked("bid/bid");
        JSONObject bid = JSON.parseObject(asked.get("bid/bid").getBody().readUtf8());
        assertEquals(123L, bid.getLongValue("taskId"));
        // The bid uses the task's orderAmount 800, sent as the string "800".
        assertEquals("800", bid.getString("bidMoney"));
    }

    @Test
    public void aTaskWithACityButNoProvinceShowsTheCity() throws Exception {
        answers.put("bid/bidStatus", "{\"worksId\":\"0\",\"status\":\"1\"}");
        // The same task without proviceName must still show the city alone as the address.
        answers.put("task/taskDetail", "{\"id\":123,\"title\":\"公司LOGO设计\",\"owner\":\"雇主甲\",\"orderAmount\":800,"
                + "\"hosted\":\"已托管\",\"days\":\"3天\",\"cityName\":\"重庆\",\"openState\":\"0\","
                + "\"worksAvailableNum\":5,\"quota\":3,\"ownerPhone\":\"13800000000\"}");
        GrabOrderDetailActivity activity = open();
        awaitAsked("bid/getWorkBenchStatus");

        assertEquals("重庆", ((TextView) activity.findViewById(R.id.baseinfo_address)).getText().toString());
    }

    @Test
    public void anOrderWithoutAValidBidStatusIsShownInvalid() throws Exception {
        answers.put("bid/bidStatus", "{\"worksId\":\"0\",\"status\":\"2\"}");
        GrabOrderDetailActivity activity = open();
        // Waiting on bidStatus is enough here, since the invalid state follows from that answer
        // alone.
        awaitAsked("bid/bidStatus");

        assertEquals(View.VISIBLE, activity.findViewById(R.id.show_notask).getVisibility());
        assertEquals("无效的订单", ((TextView) activity.findViewById(R.id.error_info)).getText().toString());
        // taskDetail is still requested even when the bid status marks the order invalid.
        assertNotNull(asked.get("task/taskDetail"));
    }
}
