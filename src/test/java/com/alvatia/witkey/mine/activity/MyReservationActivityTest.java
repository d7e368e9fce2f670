/*
 * Opens the reservations screen through ARouter's /my/reservation route, builds the activity from
 * the intent ARouter started, and serves it one enqueued response. The first test checks the
 * request path and pageNum 0, the name in a bound row, and that a row click starts
 * CommonWebActivity with the row's jumpUrl. The second binds one holder to two rows in turn to
 * check the tag container keeps no tags from the earlier row. setUp registers the route tables
 * before ARouter.init and sets the Java API URL, settings and request manager before any
 * navigation.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.alvatia.witkey.mine.widget.SwipeRecyclerView;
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
 * My reservations (route /my/reservation) loads page 0 of the visits I booked; a row opens the
 * space's page in the common web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReservationActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Route tables come from the test's class loader and are registered before ARouter.init,
        // so the route resolves.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // No dispatcher is set, so responses are served from the enqueue queue in order; each test
        // enqueues exactly one.
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsReservationsAndOpensOne() throws Exception {
        // totalPage 0 and a single row whose jumpUrl the click test expects back.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":0,\"dataList\":["
                + "{\"zworkId\":5,\"zworkName\":\"东湖空间\",\"address\":\"光谷1号\",\"reservationTime\":\"12-20 10:00\","
                + "\"jumpUrl\":\"https://space.example/5\"}]}}"));
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/my/reservation").navigation();
        // Under Robolectric, navigation only records the started intent; the activity is then
        // built from that intent so it gets the route's extras.
        Intent open = shadowOf(app).getNextStartedActivity();
        MyReservationActivity activity = Robolectric.buildActivity(MyReservationActivity.class, open).setup().get();

        // takeRequest returns null after 5 s, which makes the next line throw and fail the test.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("zworkapi/myzwork/getZworkSubscribeList"));
        // The body is read as plain JSON, which relies on Config.ENCRYPT being off.
        assertEquals(0, JSON.parseObject(request.getBody().readUtf8()).getIntValue("pageNum"));
        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.module_biz_my_id_reservation_refresh)).getRecyclerView();
        // Up to 300 rounds of 10 ms, idling the main looper until the adapter holds the row.
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created with a throwaway parent and bound by hand, since the list is never
        // laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        assertEquals("东湖空间", ((TextView) holder.itemView.findViewById(R.id.module_biz_my_id_reservation_list_name)).getText().toString());
        // The click on the row's root view starts the web screen with the row's url extra.
        holder.itemView.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://space.example/5", web.getStringExtra("url"));
    }

    @Test
    public void aRecycledRowShowsNoTagsOfTheReservationItShowedBefore() throws Exception {
        // The first row has two labels and the second has an empty list.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":0,\"dataList\":["
                + "{\"zworkId\":5,\"zworkName\":\"东湖空间\",\"labelList\":[\"近地铁\",\"可停车\"]},"
                + "{\"zworkId\":6,\"zworkName\":\"江滩空间\",\"labelList\":[]}]}}"));
        ARouter.getInstance().build("/my/reservation").navigation();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyReservationActivity activity = Robolectric.buildActivity(MyReservationActivity.class, open).setup().get();
        RecyclerView list = ((SwipeRecyclerView) activity.findViewById(R.id.module_biz_my_id_reservation_refresh)).getRecyclerView();
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        // The tag container is taken once, before binding, so both assertions look at the same
        // view.
        ViewGroup tags = (ViewGroup) holder.itemView.findViewById(R.id.module_biz_my_id_reservation_list_flexbox_layout);
        adapter.bindViewHolder(holder, 0);
        assertEquals(2, tags.getChildCount());
        // Rebinding the same holder to row 1 acts as a recycle; zero children means row 0's tags
        // were removed rather than left in place.
        adapter.bindViewHolder(holder, 1);
        assertEquals("江滩空间", ((TextView) holder.itemView.findViewById(R.id.module_biz_my_id_reservation_list_name)).getText().toString());
        assertEquals(0, tags.getChildCount());
    }
}
