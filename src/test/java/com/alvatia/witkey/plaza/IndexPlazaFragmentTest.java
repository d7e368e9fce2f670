/*
 * Hosts the plaza tab fragment in a minimal AppCompat activity and answers its requests from a
 * local MockWebServer wired in through Loopback.use. The dispatcher routes by path: dynamic-list
 * requests are queued in dynamicAsks and answered with whatever dynamics holds at that moment,
 * task-detail requests go to taskAsks with a fixed task 55, and all else gets an empty success.
 * Each test sets dynamics and the user cache before calling open(), then polls the fragment's
 * allDynamic list or builds rows straight from its adapter and follows the intents Robolectric
 * records. tearDown clears the user, stops the server and puts Config.type back to the public
 * type.
 */
package com.alvatia.witkey.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.shop.ZbjShopBridgeWebActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.devin.refreshview.MarsRefreshView;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The plaza (community) tab of the main screen loads the first page of dynamics on opening and
 * lists what the server sends; a demand row's 需求详情 opens that order's detail, and
 * 查看全部开店任务 opens the shop tasks' web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPlazaFragmentTest {

    /** The main screen hosts the tab fragments and is the page their requests answer to. */
    public static class HostActivity extends AppCompatActivity implements ZBJRequestHostPage {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // An AppCompat theme has to be in place before super.onCreate, since AppCompatActivity
            // requires one when it creates its window decor.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    }

    private final MockWebServer server = new MockWebServer();
    /**
     * Blocking queues let the test thread wait, with a timeout, for requests that the server
     * records on its own thread.
     */
    private final BlockingQueue<RecordedRequest> dynamicAsks = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> taskAsks = new LinkedBlockingQueue<>();
    /**
     * Volatile because the server thread reads it while a test may have replaced it beforehand;
     * the default holds one dynamic, id 7, whose text the first test checks.
     */
    private volatile String dynamics = "{\"flag\":1,\"dynamic\":{\"dynamicId\":7,\"userId\":11,\"userName\":\"Ann\",\"dynamicContent\":\"First post\",\"praiseNum\":3,\"commentNum\":2,\"sceneType\":0,\"isSubUser\":0,\"isOfficialUser\":0,\"createTime\":1765000000000}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // startsWith, since the list path may carry more after the endpoint, while the
                // task detail route below must match exactly.
                if (request.getPath().startsWith("/wxdingpa/square/listRakeDynamic")) {
                    dynamicAsks.add(request);
                    // The current dynamics entry becomes the only element of normalDynamic, so
                    // setting that field before open() changes what the fragment lists.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"updateNumber\":1,\"normalDynamic\":[" + dynamics + "]}}");
                }
                if (request.getPath().equals("/task/taskDetail")) {
                    taskAsks.add(request);
                    // Task 55 here matches the taskId of the demand row, so the detail screen gets
                    // an answer for the order it was opened with.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"version\":0,\"task\":{\"taskId\":55,\"title\":\"LOGO设计\",\"mode\":1}}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Loopback.use(server);
        // as the application does at start
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1002, 4);
        // the web and order screens read the app's version name
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0";
        // The route tables are registered before ARouter.init and RouterTestSupport after it,
        // since the clicks below open screens by route.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        // Config.type is static, so restoring it here stops a screen opened in one test from
        // leaving another type for the next.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Builds the host, adds the fragment with commitNow so its view exists on return, marks it
     * visible to the user, and advances the main looper 500 ms so the first-page request goes out;
     * the tests then find that request or its rows.
     */
    private IndexPlazaFragment open() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        IndexPlazaFragment fragment = IndexPlazaFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return fragment;
    }

    @Test
    public void loadsTheFirstPageOfDynamicsAndListsThem() throws Exception {
        IndexPlazaFragment fragment = open();

        // poll waits up to five seconds and returns null on timeout, which assertNotNull turns
        // into a readable failure.
        RecordedRequest asked = dynamicAsks.poll(5, TimeUnit.SECONDS);
        assertNotNull("the first page is asked for", asked);
        JSONObject body = JSON.parseObject(asked.getBody().readUtf8());
        // The first request must be in refresh mode and ask for 20 items per page.
        assertEquals(IndexPlazaFragment.MODE_REFRESH, body.getIntValue("operationMode"));
        assertEquals(20, body.getIntValue("pageSize"));
        // allDynamic fills only after the answer is handled on the main thread, so it is polled
        // every 20 ms for up to five seconds.
        for (int i = 0; i < 250 && fragment.allDynamic.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.allDynamic.size());
        assertEquals("First post", fragment.allDynamic.get(0).dynamic.dynamicContent);
    }

    @Test
    public void aDemandRowOpensThatOrdersDetail() throws Exception {
        // The single item now carries a recommendOrder instead of a dynamic, which lists as a
        // demand row for task 55.
        dynamics = "{\"flag\":0,\"recommendOrder\":{\"taskId\":55,\"title\":\"LOGO设计\",\"content\":\"简洁的标志\"}}";
        // A user with no fields set is cached before open(), so the fragment and the opened
        // screens run with a user present.
        UserCache.getInstance().setUser(new UserInfo());
        IndexPlazaFragment fragment = open();
        for (int i = 0; i < 250 && fragment.allDynamic.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter rows = ((MarsRefreshView) fragment.getView().findViewById(R.id.marsRefreshView)).getRecyclerView().getAdapter();
        // the header, then the demand
        RecyclerView.ViewHolder row = rows.createViewHolder(new FrameLayout(fragment.getActivity()), rows.getItemViewType(1));
        // The holder is created in a throwaway FrameLayout parent and bound by hand, so no layout
        // pass is needed to click its order area.
        rows.bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.bundle_plaza_dynamic_item_order_layout).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Building the detail screen from the recorded intent makes it request the task; the id 55
        // in that body shows the row passed on the order's taskId.
        Robolectric.buildActivity(OrderDetailActivity.class, opened).setup();
        RecordedRequest asked = taskAsks.poll(5, TimeUnit.SECONDS);
        assertNotNull("the order is asked for", asked);
        assertEquals(55L, JSON.parseObject(asked.getBody().readUtf8()).getLongValue("taskId"));
    }

    @Test
    public void checkAllShopTasksOpensTheTasksWebScreen() throws Exception {
        UserCache.getInstance().setUser(new UserInfo());
        IndexPlazaFragment fragment = open();
        RecyclerView.Adapter rows = ((MarsRefreshView) fragment.getView().findViewById(R.id.marsRefreshView)).getRecyclerView().getAdapter();
        // The header at position 0 is only created, not bound, so the check-all control works from
        // a freshly inflated header.
        View header = rows.createViewHolder(new FrameLayout(fragment.getActivity()), rows.getItemViewType(0)).itemView;
        header.findViewById(R.id.tv_check_all_new_hand).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZbjShopBridgeWebActivity.class.getName(), opened.getComponent().getClassName());
        // The web screen is built from the recorded intent and the looper drained, so its load has
        // been issued before the address is read from webView1 in the app's R class.
        ZbjShopBridgeWebActivity web = Robolectric.buildActivity(ZbjShopBridgeWebActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // no task page is named: the web base itself
        assertEquals(Config.JAVA_WEB_BASE_RUL, ((WebView) web.findViewById(com.alvatia.witkey.R.id.webView1)).getUrl());
    }
}
