/*
 * Checks how Config.init chooses its hosts: a local type points every URL at the loopback mock
 * server, an environment stored through WitkeySettings overrides the type set in code, and a real
 * PlatformModel request reaches that server. Config keeps its state in static fields, so each test
 * sets type and LOCAL_PORT before calling init, and tearDown puts type back to TYPE_PUB.
 */
package com.telnoren.platform.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import com.telnoren.platform.mvp.model.PlatformModel;
import com.telnoren.platform.net.RetrofitManager;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // WitkeySettings is set up first because Config.init reads the stored environment choice
        // from it.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void localTypePointsEveryHostAtLoopback() {
        Config.type = Config.TYPE_LOCAL;
        // The port has to be set before init, which builds every host from it.
        Config.LOCAL_PORT = server.getPort();
        Config.init();

        String host = "http://127.0.0.1:" + server.getPort() + "/";
        assertEquals(host, Config.JAVA_API_URL);
        // This host carries no trailing slash, unlike JAVA_API_URL.
        assertEquals("http://127.0.0.1:" + server.getPort(), Config.API_ZWORK);
        for (String url : new String[]{Config.JAVA_WEB_BASE_RUL, Config.JAVA_WEB_BASE_MOBILE_RUL, Config.WEB_ZWORK,
                Config.COMMUNITY_URL, Config.FENGKONG_URL, Config.IM_MCS_URL, Config.COMMON_LOGIN_HOST}) {
            assertTrue(url, url.startsWith(host));
        }
        // the fields shared with com.alvatia.config.Config follow too
        assertEquals(host, com.alvatia.config.Config.JAVA_API_URL);
    }

    @Test
    public void environmentChosenOnTheSwitchPageWins() {
        Config.type = Config.TYPE_LOCAL;
        WitkeySettings.setEnvironmentType(Config.TYPE_T4);
        Config.init();
        assertEquals(Config.TYPE_T4, Config.type);
        assertTrue(Config.JAVA_API_URL.contains(".t4."));
        // Clears the stored choice so it does not override the type later tests set before init.
        WitkeySettings.setEnvironmentType(-1);
    }

    @Test
    public void serverTimeIsReadFromTheLoopbackGateway() throws Exception {
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        // RetrofitManager needs a client before PlatformModel can issue its request.
        RetrofitManager.INSTANCE.init(new OkHttpClient());
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"systemTime\":1765756800000}}"));

        // blockingFirst waits for the first value the observable emits, here the data.systemTime
        // field of the queued reply.
        long time = new PlatformModel().getServiceTime().blockingFirst();

        assertEquals(1765756800000L, time);
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/sys/systemtime", request.getPath());
    }
}
