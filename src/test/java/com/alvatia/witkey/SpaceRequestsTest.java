/*
 * Checks three space-server requests end to end against a MockWebServer. Each test queues one
 * canned JSON body and fills a request object. It sends the request through Tina with a callback
 * that stores either the parsed response or the TinaException in the shared result, then waits in
 * awaitResult. Afterwards it reads what the server received to check the path and query fields,
 * and casts the stored result to check the parsed fields.
 */
package com.alvatia.witkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.circle.isJoinCircle.IsJoinCircleGet;
import com.alvatia.witkey.rake.getActivity.GetActivityGet;
import com.alvatia.witkey.rake.recommend.RakeRelatedActivityResDTO;
import com.alvatia.witkey.workshop.listWorkShopByCityId.ListWorkShopByCityIdGet;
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
 * The space server's requests go to their endpoints with the fields that name what is asked about,
 * and their answers are read whole.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceRequestsTest {

    /**
     * A fresh server per test instance, started in setUp and shut down in tearDown; each enqueue
     * supplies the answer to the next request, in order.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Written by the callbacks and polled by awaitResult, where null means no answer yet. The
     * callbacks therefore never store null: a null response is replaced by the text "no data", and
     * a failure stores the TinaException itself.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        // Started before Loopback.useTina receives it, so the server is already listening when it
        // is handed over.
        server.start();
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void askingWhetherTheUserJoinedACircleNamesTheCircle() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        IsJoinCircleGet.Request request = new IsJoinCircleGet.Request();
        // The id 12 must come back in the query string as circleId=12, behind a path beginning
        // /circle/isJoinCircle?.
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
        awaitResult();

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getPath(), asked.getPath().startsWith("/circle/isJoinCircle?"));
        assertTrue(asked.getPath(), asked.getPath().contains("circleId=12"));
        // If onFail stored an exception, this cast throws and the test fails with it.
        assertEquals(Boolean.TRUE, ((IsJoinCircleGet) result.get()).success);
    }

    @Test
    public void theCitysWorkshopsAreAskedForAtTheWorkshopListEndpoint() throws Exception {
        // One workshop in the list, so the parsed list must have size 1 and its non-ASCII name
        // must come through unchanged.
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"workShopId\":5,\"workshopName\":\"一号工坊\"}],\"total\":1,\"totalPage\":1}"));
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
        awaitResult();

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getPath(), asked.getPath().startsWith("/workshop/listWorkShopByCityId?"));
        assertTrue(asked.getPath(), asked.getPath().contains("cityId=3"));
        // The message is the stored value's text, so a failure shows the TinaException or "no
        // data" rather than a bare false.
        assertTrue(String.valueOf(result.get()), result.get() instanceof ListWorkShopByCityIdGet);
        ListWorkShopByCityIdGet response = (ListWorkShopByCityIdGet) result.get();
        assertEquals(1, response.list.size());
        assertEquals("一号工坊", response.list.get(0).workshopName);
    }

    @Test
    public void anActivitysRelatedActivitiesAreReadWithTheirBannerLinks() throws Exception {
        // The nested relatedActivityList entry has sId 9 and its own bannerUrl r.png, distinct
        // from the outer activity's a.png. The checks at the end therefore prove that the inner
        // item's fields are the ones read.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"activityTitle\":\"沙龙\",\"bannerUrl\":\"http://127.0.0.1/a.png\","
                + "\"relatedActivityList\":[{\"sId\":9,\"activityTitle\":\"回顾\",\"bannerUrl\":\"http://127.0.0.1/r.png\"}]}}"));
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
        awaitResult();

        assertTrue(String.valueOf(result.get()), result.get() instanceof GetActivityGet);
        GetActivityGet response = (GetActivityGet) result.get();
        assertEquals(1, response.data.relatedActivityList.size());
        RakeRelatedActivityResDTO related = response.data.relatedActivityList.get(0);
        assertEquals(Integer.valueOf(9), related.sId);
        assertEquals("http://127.0.0.1/r.png", related.bannerUrl);
    }

    /**
     * Polls for up to 250 rounds of 20 ms, about five seconds, and stops as soon as result is set.
     * Each round idles the Robolectric main looper so anything posted there, such as a callback,
     * gets run. On timeout it returns quietly and the assertions that follow fail.
     */
    private void awaitResult() throws Exception {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
