/*
 * Drives the service-filter screen: it types a keyword, presses search, checks the request that
 * reaches the mock server, then waits for the result row and picks it. Responses are queued in
 * order rather than dispatched, so the single queued body answers the first request the screen
 * sends. The pick is checked through the activity's result code and whether it is finishing.
 */
package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.net.Mgr.ZBJRequestMgr;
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
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Service filter (the choose-service screen's filter opens it): searches the shop's services by
 * keyword; picking a found service returns 151 and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IMServiceFilterActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        // Empties the shared choice-list cache so that choices left over from another test cannot
        // affect this one.
        com.alvatia.app.hot_shop.cache.ChoiceListCache.getInstence().clearChoiceList();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchesByKeywordAndReturnsThePick() throws Exception {
        IMServiceFilterActivity activity = Robolectric.buildActivity(IMServiceFilterActivity.class).setup().get();
        // The response is queued only after setup, and takeRequest returns the first request
        // received. The path assertion therefore also shows that the screen sent nothing before
        // the search.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"serviceId\":11,\"subject\":\"Logo设计\",\"amount\":\"99\",\"sales\":\"5\"}]}}"));
        ((TextView) activity.findViewById(R.id.search_task_key)).setText("Logo");
        activity.findViewById(R.id.search).performClick();
        // Waits up to 5 s for the request. A null here would make the next line throw instead of
        // failing cleanly.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/limittime/searchService", sent.getPath());
        assertTrue(sent.getBody().readUtf8().contains("Logo"));
        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // Polls up to 250 × 20 ms until the adapter exists and holds at least one data row.
        for (int i = 0; i < 250 && (list.getAdapter() == null || rows(list) < 1); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, rows(list));

        // Position getHeaderViewsCount() is the first data row, because header rows come first in
        // the adapter. That row's view is inflated fresh and clicked directly.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.hot_choose_relat).performClick();
        assertEquals(151, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts data rows only. For example, an adapter count of 2 with one header and no footer
     * gives 1.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
