/*
 * Drives the product list screen under Robolectric against a MockWebServer whose dispatcher
 * records every request and answers two ways. Requests whose path ends in fixedstation/list get
 * one station, and every other request gets one community. setUp starts the server and passes it
 * to Loopback before any test builds the activity. tearDown shuts the server down and sets
 * Config.type back to TYPE_PUB. The main test seeds ProductCache and polls the main looper until
 * the list fills. It then checks the request that was sent, taps the reserve button where it is
 * drawn and reads the intent that starts.
 */
package com.renratia.client.biz_space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.SpaceIntroDto;
import com.renratia.client.biz_space.session.ProductCache;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The product list opened for business type 2 (fixed stations) shows that tab and its stations for
 * all communities below the app bar, and the first station's reserve opens its booking page; without
 * cached products it refuses to open.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
public class OfficeProductsListActivityTest {

    private MockWebServer server;
    /**
     * The dispatcher adds to this list on the server's thread while the test thread reads it,
     * which is why it is a copy-on-write list. Each entry is the request path, a space, then the
     * body.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Runs before the server and screens exist; the two arguments are passed as they stand.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading the body consumes it, so it is read once here and kept as a local
                // string.
                String body = request.getBody().readUtf8();
                bodies.add(request.getPath() + " " + body);
                // Only the suffix is matched, so any prefix gets the station page; the main test
                // checks the full path /zworkapi/fixedstation/list.
                if (request.getPath().endsWith("fixedstation/list")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"fixedStation\":{\"pageNo\":1,\"totalPage\":1,"
                            + "\"dataList\":[{\"spaceName\":\"望京社区\",\"address\":\"望京街1号\",\"canHireCount\":\"8\",\"price\":\"900\",\"unit\":\"元/月\",\"h5ReserveUrl\":\"http://127.0.0.1/reserve\"}]}}}");
                }
                // Any other request, such as a community lookup, gets a single community with
                // spaceId 3.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":[{\"spaceId\":3,\"spaceName\":\"望京社区\"}]}}");
            }
        });
        server.start();
        // The server has to be started before this call, because a MockWebServer has no port or
        // URL until start.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static and outlives a test, so it is reset here whatever a test left in
        // it.
        Config.type = Config.TYPE_PUB;
    }

    private static SpaceIntroDto product(int type, String name) {
        SpaceIntroDto dto = new SpaceIntroDto();
        dto.setBusinessType(type);
        dto.setBusinessName(name);
        return dto;
    }

    @Test
    public void showsFixedStationsOfAllCommunitiesAndReservesTheFirst() throws Exception {
        List<SpaceIntroDto> products = new ArrayList<>();
        products.add(product(2, "固定工位"));
        products.add(product(3, "独立办公室"));
        // The cache holds types 2 and 3, and the intent below asks for 2, so the requested type is
        // among the cached products.
        ProductCache.setList(RuntimeEnvironment.getApplication(), products);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeProductsListActivity.class)
                .putExtra(OfficeProductsListActivity.EXTRA_SPACE_BUSINESS_TYPE, 2);

        RouterTestSupport.useCurrentApplication();
        OfficeProductsListActivity activity = Robolectric.buildActivity(OfficeProductsListActivity.class, intent).setup().get();
        RecyclerView list = null;
        // Replies arrive on another thread, so each round sleeps 20 ms and drains the main looper,
        // for up to 150 rounds (about 3 s). It stops once the list exists with at least 2 items;
        // if the list never fills, the assertions below fail.
        for (int i = 0; i < 150 && (list == null || list.getAdapter().getItemCount() < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.recycler_view);
        }

        // With no community picked, the chooser shows 全部社区, which matches the spaceId 0 checked in
        // the request below.
        assertEquals("全部社区", ((TextView) activity.findViewById(R.id.community_choose_tv)).getText().toString());
        // the stub header plus one station
        assertEquals(2, list.getAdapter().getItemCount());
        boolean asked = false;
        for (String body : bodies) {
            // The |= keeps asked true once any recorded request matches, and all three conditions
            // must hold in the same body.
            asked |= body.startsWith("/zworkapi/fixedstation/list") && body.contains("\"spaceId\":0") && body.contains("\"pageNo\":1");
        }
        // The message is the whole list of recorded requests, so a failure shows what was actually
        // sent.
        assertTrue(bodies.toString(), asked);

        // a finger on the first station's reserve, where it is drawn, opens its booking page
        for (int i = 0; i < 10; i++) {
            // More idle rounds let the rows finish layout, so that getLocationInWindow gives their
            // drawn positions.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Child 1 is the first station, because child 0 is the stub header.
        View reserve = list.getChildAt(1).findViewById(R.id.now_reserve_btn);
        int[] at = new int[2];
        reserve.getLocationInWindow(at);
        int[] bar = new int[2];
        View appBar = activity.findViewById(R.id.app_bar_layout);
        appBar.getLocationInWindow(bar);
        // The button's top must be at or below the app bar's bottom edge; otherwise a touch at its
        // centre could land on the bar.
        assertTrue(at[1] >= bar[1] + appBar.getHeight());
        // These are the window coordinates of the button's centre. Sending the touch to the decor
        // view passes it through the whole view hierarchy, so it reaches the button only if
        // nothing drawn above it takes the touch.
        float x = at[0] + reserve.getWidth() / 2f, y = at[1] + reserve.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after the DOWN, at the same point, makes a tap.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The booking page gets the station's h5ReserveUrl from the dispatcher's reply as its url
        // extra.
        assertEquals("http://127.0.0.1/reserve", web.getStringExtra("url"));
    }

    @Test
    public void closesWithoutCachedProducts() {
        // Clears the bg preferences so that no product list is left cached; create alone is then
        // enough for the screen to finish.
        RuntimeEnvironment.getApplication().getSharedPreferences("bg", 0).edit().clear().commit();
        OfficeProductsListActivity activity = Robolectric.buildActivity(OfficeProductsListActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void closesWithAnEmptyProductCacheAndNoType() {
        // An empty cached list with no business-type extra must also close the screen right after
        // create.
        ProductCache.setList(RuntimeEnvironment.getApplication(), new ArrayList<SpaceIntroDto>());
        OfficeProductsListActivity activity = Robolectric.buildActivity(OfficeProductsListActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }
}
