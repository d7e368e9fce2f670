/*
 * Renders the top section of an order detail screen as a vertical list of step rows added to a
 * container from the inflated layout. bindTask must run first, because it stores the task that
 * every later step reads. It then shows the order number and either draws steps locally from a
 * ProgressItem list or, for the "招标" mode with a session present, sends request 2076 through a
 * GrabOrderController. The controller calls back onSuccess, which renders the first returned
 * status and, when that state is not final, an inactive follow-up step. openDealProcess opens a
 * web activity for the stored task's deal-process page.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.config.Config;
import com.alvatia.controller.OnResultListener;
import com.alvatia.net.BaseRequest;
import com.alvatia.net.IResponse;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ZbjUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusRequest;
import com.alvatia.witkey.model.taskinfo.ProgressItem;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;

import java.util.Iterator;
import java.util.List;

import unnamed.GrabOrderController;
import unnamed.UserSession;

public class GrabNormalOrderDetailTop extends LinearLayout implements OnResultListener {
	private Context context;
	private LinearLayout stepContainer;
	private TextView titleView;
	/**
	 * Reassigned to the control-description view of each row that addProgressStep or addStatusStep
	 * builds, so it holds the one in the most recently built such row, not a fixed view.
	 */
	private TextView controlDescView;
	/**
	 * Set by bindTask; requestOrderStatus, openDealProcess and showStatusList all dereference it,
	 * so they need bindTask to have run first.
	 */
	private TaskInfoJava taskInfo;
	/**
	 * Created anew on each requestOrderStatus call; onSuccess reads the returned status list from
	 * it.
	 */
	private GrabOrderController controller;

	public GrabNormalOrderDetailTop(Context context) {
		super(context);
		initView(context);
	}

	public GrabNormalOrderDetailTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * First item gets the choose icon, last gets the end icon, any other gets the working icon;
	 * background true picks the active variant, false the _no variant. Position comes from
	 * indexOf, so equal items resolve to the first match. An item not in the list (index -1)
	 * counts as last only when the list is empty, since size - 1 is then also -1.
	 */
	private int getStepImage(List<ProgressItem> progressItemList, ProgressItem progressItem, boolean background) {
		int i = background ? R.drawable.grab_order_detail_working : R.drawable.grab_order_detail_working_no;
		if (isFirstItem(progressItemList, progressItem)) {
			i = background ? R.drawable.grab_order_detail_choose : R.drawable.grab_order_detail_choose_no;
		} else if (this.isLastItem(progressItemList, progressItem)) {
			i = background ? R.drawable.grab_order_detail_end : R.drawable.grab_order_detail_end_no;
		}
		return i;
	}


	private boolean isFirstItem(List<ProgressItem> progressItemList, ProgressItem progressItem) {
		return progressItemList.indexOf(progressItem) == 0;
	}

	private boolean isLastItem(List<ProgressItem> progressItemList, ProgressItem progressItem) {
		return progressItemList.indexOf(progressItem) == progressItemList.size() - 1;
	}

	// Returns the item right after the current one, or null if there is none.
	private ProgressItem findNextItem(List<ProgressItem> progressItemList) {
		ProgressItem nextItem = null;
		if (progressItemList != null) {
			Iterator iterator = progressItemList.iterator();

			ProgressItem progressItem;
			// Skips items until it reaches one marked current that still has a successor, then
			// returns that successor. A current item at the end of the list is passed over, so
			// with [A, B(current)] the iterator runs out and null is returned. If several items
			// are current, the first one that has a successor wins.
			do {
				if (!iterator.hasNext()) {
					return nextItem;
				}

				progressItem = (ProgressItem)iterator.next();
			} while(!progressItem.isCurrent() || !iterator.hasNext());

			nextItem = (ProgressItem)iterator.next();
		}

		return nextItem;
	}

	// Returns the current item; falls back to the last item when none is marked current.
	private ProgressItem findCurrentItem(List<ProgressItem> progressItemList) {
		// Starts as a blank ProgressItem, so a null or empty list yields an empty item rather than
		// null.
		ProgressItem currItem = new ProgressItem();
		boolean found = false;
		if (progressItemList != null) {
			Iterator<ProgressItem> iterator = progressItemList.iterator();

			while (iterator.hasNext()) {
				ProgressItem progressItem = iterator.next();
				if (progressItem.isCurrent()) {
					currItem = progressItem;
					found = true;
					break;
				}
			}
		}

		if (!found && progressItemList != null && !progressItemList.isEmpty()) {
			currItem = progressItemList.get(progressItemList.size() - 1);
		}

		return currItem;
	}


	/**
	 * Builds the row for the current item: active icon, connector line shown with a 15dp left
	 * margin, name in black, and the remaining time in red HTML when present. The row is clickable
	 * and is appended, so callers clear stepContainer first.
	 */
	private void addProgressStep(final List<ProgressItem> progressItemList, final ProgressItem progressItem) {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_graborder_top_step, null);
		((ImageView)view.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(this.getStepImage(progressItemList, progressItem, true));
		FrameLayout line = (FrameLayout)view.findViewById(R.id.detail_top_main_step_line);
		// -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height.
		FrameLayout.LayoutParams linePara = new FrameLayout.LayoutParams(-2, -1);
		linePara.setMargins(ConvertUtils.dip2px(this.context, 15.0F), 0, 0, 0);
		line.setLayoutParams(linePara);
		line.setVisibility(View.VISIBLE);
		TextView stepDesc = (TextView)view.findViewById(R.id.detail_top_main_step_state_desc);
		stepDesc.setText(progressItem.getName());
		stepDesc.setTextColor(this.context.getResources().getColor(R.color.black));
		this.controlDescView = (TextView)view.findViewById(R.id.detail_top_main_step_control_desc);
		String remainingTime = progressItem.getRemainingTime();
		if (remainingTime != null) {
			this.controlDescView.setVisibility(View.VISIBLE);
			// formatRemainingTime requires the text to contain the day, hour and minute markers in
			// that order.
			this.controlDescView.setText(Html.fromHtml("剩余时间:" + this.formatRemainingTime(remainingTime)));
		}

		view.setOnClickListener(new ProgressItemClick(this));
		this.stepContainer.addView(view);
	}

	/**
	 * Builds the following step in its inactive look: _no icon, the same 15dp line margin but the
	 * line is not forced visible, no control text, and the right-side views hidden. Unlike
	 * addProgressStep it attaches no click listener.
	 */
	private void addEndStep(final List<ProgressItem> progressItemList, final ProgressItem progressItem) {
		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.view_graborder_top_step, null);
		((ImageView)view.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(this.getStepImage(progressItemList, progressItem, false));
		FrameLayout line = (FrameLayout)view.findViewById(R.id.detail_top_main_step_line);
		FrameLayout.LayoutParams linePara = new FrameLayout.LayoutParams(-2, -1);
		linePara.setMargins(ConvertUtils.dip2px(this.context, 15.0F), 0, 0, 0);
		line.setLayoutParams(linePara);
		TextView stepDesc = (TextView)view.findViewById(R.id.detail_top_main_step_state_desc);
		stepDesc.setText(progressItem.getName());
		TextView controlDesc = (TextView)view.findViewById(R.id.detail_top_main_step_control_desc);
		controlDesc.setVisibility(View.GONE);
		view.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
		view.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
		this.stepContainer.addView(view);
	}
	/**
	 * Sends a status request for the stored task with the session token. The id 2076 must match
	 * the case in onSuccess, which is the only place the reply is rendered. Needs a non-null
	 * UserSession.getInstance(), which bindTask checks before calling.
	 */
	private void requestOrderStatus() {
		this.controller = new GrabOrderController(this.context, this);
		GrabOrderDetailStatusRequest request = new GrabOrderDetailStatusRequest();
		request.setTaskId(this.taskInfo.getId());
		request.setToken(UserSession.getInstance().getToken());
		request.setHasProcessDialog("1");
		request.setIsCurrent(1);
		this.controller.request(2076, request);
	}

	private void initView(Context context) {
		this.context = context;
		this.setOrientation(VERTICAL);
		// With attachToRoot true the layout is added under this view and this view is returned, so
		// the lookups below search the merged hierarchy.
		View rootView = LayoutInflater.from(this.context).inflate(R.layout.view_graborder_top, this, true);
		this.stepContainer = (LinearLayout)rootView.findViewById(R.id.detail_top_step_line);
		this.titleView = (TextView)rootView.findViewById(R.id.detail_top_title);
	}

	/**
	 * Wraps each number before its marker in red font. Example "2天5小时30分": day=1, hour=3,
	 * minute=7, giving substrings "2" (0..1), "5" (2..3) and "30" (5..7); the +2 skips the
	 * two-character hour marker. A missing marker gives index -1 and substring throws.
	 */
	private String formatRemainingTime(String time) {
		StringBuffer desc = new StringBuffer();
		int day = time.indexOf("天");
		int hour = time.indexOf("小时");
		int minute = time.indexOf("分");
		desc.append("<font color=\"#FF0000\">" + time.substring(0, day) + "</font>天");
		desc.append("<font color=\"#FF0000\">" + time.substring(day + 1, hour) + "</font>小时");
		desc.append("<font color=\"#FF0000\">" + time.substring(hour + 2, minute) + "</font>分");
		return desc.toString();
	}

	/**
	 * Starts BridgeWebActivity with a fixed title. The "招标" mode adds workid and an AES sign and
	 * opens deal-process.html; any other mode sends only taskId, dk and token and opens
	 * deal-process-tender.html.
	 */
	final void openDealProcess() {
		BaseRequest request = new BaseRequest();
		String url;
		String args;
		Intent intent;
		Bundle bundle;
		// With a session, the query string (leading &) travels in the input_str extra beside a
		// relative page name. Without one it is appended after ? to Config.JAVA_WEB_BASE_RUL, and
		// since the session is then null the token ternaries there always yield an empty
		// "&token=".
		if (UserSession.getInstance() != null) {
			// the web page receives the arguments separately
			if ("招标".equals(this.taskInfo.getMode())) {
				args = "&taskId=" + this.taskInfo.getId() + "&workid=" + this.taskInfo.getWorkId() + "&sign=" + ZbjUtils.getAESSigned() + "&dk=" + request.getDk() + (UserSession.getInstance() == null?"&token=":"&token=" + UserSession.getInstance().getToken());
				url = "deal-process.html";
			} else {
				args = "&taskId=" + this.taskInfo.getId() + "&dk=" + request.getDk() + (UserSession.getInstance() == null?"&token=":"&token=" + UserSession.getInstance().getToken());
				url = "deal-process-tender.html";
			}

			intent = new Intent(this.context, BridgeWebActivity.class);
			bundle = new Bundle();
			bundle.putString("title", "交易流程");
			bundle.putString("input_str", args);
			bundle.putString("url", url);
			intent.putExtras(bundle);
			this.context.startActivity(intent);
		} else {
			// the arguments are appended to the full page URL
			if ("招标".equals(this.taskInfo.getMode())) {
				args = "taskId=" + this.taskInfo.getId() + "&workid=" + this.taskInfo.getWorkId() + "&sign=" + ZbjUtils.getAESSigned() + "&dk=" + request.getDk() + (UserSession.getInstance() == null?"&token=":"&token=" + UserSession.getInstance().getToken());
				url = "deal-process.html";
			} else {
				args = "taskId=" + this.taskInfo.getId() + "&dk=" + request.getDk() + (UserSession.getInstance() == null?"&token=":"&token=" + UserSession.getInstance().getToken());
				url = "deal-process-tender.html";
			}

			intent = new Intent(this.context, BridgeWebActivity.class);
			bundle = new Bundle();
			bundle.putString("title", "交易流程");
			bundle.putString("url", Config.JAVA_WEB_BASE_RUL + url + "?" + args);
			intent.putExtras(bundle);
			this.context.startActivity(intent);
		}

	}

	/**
	 * Only the first list entry is rendered; a null or empty list leaves the container empty
	 * because it is cleared first.
	 */
	private void showStatusList(List<GrabOrderDetailStatusData> statusDataList) {
		this.stepContainer.removeAllViews();
		if (statusDataList != null && 1 <= statusDataList.size()) {
			GrabOrderDetailStatusData statusData = statusDataList.get(0);
			if (statusData != null) {
				int specialType = this.taskInfo.getSpecialType();
				// Applied before addStatusStep queries GrabOrderStateHelper for state info and
				// icons.
				GrabOrderStateHelper.applySpecialType(specialType);
				// when the current state is not final, also show the next one
				if (!this.addStatusStep(statusData)) {
					GrabOrderDetailStatusData fallbackData = new GrabOrderDetailStatusData();
					// The follow-up state is the current dstate plus 10, e.g. 30 gives "40",
					// described by nextdesc; its substate stays unset, and addFallbackStep draws
					// nothing if nextdesc is empty.
					fallbackData.setDstate("" + (statusData.getDstateI() + 10));
					fallbackData.setStatedesc(statusData.getNextdesc());
					this.addFallbackStep(fallbackData);
				}

			}
		}
	}

	/**
	 * Returns whether the state is final; an unknown state with null info counts as not final, so
	 * a follow-up step is added.
	 */
	private boolean addStatusStep(GrabOrderDetailStatusData statusData) {
		GrabOrderStateHelper.OrderStateInfo orderStateInfo = GrabOrderStateHelper.getStateInfo(statusData.getDstateI(), statusData.getSubstateI());
		boolean isFinal = false;
		if (orderStateInfo != null) {
			isFinal = orderStateInfo.isFinal;
		}

		LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
		View root = inflater.inflate(R.layout.view_graborder_top_step, null);
		((ImageView)root.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(GrabOrderStateHelper.getStateIcon(statusData.getDstateI(), statusData.getSubstateI(), true));
		FrameLayout lineLayout = (FrameLayout)root.findViewById(R.id.detail_top_main_step_line);
		// A final state hides the connector line and, below, shows its text in red. States 70 and
		// above also give the line a 39dp bottom margin.
		if (isFinal) {
			lineLayout.setVisibility(View.GONE);
		} else {
			FrameLayout.LayoutParams linePara = new FrameLayout.LayoutParams(-2, -1);
			if (statusData.getDstateI() >= 70) {
				linePara.setMargins(ConvertUtils.dip2px(this.context, 15.0F), 0, 0, ConvertUtils.dip2px(this.context, 39.0F));
			} else {
				linePara.setMargins(ConvertUtils.dip2px(this.context, 15.0F), 0, 0, 0);
			}

			lineLayout.setLayoutParams(linePara);
			lineLayout.setVisibility(VISIBLE);
		}

		TextView stateDescView = (TextView)root.findViewById(R.id.detail_top_main_step_state_desc);
		stateDescView.setText(statusData.getStatedesc());
		if (isFinal) {
			stateDescView.setTextColor(this.context.getResources().getColor(R.color.red));
		} else {
			stateDescView.setTextColor(this.context.getResources().getColor(R.color.black));
		}

		this.controlDescView = (TextView)root.findViewById(R.id.detail_top_main_step_control_desc);
		if (!TextUtils.isEmpty(statusData.getControldesc())) {
			GrabOrderStateHelper.StateDescBuilder descBuilder = new GrabOrderStateHelper.StateDescBuilder();
			String controlDesc = GrabOrderStateHelper.buildControlDesc(statusData, descBuilder, true);
			this.controlDescView.setText(Html.fromHtml(controlDesc));
			this.controlDescView.setVisibility(View.VISIBLE);
		}

		// A non-zero countdown on a state the helper marks as counting down replaces any control
		// text with the remaining time; the value is divided by 1000 first, so 90000 becomes 90.
		if (statusData.getCountdownI() != 0 && GrabOrderStateHelper.hasCountdown(statusData.getDstateI(), statusData.getSubstateI())) {
			this.controlDescView.setVisibility(View.VISIBLE);
			this.controlDescView.setText(Html.fromHtml("剩余时间:" + GrabOrderStateHelper.formatCountdown(statusData.getCountdownI() / 1000, true)));
		}

		root.setOnClickListener(new StatusItemClick(this));
		this.stepContainer.addView(root);
		return isFinal;
	}

	/**
	 * Same inactive layout as addEndStep, but the icon and line margin come from the state
	 * numbers, using the same 70 threshold as addStatusStep.
	 */
	private void addFallbackStep(GrabOrderDetailStatusData statusData) {
		if (!TextUtils.isEmpty(statusData.getStatedesc())) {
			LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
			View root = inflater.inflate(R.layout.view_graborder_top_step, null);
			((ImageView)root.findViewById(R.id.detail_top_main_step_left_img)).setBackgroundResource(GrabOrderStateHelper.getStateIcon(statusData.getDstateI(), statusData.getSubstateI(), false));
			FrameLayout lineLayout = (FrameLayout)root.findViewById(R.id.detail_top_main_step_line);
			FrameLayout.LayoutParams linePara = new FrameLayout.LayoutParams(-2, -1);
			if (statusData.getDstateI() >= 70) {
				linePara.setMargins(ConvertUtils.dip2px(this.context, 15.0F), 0, 0, ConvertUtils.dip2px(this.context, 39.0F));
			} else {
				linePara.setMargins(ConvertUtils.dip2px(this.context, 15.0F), 0, 0, 0);
			}

			lineLayout.setLayoutParams(linePara);
			TextView stateDescView = (TextView)root.findViewById(R.id.detail_top_main_step_state_desc);
			stateDescView.setText(statusData.getStatedesc());
			TextView controlDescView = (TextView)root.findViewById(R.id.detail_top_main_step_control_desc);
			controlDescView.setVisibility(View.GONE);
			root.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
			root.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
			this.stepContainer.addView(root);
		}

	}

	/**
	 * An id of 0 hides the title. Non-"招标" modes render synchronously: the current item (or the
	 * last one, or a blank one) and then the next item if any. The "招标" mode renders nothing here
	 * and relies on the asynchronous reply, and without a session it does nothing.
	 */
	public void bindTask(final List<ProgressItem> progressItemList, TaskInfoJava taskInfo) {
		this.taskInfo = taskInfo;
		if (taskInfo.getId() == 0) {
			this.titleView.setVisibility(View.GONE);
		} else {
			this.titleView.setText("订单编号：" + taskInfo.getId());
			this.titleView.setVisibility(View.VISIBLE);
		}

		if (!"招标".equals(taskInfo.getMode())) {
			final ProgressItem currentItem = findCurrentItem(progressItemList);
			ProgressItem nextItem = this.findNextItem(progressItemList);
			this.stepContainer.removeAllViews();
			this.addProgressStep(progressItemList, currentItem);
			if (nextItem != null) {
				this.addEndStep(progressItemList, nextItem);
			}
		} else {
			if (UserSession.getInstance() != null) {
				this.requestOrderStatus();
			}

		}
	}

	@Override
	public void onSuccess(int method) {
		// Other method ids are ignored.
		switch(method) {
			case 2076:
				this.showStatusList(this.controller.getStatusList());
				break;
		}
	}

	@Override
	public void onFailed(int method, IResponse response) {

	}
}
