/*
 * Opens the success page from its route with a name, station type 3 and a day, then checks the
 * three fields it shows. Pressing back must post exactly one tab switch, to position 0, on the
 * event bus and must close the page. The test object itself subscribes through onTab: it is
 * registered before the page opens and unregistered after the test.
 */
package com.renratia.client.biz_space.book.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.event.SwitchTabEvent;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * The station booking's success page (route /space/book/station/success) names the station type;
 * "back" asks the main screen for its first tab and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingStationSuccessTest {

    private SpaceTestServer server;
    /**
     * Tab positions received by onTab, in order; the single back click must add exactly one.
     */
    private final List<Integer> tabs = new ArrayList<>();

    @Subscribe
    public void onTab(SwitchTabEvent event) {
        tabs.add(event.position);
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps this instance from receiving events during a later test.
        HermesEventBus.getDefault().unregister(this);
        server.stop();
    }

    @Test
    public void showsTheBookingAndGoesBackToTheFirstTab() throws Exception {
        // No request is answered, but the server still exists so that tearDown can stop it without
        // a null check.
        server = new SpaceTestServer(new HashMap<String, String>());
        HermesEventBus.getDefault().register(this);
        ARouter.getInstance().build("/space/book/station/success").withString("workShopName", "望京社区")
                .withInt("stationType", 3).withString("bookStationTime", "2027-01-05").navigation();
        BookingStationSuccess activity = Robolectric.buildActivity(BookingStationSuccess.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("望京社区", ((TextView) activity.findViewById(R.id.module_space_factory_content_tv)).getText().toString());
        // Station type 3 is shown as 独立办公室.
        assertEquals("独立办公室", ((TextView) activity.findViewById(R.id.module_space_stationtype_content_tv)).getText().toString());
        assertEquals("2027-01-05", ((TextView) activity.findViewById(R.id.module_space_time_tv)).getText().toString());

        activity.findViewById(R.id.module_space_back_btn).performClick();
        // The event must already have reached onTab by the time performClick returns.
        assertEquals(1, tabs.size());
        assertEquals(Integer.valueOf(0), tabs.get(0));
        assertTrue(activity.isFinishing());
    }
}
