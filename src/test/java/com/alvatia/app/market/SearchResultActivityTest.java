/*
 * Opens SearchResultActivity with a keyword and trade mode 2 against a per-test MockWebServer
 * whose replies are queued with enqueue. Each test queues its one answer before building the
 * activity, because the search request goes out during setup. takeRequest then confirms that the
 * request arrived, and settle() lets the reply reach the list. The tests check the request body,
 * the row count, the detail intent a row starts, and the empty view.
 */
package com.alvatia.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
 * The task search result, opened as the keyword search opens it (keyWord and tradeMod): trade
 * mode 2 searches mode 1 tasks on the local server, a row opens the order detail, and nothing
 * found shows the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * A new server for each test, started in setUp; queued replies are served in order, one per
     * request.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is restored to TYPE_PUB after each test.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * The trade mode is always 2 here, which the request check below expects to be sent as modes
     * [1].
     */
    private SearchResultActivity open(String keyWord) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("tradeMod", 2);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /**
     * Thirty rounds of a 20 ms sleep and a main-looper idle, about 600 ms, give the network reply
     * time to be posted to the main looper and applied to the views.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void findsTheTasksOfTheKeywordAndOpensOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"taskInfos\":["
                + "{\"taskId\":\"81\",\"title\":\"APP图标\",\"content\":\"扁平风格\",\"mode\":13,\"price\":300}]}}"));
        SearchResultActivity activity = open("图标");
        // The keyword is shown in the header from the intent alone, before any reply arrives.
        assertEquals("图标", ((TextView) activity.findViewById(R.id.search_result_task_key)).getText().toString());
        // Waits up to five seconds and returns null if no request came, which the assertNotNull
        // below turns into a failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/task/searchTask", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals("图标", body.getString("keyWord"));
        assertEquals("[1]", body.getJSONArray("modes").toString());
        settle();
        ListView list = (ListView) activity.findViewById(R.id.search_result_task_list);
        int headers = list.getHeaderViewsCount();
        // Header and footer views are subtracted from the adapter count, leaving one task row.
        assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());

        // Position headers is the first task row; its taskId, 81, is passed to OrderDetailActivity
        // as task_id.
        list.performItemClick(null, headers, headers);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("81", detail.getStringExtra("task_id"));
    }

    @Test
    public void nothingFoundShowsTheEmptyView() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"taskInfos\":[]}}"));
        SearchResultActivity activity = open("无此需求");
        // The request is awaited before settling, so the settle time is spent on the reply rather
        // than on waiting for the request to go out.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_result_no_requirement_content).getVisibility());
    }
}
