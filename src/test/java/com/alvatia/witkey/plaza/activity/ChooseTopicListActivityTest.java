/*
 * Drives the topic chooser against a local MockWebServer set through Loopback.useTina, whose
 * queued answers are served in order. The test class registers itself on the default EventBus in
 * setUp and unregisters in tearDown, so onTopic stores whatever Topic the screen posts. One test
 * opens the chooser by route, waits for two topics to appear after the list's header views and
 * clicks the second; the other follows the page number through a successful first page, a failed
 * second page and a retry.
 */
package com.alvatia.witkey.plaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvatia.af.Loopback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.plaza.R;
import com.alvatia.witkey.rake.listTopic.Topic;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.renratia.client.base.config.Router;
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
 * The topic chooser of a new dynamic (/community/topic/list) lists the server's topics; picking
 * one hands it to the waiting screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseTopicListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Last topic received from EventBus; null until the screen posts one.
     */
    private Topic picked;

    /**
     * With the default posting thread mode this runs on the thread that posts; the click happens
     * on the main thread, so picked is already set when performItemClick returns.
     */
    @Subscribe
    public void onTopic(Topic topic) {
        picked = topic;
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.useTina(server);
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    @Test
    public void listsTopicsAndHandsOnThePickedOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"total\":2,\"totalPage\":1,\"list\":["
                + "{\"sId\":4,\"topicName\":\"Logo tips\",\"topicDescription\":\"Share yours\"},"
                + "{\"sId\":5,\"topicName\":\"Pricing\"}]}"));
        // Routing only records the start intent; the looper is drained before the intent is taken
        // and used to build the activity.
        ARouter.getInstance().build(Router.COMMUNITY_TOPIC_LIST).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChooseTopicListActivity activity = Robolectric.buildActivity(ChooseTopicListActivity.class, opened).setup().get();

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        // The list request carries its paging in the query string: page 1 with 20 per page.
        assertTrue(asked.getPath(), asked.getPath().startsWith("/rake/listTopic?"));
        assertTrue(asked.getPath(), asked.getPath().contains("currentPage=1"));
        assertTrue(asked.getPath(), asked.getPath().contains("pageSize=20"));
        ListView list = activity.findViewById(R.id.bundle_plaza_choose_topic_listview);
        // Adapter positions include the list's header views, so topics start at index headers, and
        // waiting for headers + 2 entries means both topics are in.
        int headers = list.getHeaderViewsCount();
        for (int i = 0; i < 250 && list.getAdapter().getCount() < headers + 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Logo tips", ((Topic) list.getAdapter().getItem(headers)).topicName);
        assertEquals("Pricing", ((Topic) list.getAdapter().getItem(headers + 1)).topicName);

        // Clicks the second topic, sId 5; a null view is accepted by performItemClick and the
        // position alone reaches the item-click listener.
        list.performItemClick(null, headers + 1, list.getAdapter().getItemId(headers + 1));
        assertEquals(Integer.valueOf(5), picked.sId);
        assertTrue(activity.isFinishing());
    }

    /** Pulls the list for more once the previous load has ended (load-more on, nothing loading). */
    private static void pullForMore(SmartRefreshLayout list) throws InterruptedException {
        // autoLoadmore returns false while no load-more can start, so it is retried every 20 ms
        // for up to five seconds.
        for (int i = 0; i < 250 && !list.autoLoadmore(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more drain, so the load that was just started sends its request before the caller
        // waits for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // totalPage 3 keeps load-more enabled after page 1; the three queued answers are served in
        // order: page 1, a 500 for page 2, then page 2 again for the retry.
        server.enqueue(new MockResponse().setBody("{\"total\":3,\"totalPage\":3,\"list\":["
                + "{\"sId\":4,\"topicName\":\"Logo tips\"}]}"));
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setBody("{\"total\":3,\"totalPage\":3,\"list\":["
                + "{\"sId\":5,\"topicName\":\"Pricing\"}]}"));
        // Built directly rather than by route; the first page is requested during setup.
        ChooseTopicListActivity activity = Robolectric.buildActivity(ChooseTopicListActivity.class).setup().get();
        // The refresh layout is the parent of the ListView, and pullForMore drives it.
        SmartRefreshLayout list = (SmartRefreshLayout) activity.findViewById(R.id.bundle_plaza_choose_topic_listview).getParent();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("currentPage=1"));

        pullForMore(list);
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().contains("currentPage=2"));

        // page 2 failed: pulling again asks for page 2, not 3
        pullForMore(list);
        // Trace: page 1 loaded, so the first pull asks for 2; the 500 must leave the counter at 2,
        // so the second pull asks for 2 again rather than 3.
        RecordedRequest again = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(again.getPath(), again.getPath().contains("currentPage=2"));
    }
}
