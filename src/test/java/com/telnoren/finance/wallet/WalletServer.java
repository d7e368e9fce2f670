/*
 * Serves canned JSON on a loopback MockWebServer, keyed by request path, and points the app's
 * static Config at that server. Building a WalletServer starts the server, switches Config to
 * local mode on its port and re-runs Config.init. shutdown stops the server and puts Config back
 * to TYPE_PUB, so every test must call it. idleUntil pumps the main looper while answers come back
 * on other threads.
 */
package com.telnoren.finance.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The wallet's server for tests: answers each path with the JSON set for it, on loopback, with the
 * app's environment set to loopback.
 */
public class WalletServer {

    public final MockWebServer server = new MockWebServer();
    /**
     * Filled by answer() on the test thread and read by the dispatcher on the server's thread.
     */
    private final Map<String, String> answers = new HashMap<>();

    public WalletServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash and any query, so "/payorder/getBalance?x=1" looks up
                // "payorder/getBalance". Paths with no answer get a 404.
                String path = request.getPath().substring(1).split("\\?")[0];
                String body = answers.get(path);
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // Type and port are set before Config.init, which runs only after both are in place.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
    }

    /**
     * A second answer for the same path replaces the first. Returning this lets calls chain.
     */
    public WalletServer answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    public void shutdown() throws IOException {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /** Runs the main looper until the condition holds (answers come back on OkHttp's threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 250 rounds with 20 ms sleeps wait about five seconds plus idle time before failing with
        // "timed out".
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
