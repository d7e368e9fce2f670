/*
 * Tests communication management against a dispatcher that answers every pagedBindInfoForDP
 * request with the same two customers and one page. It records each request's nowPage in
 * listPages, in arrival order. The first test checks the filter columns, waits for both rows and
 * clicks the second row. The second test drives an initial load, a load-more, and an update
 * broadcast, then checks which page each request asked for.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.alvatia.widget.spinner.ZbjSpinner;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Communication management (opened by the bench module "沟通管理", explicit intent): its four filter
 * columns show their names, it lists the served customers, and a row opens their
 * communication details.
 */
@RunWith(RobolectricTestRunner.class)
public class CommManageActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Copy-on-write, because the server's thread adds while the test thread polls its size.
     */
    private final List<Integer> listPages = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("privacynumber/pagedBindInfoForDP")) {
                    listPages.add(JSON.parseObject(request.getBody().readUtf8()).getIntValue("nowPage"));
                    // The same two rows come back whatever page is asked, so only the recorded
                    // page numbers tell the requests apart.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"pages\":1,\"dataList\":["
                            + "{\"bindId\":\"11\",\"customerId\":\"21\",\"nickname\":\"张三\",\"midNum\":\"17000000001\",\"expireState\":\"1\"},"
                            + "{\"bindId\":\"12\",\"customerId\":\"22\",\"nickname\":\"李四\",\"midNum\":\"17000000002\",\"expireState\":\"1\"}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // An empty user is enough for the screen to load; tearDown clears it.
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
        UserCache.getInstance().clear();
    }

    @Test
    public void listsCustomersAndOpensTheirDetails() throws Exception {
        CommManageActivity activity = Robolectric.buildActivity(CommManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommManageActivity.class)).setup().get();
        ZbjSpinner spinner = activity.findViewById(R.id.mCommZbjSpinner);
        assertEquals(4, spinner.getChildCount());
        assertEquals("失效时间", ((TextView) spinner.getChildAt(3).findViewById(R.id.zbjSpinner_item_text)).getText().toString());

        ListView list = activity.findViewById(R.id.mCommListView);
        // The adapter count includes header and footer views, so the expected total adds them: 2
        // rows plus extra.
        int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
        // Polls up to 300 times, 10 ms apart, about 3 s.
        for (int i = 0; i < 300 && list.getAdapter().getCount() < 2 + extra; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2 + extra, list.getAdapter().getCount());

        // The second data row is 李四, so its intent must carry bindId "12" and customerId "22".
        int row = list.getHeaderViewsCount() + 1;
        // The view argument is null, so the click listener has to read the row by position.
        list.performItemClick(null, row, list.getAdapter().getItemId(row));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("12", details.getStringExtra("bindId"));
        assertEquals("22", details.getStringExtra("customerId"));
    }

    @Test
    public void updateAfterLoadMoreReloadsFromTheFirstPage() throws Exception {
        CommManageActivity activity = Robolectric.buildActivity(CommManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommManageActivity.class)).setup().get();
        // Waits for the first list request before loading more, so the page numbers arrive in
        // order.
        for (int i = 0; i < 300 && listPages.size() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Called directly to request the next page.
        activity.onLoadMore();
        for (int i = 0; i < 300 && listPages.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An app-wide broadcast, not a local one, naming customer bind "11".
        activity.sendBroadcast(new Intent("notify_update_data").putExtra("bindId", "11"));
        for (int i = 0; i < 300 && listPages.size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Load-more asked for page 1, and the update that followed asked for page 0 again rather
        // than page 2.
        assertEquals(Integer.valueOf(1), listPages.get(1));
        assertEquals(Integer.valueOf(0), listPages.get(2));
    }
}
