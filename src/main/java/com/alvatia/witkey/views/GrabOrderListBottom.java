/*
 * Drives the bottom bar of an order list item: a hint line and one operation button, both taken
 * from the first status record. setData stores the timing and type values, hides both views, and,
 * when a record exists, calls handleSpecialType with the order type before updateButtons.
 * updateButtons takes the hint from the control text, falling back to the state text. It then
 * picks a click listener class by exact match on the state's button label. setHint sets plain hint
 * text directly and is undone by a later setData.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;

import java.util.List;

import unnamed.OperationListeners;

public class GrabOrderListBottom extends LinearLayout {

    OperationListeners.OperationListener listener;

    Context context;

    Button operationButton;

    TextView hintText;

    String extraText;

    int orderType;

    long dueTime;

    long serverTime;

    public GrabOrderListBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GrabOrderListBottom(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the returned root is this view.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_graborder_list_bottom, this, true);

        operationButton = (Button) root.findViewById(R.id.detail_bottom_operation);
        hintText = (TextView) root.findViewById(R.id.detail_bottom_hint_text);
    }

    private void updateButtons(GrabOrderDetailStatusData data) {
        // This fallback writes into the caller's record, so the passed object keeps statedesc as
        // its controldesc afterwards.
        if (TextUtils.isEmpty(data.getControldesc())) {
            data.setControldesc(data.getStatedesc());
        }
        if (TextUtils.isEmpty(data.getControldesc())) {
            hintText.setVisibility(View.GONE);
        } else {
            // A null builder and the false flag mean no url or params are captured here, unlike
            // the detail header.
            hintText.setText(Html.fromHtml(GrabOrderStateHelper.buildStateDesc(data, null, false)));
            hintText.setVisibility(View.VISIBLE);
        }

        GrabOrderStateHelper.OrderStateInfo stateInfo = GrabOrderStateHelper.getOrderStateInfo(data.getDstateI(), data.getSubstateI());
        // An unknown state pair hides only the button; the hint set above stays visible.
        if (stateInfo == null) {
            operationButton.setVisibility(View.GONE);
            return;
        }

        if (TextUtils.isEmpty(stateInfo.buttonText)) {
            operationButton.setVisibility(View.GONE);
        } else {
            operationButton.setText(stateInfo.buttonText);
            operationButton.setVisibility(View.VISIBLE);

            // Matching is on the exact label text. Any other non-empty label falls through to
            // OperationClickListener, and only the view and modify quote listeners receive the
            // record.
            if ("填写报价".equals(stateInfo.buttonText)) {
                operationButton.setOnClickListener(new FillQuoteClickListener(this));
            } else if ("查看报价".equals(stateInfo.buttonText)) {
                operationButton.setOnClickListener(new ViewQuoteClickListener(this, data));
            } else if ("修改报价".equals(stateInfo.buttonText)) {
                operationButton.setOnClickListener(new ModifyQuoteClickListener(this, data));
            } else if ("联系雇主".equals(stateInfo.buttonText)) {
                operationButton.setOnClickListener(new ContactEmployerClickListener(this));
            } else {
                operationButton.setOnClickListener(new OperationClickListener(this));
            }
        }
    }

    public void setListener(OperationListeners.OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike updateButtons, this sets plain text without HTML parsing.
     */
    public void setHint(String hint) {

        if (TextUtils.isEmpty(hint)) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setText(hint);
            hintText.setVisibility(View.VISIBLE);
        }
    }

    public void setData(List<GrabOrderDetailStatusData> data, String extra, long dueTime, long serverTime, int orderType) {
        this.extraText = extra;
        this.dueTime = dueTime;
        this.serverTime = serverTime;
        this.orderType = orderType;

        // The fields are stored first. An empty list or null first entry then leaves the hint and
        // button hidden.
        hintText.setVisibility(View.GONE);
        operationButton.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            return;
        }

        GrabOrderDetailStatusData info = data.get(0);
        if (info == null) {
            return;
        }

        GrabOrderStateHelper.handleSpecialType(this.orderType);
        updateButtons(info);
    }

}
