/*
 * Checks the service management page, opened through ARouter, against a MockWebServer. The server
 * answers services/getServiceList by the state in the request body: two services for state 1 and
 * an empty list for any other state. The test reaches private list and empty views through
 * field(), then waits for both list requests and the sale list to fill. It then checks that the
 * on-sale tab shows both rows and that the empty down tab offers publishing. Clicking the down tab
 * header moves the pager.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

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
 * Service management (route /app/shop_list_activity): services on sale and taken down, each in
 * its tab; an empty tab offers to publish a service.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("services/getServiceList")) {
                    // One request is made per tab and the tab is told apart by the body's state
                    // field. State 1 gets two services; every other value gets an empty list.
                    int state = JSON.parseObject(request.getBody().readUtf8()).getIntValue("state");
                    String list = state == 1
                            ? "[{\"serviceId\":11,\"subject\":\"LOGO设计\",\"amount\":300,\"state\":1},"
                            + "{\"serviceId\":12,\"subject\":\"名片设计\",\"amount\":80,\"state\":1}]" : "[]";
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":" + list + "}}");
                }
                // Any other path gets a 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The package gets a versionName before ARouter.init reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Reads a private field declared directly on the owner's runtime class, so a field declared on
     * a superclass throws NoSuchFieldException. The unchecked cast means a wrong target type fails
     * with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void servicesOnSaleAreListedAndTheEmptyTabOffersToPublish() throws Exception {
        ARouter.getInstance().build("/app/shop_list_activity").navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, routed).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.shop_list_viewpager);
        ListView saleList = field(activity, "mSaleListView");
        ListView downList = field(activity, "mDownListView");
        View down = field(activity, "mDownEmptyRelative");
        // Waits up to about five seconds until both list requests have arrived, the down list has
        // been hidden for having no items, and the sale adapter holds at least two entries.
        for (int i = 0; i < 500 && (server.getRequestCount() < 2 || downList.getVisibility() == View.VISIBLE
                || saleList.getAdapter().getCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, saleList.getAdapter().getCount());
        // The pager must have a height, and the sale list must have built two child rows, so the
        // items are actually laid out and not only held by the adapter.
        assertTrue(pager.getHeight() > 0);
        assertEquals(2, saleList.getChildCount());
        // Row index 1 is the second service, "名片设计", in the order the server returned.
        TextView title = (TextView) saleList.getChildAt(1).findViewById(R.id.shop_title_textview);
        assertEquals("名片设计", title.getText().toString());
        assertTrue(title.isShown() && title.getHeight() > 0);
        assertEquals(View.VISIBLE, saleList.getVisibility());
        // The down tab got an empty list, so its list is GONE and its empty view shows the publish
        // entry.
        assertEquals(View.GONE, downList.getVisibility());
        assertEquals(View.VISIBLE, down.findViewById(R.id.pub_service).getVisibility());

        // Clicking the down tab header moves the pager to page index 1.
        activity.findViewById(R.id.shop_list_down_relative).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
