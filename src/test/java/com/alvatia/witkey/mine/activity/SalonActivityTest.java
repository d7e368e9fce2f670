/*
 * Checks the salon list screen: reached from the sign-up success screen, it must query the
 * signed-in user's salons, render two rows, and open a salon's detail on click; when refused, it
 * must show the server's message and no rows. A class-level server from Loopback.serve() runs
 * across both tests, while a per-test mock server replaces the API_ZWORK host. That server records
 * every path first, then either refuses every call when refuse is set or answers the salon-list
 * path with two salons. Both tests poll the main looper in 10 ms steps, up to about 3 s, until the
 * list or the message arrives.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.forum.activity.ApplySuccessActivity;
import com.alvatia.witkey.forum.salon.SalonDetailActivity;
import com.alvatia.witkey.mine.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My salons (route /bundle_mine/salon_list), opened by 我的活动 after signing up for a salon, lists
 * the signed-in user's salons; a row opens that salon.
 */
@RunWith(RobolectricTestRunner.class)
public class SalonActivityTest {

    /**
     * Static and started once per class, then shut down in stopTheStartServer, so both tests share
     * it.
     */
    private static MockWebServer startServer;

    @BeforeClass
    public static void serveTheStart() throws Exception {
        startServer = Loopback.serve();
    }

    @AfterClass
    public static void stopTheStartServer() throws Exception {
        startServer.shutdown();
    }

    private final MockWebServer server = new MockWebServer();
    private final Queue<String> paths = new ConcurrentLinkedQueue<>();
    private String apiZwork;
    /**
     * Volatile because it is set on the test thread and read on the dispatcher thread; it must be
     * set before the screen starts so the first call is already refused.
     */
    private volatile boolean refuse;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths are recorded before the refuse check, so refused requests are logged too.
                paths.add(request.getPath());
                if (refuse) {
                    // The refusal is still a 200 response; only its code and message fields signal
                    // the failure.
                    return new MockResponse().setBody("{\"code\":401,\"message\":\"请先登录\",\"stack\":\"\"}");
                }
                if (request.getPath().startsWith("/rake/listUserActivity")) {
                    return new MockResponse().setBody("{\"list\":[{\"sId\":31,\"activityTitle\":\"设计师沙龙\",\"workshopName\":\"一号车间\","
                            + "\"beginTime\":1765000000000,\"activityTimeState\":2,\"activityTypeName\":\"沙龙\"},"
                            + "{\"sId\":32,\"activityTitle\":\"开店分享会\",\"workshopName\":\"二号车间\","
                            + "\"beginTime\":1765100000000,\"activityTimeState\":5,\"activityTypeName\":\"分享\"}],\"total\":2,\"totalPage\":1}");
                }
                // Any other path gets an empty JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        apiZwork = Config.API_ZWORK;
        // The trailing slash is removed before the app appends its own paths; the old value is
        // restored in tearDown.
        Config.API_ZWORK = server.url("/").toString().replaceAll("/$", "");
        UserInfo me = new UserInfo();
        me.setUser_id("5");
        UserCache.getInstance().setUser(me);
        // The user id is set both on the UserInfo and directly on the cache; tearDown clears both.
        UserCache.getInstance().setUserId("5");
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        Config.API_ZWORK = apiZwork;
        UserCache.getInstance().clear();
        // clear() alone is not relied on to reset the separate user id, so it is nulled
        // explicitly.
        UserCache.getInstance().setUserId(null);
        server.shutdown();
    }

    @Test
    public void mySalonsAfterSigningUpListTheServedSalons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplySuccessActivity success = Robolectric.buildActivity(ApplySuccessActivity.class).setup().get();
        // The button id comes from the forum module's R, since the success screen belongs to that
        // module.
        success.findViewById(com.alvatia.witkey.forum.R.id.bundle_forum_activity_apply_success_my_salon_button).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SalonActivity.class.getName(), opened.getComponent().getClassName());
        SalonActivity activity = Robolectric.buildActivity(SalonActivity.class, opened).setup().get();
        assertEquals("我的活动", ((TextView) activity.findViewById(R.id.mine_base_title_name)).getText().toString());

        ListView salons = activity.findViewById(R.id.bundle_mine_salon_list_view);
        for (int i = 0; i < 300 && salons.getAdapter().getCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, salons.getAdapter().getCount());
        // peek() reads the first recorded path, assumed to be the list call; it must carry userId
        // 5 and isSubUser 0, which follows from setSubAccount(false).
        String asked = paths.peek();
        assertTrue(asked, asked.contains("userId=5") && asked.contains("isSubUser=0"));
        // getView is called directly for index 1, the second salon, with activityTimeState 5, so
        // no list layout is needed.
        View row = salons.getAdapter().getView(1, null, salons);
        assertEquals("开店分享会", ((TextView) row.findViewById(R.id.name_tv)).getText().toString());
        // For that state the row is expected to show "活动已结束".
        assertEquals("活动已结束", ((TextView) row.findViewById(R.id.state_tv)).getText().toString());

        row.findViewById(R.id.salon_adapter_item_layout).performClick();
        Intent salon = shadowOf(app).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), salon.getComponent().getClassName());
        // The detail intent must carry the clicked row's sId, 32, as salonId.
        assertEquals(32, salon.getIntExtra("salonId", 0));
    }

    @Test
    public void aRefusedListShowsTheRefusalsMessage() throws Exception {
        refuse = true;
        SalonActivity activity = Robolectric.buildActivity(SalonActivity.class).setup().get();
        // SpaceTestServer.latestTip() is polled until it shows the server's message.
        for (int i = 0; i < 300 && !"请先登录".equals(SpaceTestServer.latestTip()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("请先登录", SpaceTestServer.latestTip());
        assertEquals(0, ((ListView) activity.findViewById(R.id.bundle_mine_salon_list_view)).getAdapter().getCount());
    }
}
