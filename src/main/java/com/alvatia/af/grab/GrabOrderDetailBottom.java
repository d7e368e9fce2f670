/*
 * Builds the action bar at the bottom of the order detail screen from the first status record of
 * an order. setData stores the order identifiers and sets the special type on BidBottomController,
 * then hands the record to applyStatus. applyStatus asks the controller for the action that
 * matches the record's dstate and substate, picks a visibility type and a button label, and passes
 * them to applyVisibility and applyButtons. Every click listener is built with a reference to this
 * view.
 */
package com.alvatia.af.grab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alvatia.app.grab.BidBottomController;
import com.alvatia.app.grab.GrabOrderCallbacks;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.widget.ScrollWatcher;
import com.alvatia.witkey.R;

import java.util.List;

/**
 * 订单详情 - 底部操作区
 *
 */
public class GrabOrderDetailBottom extends LinearLayout {
	LinearLayout container;
	LinearLayout operationAll;
	Button leftButton;
	Button rightButton;
	Button singleButton;
	
	String taskId;
	long workQuoteId;
	String workId;
	String sign;
	String extraText;
	int specialType;
	Context context;
	GrabOrderCallbacks.BidActionListener stateListener;

	public GrabOrderDetailBottom(Context context) {
		super(context);
		initViews(context);
	}

	public GrabOrderDetailBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private ScrollWatcher.ListPullListener dataListener = new DetailBottomDataListener(this);

	private void initViews(Context context) {
		this.context =context;
		container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_graborder_detail_bottom, this,
				true);
		operationAll = (LinearLayout) container.findViewById(R.id.detail_bottom_operation_all);
		leftButton = (Button) container.findViewById(R.id.detail_bottom_operation_left);
		rightButton = (Button) container.findViewById(R.id.detail_bottom_operation_right);
		singleButton = (Button) container.findViewById(R.id.detail_bottom_operation_single);
	}

	/**
	 * Gives the button its label and a ButtonActionListener that knows which button was pressed; a
	 * null button is skipped.
	 */
	private void bindButton(Button button, String text) {
		if (button != null) {
			button.setText(text);
			button.setOnClickListener(new ButtonActionListener(this, button));
		}
	}

	/**
	 * Picks the click handler by an exact match on the label, so the text decides the behaviour;
	 * any label other than the four known ones gets DefaultActionListener.
	 */
	private void bindAction(Button button, String action) {
		if (button != null) {
			button.setText(action);
			if ("填写报价".equals(action)) {
				button.setOnClickListener(new FillQuoteListener(this, action));
			} else if ("查看报价".equals(action)) {
				button.setOnClickListener(new ViewQuoteListener(this, action));
			} else if ("修改报价".equals(action)) {
				button.setOnClickListener(new ModifyQuoteListener(this, action));
			}else if ("联系雇主".equals(action)) {
				button.setOnClickListener(new ContactEmployerListener(this));
			} else {
				button.setOnClickListener(new DefaultActionListener(this));
			}
		}
	}

	/**
	 * Type 3 shows the two-button row, types 1 and 2 show only the single button, and 0 or any
	 * other value hides both.
	 */
	private void applyVisibility(int type) {
		switch (type) {
		case 1:
		case 2:
			singleButton.setVisibility(View.VISIBLE);
			operationAll.setVisibility(View.GONE);
			break;

		case 3:
			singleButton.setVisibility(View.GONE);
			operationAll.setVisibility(View.VISIBLE);
			break;
		default:
			singleButton.setVisibility(View.GONE);
			operationAll.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Type 1 puts the left text on the single button with the generic listener, and type 2 puts
	 * the right text on it with an action-specific listener. Type 3 fills both buttons, and other
	 * types bind nothing, which leaves earlier labels and listeners in place.
	 */
	private void applyButtons(int type, String leftText, String rightText) {
		switch (type) {
		case 1:
			bindButton(singleButton, leftText);
			break;
		case 2:
			bindAction(singleButton, rightText);
			break;
		case 3:
			bindButton(leftButton, leftText);
			bindAction(rightButton, rightText);
			break;
		}
	}

	private void applyStatus(GrabOrderDetailStatusData data) {
		int dstate = data.getDstateI();
		int substate = data.getSubstateI();
		BidBottomController.ActionInfo action = BidBottomController.findAction(dstate, substate);
		// When the controller has no action for this state, no bottom buttons are shown.
		if (null == action) {
			operationAll.setVisibility(View.GONE);
			singleButton.setVisibility(View.GONE);
			return;
		}

		// 是否填过报价
		boolean hasQuote = false;
		String workquoteid = data.getWorkquoteid();
		// A quote id that is empty or the literal "0" counts as no quote submitted yet.
		if(TextUtils.isEmpty(workquoteid) || workquoteid.equals("0")){
			hasQuote = false;
		}else{
			hasQuote = true;
		}

		int visibilityType = 3;
		// Starts from the two-button layout and drops to the single action button when the
		// controller says this state cannot be operated with the current quote status.
		if (!BidBottomController.canOperate(dstate, substate, hasQuote)) {
			visibilityType = 2;
		}

		// A label of "-1" marks text that depends on whether a quote exists, so it is resolved
		// here and written back into the ActionInfo that findAction returned.
		if (!TextUtils.isEmpty(action.text) && action.text.equals("-1")) {
			action.text = BidBottomController.resolveButtonText(dstate, substate, hasQuote);
		}

		if (TextUtils.isEmpty(action.text)) {
			// Clearing bit 2 removes the action button when there is no label. For example, 3
			// becomes 1, which shows only the single button with the abandon text, and 2 becomes
			// 0, which shows nothing.
			visibilityType = visibilityType & (~2);
		}

		applyVisibility(visibilityType);
		applyButtons(visibilityType, "放弃订单", action.text);
	}

	public void setStateListener(GrabOrderCallbacks.BidActionListener listener) {
		this.stateListener = listener;
	}

	public void setData(List<GrabOrderDetailStatusData> data, String taskId, String workId, String sign,int specialType) {
		this.taskId = taskId;
		this.workId = workId;
		this.sign = sign;
		this.specialType = specialType;
		// The identifiers are stored before this check, so a null or empty list updates them but
		// leaves the buttons as they were.
		if (null == data || 0 == data.size()) {
			return;
		}

		GrabOrderDetailStatusData statusData = data.get(0);

		if (null != statusData) {
			workQuoteId = statusData.getWorkquoteidL();
			BidBottomController.setSpecialType(specialType);
			applyStatus(statusData);
		}

	}
}
