/*
 * Checks the violations page against a MockWebServer that answers the violations query and the
 * credit info lookup, and answers any other path with errCode 1. open() caches a user whose
 * activated flag decides the outcome before building the activity. An activated seller's page
 * loads both replies: the violation count goes to one view and the limits go into a RecyclerView.
 * A seller who is not activated gets the no-content view and no requests at all. tearDown clears
 * the cached user and resets the shared Config.type.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * "My violations" (route /app/shopviolation): an activated seller sees the count of open
 * violations and, with a low credit score, the limits put on the shop; a seller who has not
 * finished the newbie tasks is asked to finish them first.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopViolationActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // total is the string "2", and dataList has two entries to match it.
                if (path.endsWith("credit/queryViolations")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"page\":0,\"totalPage\":1,\"total\":\"2\","
                            + "\"dataList\":[{\"createTime\":\"2026-11-02 10:00\"},{\"createTime\":\"2026-11-01 10:00\"}]}}");
                }
                if (path.endsWith("credit/getCreditInfo")) {
                    // creditPoints 58 comes with two limits, which become the two rows of the
                    // limits list.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"creditPoints\":58,\"state\":2,"
                            + "\"hasCreditExam\":true,\"limits\":[\"禁止投标\",\"禁止上架服务\"]}}");
                }
                return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"\"}");
            }
        });
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // the manifest names no version yet; ARouter reads it on init
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        // The cached user is shared state, so it is cleared after each test.
        UserCache.getInstance().clear();
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * The user is cached before the activity is built, so the activity sees the activated flag as
     * it starts.
     */
    private ShopViolationActivity open(boolean activated) {
        UserInfo user = new UserInfo();
        user.setActivatedZbj(activated);
        UserCache.getInstance().setUser(user);
        return Robolectric.buildActivity(ShopViolationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopViolationActivity.class)).setup().get();
    }

    @Test
    public void activatedSellerSeesViolationCountAndShopLimits() throws Exception {
        ShopViolationActivity activity = open(true);
        TextView count = (TextView) activity.findViewById(R.id.shop_not_deal_violation_number);
        RecyclerView limits = (RecyclerView) activity.findViewById(R.id.shop_points_limited_list);
        // Polls up to 500 times, about five seconds, until the count reads "2" and the limits
        // adapter exists with at least two items.
        for (int i = 0; i < 500 && (!"2".equals(count.getText().toString()) || limits.getAdapter() == null
                || limits.getAdapter().getItemCount() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
        // Each limit string from the reply becomes one item, two in all.
        assertEquals(2, limits.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, limits.getVisibility());
    }

    @Test
    public void sellerWithoutNewbieTasksIsSentToFinishThem() {
        ShopViolationActivity activity = open(false);
        // Without activation the no-content view is shown and the refresh layout is gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shop_violation_no_content_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shop_violation_refresh_layout).getVisibility());
        // No request is made in this case.
        assertEquals(0, server.getRequestCount());
    }
}
