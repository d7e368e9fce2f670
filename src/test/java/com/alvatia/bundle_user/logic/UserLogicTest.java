/*
 * Drives UserLogic.doLogin against a local MockWebServer and checks three things: what the request
 * carries, what the callback receives, and what session data lands in UserCache and
 * WitkeySettings. setUp routes requests to the server as plain JSON and clears the cached session,
 * so every test starts signed out. tearDown puts Config back on the public type. The login helper
 * queues one canned answer and fires the call. It then waits for the server to record the request
 * and pumps the main looper until the callback has fired.
 */
package com.alvatia.bundle_user.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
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

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UserLogicTest {

    private MockWebServer server;
    private ZBJResponseData result;

    @Before
    public void setUp() throws Exception {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server = new MockWebServer();
        server.start();
        // Local mode with the server's port is set before Config.init, so the login request lands
        // on this MockWebServer.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        // 内容加密关闭：请求与返回都是明文 JSON
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // Token, user id and the stored user token are emptied so that any value seen after a
        // login can only have come from that login's answer.
        UserCache.getInstance().setToken(null);
        UserCache.getInstance().setUserId(null);
        WitkeySettings.setUserToken("");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private RecordedRequest login(String answer) throws Exception {
        server.enqueue(new MockResponse().setBody(answer));
        result = null;
        // Of these arguments only the account and the push type 5 are checked in the request body;
        // the trailing true is passed through without being examined.
        new UserLogic(null).doLogin("13800000000", "secret", "", "", "dfp", "push-key", 5,
                new ZBJCallback<LoginResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData responseData) {
                        result = responseData;
                    }
                }, true);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Up to 250 rounds of 20 ms, about 5 s in all; each round idles the Robolectric main
        // looper so that a callback posted there gets to run.
        for (int i = 0; i < 250 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("callback", result);
        return request;
    }

    @Test
    public void loginStoresTheSessionBeforeTheCallerHearsBack() throws Exception {
        // The answer's userkey holds a space, and the cache is expected to return it with a plus
        // sign in its place, while token and user id come back unchanged.
        RecordedRequest request = login("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"token\":\"t-1\",\"userId\":\"42\","
                + "\"userkey\":\"k 1\",\"subAccount\":true,\"onSecurity\":false}}");
        assertEquals("/wxdingpa/user/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"account\":\"13800000000\"") && body.contains("\"pushType\":5"));
        assertEquals(0, result.getResultCode());
        assertEquals("t-1", UserCache.getInstance().getToken());
        assertEquals("42", UserCache.getInstance().getUserId());
        assertEquals("k+1", UserCache.getInstance().getUserkey());
        assertTrue(UserCache.getInstance().isSubAccount());
        assertEquals("t-1", WitkeySettings.getUserToken());
    }

    @Test
    public void loginWaitingForSmsVerificationStoresNothing() throws Exception {
        // An answer flagged onSecurity still succeeds with code 0 and hands back the secure
        // session id, but the stored user token stays the empty string set in setUp.
        login("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"onSecurity\":true,\"mobile\":\"138****0000\","
                + "\"secureLoginSessionId\":\"s-9\"}}");
        assertEquals(0, result.getResultCode());
        assertEquals("s-9", ((LoginResponse) result.getResponseInnerParams()).getSecureLoginSessionId());
        assertEquals("", WitkeySettings.getUserToken());
    }

    @Test
    public void refusedLoginReachesTheCallerWithTheServerMessage() throws Exception {
        login("{\"errCode\":402,\"errMsg\":\"need captcha\"}");
        // errCode 402 becomes result code 4, the business-error code, while the server's own code
        // stays readable through getResponseBSData.
        assertEquals(4, result.getResultCode());
        assertEquals(402, result.getResponseBSData().getErrCode());
        assertFalse("t-1".equals(WitkeySettings.getUserToken()));
    }
}
