/*
 * Checks that a failed refresh of the certification list clears the swipe indicator. The server
 * answers every request with errCode 1003, so both the load at startup and the refresh fail. The
 * test waits for the startup request, starts a refresh through the layout's listener taken by
 * reflection, waits for that request, then polls until the indicator stops.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.telnoren.platform.config.Config;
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

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The certification list: a pull-to-refresh asks for the list again. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The same error body for every path.
                return new MockResponse().setBody("{\"errCode\":1003,\"errMsg\":\"稍后再试\"}");
            }
        });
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
    public void failedRefreshStopsTheIndicator() throws Exception {
        AuthenticationActivity activity = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Blocks up to 5 s for the startup request; the result is ignored, and this only waits.
        server.takeRequest(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.mine_auth_refresh);
        // A pull shows the indicator and calls the screen's refresh listener.
        refresh.setRefreshing(true);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection; this depends on that field's name in the support library.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        server.takeRequest(5, TimeUnit.SECONDS);
        // Up to 250 rounds of 20 ms, idling the main looper so the failure callback can run.
        for (int i = 0; i < 250 && refresh.isRefreshing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(refresh.isRefreshing());
    }
}
