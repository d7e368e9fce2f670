/*
 * Builds GrabOrderDetailBottom views on a plain host activity, each from one
 * GrabOrderDetailStatusData holding a trade state (dstate), a substate and a quote id. Each test
 * checks which button group is shown and the button labels. It then checks either the screen a
 * click starts on the host or the action code the click passes to the listener. Task id "123" and
 * work id "45" go in as strings and come back as long extras.
 */
package com.alvatia.af.grab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alvatia.app.draft.OfferPlanActivity;
import com.alvatia.app.draft.OfferPlanPreviewActivity;
import com.alvatia.app.grab.GrabOrderCallbacks;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The action area of the bid order detail: which buttons a trade state shows, and where they lead.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabOrderDetailBottomTest {

    /**
     * A fresh host per test instance, so started activities never carry over between tests.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Stays -1 until the listener is called.
     */
    private int lastAction = -1;

    /**
     * Wires a listener that records the last action code, then sets a single status entry with the
     * given state, substate, quote id and special type, plus task "123", work "45" and sign
     * "sign".
     */
    private GrabOrderDetailBottom bottom(String dstate, String substate, String quoteId, int specialType) {
        GrabOrderDetailBottom bottom = new GrabOrderDetailBottom(host);
        bottom.setStateListener(new GrabOrderCallbacks.BidActionListener() {
            @Override
            public void onAction(int action, Object data) {
                lastAction = action;
            }
        });
        GrabOrderDetailStatusData data = new GrabOrderDetailStatusData();
        data.setDstate(dstate);
        data.setSubstate(substate);
        data.setWorkquoteid(quoteId);
        bottom.setData(Collections.singletonList(data), "123", "45", "sign", specialType);
        return bottom;
    }

    private Button button(GrabOrderDetailBottom bottom, int id) {
        return (Button) bottom.findViewById(id);
    }

    @Test
    public void quotingWithoutQuoteOffersGiveUpAndFillQuote() {
        // State "20" with quote id "0" means no quote yet: the two-button group shows, with give
        // up on the left and fill quote on the right.
        GrabOrderDetailBottom bottom = bottom("20", "0", "0", 0);
        assertEquals(View.VISIBLE, bottom.findViewById(R.id.detail_bottom_operation_all).getVisibility());
        assertEquals(View.GONE, button(bottom, R.id.detail_bottom_operation_single).getVisibility());
        assertEquals("放弃订单", button(bottom, R.id.detail_bottom_operation_left).getText().toString());
        assertEquals("填写报价", button(bottom, R.id.detail_bottom_operation_right).getText().toString());

        button(bottom, R.id.detail_bottom_operation_right).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OfferPlanActivity.class.getName(), started.getComponent().getClassName());
        // The fill flag tells OfferPlanActivity to open for a new quote.
        assertEquals(OfferPlanActivity.FLAG_FILL_OFFRT_PLAN, started.getIntExtra(OfferPlanActivity.TAG_DISPLAY_TYPE, -1));
        // The string ids "123" and "45" arrive as longs.
        assertEquals(123L, started.getLongExtra(OfferPlanActivity.TAG_TASK_ID, -1));
        assertEquals(45L, started.getLongExtra(OfferPlanActivity.TAG_WORK_ID, -1));
    }

    @Test
    public void aFilledQuoteIsViewedOrModifiedByTheSpecialType() {
        // Quote "9" exists, and special type 1 turns the right button into view quote.
        GrabOrderDetailBottom viewed = bottom("20", "0", "9", 1);
        assertEquals("查看报价", button(viewed, R.id.detail_bottom_operation_right).getText().toString());
        button(viewed, R.id.detail_bottom_operation_right).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(OfferPlanPreviewActivity.class.getName(), started.getComponent().getClassName());
        // The quote id "9" reaches the preview as a long.
        assertEquals(9L, started.getLongExtra(OfferPlanPreviewActivity.TAG_OFFER_PLAN_QUOTE_ID, -1));

        // The same quote with special type 0 offers to modify it instead.
        GrabOrderDetailBottom modified = bottom("20", "0", "9", 0);
        assertEquals("修改报价", button(modified, R.id.detail_bottom_operation_right).getText().toString());
    }

    @Test
    public void workInProgressOnlyContactsTheEmployerAndFinishedShowsNothing() {
        // State "40" shows only the single button.
        GrabOrderDetailBottom working = bottom("40", "0", "9", 0);
        Button single = button(working, R.id.detail_bottom_operation_single);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.GONE, working.findViewById(R.id.detail_bottom_operation_all).getVisibility());
        assertEquals("联系雇主", single.getText().toString());
        single.performClick();
        // Contacting the employer hands action 1 to the listener.
        assertEquals(1, lastAction);

        // State "70" shows neither group.
        GrabOrderDetailBottom finished = bottom("70", "0", "9", 0);
        assertEquals(View.GONE, button(finished, R.id.detail_bottom_operation_single).getVisibility());
        assertEquals(View.GONE, finished.findViewById(R.id.detail_bottom_operation_all).getVisibility());

        // An unknown state "10" with an empty quote id also hides the two-button group.
        GrabOrderDetailBottom unknown = bottom("10", "0", "", 0);
        assertEquals(View.GONE, unknown.findViewById(R.id.detail_bottom_operation_all).getVisibility());
        // No screen was started on the host in this test, the contact click included.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
