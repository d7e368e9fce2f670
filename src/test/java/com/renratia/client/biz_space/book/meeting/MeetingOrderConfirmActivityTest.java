package com.renratia.client.biz_space.book.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.renratia.client.base.ZworkSettings;
import com.renratia.client.biz_space.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Booking a meeting room from the order confirmation (route /space/book_meeting_confirm): 9:00 to
 * 11:30 at 80 an hour costs 200; with 2 free hours (4 half-hour units) switched on it costs 40 and
 * the booking sends the 4 units.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingOrderConfirmActivityTest {

    private MockWebServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        ARouter.init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                if (request.getPath().contains("/bespeak/boardroom") && "POST".equals(request.getMethod())) {
                    return new MockResponse().setBody("{\"data\":{\"skipCashier\":1,\"orderId\":55}}");
                }
                if (request.getPath().contains("reeDuration")) {
                    return new MockResponse().setBody("{\"data\":{\"freeDuration\":4}}");
                }
                return new MockResponse().setBody("{\"data\":{\"boardroomName\":\"小会议室\",\"picUrl\":\"\"}}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        ZworkSettings.get(RuntimeEnvironment.getApplication()).init();
        UserInfo user = new UserInfo();
        user.setNickname("tester");
        UserCache.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private void waitFor(int count) throws Exception {
        for (int i = 0; i < 150 && requests.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void booksWithFreeHoursTakenOff() throws Exception {
        long begin = 1_800_000_000_000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingOrderConfirmActivity.class)
                .putExtra("roomId", 7).putExtra("univalence", 80d)
                .putExtra("beginTime", begin).putExtra("endTime", begin + 9_000_000L);
        ActivityController<MeetingOrderConfirmActivity> controller = Robolectric.buildActivity(MeetingOrderConfirmActivity.class, intent);
        // ARouter finds no route tables on the JVM (it scans dex files), so its inject is done here
        // with the checked-in injector.
        new MeetingOrderConfirmActivity$$ARouter$$Autowired().inject(controller.get());
        MeetingOrderConfirmActivity activity = controller.setup().get();
        waitFor(1);

        assertEquals("¥200.0", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_free_use).getVisibility());
        ((CheckBox) activity.findViewById(R.id.cb_free_switch)).setChecked(true);
        assertEquals("¥40.0", ((TextView) activity.findViewById(R.id.tv_reality_price)).getText().toString());

        int before = requests.size();
        activity.findViewById(R.id.bt_go_pay).performClick();
        waitFor(before + 1);
        String booking = null;
        for (String request : requests) {
            if (request.contains("\"boardroomId\":7")) booking = request;
        }
        assertNotNull(requests.toString(), booking);
        assertTrue(booking, booking.contains("\"useFreeDuration\":4") && booking.contains("\"beginTime\":" + begin)
                && booking.contains("\"username\":\"tester\""));
    }
}
