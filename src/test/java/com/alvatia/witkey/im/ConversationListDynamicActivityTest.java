/*
 * Opens the conversation-list screen for a seat marked as connected and checks that its fragment
 * ends up with the one conversation the mock server returns. setUp stores the seat's IM id and
 * status in ImUserCache before the activity is built. The dispatcher answers the recent-contacts
 * request only when its body names that same seat. The test then polls the fragment's adapter
 * until the entry has both arrived and received its data.
 */
package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.fragment.ZbjConversationListFragment;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The conversation list screen (route /bundle_im/ConversationListDynamicActivity) of a connected seat
 * lists the conversations the IM service gives for that seat.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListDynamicActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read once into a local variable because readUtf8 drains the buffer;
                // both contains checks use this copy.
                String body = request.getBody().readUtf8();
                if (request.getPath().endsWith("common/listRecentContactsAndCrowds") && body.contains("\"currentSeatId\":\"seat-1\"")) {
                    // Page 1 holds the single conversation, stamped with the current time, and
                    // every later page is empty. However many pages the fragment asks for, the
                    // list tops out at one entry, which the size assertion relies on.
                    return new MockResponse().setBody(body.contains("\"nowPage\":1")
                            ? "{\"success\":true,\"data\":{\"dataList\":[{\"resType\":1,\"contactId\":7,\"contactRongCloudId\":\"rong-7\","
                            + "\"brandName\":\"Seven Shop\",\"content\":\"hi\",\"objectName\":\"RC:TxtMsg\",\"timestamp\":"
                            + System.currentTimeMillis() + "}]}}"
                            : "{\"success\":true,\"data\":{\"dataList\":[]}}");
                }
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Config.JAVA_API_URL = Config.LOCAL_HOST;
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1002, 2);
        // The status and the id "seat-1" are what the dispatcher keys on. Without this id the
        // request would not match and the list would stay empty.
        ImUserCache.getInstances().setRongStatus(1);
        ImUserCache.getInstances().setRongCloudId("seat-1");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheSeatsConversations() throws Exception {
        ConversationListDynamicActivity activity = Robolectric.buildActivity(ConversationListDynamicActivity.class).setup().get();
        ZbjConversationListFragment fragment = (ZbjConversationListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.rong_content);
        // The loop also waits for the first entry's data, because an entry can be present before
        // its data is filled. It is capped at 250 rounds of 20 ms, about 5 s.
        for (int i = 0; i < 250 && (fragment.getAdapter().getArrayList().isEmpty()
                || fragment.getAdapter().getArrayList().get(0).getData() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.getAdapter().getArrayList().size());
        assertEquals("Seven Shop", fragment.getAdapter().getArrayList().get(0).getData().getTitle());
        assertEquals("no disconnect notice while connected", View.GONE, activity.findViewById(R.id.re_connect_tv).getVisibility());
    }
}
