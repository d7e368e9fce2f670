/*
 * Wraps a MockWebServer whose dispatcher records every request body per path and replies with the
 * JSON envelope registered for that path, or a 404 when none is. answer and fail register
 * envelopes, asked returns copies of the recorded bodies, and idleUntil pumps the main looper for
 * tests that wait on network replies. The constructor starts the server and points Config at its
 * local port, so it must run before the screen under test is built; shutdown restores the public
 * config.
 */
package com.telnoren.school.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;
import com.telnoren.platform.config.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The school's server for tests, on loopback: the school screens run Config.init() themselves and
 * send content encrypted (x-crypt), so it reads each body with the app's key and answers in kind.
 */
public class SchoolServer {

    public final MockWebServer server = new MockWebServer();
    /**
     * Written from the test thread and read on MockWebServer's dispatch thread, hence the
     * concurrent map. A later answer for the same path replaces the earlier one.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the map itself, since dispatch appends on the server's thread
     * while tests read it.
     */
    private final Map<String, List<JSONObject>> asked = new HashMap<>();

    public SchoolServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash and any query, so /seller/edu/getIndexHot?x=1 is
                // recorded under seller/edu/getIndexHot.
                String path = request.getPath().substring(1).split("\\?")[0];
                // The header decides both how the body is decoded here and whether the answer is
                // encoded the same way on return.
                boolean crypt = request.getHeader("x-crypt") != null;
                String body = request.getBody().readUtf8();
                try {
                    body = crypt ? ZbjSecureUtils.getInstance().jmxy(Base64.decode(body)) : body;
                } catch (IOException e) {
                    // A body that cannot be decoded is recorded as an empty object instead of
                    // failing the dispatch.
                    body = null;
                }
                synchronized (asked) {
                    if (!asked.containsKey(path)) {
                        asked.put(path, new ArrayList<JSONObject>());
                    }
                    // A null or empty body is stored as an empty JSONObject, so every request that
                    // arrived yields an object from asked.
                    asked.get(path).add(body == null || body.isEmpty() ? new JSONObject() : JSON.parseObject(body));
                }
                String answer = answers.get(path);
                if (answer == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(crypt ? Base64.encodeBytes(ZbjSecureUtils.getInstance().jmqq(answer.getBytes())) : answer);
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
    }

    /** Answers the path with {"errCode":0,"data":data}. */
    public SchoolServer answer(String path, String data) {
        answers.put(path, "{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
        return this;
    }

    public SchoolServer fail(String path, int errCode, String errMsg) {
        answers.put(path, "{\"errCode\":" + errCode + ",\"errMsg\":\"" + errMsg + "\",\"data\":null}");
        return this;
    }

    /** The bodies (decrypted) of the requests to the path so far. */
    public List<JSONObject> asked(String path) {
        synchronized (asked) {
            // Returns a copy, so callers can iterate while dispatch keeps appending.
            return asked.containsKey(path) ? new ArrayList<>(asked.get(path)) : new ArrayList<JSONObject>();
        }
    }

    public void shutdown() throws IOException {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /** Runs the main looper until the condition holds (answers come back on OkHttp's threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // 250 rounds with a 20 ms sleep give roughly five seconds before the AssertionError.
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
