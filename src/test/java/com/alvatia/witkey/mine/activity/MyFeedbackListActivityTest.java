/*
 * Checks the page numbers the feedback list sends and the rows it shows. The first test gets a
 * one-page reply with two items and waits for both rows. The second queues three replies from a
 * three-page result and consumes the initial request. It then triggers a load-more, which must ask
 * for page 1, and taps the error filter in the header, which must ask for page 0 again.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.entity.FeedbackListItem;
import com.telnoren.platform.widget.ClimbListView;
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
 * My feedback list asks for the first page, unfiltered, and lists the feedback the server holds.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Counts only FeedbackListItem entries, so header and footer rows are ignored. It returns 0
     * while the adapter is still null; for example, two items plus one header row give 2.
     */
    private static int countItems(ListAdapter adapter) {
        int n = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof FeedbackListItem) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void listsFeedbackFromServer() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":1,\"dataList\":["
                + "{\"feedbackType\":1,\"content\":\"支付失败\",\"isSolve\":0,\"createTime\":\"2026-12-01\"},"
                + "{\"feedbackType\":2,\"content\":\"图片加载慢\",\"isSolve\":1,\"createTime\":\"2026-12-02\"}]}}"));
        MyFeedbackListActivity activity = Robolectric.buildActivity(MyFeedbackListActivity.class).setup().get();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // The first request is for page 0 and carries no filter.
        assertEquals(0, body.getIntValue("page"));

        ListView list = activity.findViewById(R.id.bundle_mine_feedback_list_climb_list_view);
        for (int i = 0; i < 300 && countItems(list.getAdapter()) < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, countItems(list.getAdapter()));
    }

    @Test
    public void filterAfterLoadMoreStartsAtTheFirstPage() throws Exception {
        // totalPage 3 means a further page exists for load-more to ask for.
        String page = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":3,\"dataList\":["
                + "{\"feedbackType\":1,\"content\":\"支付失败\",\"isSolve\":0,\"createTime\":\"2026-12-01\"}]}}";
        // One reply each for the initial load, the load-more and the filter.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setBody(page));
        }
        MyFeedbackListActivity activity = Robolectric.buildActivity(MyFeedbackListActivity.class).setup().get();
        // Consumes the initial request so that the next takeRequest returns the load-more request.
        server.takeRequest(5, TimeUnit.SECONDS);

        ((ClimbListView) activity.findViewById(R.id.bundle_mine_feedback_list_climb_list_view)).autoRefreshNotShowFooter();
        // The load-more triggered through autoRefreshNotShowFooter asks for page 1.
        assertEquals(1, JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8()).getIntValue("page"));

        // The filter click resets paging, so the next request asks for page 0 rather than 2.
        activity.findViewById(R.id.bundle_mine_activity_feedback_list_head_fun_err).performClick();
        JSONObject body = JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        assertEquals(0, body.getIntValue("page"));
    }
}
