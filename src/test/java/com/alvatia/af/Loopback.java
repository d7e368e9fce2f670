/*
 * Static helpers that route the app's HTTP clients to a local MockWebServer. serve() starts a
 * server and only writes the loopback type and port, for tests whose Application has yet to read
 * the config. use() writes the same values for an already running test and has the config read
 * again. useTina() installs a TinaConfig whose host is the server's root.
 */
package com.alvatia.af;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.renratia.client.base.config.RenraTiaTinaFilter;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/**
 * Tests that create the app's Application start its clients: this points them, through the config's
 * loopback setting (read by Config.init() in the start chain), at a MockWebServer giving empty
 * success answers. Call it before the Application is created (@BeforeClass), shut it down after.
 */
public final class Loopback {

    /**
     * Only static helpers; no instances are made.
     */
    private Loopback() {
    }

    public static MockWebServer serve() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // One body for every path, with errCode, result and code all zero, empty messages
                // and an empty data object.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"result\":0,\"msg\":\"\",\"code\":0,\"data\":{}}");
            }
        });
        server.start();
        // Only static fields are written here; the config is not read again, so this has to happen
        // before the Application is created.
        com.telnoren.platform.config.Config.type = com.telnoren.platform.config.Config.TYPE_LOCAL;
        com.telnoren.platform.config.Config.LOCAL_PORT = server.getPort();
        return server;
    }

    /**
     * Points the app's clients at a test's own server: the loopback setting, the config read again,
     * plain (unencrypted) bodies, and the request manager on a fresh OkHttp client.
     */
    public static void use(MockWebServer server) {
        com.telnoren.platform.config.Config.type = com.telnoren.platform.config.Config.TYPE_LOCAL;
        com.telnoren.platform.config.Config.LOCAL_PORT = server.getPort();
        // Type and port are written before this call because it reads them.
        com.telnoren.platform.config.Config.init();
        // Written after Config.init(), so it is the last value set for the test.
        com.telnoren.platform.config.Config.ENCRYPT = false;
        // A new OkHttpClient with default settings, so nothing is carried over from an earlier
        // test's client.
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    /**
     * Points the Tina client at a test's own server: a plain OkHttp client, the app's JSON media
     * type and its RenraTiaTinaFilter.
     */
    public static void useTina(MockWebServer server) {
        final String host = server.url("/").toString().replaceAll("/$", "");
        Tina.initConfig(new TinaConfig() {
            @Override
            public OkHttpClient getOkhttpClient() {
                return new OkHttpClient();
            }

            @Override
            public MediaType getMediaType() {
                return MediaType.parse("application/json;charset=utf-8");
            }

            @Override
            public String getHost() {
                return host;
            }

            @Override
            public TinaFilter getTinaFilter() {
                return new RenraTiaTinaFilter();
            }

            @Override
            public TinaConvert getRequestConvert() {
                // No request converter is supplied.
                return null;
            }
        });
    }
}
