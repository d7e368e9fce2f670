/*
 * Header view for an order detail screen: it shows the order number and a vertical list of
 * progress steps built from inflated step rows. For tender-mode tasks it asks TaskProgressLoader
 * for status data, where each step row's icon, colour, control text and countdown come from
 * BidBottomController. For other modes it shows the current ProgressItem and, if one exists, the
 * item after it. Each rebuild cancels the running CountDownTimer and clears stepContainer first,
 * and the timer is also cancelled when the view leaves the window. bindTask must be called before
 * any other method that reads taskInfo.
 */
package com.alvatia.af.grab;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.app.grab.BidCallbacks.BidActionListener;
import com.alvatia.app.order.NewOrderFinalActivity;
import com.alvatia.config.Config;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.order.ProgressItem;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager;
import unnamed.TaskProgressLoader;

public class GrabNormalOrderDetailTop extends LinearLayout {
	private TextView titleView;
	private LinearLayout stepContainer;
	private TaskInfoJava taskInfo;
	private Context context;
	/**
	 * Points at the control-description TextView of the most recently added progress or status
	 * row.
	 */
	TextView controlDescView;
	/**
	 * Text and subText from the ControlInfo filled in by addStatusStep; they stay unset if no row
	 * had control text.
	 */
	String controlText;
	String controlSubText;
	BidActionListener statusCallback;
	private TaskProgressLoader progressLoader;
	/**
	 * Non-null only while a countdown runs; stopCountDown cancels it and sets it back to null.
	 */
	CountDownTimer countDownTimer;

	public GrabNormalOrderDetailTop(Context context) {
		super(context);
		initView(context);
	}

	public GrabNormalOrderDetailTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * Icon choice by position. The first item gets the choose icon, the last gets the end icon,
	 * and any other gets the working icon, each in its highlighted or plain variant by current. A
	 * one-item list takes the first-item icon. items must be non-null.
	 */
	private int pickStepIcon(List<ProgressItem> items, ProgressItem item, boolean current) {
		int icoResId = current ? R.drawable.grab_order_detail_working : R.drawable.grab_order_detail_working_no;
		if (isFirstItem(items, item)) {
			icoResId = current ? R.drawable.grab_order_detail_choose : R.drawable.grab_order_detail_choose_no;
		} else if (isLastItem(items, item)) {
			icoResId = current ? R.drawable.grab_order_detail_end : R.drawable.grab_order_detail_end_no;
		}
		return icoResId;
	}

	/**
	 * Expects all three markers, day, hour and minute, in that order; a missing one makes indexOf
	 * return -1 and substring throw. Example: "2天3小时15分" gives dayFlag 1, hourFlag 3 and
	 * secondFlag 7, so the red numbers are "2", "3" and "15". The hour marker is two characters
	 * long, hence the +2.
	 */
	private String formatRemainingTime(String remainingTime) {
		StringBuffer sb = new StringBuffer();
		int dayFlag = remainingTime.indexOf("天");
		int hourFlag = remainingTime.indexOf("小时");
		int secondFlag = remainingTime.indexOf("分");
		return sb.append("<font color=\"#FF0000\">" + remainingTime.substring(0, dayFlag) + "</font>天")
				.append("<font color=\"#FF0000\">" + remainingTime.substring(dayFlag + 1, hourFlag) + "</font>小时")
				.append("<font color=\"#FF0000\">" + remainingTime.substring(hourFlag + 2, secondFlag) + "</font>分")
				.toString();
	}

	private void loadTaskStatus() {
		// The result goes to a TaskStatusCallback that holds this view; the false argument is
		// passed through to the loader.
		progressLoader.load(taskInfo.getId(), new TaskStatusCallback(this), false);
	}

	private void stopCountDown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
			// Setting the field to null makes repeated calls harmless and lets startCountDown
			// create a fresh timer.
			countDownTimer = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancels the timer so it stops ticking once the view is off screen.
		stopCountDown();
		super.onDetachedFromWindow();
	}

	private void startCountDown(long totalLeft) {
		// totalLeft is in seconds. It is converted to milliseconds and the timer ticks once per
		// second, so 60 becomes 60000 ms with 1000 ms ticks.
		countDownTimer = new StatusCountDownTimer(this, totalLeft * 1000, 1000);
		countDownTimer.start();
	}

	private void initView(Context context) {
		// The cast requires the hosting context to be a NewOrderFinalActivity; any other context
		// throws ClassCastException.
		progressLoader = new TaskProgressLoader((NewOrderFinalActivity) context);
		this.context = context;
		setOrientation(VERTICAL);

		LayoutInflater inflater = LayoutInflater.from(this.context);
		// Attaching to this view means stepContainer and titleView are children of this layout.
		LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_graborder_top, this, true);
		stepContainer = (LinearLayout) layout.findViewById(R.id.detail_top_step_line);
		titleView = (TextView) layout.findViewById(R.id.detail_top_title);
	}

	/**
	 * Only the first status entry is drawn. If it is not the highlighted current step, a synthetic
	 * next step is added with dstate raised by 10 and the entry's next description, so dstate 30
	 * yields a row with dstate "40". A null or empty list just leaves the container cleared.
	 */
	private void showStatusList(List<GrabOrderDetailStatusData> stateData) {
		stopCountDown();
		stepContainer.removeAllViews();
		if ((null != stateData) && (1 <= stateData.size())) {
			GrabOrderDetailStatusData first = stateData.get(0);
			if (null != first) {
				// The special type is applied before any state lookup, so later
				// BidBottomController calls see this task's type.
				BidBottomController.applySpecialType(taskInfo.getSpecialType());
				if (!addStatusStep(first)) {
					GrabOrderDetailStatusData second = new GrabOrderDetailStatusData();
					second.setDstate("" + (first.getDstateI() + 10));
					second.setStatedesc(first.getNextdesc());
					addPlainStep(second);
				}
			}
		}
	}

	private void addProgressStep(List<ProgressItem> items, ProgressItem item) {
		LayoutInflater lif = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainStepView = lif.inflate(R.layout.view_graborder_top_step, null);

		((ImageView) mainStepView.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(pickStepIcon(
				items, item, true));
		FrameLayout line = (FrameLayout) mainStepView.findViewById(R.id.detail_top_main_step_line);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// A 15dp left margin lines the connector up under the icon.
		layoutParams.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, 0);
		line.setLayoutParams(layoutParams);
		line.setVisibility(View.VISIBLE);

		TextView stateName = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_state_desc);
		stateName.setText(item.getName());
		stateName.setTextColor(context.getResources().getColor(R.color.black));
		controlDescView = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_control_desc);
		String remainingTime = item.getRemainingTime();
		// The remaining-time line appears only when the item has one; otherwise the control text
		// keeps its layout visibility.
		if (null != remainingTime) {
			controlDescView.setVisibility(View.VISIBLE);
			controlDescView.setText(Html.fromHtml("剩余时间:" + formatRemainingTime(remainingTime)));
		}
		/* 点击 */
		mainStepView.setOnClickListener(new StepClickListener(this));
		stepContainer.addView(mainStepView);
	}

	/**
	 * Builds one status row and returns whether it is the highlighted current state. A state
	 * unknown to BidBottomController counts as not current.
	 */
	private boolean addStatusStep(GrabOrderDetailStatusData stateData) {
		BidBottomController.StateInfo stateInfo = BidBottomController.findStateInfo(stateData.getDstateI(),
				stateData.getSubstateI());
		boolean isCurrent = (null != stateInfo) && stateInfo.highlighted;

		LayoutInflater lif = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainStepView = lif.inflate(R.layout.view_graborder_top_step, null);

		ImageView leftImg = ((ImageView) mainStepView.findViewById(R.id.detail_top_main_step_left_img));
		leftImg.setBackgroundResource(BidBottomController.getStateIcon(stateData.getDstateI(),
				stateData.getSubstateI(), true));
		FrameLayout line = (FrameLayout) mainStepView.findViewById(R.id.detail_top_main_step_line);
		// The current row hides its connector line; other rows show it.
		if (isCurrent) {
			line.setVisibility(View.GONE);
		} else {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// States of 70 and above get a 39dp bottom margin on the connector, which shortens the
			// line.
			if (stateData.getDstateI() >= 70) {
				layoutParams.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, ConvertUtils.dip2px(context, 39));
			} else {
				layoutParams.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, 0);
			}
			line.setLayoutParams(layoutParams);
			line.setVisibility(View.VISIBLE);
		}
		TextView stateName = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_state_desc);
		stateName.setText(stateData.getStatedesc());
		if (isCurrent) {
			stateName.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			stateName.setTextColor(context.getResources().getColor(R.color.black));
		}
		controlDescView = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_control_desc);
		if (!TextUtils.isEmpty(stateData.getControldesc())) {
			// buildControlText fills controlInfo while it builds the HTML. Its text and subText
			// are kept in fields, but only when the state has control text.
			BidBottomController.ControlInfo controlInfo = new BidBottomController.ControlInfo();
			controlDescView.setText(Html.fromHtml(BidBottomController.buildControlText(stateData, controlInfo, true)));
			controlDescView.setVisibility(View.VISIBLE);
			controlText = controlInfo.text;
			controlSubText = controlInfo.subText;
		}
		// A countdown starts only when the value is non-zero and the state is one that counts
		// down. One second is added, so 59 runs for 60 seconds.
		if ((0 != stateData.getCountdownI())
				&& BidBottomController.hasCountdown(stateData.getDstateI(), stateData.getSubstateI())) {
			startCountDown(stateData.getCountdownI() + 1);
		}
		mainStepView.setOnClickListener(new StatusClickListener(this));
		stepContainer.addView(mainStepView);
		return isCurrent;
	}

	/**
	 * Never returns null. It picks the first item flagged current, else the last item, else (null
	 * or empty list) a new empty ProgressItem. Example: [A, B, C] with none current gives C.
	 */
	private ProgressItem findCurrentItem(List<ProgressItem> items) {
		ProgressItem none = new ProgressItem();
		boolean found = false;
		ProgressItem current = none;
		if (null != items) {
			for (ProgressItem item : items) {
				if (item.isCurrent()) {
					found = true;
					current = item;
					break;
				}
			}
		}
		if (!found && (null != items) && (0 < items.size())) {
			current = items.get(items.size() - 1);
		}
		return current;
	}

	/**
	 * Opens the deal-process web page. The tender mode string maps to deal-process.html with
	 * workid and sign; any other mode maps to deal-process-tender.html. When logged in, the
	 * parameters start with "&" and go in input_str next to a relative url. When logged out, they
	 * start without "&" and are appended after "?" to the full URL.
	 */
	final void openDealProcess() {
		BaseRequest request = new BaseRequest();
		String url = "deal-process.html";
		String params = "";
		if (AccountManager.getInstance().getUserInfo() != null) {
			if ("招标".equals(taskInfo.getMode())) {
				params += "&taskId=" + taskInfo.getId() + "&workid=" + taskInfo.getWorkId();
				params += "&sign=" + ZbjSecureUtils.getAESSigned();

			} else {
				url = "deal-process-tender.html";
				params += "&taskId=" + taskInfo.getId();
			}
			params += "&dk=" + request.getDk();
			params += AccountManager.getInstance().getUserInfo() == null ? "&token=" : "&token="
					+ AccountManager.getInstance().getUserInfo().getToken();

			Intent intent = new Intent(context, BridgeWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "交易流程");
			bundle.putString("input_str", params);
			bundle.putString("url", url);
			intent.putExtras(bundle);
			context.startActivity(intent);
		} else {
			if ("招标".equals(taskInfo.getMode())) {
				params += "taskId=" + taskInfo.getId() + "&workid=" + taskInfo.getWorkId();
				params += "&sign=" + ZbjSecureUtils.getAESSigned();
				params += "&dk=" + request.getDk();
				params += AccountManager.getInstance().getUserInfo() == null ? "&token=" : "&token="
						+ AccountManager.getInstance().getUserInfo().getToken();
			} else {
				url = "deal-process-tender.html";
				params += "taskId=" + taskInfo.getId() + "&dk=" + request.getDk()
						+ (AccountManager.getInstance().getUserInfo() == null ? "&token=" : "&token="
								+ AccountManager.getInstance().getUserInfo().getToken());
			}

			Intent intent = new Intent(context, BridgeWebActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", "交易流程");
			bundle.putString("url", Config.JAVA_WEB_BASE_RUL + url + "?" + params);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}
	}

	/**
	 * Draws a non-clickable row with no control text. It is skipped when the description is empty.
	 */
	private void addPlainStep(GrabOrderDetailStatusData second) {
		if (!TextUtils.isEmpty(second.getStatedesc())) {// 提示下一步
			LayoutInflater lif = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mainStepView = lif.inflate(R.layout.view_graborder_top_step, null);

			((ImageView) mainStepView.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(BidBottomController
					.getStateIcon(second.getDstateI(), second.getSubstateI(), false));
			FrameLayout line = (FrameLayout) mainStepView.findViewById(R.id.detail_top_main_step_line);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// Same 70-and-above rule as addStatusStep: a 39dp bottom margin on the connector.
			if (second.getDstateI() >= 70) {
				layoutParams.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, ConvertUtils.dip2px(context, 39));
			} else {
				layoutParams.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, 0);
			}
			line.setLayoutParams(layoutParams);
			TextView stateName = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_state_desc);
			stateName.setText(second.getStatedesc());
			TextView control = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_control_desc);
			control.setVisibility(View.GONE);
			// INVISIBLE keeps the space of the right-hand area, so the rows stay aligned, while
			// the split line is removed with GONE.
			mainStepView.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
			mainStepView.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
			stepContainer.addView(mainStepView);
		}
	}

	private boolean isFirstItem(List<ProgressItem> items, ProgressItem item) {
		// indexOf uses equals, so with duplicates only the first occurrence counts as first.
		return 0 == items.indexOf(item);
	}

	/**
	 * Returns the item right after the first current one. It returns null if no item is current or
	 * the current item is last, so [A, B(current), C] gives C. Unlike findCurrentItem, there is no
	 * fallback here.
	 */
	private ProgressItem findNextItem(List<ProgressItem> items) {
		ProgressItem next = null;
		if (null != items) {
			Iterator<ProgressItem> iterator = items.iterator();
			while (iterator.hasNext()) {
				// next() is called in the condition, so the second next() reads the following
				// element instead of skipping one.
				if (iterator.next().isCurrent() && iterator.hasNext()) {
					next = iterator.next();
					break;
				}
			}
		}
		return next;
	}

	private boolean isLastItem(List<ProgressItem> items, ProgressItem item) {
		// An item not in the list gives -1, which matches only an empty list.
		return (items.indexOf(item) == (items.size() - 1));
	}

	/**
	 * Builds a non-clickable row with the plain icon for the step after the current one; its
	 * connector is always visible.
	 */
	private void addPendingStep(List<ProgressItem> items, ProgressItem item) {
		LayoutInflater lif = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainStepView = lif.inflate(R.layout.view_graborder_top_step, null);

		((ImageView) mainStepView.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(pickStepIcon(
				items, item, false));
		FrameLayout line = (FrameLayout) mainStepView.findViewById(R.id.detail_top_main_step_line);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, 0);
		line.setLayoutParams(layoutParams);

		TextView name = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_state_desc);
		name.setText(item.getName());
		TextView control = (TextView) mainStepView.findViewById(R.id.detail_top_main_step_control_desc);
		control.setVisibility(View.GONE);
		mainStepView.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
		mainStepView.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
		stepContainer.addView(mainStepView);
	}

	public void setStatusCallback(BidActionListener statusCallback) {
		this.statusCallback = statusCallback;
	}

	/**
	 * Binds the task and redraws. An id of 0 hides the order-number title. Tender mode loads
	 * status only when a user is logged in and otherwise leaves the existing rows in place. Other
	 * modes rebuild from items: the current row, then the next row if there is one.
	 */
	public void bindTask(List<ProgressItem> items, TaskInfoJava info) {
		this.taskInfo = info;
		if (0 == taskInfo.getId()) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText("订单编号：" + taskInfo.getId());
			titleView.setVisibility(View.VISIBLE);
		}
		if ("招标".equals(taskInfo.getMode())) {
			if (AccountManager.getInstance().getUserInfo() != null) {
				loadTaskStatus();
			}// 登录了在去请求状态
		} else {
			ProgressItem current = findCurrentItem(items);
			ProgressItem next = findNextItem(items);
			// The timer is cancelled before the rows are cleared, so no countdown from an earlier
			// status row keeps running.
			stopCountDown();
			stepContainer.removeAllViews();
			addProgressStep(items, current);
			if (null != next) {
				addPendingStep(items, next);
			}
		}

	}
}
