/*
 * Runs the circle list screen against a MockWebServer that hands out two queued replies in order:
 * the circle types, then the first page of circles for the one type. The test checks both
 * requests, reaches the fragment's adapter by reflection, binds its first row by hand and taps it
 * to see which circle page it starts. The replies are queued before the activity is built, because
 * the type request goes out as the screen is created and the circles request follows only after
 * the types arrive.
 */
package com.alvatia.witkey.forum.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.activity.ClubListActivity;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A circle type's tab of the circle list: it loads the first page of that type and a row opens the circle. */
@RunWith(RobolectricTestRunner.class)
public class ClubFragmentHotTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // Done in setUp so the server is in place before the activity sends its first request.
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void loadsTheFirstPageOfItsTypeAndOpensACircle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        // MockWebServer hands out queued replies in request order, so the type list must come
        // first and the circles page second.
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"circleType\":3,\"circleTypeValue\":\"Design\"}]}"));
        server.enqueue(new MockResponse().setBody("{\"total\":1,\"totalPage\":1,\"list\":[{\"circleId\":41,"
                + "\"circleName\":\"Logo makers\",\"circleIntroduction\":\"Brand marks\",\"userNum\":12,\"dynamicNum\":5}]}"));
        ClubListActivity activity = Robolectric.buildActivity(ClubListActivity.class,
                new Intent(app, ClubListActivity.class)).setup().get();
        // Consumes the type request so the next take sees the circles request.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/circle/listCircleType"));

        RecordedRequest asked = null;
        // The circles request follows processing of the type answer on the main looper, so each
        // pass idles the looper and then waits 20 ms for the request, up to 250 passes.
        for (int i = 0; i < 250 && asked == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            asked = server.takeRequest(20, TimeUnit.MILLISECONDS);
        }
        assertTrue(asked.getPath(), asked.getPath().startsWith("/circle/circleLists"));
        // circleType 3 is the type from the first reply; currentPage 1 and pageSize 10 mark the
        // first page.
        assertEquals("3", asked.getRequestUrl().queryParameter("circleType"));
        assertEquals("1", asked.getRequestUrl().queryParameter("currentPage"));
        assertEquals("10", asked.getRequestUrl().queryParameter("pageSize"));

        ClubFragmentHot fragment = null;
        // The activity hosts its tabs as fragments; the one under test is picked out by its class.
        for (Fragment each : activity.getSupportFragmentManager().getFragments()) {
            if (each instanceof ClubFragmentHot) {
                fragment = (ClubFragmentHot) each;
            }
        }
        // The adapter sits in a private field, so it is read by reflection; renaming that field
        // breaks this test.
        Field field = ClubFragmentHot.class.getDeclaredField("clubListAdapter");
        field.setAccessible(true);
        RecyclerView.Adapter adapter = (RecyclerView.Adapter) field.get(fragment);
        for (int i = 0; i < 250 && adapter.getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, adapter.getItemCount());
        // The row is created and bound directly under a throwaway parent, so the check does not
        // depend on the list's layout pass.
        FrameLayout parent = new FrameLayout(activity);
        RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertTrue(((TextView) row.itemView.findViewById(R.id.bundle_forum_club_list_item_name)).getText().toString().contains("Logo makers"));

        row.itemView.performClick();
        Intent circle = shadowOf(app).getNextStartedActivity();
        assertEquals(com.alvatia.witkey.forum.activity.ZClubSubPageWebActivity.class.getName(), circle.getComponent().getClassName());
        // circleId 41 comes from the circles reply; tapping the row must start the sub-page web
        // screen with it.
        assertEquals(41, circle.getIntExtra("circleId", 0));
    }
}
