/*
 * Drives the user-activity screen through the ARouter route with a MockWebServer standing in for
 * the API_ZWORK host, then reads its fragments and adapters to check what each tab requested and
 * showed. The dispatcher records every request path in arrival order and answers by path prefix:
 * two followers for the follower list, the current value of dynamics for the dynamic list, and an
 * empty list for anything else. Each test opens the screen, then polls the main looper until the
 * expected rows appear, because responses arrive on OkHttp threads and are handed back to the main
 * thread.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.fragment.DynamicFragment2;
import com.renratia.client.base.event.DynamicPubEvent;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Posts, follows and fans of a user (route /bundle_mine/MyFocuseEvent): opened on the fans tab
 * for another user, it asks for that user's followers and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFocuseEventActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent queue because the dispatcher adds paths on the server's thread while the test
     * thread iterates them.
     */
    private final Queue<String> paths = new ConcurrentLinkedQueue<>();
    private String apiZwork;
    /**
     * Volatile so a body swapped by the test thread is seen by the dispatcher thread; it starts as
     * an empty JSON array, so the first load of dynamics is empty.
     */
    private volatile String dynamics = "[]";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Route tables are registered before ARouter.init so the /bundle_mine paths resolve when
        // navigation() is called.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                // Prefix match rather than equality because the path carries the query string,
                // which the first test later inspects for followingId.
                if (request.getPath().startsWith("/rake/listFollower")) {
                    return new MockResponse().setBody("{\"list\":[{\"userId\":301,\"nickname\":\"阿青\",\"following\":1,\"isSubUser\":0},"
                            + "{\"userId\":302,\"nickname\":\"阿明\",\"following\":0,\"isSubUser\":0}],\"total\":2}");
                }
                // The body is built at request time, so whatever dynamics holds when the reload
                // arrives is what the screen receives.
                if (request.getPath().startsWith("/circle/listUserDynamicDZ")) {
                    return new MockResponse().setBody("{\"list\":" + dynamics + ",\"total\":0}");
                }
                return new MockResponse().setBody("{\"list\":[],\"total\":0}");
            }
        });
        server.start();
        // The previous host is saved so tearDown can restore it for later tests that share this
        // static field.
        apiZwork = Config.API_ZWORK;
        // The trailing slash is stripped, presumably because request paths are appended with their
        // own leading slash; for example, a server URL ending in ":1234/" becomes one ending in
        // ":1234".
        Config.API_ZWORK = server.url("/").toString().replaceAll("/$", "");
        UserInfo me = new UserInfo();
        // The signed-in user is 5, distinct from the viewed user 77, so the test can tell which id
        // reached the follower query.
        me.setUser_id("5");
        UserCache.getInstance().setUser(me);
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        Config.API_ZWORK = apiZwork;
        UserCache.getInstance().clear();
        server.shutdown();
    }

    @Test
    public void fansTabListsTheUsersFollowers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/MyFocuseEvent")
                .withLong(MyFocuseEventActivity.KEY_USERID, 77L)
                .withByte(MyFocuseEventActivity.KEY_TAB, MyFocuseEventActivity.TABTYPE.type_fans)
                .navigation();
        // navigation() only records a started intent in Robolectric, so the test takes that intent
        // and builds the activity from it to keep the extras.
        MyFocuseEventActivity activity = Robolectric.buildActivity(MyFocuseEventActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With type_fans requested, the pager is expected to sit on page index 2.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.bundle_mine_activity_my_focuse_event_view_pager)).getCurrentItem());

        RecyclerView.Adapter fans = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFansFragment) {
                // The adapter is a private field, so reflection is the only way to read its row
                // count.
                Field field = MineFansFragment.class.getDeclaredField("myFansAdapter");
                field.setAccessible(true);
                fans = (RecyclerView.Adapter) field.get(fragment);
            }
        }
        // Up to 300 rounds of 10 ms (about 3 s); each round idles the main looper so posted
        // response callbacks run.
        for (int i = 0; i < 300 && fans.getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, fans.getItemCount());
        String asked = "";
        for (String path : paths) {
            // The loop keeps overwriting asked, so the last follower request wins if the screen
            // made several.
            if (path.startsWith("/rake/listFollower")) {
                asked = path;
            }
        }
        // The path is the failure message, so a wrong query shows exactly what was sent.
        assertTrue(asked, asked.contains("followingId=77"));
    }

    @Test
    public void aNewDynamicShowsAfterAnEmptyList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No tab extra is given, so the screen opens on its default tab, where DynamicFragment2 is
        // expected to be.
        ARouter.getInstance().build("/bundle_mine/MyFocuseEvent")
                .withLong(MyFocuseEventActivity.KEY_USERID, 77L)
                .navigation();
        MyFocuseEventActivity activity = Robolectric.buildActivity(MyFocuseEventActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DynamicFragment2) {
                page = fragment.getView();
            }
        }
        View empty = page.findViewById(R.id.empty_view);
        // The empty view only becomes visible once the first, empty, dynamic response has been
        // handled.
        for (int i = 0; i < 300 && empty.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, empty.getVisibility());

        // the user publishes from the empty page; the publish screen posts the event
        dynamics = "[{\"dynamicId\":9,\"dynamicContent\":\"新动态\",\"sceneType\":81}]";
        // dynamics is replaced before the event is posted, so the reload that the event triggers
        // returns one row.
        EventBus.getDefault().post(new DynamicPubEvent());
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // The adapter may still be null before the first non-empty load, hence the null check
        // inside the loop.
        for (int i = 0; i < 300 && (rows.getAdapter() == null || rows.getAdapter().getItemCount() < 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Guards against a null adapter so a failure reports 0 instead of throwing.
        assertEquals(1, rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount());
        // Showing a row must also hide the empty view again.
        assertEquals(View.GONE, empty.getVisibility());
    }
}
