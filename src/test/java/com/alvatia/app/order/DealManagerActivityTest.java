/*
 * Opens DealManagerActivity on the received-hires list, switches tab at once, and lets both list
 * answers come back out of order. The dispatcher reads stype from each JSON request body and
 * answers with a single order whose title names its tab. It holds the stype 1 answer back by 500
 * ms. The test then checks that only the clicked tab's order ended up in the adapter.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alvatia.af.Loopback;
import com.alvatia.model.order.HireService;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The received hires (contentValue 1), opened on the "all" tab: the orders of the tab the user
 * switched to are shown, even when the answer for the tab left comes later.
 */
@RunWith(RobolectricTestRunner.class)
public class DealManagerActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // fastjson's getIntValue returns 0 when stype is absent, and 0 gets the undelayed
                // answer.
                int stype = JSON.parseObject(request.getBody().readUtf8()).getIntValue("stype");
                // the "all" tab (stype 1) answers late, the "waiting for escrow" tab (stype 4) at once
                MockResponse response = new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":[{\"title\":\""
                        + (stype == 1 ? "全部的单" : "待托管的单") + "\"}]}}");
                return stype == 1 ? response.setBodyDelay(500, TimeUnit.MILLISECONDS) : response;
            }
        });
        server.start();
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static and outlives this test, so it is set back to TYPE_PUB for the next
        // one.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void aLateAnswerOfTheTabLeftIsNotAddedToTheNewTab() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealManagerActivity.class);
        intent.putExtra("contentValue", 1);
        intent.putExtra("contentClassValue", 0);
        DealManagerActivity activity = Robolectric.buildActivity(DealManagerActivity.class, intent).setup().get();
        // Clicking switches to the stype 4 tab while the stype 1 answer is still being held back
        // on the server.
        activity.findViewById(R.id.deal_manager_title_one_txt).performClick();
        // Polls up to 300 rounds of 10 ms for the first row, which comes from the quick stype 4
        // answer.
        for (int i = 0; i < 300 && activity.dealManagerAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // then long enough for the late answer of the "all" tab
        for (int i = 0; i < 80; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two requests were made: one for the tab opened with the screen and one for the clicked
        // tab. The 80 extra rounds, about 800 ms, outlast the 500 ms delay, so the late answer has
        // been handled by this point.
        assertEquals(2, server.getRequestCount());
        assertEquals(1, activity.dealManagerAdapter.getCount());
        assertEquals("待托管的单", ((HireService) activity.dealManagerAdapter.getItem(0)).getTitle());
    }
}
