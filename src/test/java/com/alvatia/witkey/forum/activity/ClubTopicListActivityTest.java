/*
 * Shows and picks topics, with the test instance itself registered on the default EventBus in
 * setUp so its subscriber method records the TopicEvent the screen posts; tearDown unregisters it
 * so later tests receive nothing. A queued response answers the first request, which is checked to
 * be the topic listing, and clicking the second row is expected to post its id and name and close
 * the screen.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.event.TopicEvent;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
 * The forum's topic list shows the first ten topics; picking one hands its id and name on as a
 * TopicEvent and closes. (No screen of this version starts it; it is opened directly.)
 */
@RunWith(RobolectricTestRunner.class)
public class ClubTopicListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * The last event received; null until a topic is picked.
     */
    private TopicEvent picked;

    /**
     * Public and annotated as EventBus requires; with the default posting thread mode the event is
     * delivered on the thread that posts it, so `picked` is set before the click call returns.
     */
    @Subscribe
    public void onTopic(TopicEvent topic) {
        picked = topic;
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.useTina(server);
        // Registered before the activity exists, so no event from it is missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistered first so the instance does not outlive its test on the shared default bus.
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void listsTopicsAndHandsOnThePickedOne() throws Exception {
        // Two topics, with sIds 4 and 5.
        server.enqueue(new MockResponse().setBody("{\"total\":2,\"totalPage\":1,\"list\":["
                + "{\"sId\":4,\"topicName\":\"Logo tips\"},{\"sId\":5,\"topicName\":\"Pricing\"}]}"));
        ClubTopicListActivity activity = Robolectric.buildActivity(ClubTopicListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubTopicListActivity.class)).setup().get();

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getPath(), asked.getPath().startsWith("/rake/listTopic?"));
        // Page size 10 is sent in the query string.
        assertTrue(asked.getPath(), asked.getPath().contains("pageSize=10"));
        ListView list = activity.findViewById(R.id.bundle_forum_club_topic_list_listview);
        // Waits until both topics are in the adapter.
        for (int i = 0; i < 250 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());

        // Clicks position 1, the second topic, with no row view; the item id comes from the
        // adapter.
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        // The picked topic's sId 5 becomes the event's id.
        assertEquals(Integer.valueOf(5), picked.getId());
        assertEquals("Pricing", picked.getTopicName());
        // Picking a topic also finishes the screen.
        assertTrue(activity.isFinishing());
    }
}
