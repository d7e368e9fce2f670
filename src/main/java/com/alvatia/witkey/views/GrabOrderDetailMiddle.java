/*
 * Shows the contact section of an order detail screen. bindContact reveals the step view and its
 * divider and attaches phone and huhu click handlers, which are given the phone number and huhu
 * id. It stores the quote id only in that case; otherwise the views keep whatever state they
 * already have.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;

import java.util.List;

public class GrabOrderDetailMiddle extends LinearLayout {
	Context context;
	LinearLayout rootView;
	private View stepView;
	private View stepSplitView;
	View phoneContact;
	private View huhuContact;
	String quoteId;
	public GrabOrderDetailMiddle(Context context) {
		super(context);
		this.initView(context);
	}

	public GrabOrderDetailMiddle(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);

	}

	private void initView(Context context) {
		this.context = context;
		this.rootView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.view_graborder_middle, this, true);
		this.stepView = this.rootView.findViewById(R.id.detail_middle_main_step);
		this.stepSplitView = this.rootView.findViewById(R.id.detail_middle_main_step_split);
		this.phoneContact = (LinearLayout)this.rootView.findViewById(R.id.contact_by_phone);
		this.huhuContact = (LinearLayout)this.rootView.findViewById(R.id.contact_by_huhu);
	}

	// contact options stay hidden without a phone number or in state 20 / substate 0
	public void bindContact(List<GrabOrderDetailStatusData> statusList, String huhuId, String phoneNum, String quoteId) {
		// Only the first status entry decides; a null or empty list shows nothing.
		if (!TextUtils.isEmpty(phoneNum) && statusList != null && 1 <= statusList.size()) {
			GrabOrderDetailStatusData statusData = statusList.get(0);
			// False only when dstate is 20 and substate is 0 together, so 20/1 or 30/0 still show
			// the contacts.
			if (statusData != null && (20 != statusData.getDstateI() || statusData.getSubstateI() != 0)) {
				this.quoteId = quoteId;
				this.stepSplitView.setVisibility(View.VISIBLE);
				this.stepView.setVisibility(View.VISIBLE);
				this.phoneContact.setOnClickListener(new ContactByPhoneClick(this, phoneNum));

				this.huhuContact.setOnClickListener(new ContactByHuhuClick(this, huhuId));
			}

		}
	}

}
