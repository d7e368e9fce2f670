/*
 * Asks UserLogic for a login-carrying web link on behalf of a host activity. It checks that the
 * answer reaches the callback only while the page's request queue still exists. The server delays
 * its body so the page can be torn down while the request is in flight, with removeRequestQueue
 * playing the part of onDestroy. The helper then waits a bounded time for the callback, and the
 * dropped case expects it never to fire.
 */
package com.alvatia.net.Mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.bundle_user.logic.UserLogic;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * A page's requests answer to the page while it lives; once it is gone (removeRequestQueue, as
 * ZbjBaseActivity.onDestroy calls) a late answer reaches nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class ZBJRequestMgrTest {

    /**
     * A bare activity that can own requests; onCommonEvent returns false for every answer, and the
     * tests watch only the callback.
     */
    public static class HostActivity extends Activity implements ZBJRequestHostPage {
        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    }

    private MockWebServer server;
    private ZBJResponseData result;

    @Before
    public void setUp() throws Exception {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server = new MockWebServer();
        server.start();
        // The server is handed to Loopback before any request is made.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private RecordedRequest askLoginUrl(HostActivity page, boolean leavePage) throws Exception {
        // The 300 ms body delay keeps the answer in flight long enough for removeRequestQueue to
        // run before it arrives.
        server.enqueue(new MockResponse().setBodyDelay(300, TimeUnit.MILLISECONDS)
                .setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"url\":\"http://127.0.0.1/m/shop?jp=1\"}}"));
        CommonLoginWebRequest request = new CommonLoginWebRequest();
        request.setTargetUrl("http://127.0.0.1/m/shop");
        result = null;
        new UserLogic(page).getCommonLoginWebUrl(request, new ZBJCallback<CommonLoginWebResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                result = responseData;
            }
        });
        if (leavePage) {
            // Called straight after the request is started, while the answer is still being
            // delayed.
            ZBJRequestMgr.getInstance().removeRequestQueue(page);
        }
        // Taking the request shows it was still sent after the page left; only the answer is
        // dropped.
        RecordedRequest recorded = server.takeRequest(5, TimeUnit.SECONDS);
        // 75 rounds of 20 ms give about 1.5 s, well past the 300 ms delay, so a late answer would
        // have had time to arrive.
        for (int i = 0; i < 75 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorded;
    }

    @Test
    public void livePageGetsTheLoginCarryingUrl() throws Exception {
        // Only create is run, so the page stays alive for the whole request.
        HostActivity page = Robolectric.buildActivity(HostActivity.class).create().get();
        RecordedRequest request = askLoginUrl(page, false);
        assertEquals("/open/toCommonLogin", request.getPath());
        assertTrue(request.getBody().readUtf8().contains("\"targetUrl\":\"http://127.0.0.1/m/shop\""));
        assertNotNull(result);
        assertEquals(0, result.getResultCode());
        assertEquals("http://127.0.0.1/m/shop?jp=1", ((CommonLoginWebResponse) result.getResponseInnerParams()).getUrl());
    }

    @Test
    public void answerForAPageThatIsGoneIsDropped() throws Exception {
        HostActivity page = Robolectric.buildActivity(HostActivity.class).create().get();
        askLoginUrl(page, true);
        // null means the callback never ran.
        assertNull(result);
    }
}
