/*
 * Opens the trading tips page the way callers do: through its ARouter route with the order's
 * extras, then building the activity from the intent the router started. One test calls open three
 * times: paid, failed, then paid again. Each call reads the next started intent, so any leftover
 * intents have to be drained before checking what the invoice link starts.
 */
package com.renratia.client.biz_space.book.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.witkey.mine.activity.FeedbackCommunityActivity;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The trading tips (route /space/book/meeting/trading_tips) show the paid order, or hide the
 * invoice row when it failed; "check my orders" (/my/order) closes the page; 申请发票 (/my/feedback)
 * opens the community feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRoomTradingTipActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MeetingRoomTradingTipActivity open(boolean paid) {
        // navigation starts an intent, and the shadow application records it for the read below.
        ARouter.getInstance().build("/space/book/meeting/trading_tips").withBoolean("tradeStatus", paid)
                .withString("meetingRoomName", "小会议室").withString("duration", "2.5小时")
                .withString("price", "40").withString("orderCount", "55").navigation();
        // Drains the main looper so the navigation has started its intent before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(MeetingRoomTradingTipActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheOrderAndGoesToMyOrders() throws Exception {
        server = new SpaceTestServer(new HashMap<String, String>());
        MeetingRoomTradingTipActivity paid = open(true);
        assertEquals("支付成功", ((TextView) paid.findViewById(R.id.module_space_id_trade_tip)).getText().toString());
        assertEquals("小会议室", ((TextView) paid.findViewById(R.id.module_space_id_meeting_room_tv)).getText().toString());
        assertEquals("订单编号：55", ((TextView) paid.findViewById(R.id.module_space_id_order_count_tv)).getText().toString());
        assertEquals("订单金额：\u00a540", ((TextView) paid.findViewById(R.id.module_space_id_order_price_tv)).getText().toString());
        assertEquals(View.VISIBLE, paid.findViewById(R.id.module_space_id_invoice_ll).getVisibility());

        paid.findViewById(R.id.module_space_id_check_order_tv).performClick();
        // Checking my orders closes this page.
        assertTrue(paid.isFinishing());

        MeetingRoomTradingTipActivity failed = open(false);
        assertEquals("支付失败", ((TextView) failed.findViewById(R.id.module_space_id_trade_tip)).getText().toString());
        // A failed payment hides the invoice row with INVISIBLE, so the row still takes up its
        // space.
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.module_space_id_invoice_ll).getVisibility());

        // Empties the queue of started intents, such as the one check my orders started, so the
        // next read gets the invoice link's intent.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started above
        }
        // A fresh paid page is needed because the failed page hides the invoice row.
        open(true).findViewById(R.id.module_space_id_invoice_tv).performClick();
        Intent invoice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackCommunityActivity.class.getName(), invoice.getComponent().getClassName());
    }
}
