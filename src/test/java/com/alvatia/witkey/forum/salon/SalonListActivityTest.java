/*
 * Serves salon pages from one class-wide MockWebServer whose dispatcher answers the first-page
 * listActivity request with two salons and every other request with an empty object. The test
 * opens the list through the router and makes it visible so rows are laid out. It then waits for
 * two child views, checks their titles and taps the second to see which detail it starts. The
 * server and Config are set once in @BeforeClass because the server is static; the router is set
 * up inside the test.
 */
package com.alvatia.witkey.forum.salon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.telnoren.platform.config.Config;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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
 * The salon list, opened as the plaza's "查看全部活动" opens it, shows the salons the server lists as
 * rows, and a tap on a row opens that salon's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class SalonListActivityTest {

    private static final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void serve() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches the path prefix and a currentPage=1 parameter that sits between other
                // parameters; a later page gets the empty reply instead.
                if (request.getPath().startsWith("/circle/listActivity?") && request.getPath().contains("&currentPage=1&")) {
                    return new MockResponse().setBody("{\"total\":2,\"totalPage\":1,\"list\":["
                            + "{\"sId\":5,\"activityTitle\":\"设计沙龙\"},{\"sId\":6,\"activityTitle\":\"创业沙龙\"}]}");
                }
                // Any other request, including a later page, gets an empty object and adds no rows
                // to the two this test counts.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheServersSalonsAndOpensOneOnTap() throws Exception {
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
        ARouter.getInstance().build("/bundle_forum/salonlist").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // visible() attaches the window so the RecyclerView lays out its children; getChildCount
        // counts only rows that have been laid out.
        SalonListActivity activity = Robolectric.buildActivity(SalonListActivity.class, opened).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.bundle_forum_activity_salon_list_recycler_view);
        // Up to 250 rounds of 20 ms, while the reply arrives and is posted to the main looper.
        for (int i = 0; i < 250 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        TextView first = list.getChildAt(0).findViewById(R.id.bundle_forum_adapter_salon_list_title_main);
        TextView second = list.getChildAt(1).findViewById(R.id.bundle_forum_adapter_salon_list_title_main);
        assertEquals("设计沙龙", first.getText().toString());
        assertEquals("创业沙龙", second.getText().toString());

        // The second row is sId 6, so the detail intent must carry salonId 6; it is read from the
        // activity's shadow because the list activity starts it.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(6, detail.getIntExtra("salonId", 0));
    }
}
