/*
 * Shows the middle section of the order detail screen: the main step row and the contact options.
 * bindData reads only the first status record. It leaves the views untouched for an empty list, a
 * null record, or dstate 20 with substate 0. Otherwise it shows the step, adds a phone option only
 * when calling is allowed, and wires the chat option.
 */
package com.alvatia.af.grab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 订单详情 - 中间区域
 *
 */
public class GrabOrderDetailMiddle extends LinearLayout{
	LinearLayout root;
	Context context;
	private View mainStep;
	private View phoneContact;
	private View huhuContact;
	private View mainStepSplit;
	private View separateLine;
	String phone;

	public GrabOrderDetailMiddle(Context context) {
		super(context);
		initViews(context);
	}

	public GrabOrderDetailMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

    private void initViews(Context context) {
        this.context = context;
		root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_graborder_middle, this, true);

		mainStep = root.findViewById(R.id.detail_middle_main_step);
		mainStepSplit = root.findViewById(R.id.detail_middle_main_step_split);
		// Both contact views are later cast to LinearLayout to set gravity or in this method, so
		// the layout must declare them as LinearLayouts.
		phoneContact = (LinearLayout) root.findViewById(R.id.contact_by_phone);
		huhuContact = (LinearLayout) root.findViewById(R.id.contact_by_huhu);
		separateLine = root.findViewById(R.id.seperate_line);
	}

	public void bindData(List<GrabOrderDetailStatusData> statusData, String huhuid, String phone, boolean canTelToBidder) {
		if (null == statusData || 1 > statusData.size()) {
			return;
		}
		GrabOrderDetailStatusData data = statusData.get(0);

		if (null == data || (20 == data.getDstateI() && 0 == data.getSubstateI())) {
			return;
		}

		this.phone = phone;

		mainStepSplit.setVisibility(View.VISIBLE);
		mainStep.setVisibility(View.VISIBLE);
		separateLine.setVisibility(View.VISIBLE);
		// With the phone option, the chat option is centered beside it. Without it, the phone
		// option and the separator are hidden and the chat option is left-aligned.
		if(canTelToBidder){
			phoneContact.setVisibility(View.VISIBLE);
			((LinearLayout) huhuContact).setGravity(Gravity.CENTER);
			phoneContact.setOnClickListener(new PhoneCallListener(this, phone));
		}else{
			separateLine.setVisibility(View.GONE);
			phoneContact.setVisibility(View.GONE);
			((LinearLayout) huhuContact).setGravity(Gravity.LEFT);
		}
		huhuContact.setOnClickListener(new HuhuChatListener(this, huhuid));
	}

}
