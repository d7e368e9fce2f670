/*
 * Checks IMHistoryActivity against a mock chat-history service. The first request goes to
 * common/searchChatRecord with selectUid from the toUserId extra and nowPage 1. A single returned
 * record shows as one row labelled with its brandName, and an empty record shows nodata_tv.
 * Load-more on an empty list still asks for page 1. The screen reaches the server through
 * Config.LOCAL_HOST with Config.type set to TYPE_LOCAL, and it needs CustomerServiceKit and
 * ZBJImEvent initialised first.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.witkey.im.R;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * Chat history (the conversation's history button opens it with the other side's id): asks the IM
 * service for the first page of the shared record and lists it; an empty record shows the no-data view.
 */
@RunWith(RobolectricTestRunner.class)
public class IMHistoryActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The type is set together with LOCAL_HOST so that requests use the mock server's url.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Application app = RuntimeEnvironment.getApplication();
        // CustomerServiceKit and ZBJImEvent are initialised against the test application before
        // any activity is built.
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Opens the screen for toUserId "7", which the request's selectUid must echo.
     */
    private IMHistoryActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMHistoryActivity.class).putExtra("toUserId", "7");
        return Robolectric.buildActivity(IMHistoryActivity.class, intent).setup().get();
    }

    /**
     * Stops when rows appear, when the no-data view becomes visible, or after 250 tries of 20 ms,
     * whichever comes first; callers then assert which outcome happened.
     */
    private static void waitFor(ListView list, View noData) throws InterruptedException {
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0 && noData.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsThePageTheServiceAnswers() throws Exception {
        // content is itself a JSON string inside the record, so its quotes are escaped twice: once
        // for the outer JSON and once for Java.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":["
                + "{\"fromUserId\":\"7\",\"toUserId\":\"42\",\"timestamp\":1700000000000,\"objectName\":\"RC:TxtMsg\","
                + "\"content\":\"{\\\"content\\\":\\\"你好\\\"}\",\"brandName\":\"Seven Shop\"}]}}"));
        IMHistoryActivity activity = open();
        ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(list, activity.findViewById(R.id.nodata_tv));

        // MockWebServer keeps recorded requests, so taking the request after the wait still
        // returns the page request.
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/common/searchChatRecord", asked.getPath());
        String body = asked.getBody().readUtf8();
        assertTrue(body, body.contains("\"selectUid\":\"7\"") && body.contains("\"nowPage\":1"));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The row's name comes from the record's brandName.
        assertEquals("Seven Shop", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void emptyRecordShowsTheNoDataView() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":[]}}"));
        IMHistoryActivity activity = open();
        View noData = activity.findViewById(R.id.nodata_tv);
        waitFor((ListView) activity.findViewById(R.id.list), noData);
        assertEquals(View.VISIBLE, noData.getVisibility());
    }

    @Test
    public void loadMoreOnAnEmptyListAsksForTheFirstPage() throws Exception {
        // Two empty responses: one answers the first load, the other answers the load-more.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":[]}}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":[]}}"));
        IMHistoryActivity activity = open();
        waitFor((ListView) activity.findViewById(R.id.list), activity.findViewById(R.id.nodata_tv));
        // Drains the first request so the next takeRequest returns the one from onLoadMore.
        server.takeRequest(5, TimeUnit.SECONDS);

        activity.onLoadMore();
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // With nothing loaded, load-more must ask for page 1 again rather than page 2.
        assertTrue(body, body.contains("\"nowPage\":1"));
    }
}
