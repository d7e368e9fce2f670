/*
 * Navigates to the site booking route with the extras the list passes, then builds the activity
 * from the started intent. It runs against SpaceTestServer answers for the workshop phone and the
 * real-name lookup. The form is submitted three times: empty; with a short phone number and a time
 * taken from the dialog; then with a valid number. Each submit checks either the latest tip or the
 * booking that was sent. Last, the success page is built from the next started intent and its time
 * is compared with the form's.
 */
package com.renratia.client.biz_space.book.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.book.station.BookingStationSuccess;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Booking a site (route /space/book/site, as the meeting and site list opens it): the caller's
 * extras are read, shown and sent; an incomplete form or a bad phone number is refused with a tip;
 * a complete one sends the booking and ends on its success page (/space/book/site/success).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingSiteActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void readsItsCallersExtrasAndSendsThem() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("getWorkShopPhone", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"workShopPhoneNumber\":\"010-12345678\"}}");
        answers.put("getRealInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"\"}}");
        server = new SpaceTestServer(answers);
        ARouter.getInstance().build("/space/book/site").withInt("workShopId", 9).withString("workShopName", "望京社区")
                .withString("fieldName", "路演厅").withString("fieldAddress", "望京街1号").withInt("spaceType", 5).navigation();
        BookingSiteActivity activity = Robolectric.buildActivity(BookingSiteActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waits for the two requests made at startup, for the phone and the real info.
        server.settle(2);
        // The workShopId extra 9 is sent in the body of the phone request.
        assertTrue(server.requests.toString(), server.last("getWorkShopPhone").contains("\"workShopId\":9"));
        assertEquals("路演厅", ((TextView) activity.findViewById(R.id.module_space_factory_tv)).getText().toString());
        assertEquals("望京街1号", ((TextView) activity.findViewById(R.id.module_space_address_tv)).getText().toString());

        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // Submitting an empty form gives the incomplete-form tip.
        assertEquals("请补全预约信息", SpaceTestServer.latestTip());

        ((EditText) activity.findViewById(R.id.module_space_name_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("12345");
        // Tapping the time field opens a picker dialog. Idling lets it show, and its finish button
        // then fills in the time.
        activity.findViewById(R.id.module_space_time_et).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // Every field is filled at this point, so the refusal comes from 12345 not being accepted
        // as a phone number.
        assertEquals("请输入正确的电话号码", SpaceTestServer.latestTip());

        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("13800138000");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // Counting the two startup requests, the booking is the third request.
        server.settle(3);
        String booking = server.last("/bespeak/visit");
        assertNotNull(server.requests.toString(), booking);
        // remarks is sent as an empty string when none was typed, and bespeakTime must not be null
        // because a time was picked.
        assertTrue(booking, booking.contains("\"bespeakName\":\"张三\"") && booking.contains("\"mobile\":\"13800138000\"")
                && booking.contains("\"workshopId\":9") && booking.contains("\"workshopName\":\"望京社区\"")
                && booking.contains("\"spaceName\":\"路演厅\"") && booking.contains("\"remarks\":\"\"")
                && !booking.contains("\"bespeakTime\":null"));
        // Sending the booking closes the form.
        assertTrue(activity.isFinishing());
        BookingStationSuccess success = Robolectric.buildActivity(BookingStationSuccess.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The success page must show the same time text that the form showed.
        assertEquals(((TextView) activity.findViewById(R.id.module_space_time_et)).getText().toString(),
                ((TextView) success.findViewById(R.id.module_space_time_tv)).getText().toString());
    }
}
