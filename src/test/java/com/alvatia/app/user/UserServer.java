/*
 * A shared fake backend for the app.user screen tests. The dispatcher looks up each path without
 * its query in answers, falls back to an empty success, and logs every request as "path body".
 * start() also runs the application-level setup the screens need, so it must come before any
 * screen is built. stop() shuts the server and restores Config.type. request() and idleUntil() are
 * how the tests inspect the log and wait.
 */
package com.alvatia.app.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.com.dorrario.dfp.android.FRMS;

import com.alvatia.af.Loopback;
import com.alvatia.bundle.im.ZBJImEvent;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's own servers for the app.user screens, on loopback: each path answers what the test
 * put under it ("errCode 0, empty data" otherwise); every request is kept as "path body".
 */
final class UserServer {

    final MockWebServer server = new MockWebServer();
    /**
     * A concurrent map, because tests may add answers while the dispatcher reads on the server's
     * thread.
     */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    UserServer start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Reading the body consumes it, so it is logged exactly once here.
                asked.add(path + " " + request.getBody().readUtf8());
                // Drops the query, so "/wxdingpa/user/register?a=1" looks up
                // "/wxdingpa/user/register".
                String answer = answers.get(path.replaceFirst("\\?.*", ""));
                return new MockResponse().setBody(answer != null ? answer : "{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        // what the application's start sets up: the IM client and the device fingerprint
        ZBJImEvent.init(app, 1002, 4);
        FRMS.getInstance().startup(app);
        return this;
    }

    void stop() throws Exception {
        server.shutdown();
        // Config.type is static; it is set back to TYPE_PUB so the next test starts from that
        // value.
        Config.type = Config.TYPE_PUB;
    }

    /** The request sent to path, or null. */
    String request(String path) {
        // Returns the first match in send order. The path must be followed by a space or '?', so
        // "/a/b" never matches "/a/bc".
        synchronized (asked) {
            for (String line : asked) {
                if (line.startsWith(path + " ") || line.startsWith(path + "?")) {
                    return line;
                }
            }
        }
        return null;
    }

    static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms, about 5 s. It returns quietly on timeout.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
