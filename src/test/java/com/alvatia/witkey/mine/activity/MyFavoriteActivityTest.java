/*
 * Drives the favourites screen against a MockWebServer whose dispatcher answers every request and
 * records each body under the last segment of its path. The task list reply is built from the
 * mutable favourites string, so a test can empty it before the first request or before a refresh.
 * Each test routes to /bundle_mine/myfavority and builds the activity from the recorded intent. It
 * then finds the MyFavoriteFragment among the support fragments and polls the main looper until
 * the expected request or row count appears.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.widget.NoContentView;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.fragment.MyFavoriteFragment;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My favourites (route /bundle_mine/myfavority) has three tabs; the first lists my favourite
 * tasks, and a task opens its order; the post tab asks for the first page of favourite posts; with
 * no favourite tasks the task tab says so.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavoriteActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent because the dispatcher writes from the server's thread while the test reads on
     * the main thread. A later request to the same endpoint overwrites the earlier body.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Volatile for the same cross-thread reason. It holds the array items without brackets, here
     * tasks 901 and 902. An empty string turns the reply's list into [].
     */
    private volatile String favourites = "{\"taskId\":901,\"title\":\"设计logo\",\"mode\":1},{\"taskId\":902,\"title\":\"写文案\",\"mode\":1}";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // A dispatcher is used instead of enqueue because several tabs fire requests in an order
        // the test does not control. Every path other than the favourite list gets a success reply
        // with an empty data object.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // A path ending in /favorite/getFavoriteListByUserId is stored under
                // "getFavoriteListByUserId". The body is read here because reading consumes the
                // request's buffer.
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                if (path.endsWith("favorite/getFavoriteListByUserId")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":[" + favourites + "]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
    }

    @Test
    public void listsFavouriteTasksAndOpensOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/myfavority").navigation();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.bundle_mine_activity_my_fovorite_tab_layout)).getTabCount());

        // Stays null if no MyFavoriteFragment is attached, in which case the wait loop below
        // throws a NullPointerException.
        ListView tasks = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFavoriteFragment) {
                tasks = fragment.getView().findViewById(R.id.list);
            }
        }
        // Waits for both the post tab's request and the two task rows. The adapter count includes
        // header and footer views, so two tasks with one header and one footer make 4.
        for (int i = 0; i < 300 && (!bodies.containsKey("queryAndDeletePost")
                || tasks.getAdapter().getCount() < 2 + tasks.getHeaderViewsCount() + tasks.getFooterViewsCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2 + tasks.getHeaderViewsCount() + tasks.getFooterViewsCount(), tasks.getAdapter().getCount());
        // The task list and the post tab both ask for page 0 first.
        assertEquals(0, JSON.parseObject(bodies.get("getFavoriteListByUserId")).getIntValue("page"));
        assertEquals(0, JSON.parseObject(bodies.get("queryAndDeletePost")).getIntValue("page"));

        // Position headers+1 is the second task, 902. Its row view is fetched from the adapter and
        // clicked directly, and the order intent it starts carries taskId 902 as a long extra.
        tasks.getAdapter().getView(tasks.getHeaderViewsCount() + 1, null, tasks).performClick();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(902L, order.getLongExtra("taskId", 0));
    }

    @Test
    public void saysSoWhenThereAreNoFavourites() throws Exception {
        // Emptied before navigating, so the very first reply is an empty list.
        favourites = "";
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/myfavority").navigation();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View tasks = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFavoriteFragment) {
                tasks = fragment.getView();
            }
        }
        // This loop only waits for the request to arrive. The next ten passes (about 100 ms) give
        // the reply time to be parsed and shown, because no view change is polled for.
        for (int i = 0; i < 300 && !bodies.containsKey("getFavoriteListByUserId"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.nodata_layout).getVisibility());
        // The empty state shows the no-data layout with "暂无收藏" as the NoContentView's text.
        assertEquals("暂无收藏", ((NoContentView) tasks.findViewById(R.id.no_fav)).getText().getText().toString());
    }

    @Test
    public void refreshAfterTheLastFavouriteIsRemovedEmptiesTheList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/myfavority").navigation();
        MyFavoriteActivity activity = Robolectric.buildActivity(MyFavoriteActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFavoriteFragment) {
                page = fragment.getView();
            }
        }
        ListView tasks = page.findViewById(R.id.list);
        for (int i = 0; i < 300 && tasks.getAdapter().getCount() < 2 + tasks.getHeaderViewsCount() + tasks.getFooterViewsCount(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2 + tasks.getHeaderViewsCount() + tasks.getFooterViewsCount(), tasks.getAdapter().getCount());

        // both favourites are taken back on the order screen, which asks this list to reload
        favourites = "";
        // Dropping the recorded body lets the wait below tell the reload's request apart from the
        // one made at setup.
        bodies.remove("getFavoriteListByUserId");
        // The fragment answers this broadcast by requesting the list again, which is what the
        // following loop waits for.
        app.sendBroadcast(new Intent(MyFavoriteFragment.FAVORITE_OPERATION_REFRESH));
        for (int i = 0; i < 300 && !bodies.containsKey("getFavoriteListByUserId"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no tasks left, only the header and footer rows remain and the no-data layout is
        // visible again.
        assertEquals(tasks.getHeaderViewsCount() + tasks.getFooterViewsCount(), tasks.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.nodata_layout).getVisibility());
    }
}
