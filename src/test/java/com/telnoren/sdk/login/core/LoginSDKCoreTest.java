/*
 * Tests LoginSDKCore against a local MockWebServer. Each test queues a canned answer and calls an
 * SDK method with a callback that appends tokens to the shared events log. It then checks the
 * recorded request and the exact order of the tokens. setUp points Config at a new server for each
 * test, and tearDown hands the port back to the class-wide server started once in serveTheStart.
 * waitFor runs the paused Robolectric main looper until a marker appears, because the callbacks
 * are checked only after it has run.
 */
package com.telnoren.sdk.login.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.telnoren.platform.config.Config;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.core.callback.SimpleHelpCallBack;
import com.telnoren.sdk.login.core.crypto.SignUtils2;
import com.telnoren.sdk.login.core.model.BaseResponse;
import com.telnoren.sdk.login.core.model.FindBackResponse;
import com.telnoren.sdk.login.core.model.PsdLoginRequest;
import com.telnoren.sdk.login.core.model.PsdLoginResponse;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.alvatia.af.Loopback;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The login SDK against a loopback server: what it sends and how each kind of answer reaches the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSDKCoreTest {

    /**
     * Started once for the whole class; its port goes back into Config.LOCAL_PORT after each test,
     * so Config never keeps the port of a server that has been shut down.
     */
    private static MockWebServer startServer;
    /**
     * A new server for each test, so queued answers and recorded requests never leak from one test
     * into the next.
     */
    private MockWebServer server;

    @BeforeClass
    public static void serveTheStart() throws Exception {
        startServer = Loopback.serve();
    }

    @AfterClass
    public static void stopTheStartServer() throws Exception {
        startServer.shutdown();
    }
    /**
     * Each callback token ends in ';' and tests compare the whole string, so both the count and
     * the order of callbacks matter. JUnit builds a new instance for each test, so the log starts
     * empty each time.
     */
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        // the login client records through Chuck, whose provider a device creates at start
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.alvatia.witkey.chuck.provider");
        server = new MockWebServer();
        server.start();
        // The tests' takeRequest calls show that the SDK's requests reach this server once type is
        // local and the port is set here.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Application app = RuntimeEnvironment.getApplication();
        // The 2 shows up in the signed form as appId=2, as the first test checks; 30 * 24 * 60 *
        // 60 = 2,592,000.
        LoginSDKCore.getInstance().setDebug(false).setGtType("sdk").initAcountConfig(app, 2, 30 * 24 * 60 * 60);
        LoginSDKCore.getInstance().initHost(app, HostType.Test);
    }

    @After
    public void tearDown() throws Exception {
        // The per-test server is stopped first, and then the port of the class-wide server is put
        // back into Config.
        server.shutdown();
        Config.LOCAL_PORT = startServer.getPort();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about 5 seconds, and idles the main looper on each
     * pass so that posted work can run. The marker is a substring match, and on timeout the method
     * just returns, so a missing event shows up as a failed assertEquals afterwards.
     */
    private void waitFor(String end) throws InterruptedException {
        for (int i = 0; i < 250 && events.indexOf(end) < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Records all five callbacks; success also records the userId from the response data, so the
     * assertions can tell which answer was delivered.
     */
    private SimpleHelpCallBack<PsdLoginResponse> loginCallBack() {
        return new SimpleHelpCallBack<PsdLoginResponse>() {
            @Override
            public void onStart() {
                events.append("start;");
            }

            @Override
            public void onSuccess(PsdLoginResponse response) {
                events.append("success:").append(response.getData().getUserId()).append(';');
            }

            @Override
            public void onHelp(int code, String msg, PsdLoginResponse response) {
                events.append("help:").append(code).append(';');
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                events.append("failure:").append(errCode).append(':').append(errMsg).append(';');
            }

            @Override
            public void onEnd() {
                events.append("end;");
            }
        };
    }

    @Test
    public void passwordLoginPostsSignedFormToTheLocalServerAndKeepsTheSession() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1001\",\"sessionId\":\"s-1\"}}"));

        LoginSDKCore.getInstance().psdLogin("13800000000", "secret1", loginCallBack());

        // takeRequest with a timeout gives null if nothing arrives within 5 seconds, which the
        // next assertion turns into a failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/openapi/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("account=13800000000"));
        assertTrue(body, body.contains("password=secret1"));
        assertTrue(body, body.contains("appId=2"));
        // Only checks that the field is present; the signature's value is checked against itself
        // in the threaded test.
        assertTrue(body, body.contains("signature="));
        waitFor("end;");
        assertEquals("start;success:1001;end;", events.toString());
        // The sessionId "s-1" from the response data is kept by the singleton after success.
        assertEquals("s-1", LoginSDKCore.getInstance().getSessionId());
    }

    @Test
    public void serverCodesGoToOnHelpUnreadableOrFailedAnswersToOnFailure() throws Exception {
        // A parseable answer with a non-zero errCode goes to onHelp with that code (143), not to
        // onFailure.
        server.enqueue(new MockResponse().setBody("{\"errCode\":143,\"errMsg\":\"need captcha\"}"));
        LoginSDKCore.getInstance().psdLogin("13800000000", "secret1", loginCallBack());
        waitFor("end;");
        assertEquals("start;help:143;end;", events.toString());

        // The singleton and the server persist across the three calls, and each call takes the
        // next queued answer in order.
        events.setLength(0);
        // A body that is not JSON must give failure code 65538 with that fixed message.
        server.enqueue(new MockResponse().setBody("<html>bad gateway</html>"));
        LoginSDKCore.getInstance().psdLogin("13800000000", "secret1", loginCallBack());
        waitFor("end;");
        assertEquals("start;failure:65538:数据格式错误;end;", events.toString());

        events.setLength(0);
        // An HTTP 500 gives failure code 2; only the prefix is checked, so the message after the
        // code is not fixed by this test.
        server.enqueue(new MockResponse().setResponseCode(500));
        LoginSDKCore.getInstance().psdLogin("13800000000", "secret1", loginCallBack());
        waitFor("end;");
        assertTrue(events.toString(), events.toString().startsWith("start;failure:2:"));
    }

    @Test
    public void aWrongCodeOnAPlainCallIsAFailureWithTheServersMessage() throws Exception {
        // With a SimpleBaseCallBack, the same kind of non-zero errCode goes to onFailure with the
        // server's errMsg passed through unchanged.
        server.enqueue(new MockResponse().setBody("{\"errCode\":20,\"errMsg\":\"验证码错误\"}"));
        LoginSDKCore.getInstance().findBackPsd("13800000000", "000000", "newpass1", new SimpleBaseCallBack<FindBackResponse>() {
            @Override
            public void onSuccess(FindBackResponse response) {
                events.append("reset;");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                events.append(errCode).append(':').append(errMsg).append(';');
            }
        });
        // Waits until the request has been sent before polling; the recorded request itself is not
        // checked.
        server.takeRequest(5, TimeUnit.SECONDS);
        // Returns at the first token, so the exact assertEquals also rules out a success token
        // delivered before the failure.
        waitFor(";");
        assertEquals("20:验证码错误;", events.toString());
    }

    @Test
    public void smsCodeFindBackAndLogoutUseTheirOwnPaths() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        LoginSDKCore.getInstance().findBackPsdSms("13800000000", new SimpleHelpCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                events.append("sms;");
            }
        });
        // Only onSuccess is overridden here, so waitFor("sms;") depends on errCode 0 being treated
        // as success.
        assertEquals("/openapi/sendfindbackcode", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        waitFor("sms;");

        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        LoginSDKCore.getInstance().findBackPsd("13800000000", "123456", "newpass1", new SimpleBaseCallBack<FindBackResponse>() {
            @Override
            public void onSuccess(FindBackResponse response) {
                events.append("reset;");
            }
        });
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // The reset form carries the SMS code and the new password from the arguments.
        assertTrue(body, body.contains("code=123456") && body.contains("password=newpass1"));
        waitFor("reset;");
        assertEquals("sms;reset;", events.toString());
    }

    @Test
    public void logoutForgetsTheSession() throws Exception {
        // Logs in first so that a session "s-7" exists for logout to send.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"7\",\"sessionId\":\"s-7\"}}"));
        LoginSDKCore.getInstance().psdLogin("a", "b", loginCallBack());
        waitFor("end;");
        // Takes the login request off the server, so the next takeRequest returns the logout
        // request and not the login one.
        server.takeRequest(5, TimeUnit.SECONDS);

        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        LoginSDKCore.getInstance().logout(new SimpleBaseCallBack<com.telnoren.sdk.login.core.model.LogoutResponse>() {
            @Override
            public void onSuccess(com.telnoren.sdk.login.core.model.LogoutResponse response) {
                events.append("out;");
            }
        });
        RecordedRequest logout = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/logout", logout.getPath());
        // The session id kept from the login is sent in the logout form.
        assertTrue(logout.getBody().readUtf8().contains("sessionId=s-7"));
        waitFor("out;");
        // After a successful logout, the singleton no longer returns the earlier session id.
        assertNull(LoginSDKCore.getInstance().getSessionId());
    }

    @Test
    public void requestsSignedOnSeveralThreadsAtOnceGetTheSameSignatureAsOneAlone() throws Exception {
        final PsdLoginRequest request = new PsdLoginRequest();
        request.setAccount("13800000000");
        request.setPassword("secret1");
        // A reference signature from a single thread; each threaded result is compared with it.
        final String alone = SignUtils2.sign(request);
        assertNotNull(alone);
        final AtomicInteger wrong = new AtomicInteger();
        // 4 threads × 500 = 2,000 signings of the same request object run concurrently, and each
        // result that differs from the reference adds one to wrong.
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread(() -> {
                for (int j = 0; j < 500; j++) {
                    if (!alone.equals(SignUtils2.sign(request))) {
                        wrong.incrementAndGet();
                    }
                }
            });
            threads[i].start();
        }
        for (Thread thread : threads) {
            // Joining every thread before reading wrong makes sure all 2,000 comparisons are
            // counted.
            thread.join();
        }
        assertEquals(0, wrong.get());
    }
}
