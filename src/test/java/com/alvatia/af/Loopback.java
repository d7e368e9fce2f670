package com.alvatia.af;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Tests that create the app's Application start its clients: this points them, through the config's
 * loopback setting (read by Config.init() in the start chain), at a MockWebServer giving empty
 * success answers. Call it before the Application is created (@BeforeClass), shut it down after.
 */
public final class Loopback {

    private Loopback() {
    }

    public static MockWebServer serve() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"result\":0,\"msg\":\"\",\"code\":0,\"data\":{}}");
            }
        });
        server.start();
        com.telnoren.platform.config.Config.type = com.telnoren.platform.config.Config.TYPE_LOCAL;
        com.telnoren.platform.config.Config.LOCAL_PORT = server.getPort();
        return server;
    }
}
