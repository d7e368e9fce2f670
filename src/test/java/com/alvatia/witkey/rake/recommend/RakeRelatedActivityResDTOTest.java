package com.alvatia.witkey.rake.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.rake.getActivity.GetActivityGet;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An activity's related activities are read with their banner links.
 */
@RunWith(RobolectricTestRunner.class)
public class RakeRelatedActivityResDTOTest {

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
    public void readsTheRelatedActivitysBannerLink() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"data\":{\"activityTitle\":\"沙龙\",\"bannerUrl\":\"http://127.0.0.1/a.png\","
                + "\"relatedActivityList\":[{\"sId\":9,\"activityTitle\":\"回顾\",\"bannerUrl\":\"http://127.0.0.1/r.png\"}]}}"));
        final AtomicReference<Object> result = new AtomicReference<>();
        GetActivityGet.Request request = new GetActivityGet.Request();
        request.activityId = 8;
        Tina.build().call(request).callBack(new TinaSingleCallBack<GetActivityGet>() {
            @Override
            public void onSuccess(GetActivityGet response) {
                result.set(response == null ? "no data" : response);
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

        assertTrue(String.valueOf(result.get()), result.get() instanceof GetActivityGet);
        GetActivityGet response = (GetActivityGet) result.get();
        assertEquals(1, response.data.relatedActivityList.size());
        RakeRelatedActivityResDTO related = response.data.relatedActivityList.get(0);
        assertEquals(Integer.valueOf(9), related.sId);
        assertEquals("http://127.0.0.1/r.png", related.bannerUrl);
    }
}
