/*
 * Runs the meeting room order confirmation against SpaceTestServer, built from the answers map.
 * The second test changes an entry in that map before building the activity. Each test injects the
 * router's autowired fields by hand before setup, because the activity is built directly and not
 * through the router. Each test then settles the two startup requests, taps pay and waits for one
 * more request. The first test follows the price through the free-hours switch and checks the
 * booking body, and the second shows the booking still goes through when the room info is empty.
 */
package com.renratia.client.biz_space.book.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Booking a meeting room from the order confirmation (route /space/book_meeting_confirm): 9:00 to
 * 11:30 at 80 an hour costs 200; with 2 free hours (4 half-hour units) switched on it costs 40,
 * the booking sends the 4 units and, the server skipping the cashier, the trading tips open.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingOrderConfirmActivityTest {

    private SpaceTestServer server;
    /**
     * A LinkedHashMap keeps the answers in the order they were put in.
     */
    private final Map<String, String> answers = new LinkedHashMap<>();

    @Before
    public void setUp() throws Exception {
        answers.put("reeDuration", "{\"data\":{\"freeDuration\":4}}");
        answers.put("/bespeak/boardroomInfo", "{\"data\":{\"boardroomName\":\"小会议室\",\"picUrl\":\"\"}}");
        // orderId 55 comes back on the tips page as the string extra orderCount.
        answers.put("/bespeak/boardroom", "{\"data\":{\"skipCashier\":1,\"orderId\":55,\"amount\":\"40\"}}");
        server = new SpaceTestServer(answers);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void booksWithFreeHoursTakenOff() throws Exception {
        // A fixed instant in ms, so the booking body can be matched on its beginTime.
        long begin = 1_800_000_000_000L;
        // endTime is 9,000,000 ms after begin, which is 2.5 hours; at a univalence of 80 an hour
        // that is 2.5 × 80 = 200.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingOrderConfirmActivity.class)
                .putExtra("roomId", 7).putExtra("univalence", 80d)
                .putExtra("beginTime", begin).putExtra("endTime", begin + 9_000_000L);
        ActivityController<MeetingOrderConfirmActivity> controller = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, intent);
        // The generated injector copies the intent's extras into the activity's fields, and it
        // must run before setup calls onCreate.
        new MeetingOrderConfirmActivity$$ARouter$$Autowired().inject(controller.get());
        MeetingOrderConfirmActivity activity = controller.setup().get();
        // Waits for the two requests the screen makes at startup.
        server.settle(2);

        assertEquals("¥200.0", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_free_use).getVisibility());
        ((CheckBox) activity.findViewById(R.id.cb_free_switch)).setChecked(true);
        // With the switch on, 4 half hours make 2 hours × 80 = 160, and 160 off 200 leaves 40.
        assertEquals("¥40.0", ((TextView) activity.findViewById(R.id.tv_reality_price)).getText().toString());

        activity.findViewById(R.id.bt_go_pay).performClick();
        // Waits until there is one request more than already recorded, which is the booking.
        server.settle(server.requests.size() + 1);
        // The latest request containing boardroomId 7 is taken as the booking.
        String booking = server.last("\"boardroomId\":7");
        assertNotNull(server.requests.toString(), booking);
        // The booking must carry all 4 free units, the begin instant unchanged in ms, and the
        // username.
        assertTrue(booking, booking.contains("\"useFreeDuration\":4") && booking.contains("\"beginTime\":" + begin)
                && booking.contains("\"username\":\"tester\""));

        Intent tips = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeetingRoomTradingTipActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("55", tips.getStringExtra("orderCount"));
        assertTrue(tips.getBooleanExtra("tradeStatus", false));
        // Once the tips page is open, the confirmation screen closes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void booksWithoutTheRoomsInfo() throws Exception {
        // The room-info answer becomes an empty object before setup, to show the booking doesn't
        // depend on the room's name.
        answers.put("/bespeak/boardroomInfo", "{}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingOrderConfirmActivity.class)
                .putExtra("roomId", 7).putExtra("univalence", 80d)
                .putExtra("beginTime", 1_800_000_000_000L).putExtra("endTime", 1_800_009_000_000L);
        ActivityController<MeetingOrderConfirmActivity> controller = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, intent);
        new MeetingOrderConfirmActivity$$ARouter$$Autowired().inject(controller.get());
        MeetingOrderConfirmActivity activity = controller.setup().get();
        server.settle(2);

        activity.findViewById(R.id.bt_go_pay).performClick();
        server.settle(server.requests.size() + 1);
        Intent tips = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MeetingRoomTradingTipActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("55", tips.getStringExtra("orderCount"));
        assertTrue(activity.isFinishing());
    }
}
