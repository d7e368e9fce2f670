/*
 * Checks that a recommended order fetched by the poller service is held back while the app is in
 * the background, and is shown over the top activity only after the foreground event is posted.
 * setUp starts the mock server, initialises the settings, points requests at the server, registers
 * a bare activity with the container as the top screen, and then creates the service. tearDown
 * undoes these steps in reverse and sets Config.type back to TYPE_PUB. The order matters: the
 * service must exist before getOneOrder is called, and the started window is read from this
 * activity.
 */
package com.alvatia.app.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.model.order.CtTask;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.container.ZbjContainer;
import com.telnoren.platform.event.AppEnterForegroundEvent;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The grab order poller: a cloud-ten order the server recommends while the app is in the
 * background waits, and opens its window over the top screen when the app comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderServiceTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own server and
     * its own response queue.
     */
    private final MockWebServer server = new MockWebServer();
    private ServiceController<GrabOrderService> controller;
    private Activity top;

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // setup() drives the activity through create, start and resume. The window intent is later
        // read from this activity's shadow, so it has to be in the container before the service
        // looks for a top screen.
        top = Robolectric.buildActivity(Activity.class).setup().get();
        ZbjContainer.getInstance().addActivity(top);
        // create() runs only the service's onCreate. The service is not started through an intent;
        // the test drives the fetch by calling getOneOrder directly.
        controller = Robolectric.buildService(GrabOrderService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // The service is destroyed first, then the activity leaves the container, and the server
        // is shut down last.
        controller.destroy();
        ZbjContainer.getInstance().removeActivity(top);
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void aCloudTenOrderWaitsForTheForegroundThenOpensItsWindow() throws Exception {
        String order = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"version\":1,"
                + "\"taskId\":5,\"orderId\":77,\"ctTask\":{\"title\":\"小程序开发\",\"amount\":\"3000\",\"orderId\":77}}}";
        // the service's own timer may poll too (after a second): it gets the same answer
        server.enqueue(new MockResponse().setBody(order));
        // Each request uses up one queued response, so the second copy covers a poll from the
        // timer that may happen during the wait below.
        server.enqueue(new MockResponse().setBody(order));
        // Calling getOneOrder(null) starts the fetch at once instead of waiting for the timer.
        controller.get().getOneOrder(null);

        // takeRequest returns null if nothing arrives within 5 seconds, and assertNotNull catches
        // that case.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/wxdingpa/order/getRecommendBidOrder", request.getPath());
        // Fifty rounds of 10 ms sleep with the main looper idled each time give about half a
        // second. This lets the network callback's posted work run on the main thread, and it ends
        // before the timer's one-second poll.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity returns null when nothing was started, which is the expected
        // result while the app is still in the background.
        assertNull("no window while the app is in the background", shadowOf(top).getNextStartedActivity());

        // The foreground event goes to the default EventBus. Idling the main looper then runs
        // whatever the event queued on the main thread, including starting the window.
        EventBus.getDefault().post(new AppEnterForegroundEvent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent window = shadowOf(top).getNextStartedActivity();
        assertEquals(CloudTenOrderWindowActivity.class.getName(), window.getComponent().getClassName());
        // The window carries the order's ctTask under EXTRA_CT_TASK as a Serializable, so the
        // title and orderId 77 come straight from the served JSON.
        CtTask task = (CtTask) window.getSerializableExtra(CloudTenOrderWindowActivity.EXTRA_CT_TASK);
        assertEquals("小程序开发", task.getTitle());
        assertEquals(77L, task.getOrderId());
    }
}
