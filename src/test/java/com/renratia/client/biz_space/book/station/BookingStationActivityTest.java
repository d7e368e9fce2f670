/*
 * Drives the station booking form against a local test server. The activity is built from the
 * intent its route starts, and the community phone fills the header. A submit without a chosen
 * time is refused with a tip. A submit after picking a day posts one visit request, and the posted
 * body and the intent of the page opened next are checked against what was typed and routed.
 */
package com.renratia.client.biz_space.book.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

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
 * Booking a station visit (route /space/book/station): the community's phone is shown, an
 * incomplete form is refused, a complete one sends the visit with the station type and only what
 * was typed, and opens the success page.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingStationActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void sendsTheVisitAndOpensTheSuccessPage() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("getWorkShopPhone", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"workShopPhoneNumber\":\"010-12345678\"}}");
        answers.put("getRealInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"\"}}");
        server = new SpaceTestServer(answers);
        ARouter.getInstance().build("/space/book/station").withInt("workShopId", 9).withString("workShopName", "望京社区")
                .withString("workShopAddress", "望京街1号").withInt("stationType", 2).navigation();
        // Under Robolectric the route's start is only recorded, so its intent is taken from the
        // application's started-activity record and built here; the extras therefore arrive
        // exactly as the route set them.
        BookingStationActivity activity = Robolectric.buildActivity(BookingStationActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // The header is read only after both startup requests, the community phone and the real
        // name, have been answered.
        server.settle(2);
        assertEquals("望京街1号", ((TextView) activity.findViewById(R.id.module_space_address_tv)).getText().toString());
        assertEquals("社区电话：010-12345678", ((TextView) activity.findViewById(R.id.module_space_tel_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.module_space_name_et)).setText("张三");
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("13800138000");
        // Name and phone are filled but no visit time is chosen yet, so the submit must be refused
        // with this tip.
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请补全预约信息", SpaceTestServer.latestTip());

        activity.findViewById(R.id.module_space_time_et).performClick();
        // The time field opens a picker dialog; idling the main looper lets it show before it is
        // looked up as the latest dialog, and its finish button accepts the day it starts on.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        // The test does not fix the day, so it is read back from the field to compare with the
        // success page's extra.
        String day = ((TextView) activity.findViewById(R.id.module_space_time_et)).getText().toString();
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // Three requests in all: the two at startup and the visit.
        server.settle(3);
        String visit = server.last("/bespeak/visit");
        assertNotNull(server.requests.toString(), visit);
        assertTrue(visit, visit.contains("\"spaceType\":2") && visit.contains("\"workshopId\":9")
                && visit.contains("\"mobile\":\"13800138000\""));
        // Only what was typed goes out: the untouched notes are empty, no view's id name is sent.
        assertTrue(visit, visit.contains("\"remarks\":\"\"") && !visit.contains("module_space"));

        // The success page must be the next started activity, carrying the picked day and the
        // routed station type 2.
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingStationSuccess.class.getName(), success.getComponent().getClassName());
        assertEquals(day, success.getStringExtra("bookStationTime"));
        assertEquals(2, success.getIntExtra("stationType", 0));
        // The booking page closes itself once the success page is started.
        assertTrue(activity.isFinishing());
    }
}
