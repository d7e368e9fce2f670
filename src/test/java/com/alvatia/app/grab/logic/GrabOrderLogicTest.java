/*
 * Robolectric test of GrabOrderLogic.doGetZhaoBiaoSubStatus against a MockWebServer whose one
 * queued reply has errCode 1003. The callback stores the ZBJResponseData it receives. The test
 * first waits for the request to reach the server, then idles the main looper until the result
 * arrives and checks its result code.
 */
package com.alvatia.app.grab.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.af.Loopback;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.qualification.QualificationResponse;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The bid-qualification checks as the order detail's bid button starts them, answered by a local
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderLogicTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * A host page whose onCommonEvent returns false for every response.
     */
    private final ZBJRequestHostPage page = new ZBJRequestHostPage() {
        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    };
    /**
     * Set by the callback; it stays null until onComplete runs.
     */
    private ZBJResponseData result;

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void zhaoBiaoChainPassesAFailedStepToTheCaller() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":1003,\"errMsg\":\"查询失败\"}"));
        new GrabOrderLogic(page).doGetZhaoBiaoSubStatus(new TaskInfoFromTaskInfoJava(), 0,
                new ZBJCallback<QualificationResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData data) {
                        result = data;
                    }
                }, true);
        // Waiting up to 5 seconds for the request shows the call reached the server before the
        // reply is awaited.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Up to 500 rounds, idling the main looper and then sleeping 10 ms, about 5 seconds in
        // all.
        for (int i = 0; i < 500 && result == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(result);
        // The server's errCode 1003 reaches the callback as result code 4.
        assertEquals(4, result.getResultCode());
    }
}
