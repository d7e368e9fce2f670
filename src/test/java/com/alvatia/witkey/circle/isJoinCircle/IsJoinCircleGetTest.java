package com.alvatia.witkey.circle.isJoinCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.af.Loopback;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Asking whether the user joined a circle names the circle asked about.
 */
@RunWith(RobolectricTestRunner.class)
public class IsJoinCircleGetTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void sendsTheCircleAskedAbout() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        final AtomicReference<Object> result = new AtomicReference<>();
        IsJoinCircleGet.Request request = new IsJoinCircleGet.Request();
        request.circleId = 12;
        Tina.build().call(request).callBack(new TinaSingleCallBack<IsJoinCircleGet>() {
            @Override
            public void onSuccess(IsJoinCircleGet response) {
                result.set(response);
            }

            @Override
            public void onFail(TinaException e) {
                result.set(e);
            }
        }).request();
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getPath(), asked.getPath().startsWith("/circle/isJoinCircle?"));
        assertTrue(asked.getPath(), asked.getPath().contains("circleId=12"));
        assertEquals(Boolean.TRUE, ((IsJoinCircleGet) result.get()).success);
    }
}
