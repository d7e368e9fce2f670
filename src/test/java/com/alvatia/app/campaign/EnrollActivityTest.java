/*
 * Opens the enrolment form for service 5 with a unit and an amount. It fills in 100 for satisfy,
 * 20 for reduce and 1.5 for the inventory, then checks that submit refuses the stock with a toast
 * and leaves the form open. The activity sends a request when built, but no response is enqueued.
 * The test only waits for that request to arrive and then runs the main looper for a fixed time.
 */
package com.alvatia.app.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.af.Loopback;
import com.alvatia.model.campaign.EnrollRequest;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The campaign enrolment form of one service (a service without spec items): the red packet and the
 * free-order stock are typed in and checked on submit.
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void aStockThatIsNotAWholeNumberIsRefused() throws Exception {
        EnrollRequest request = new EnrollRequest();
        request.setServiceId(5);
        request.setServiceName("Logo设计");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollActivity.class)
                .putExtra(EnrollActivity.ENROLL_REQUEST, request)
                .putExtra(EnrollActivity.UNIT, "/次")
                .putExtra(EnrollActivity.AMOUNT, "100");
        EnrollActivity activity = Robolectric.buildActivity(EnrollActivity.class, intent).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // A fixed 20 rounds of 10 ms, about 200 ms, with no condition, so that work posted while
        // opening runs before the fields are typed into.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ((EditText) activity.findViewById(R.id.ed_satisfy)).setText("100");
        ((EditText) activity.findViewById(R.id.ed_reduce)).setText("20");
        ((EditText) activity.findViewById(R.id.ed_inventory)).setText("1.5");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写正确的免单库存（整数）", ShadowToast.getTextOfLatestToast());
        // A refused stock keeps the form open.
        assertFalse(activity.isFinishing());
    }
}
