/*
 * Sends one GetUserFaceRequest through IMSdkTina to a MockWebServer and classifies what reaches
 * the callback: a null success becomes the marker string "no data", and a failure is kept as its
 * TinaException. Each test queues two answers, the first for the request itself and the second for
 * any follow-up such as the error report. ask polls on the test thread, idling the main looper
 * between sleeps so callbacks posted there can run.
 */
package com.lanvevio.bobowitkey.tinaConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.model.GetUserFaceRequest;
import com.alvatia.bundle.im.model.GetUserFaceResponse;
import com.telnoren.platform.config.Config;
import com.telnoren.temp.IMSdkTina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * How IM service answers are judged: a refused answer reaches the caller as no data and is reported to
 * error/submit with the request's path; an unreadable answer is a failure with code -258.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseTinaFilterTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.type = Config.TYPE_LOCAL;
        // Both the IM call and its error report go to this server, so the test can read them in
        // order.
        Config.LOCAL_HOST = server.url("/").toString();
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private AtomicReference<Object> ask() throws InterruptedException {
        // Holds the no-data marker, a response or the exception; null means the callback has not
        // run yet.
        final AtomicReference<Object> result = new AtomicReference<>();
        GetUserFaceRequest request = new GetUserFaceRequest();
        request.setUserId("7");
        request.assembleToken();
        IMSdkTina.build().call(request).callBack(new TinaSingleCallBack<GetUserFaceResponse>() {
            @Override
            public void onSuccess(GetUserFaceResponse response) {
                result.set(response == null ? "no data" : response);
            }

            @Override
            public void onFail(TinaException e) {
                result.set(e);
            }
        }).request();
        // Up to 250 rounds of 20 ms, about five seconds, before returning with a null result.
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void refusedAnswerGivesNoDataAndIsReported() throws Exception {
        // The refused body has success false and code 7; the second queued body answers the
        // report.
        server.enqueue(new MockResponse().setBody("{\"success\":false,\"code\":7,\"description\":\"refused\"}"));
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));

        // A refused answer still ends in onSuccess, with null.
        assertEquals("no data", ask().get());
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/common/getFaceBatch", asked.getPath());
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(report);
        assertEquals("/error/submit", report.getPath());
        // The report body must name the failing path, common/getFaceBatch.
        assertTrue(report.getBody().readUtf8().contains("common/getFaceBatch"));
    }

    @Test
    public void unreadableAnswerFailsWithItsOwnCode() throws Exception {
        // An HTML body cannot be read as the JSON answer, which must end in a failure rather than
        // in no data.
        server.enqueue(new MockResponse().setBody("<html>gateway</html>"));
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));

        Object result = ask().get();
        assertTrue(result instanceof TinaException);
        // The code is -258, not a server code, since the body carried none.
        assertEquals(-258, ((TinaException) result).getCode());
    }
}
