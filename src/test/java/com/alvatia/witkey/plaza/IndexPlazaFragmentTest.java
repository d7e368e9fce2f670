package com.alvatia.witkey.plaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The plaza (community) tab of the main screen loads the first page of dynamics on opening and
 * lists what the server sends.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexPlazaFragmentTest {

    /** The main screen hosts the tab fragments and is the page their requests answer to. */
    public static class HostActivity extends AppCompatActivity implements ZBJRequestHostPage {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<RecordedRequest> dynamicAsks = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/wxdingpa/square/listRakeDynamic")) {
                    dynamicAsks.add(request);
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"updateNumber\":1,\"normalDynamic\":["
                            + "{\"flag\":1,\"dynamic\":{\"dynamicId\":7,\"userId\":11,\"userName\":\"Ann\",\"dynamicContent\":\"First post\",\"praiseNum\":3,\"commentNum\":2,\"sceneType\":0,\"isSubUser\":0,\"isOfficialUser\":0,\"createTime\":1765000000000}}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // as the application does at start
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1002, 4);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void loadsTheFirstPageOfDynamicsAndListsThem() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        IndexPlazaFragment fragment = IndexPlazaFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        RecordedRequest asked = dynamicAsks.poll(5, TimeUnit.SECONDS);
        assertNotNull("the first page is asked for", asked);
        JSONObject body = JSON.parseObject(asked.getBody().readUtf8());
        assertEquals(IndexPlazaFragment.MODE_REFRESH, body.getIntValue("operationMode"));
        assertEquals(20, body.getIntValue("pageSize"));
        for (int i = 0; i < 250 && fragment.allDynamic.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, fragment.allDynamic.size());
        assertEquals("First post", fragment.allDynamic.get(0).dynamic.dynamicContent);
    }
}
