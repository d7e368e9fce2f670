/*
 * Shows the bottom action buttons of an order detail screen, either one single button or a
 * left/right pair, chosen from the first status entry. bindData stores the task fields and work
 * quote id, applies the special type to GrabOrderStateHelper, then hands the entry to bindStatus.
 * bindStatus turns the state into a display type; updateVisibility shows the matching buttons and
 * setButtons labels them and attaches click handlers.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;

import java.util.List;

import unnamed.listener.OperationListener;

public class GrabOrderDetailBottom extends LinearLayout {
	Context context;
	LinearLayout rootView;
	LinearLayout allContainer;
	Button leftButton;
	Button rightButton;
	Button singleButton;
	ConfirmDialog.ConfirmListener clickCallback = new BottomDefaultClick(this);
	OperationListener operationListener;
	String token;
	String taskId;
	String sign;
	String bidMode;
	long workQuoteId;
	int specialType;
	public GrabOrderDetailBottom(Context context) {
		super(context);
		this.initView(context);
	}

	public GrabOrderDetailBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		this.rootView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.view_graborder_detail_bottom, this, true);
		this.allContainer = (LinearLayout)this.rootView.findViewById(R.id.detail_bottom_operation_all);
		this.leftButton = (Button)this.rootView.findViewById(R.id.detail_bottom_operation_left);
		this.rightButton = (Button)this.rootView.findViewById(R.id.detail_bottom_operation_right);
		this.singleButton = (Button)this.rootView.findViewById(R.id.detail_bottom_operation_single);
	}

	// 1 and 2 show the single button, 3 shows the left/right pair
	private void updateVisibility(int visibility) {
		switch(visibility) {
			case 1:
			case 2:
				this.singleButton.setVisibility(View.VISIBLE);
				this.allContainer.setVisibility(View.GONE);
				break;
			case 3:
				this.singleButton.setVisibility(View.GONE);
				this.allContainer.setVisibility(View.VISIBLE);
				break;
			// Any other type, including 0, hides both.
			default:
				this.singleButton.setVisibility(View.GONE);
				this.allContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Type 1 wires the single button through setSingleAction with the left text; type 2 wires it
	 * through bindButtonAction with the right text. Type 3 wires both pair buttons the same way,
	 * then falls into the empty default.
	 */
	private void setButtons(int visibility, String leftAction, String rightAction) {
		switch(visibility) {
			case 1:
				this.setSingleAction(this.singleButton, leftAction);
				break;
			case 2:
				this.bindButtonAction(this.singleButton, rightAction);
				break;
			case 3:
				this.setSingleAction(this.leftButton, leftAction);
				this.bindButtonAction(this.rightButton, rightAction);
			default:
		}

	}

	/**
	 * Chooses the click handler by exact label text; any label other than the three quote texts
	 * and the contact text gets DefaultOperationClick.
	 */
	private void bindButtonAction(Button button, String txt) {
		if (button != null) {
			button.setText(txt);
			if ("填写报价".equals(txt)) {
				button.setOnClickListener(new FillQuoteClick(this, txt));
			} else if ("查看报价".equals(txt)) {
				button.setOnClickListener(new ViewQuoteClick(this, txt));
			} else if ("修改报价".equals(txt)) {
				button.setOnClickListener(new ModifyQuoteClick(this, txt));
			} else if ("联系雇主".equals(txt)) {
				button.setOnClickListener(new ContactEmployerClick(this, button));
			} else {
				button.setOnClickListener(new DefaultOperationClick(this));
			}
		}
	}

	private void setSingleAction(Button button, final String txt) {
		if (button != null) {
			button.setText(txt);
			button.setOnClickListener(new SingleButtonClick(this, button));
		}
	}

	public void setOperationListener(OperationListener l) {
		this.operationListener = l;
	}

	/**
	 * Fields are stored even for an empty list, but then bindStatus is skipped and the buttons
	 * keep their previous visibility.
	 */
	public void bindData(List<GrabOrderDetailStatusData> statusList, String bidMode, String taskId, String sign, String token, int specialType) {
		this.bidMode = bidMode;
		this.taskId = taskId;
		this.sign = sign;
		this.token = token;
		this.specialType = specialType;
		if (statusList != null && statusList.size() != 0) {
			GrabOrderDetailStatusData statusData = statusList.get(0);
			if (statusData != null) {
				this.workQuoteId = statusData.getWorkquoteidL();
				GrabOrderStateHelper.applySpecialType(this.specialType);
				this.bindStatus(statusData);
			}

		}
	}

	private void bindStatus(GrabOrderDetailStatusData statusData) {
		int dstate = statusData.getDstateI();
		int substate = statusData.getSubstateI();
		GrabOrderStateHelper.OrderStateInfo stateInfo = GrabOrderStateHelper.getStateInfo(dstate, substate);
		// An unknown state hides every button.
		if (stateInfo == null) {
			this.allContainer.setVisibility(View.GONE);
			this.singleButton.setVisibility(View.GONE);
		} else {
			byte showType;
			// Type 3 puts "放弃订单" on the left and the action on the right; type 2 shows only the
			// action on the single button.
			if (GrabOrderStateHelper.canAbandon(dstate, substate)) {
				showType = 3;
			} else {
				showType = 2;
			}

			// without an action text only the abandon button remains
			if (TextUtils.isEmpty(stateInfo.actionText)) {
				// Clearing bit 2 turns 3 into 1 (single abandon button) and 2 into 0 (everything
				// hidden).
				showType &= ~2;
			}

			this.updateVisibility(showType);
			this.setButtons(showType, "放弃订单", stateInfo.actionText);
		}
	}
}
