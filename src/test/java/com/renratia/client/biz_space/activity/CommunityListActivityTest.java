/*
 * Starts the community list screen against a local mock server and checks both the requests it
 * sends and the rows it shows. Replies are queued in the order the screen asks for them, first the
 * region list and then a community page, so each test depends on that call order. idleUntil polls
 * the main looper until a list holds enough rows, because replies arrive off the main thread. The
 * second test feeds a full page, a failed load-more and a retry, and checks that the retry asks
 * for the same page number.
 */
package com.renratia.client.biz_space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.renratia.client.biz_space.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * The community list (route /zwork/CommunityList) loads the regions, puts "热门推荐" first and shows
 * its hot communities.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityListActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server = new MockWebServer();
        server.start();
        // Hands the mock server to Loopback before any activity is built, so the screen's requests
        // are answered by the queued replies and recorded for takeRequest.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Puts the shared static Config.type back to TYPE_PUB after each test, so the next test
        // starts from that value.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Waits at most 150 rounds of 20 ms, about 3 seconds, for the adapter to exist and hold at
     * least count items, draining the main looper each round. On timeout it returns silently, and
     * the caller's assertEquals reports the failure.
     */
    private void idleUntil(RecyclerView list, int count) throws Exception {
        for (int i = 0; i < 150 && (list.getAdapter() == null || list.getAdapter().getItemCount() < count); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsHotCommunitiesFirst() throws Exception {
        // The first queued reply answers the first request, the region list; the second answers
        // the hot community page.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":"
                + "[{\"regionId\":11,\"regionName\":\"北京\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":"
                + "[{\"spaceId\":3,\"spaceName\":\"望京社区\",\"address\":\"望京街1号\",\"viewNum\":\"12\"}]}}"));

        CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class).setup().get();

        RecordedRequest regions = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/zworkapi/space/regionList", regions.getPath());
        RecyclerView regionList = activity.findViewById(R.id.community_name_rv);
        idleUntil(regionList, 2);
        // One region in the reply gives two rows, because the screen adds its hot entry in front.
        assertEquals(2, regionList.getAdapter().getItemCount());

        RecordedRequest communities = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/zworkapi/space/list", communities.getPath());
        String body = communities.getBody().readUtf8();
        // The first community request asks for hot communities, page 1, without waiting for the
        // user to pick a region.
        assertTrue(body, body.contains("\"isHot\":1") && body.contains("\"pageNo\":1"));

        RecyclerView communityList = activity.findViewById(R.id.community_desc_rv);
        idleUntil(communityList, 1);
        assertEquals(1, communityList.getAdapter().getItemCount());
        // measure(0, 0) passes UNSPECIFIED specs; the layout that follows creates the child views,
        // so getChildAt(0) is not null.
        communityList.measure(0, 0);
        communityList.layout(0, 0, 1080, 1920);
        TextView name = communityList.getChildAt(0).findViewById(R.id.community_name_tv);
        TextView visits = communityList.getChildAt(0).findViewById(R.id.community_visit_num_tv);
        assertEquals("望京社区", name.getText().toString());
        // The viewNum string "12" is shown with a fixed suffix appended after a space.
        assertEquals("12 人预约参观", visits.getText().toString());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() throws Exception {
        // a full first page of 20, so there may be more
        StringBuilder page = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            // i == 1 skips the leading comma, so the joined items form a valid JSON array of
            // spaceId 1 to 20.
            page.append(i == 1 ? "" : ",").append("{\"spaceId\":").append(i).append(",\"spaceName\":\"社区").append(i).append("\"}");
        }
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":"
                + "[{\"regionId\":11,\"regionName\":\"北京\"}]}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":[" + page + "]}}"));
        // The third reply answers page 2 with a non-zero errCode, which is the failed load-more;
        // the fourth is the retry's single row, spaceId 21.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":"
                + "[{\"spaceId\":21,\"spaceName\":\"社区21\"}]}}"));

        CommunityListActivity activity = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        // Consumes the region request and the first community request, so the next takeRequest
        // returns the load-more request.
        server.takeRequest(5, TimeUnit.SECONDS);
        server.takeRequest(5, TimeUnit.SECONDS);
        RecyclerView communityList = activity.findViewById(R.id.community_desc_rv);
        idleUntil(communityList, 20);
        assertEquals(20, communityList.getAdapter().getItemCount());

        SmartRefreshLayout refresh = activity.findViewById(R.id.smart_refresh);
        // Triggers load-more from code with no delay; the assertion checks that the call reports
        // it started.
        assertTrue(refresh.autoLoadmore(0));
        shadowOf(Looper.getMainLooper()).idle();
        String failed = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(failed, failed.contains("\"pageNo\":2"));
        // Waits up to about 3 seconds for the failed load to leave the loading state, so the
        // second trigger is not refused as a load already running.
        for (int i = 0; i < 150 && refresh.isLoading(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // loading more again asks for page 2 once more, and its rows are shown
        assertTrue(refresh.autoLoadmore(0));
        shadowOf(Looper.getMainLooper()).idle();
        String retry = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(retry, retry.contains("\"pageNo\":2"));
        idleUntil(communityList, 21);
        // 20 rows from page 1 plus the single retry row gives 21; the failed reply added none.
        assertEquals(21, communityList.getAdapter().getItemCount());
    }
}
