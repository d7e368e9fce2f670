/*
 * Tests the search button of SearchUserActivity against a MockWebServer set as the local host.
 * setUp switches Config to the local type, points it at the server and initialises
 * CustomerServiceKit and ZBJImEvent. Each test then sets the RongCloud id in ImUserCache, which
 * decides whether a request goes out at all. tearDown clears the id so it cannot carry over into
 * the next test.
 */
package com.alvatia.witkey.im.im_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.model.SearchUserItem;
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
 * Contact search (the contacts screen's search bar opens it): "搜索" asks the IM service for the
 * contacts matching the typed keyword and lists them; without a connected IM nothing is asked.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        ImUserCache.getInstances().setRongCloudId("");
        server.shutdown();
    }

    /**
     * Builds a fresh activity, fills the filter field and clicks the top-right button. The single
     * idle runs only work that is already posted, so callers must wait for network answers
     * themselves.
     */
    private SearchUserActivity search(String keyword) {
        SearchUserActivity activity = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.filter_text)).setText(keyword);
        activity.findViewById(R.id.top_right_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsTheContactsMatchingTheKeyword() throws Exception {
        // A non-empty id lets the search go out, and the request must carry it as currentSeatId.
        ImUserCache.getInstances().setRongCloudId("rong-42");
        // Enqueued responses are served in order, so this one answers the first request, the
        // search.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":["
                + "{\"userId\":7,\"brandName\":\"Seven Shop\"}]}}"));
        SearchUserActivity activity = search("Seven");
        // takeRequest returns null if nothing arrives within 5 seconds, and the next line would
        // then fail on the null.
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/im/searchChatUserByKeyword", asked.getPath());
        String body = asked.getBody().readUtf8();
        assertTrue(body, body.contains("\"keyword\":\"Seven\"") && body.contains("\"currentSeatId\":\"rong-42\""));
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // The adapter can still be null before the answer is applied, so both null and empty keep
        // the loop polling, for up to about 5 seconds.
        for (int i = 0; i < 250 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Seven Shop", ((SearchUserItem) list.getAdapter().getItem(0)).getBrandName());
    }

    @Test
    public void withoutAConnectedImNothingIsAsked() throws Exception {
        // With an empty id no request is expected. takeRequest waits 300 ms and returns null when
        // nothing arrived.
        ImUserCache.getInstances().setRongCloudId("");
        search("Seven");
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
