package com.alvatia.app.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvatia.net.Mgr.ZBJRequestMgr;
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

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The grab order list, opened as the home module and the work-status screen open it (explicit
 * intent, TRADE_TYPE choosing the normal or the crowd list); the lists come from a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private GrabOrderActivity open(int tradeType) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrabOrderActivity.class);
        intent.putExtra(GrabOrderActivity.TRADE_TYPE, tradeType);
        GrabOrderActivity activity = Robolectric.buildActivity(GrabOrderActivity.class, intent).setup().get();
        for (int i = 0; i < 300 && asked.size() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void opensTheNormalListAndAsksTheServer() throws Exception {
        GrabOrderActivity activity = open(1);
        assertEquals("普通", ((TextView) activity.findViewById(R.id.grab_order_tab_mode)).getText().toString());
        assertFalse(asked.isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tradeTypeTwoOpensTheCrowdList() throws Exception {
        GrabOrderActivity activity = open(2);
        assertEquals("众包", ((TextView) activity.findViewById(R.id.grab_order_tab_mode)).getText().toString());
        activity.findViewById(R.id.top_left_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
