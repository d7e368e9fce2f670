package com.alvatia.witkey.workshop.listWorkShopByCityId;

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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The city's workshops are asked for at the workshop list endpoint and read from its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ListWorkShopByCityIdGetTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/workshop/listWorkShopByCityId?")) {
                    return new MockResponse().setBody("{\"list\":[{\"workShopId\":5,\"workshopName\":\"一号工坊\"}],\"total\":1,\"totalPage\":1}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheCitysWorkshops() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        ListWorkShopByCityIdGet.Request request = new ListWorkShopByCityIdGet.Request();
        request.cityId = 3;
        request.currentPage = 1;
        request.pageSize = 10;
        Tina.build().call(request).callBack(new TinaSingleCallBack<ListWorkShopByCityIdGet>() {
            @Override
            public void onSuccess(ListWorkShopByCityIdGet response) {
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

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getPath(), asked.getPath().contains("cityId=3"));
        assertTrue(String.valueOf(result.get()), result.get() instanceof ListWorkShopByCityIdGet);
        ListWorkShopByCityIdGet response = (ListWorkShopByCityIdGet) result.get();
        assertEquals(1, response.list.size());
        assertEquals("一号工坊", response.list.get(0).workshopName);
    }
}
