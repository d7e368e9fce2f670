/*
 * Renders the header of an order detail screen: an optional order-number title above a vertical
 * list of step rows, all built from the first status record. setOrderData stores the order ids and
 * task, cancels any running countdown and clears the rows. It then adds a row for the current
 * state and, when that state is not highlighted, a dimmed row for the next state (state code plus
 * 10). The current-state row can start a one-second countdown and saves its control link's url and
 * params in fields. openDealProcess reads the task stored by setOrderData, so it must run after
 * that call.
 */
package com.alvatia.witkey.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.net.BaseRequest;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.utils.ZbjUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.graborder.GrabOrderDetailStatusData;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;

import java.util.List;

import unnamed.OperationListeners;
import unnamed.UserSession;

public class GrabOrderDetailTop extends LinearLayout {

	private Context context;
	private LinearLayout stepContainer;
	private TextView titleView;

	/**
	 * Replaced on each startCountdown call; setOrderData and cancelCountDown stop the current one
	 * before views are rebuilt.
	 */
	CountDownTimer countDownTimer;

	private String orderNo;
	private String workId;
	private TaskInfoJava taskInfo;

	OperationListeners.OperationListener listener;

	public GrabOrderDetailTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public GrabOrderDetailTop(Context context) {
		super(context);
		initView(context);
	}

	private void startCountdown(long total) {
		// total is in seconds and the timer ticks once a second; a caller passing 31 gets a 31000
		// ms timer.
		countDownTimer = new GrabOrderCountDownTimer(this, total * 1000, 1 * 1000);
		countDownTimer.start();
	}

	private void initView(Context context) {
		this.context = context;

		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns the parent passed in, so root is this view and
		// the cast holds.
		LinearLayout root = (LinearLayout) inflater.inflate(R.layout.view_graborder_top, this, true);

		stepContainer = (LinearLayout) root.findViewById(R.id.detail_top_step_line);
		titleView = (TextView) root.findViewById(R.id.detail_top_title);
	}

	/**
	 * These three are only overwritten when a record has non-empty control text; otherwise they
	 * keep their earlier values.
	 */
	TextView controlDescView;
	String controlUrl;
	String controlParams;

	/**
	 * 当前的状态区块
	 * 
	 * @param data
	 * @return 当前状态是否高亮
	 */
	private boolean addCurrentStep(GrabOrderDetailStatusData data) {
		// A null result, for an unknown state pair, is treated the same as not highlighted.
		GrabOrderStateHelper.OrderStateInfo stateInfo = GrabOrderStateHelper.getOrderStateInfo(data.getDstateI(), data.getSubstateI());
		boolean highlight = false;

		if (stateInfo != null && stateInfo.highlighted) {
			highlight = true;
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stepView = inflater.inflate(R.layout.view_graborder_top_step, null);

		ImageView stepIcon = (ImageView) stepView.findViewById(R.id.detail_top_main_step_left_img);
		// The true flag selects the current-step background; addNextStepView passes false.
		stepIcon.setBackgroundResource(GrabOrderStateHelper.getStepBackground(data.getDstateI(), data.getSubstateI(), true));

		FrameLayout stepLine = (FrameLayout) stepView.findViewById(R.id.detail_top_main_step_line);
		// A highlighted current step gets no next row from setOrderData, so its connecting line is
		// hidden.
		if (highlight) {
			stepLine.setVisibility(View.GONE);
		} else {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// State codes of 70 and above add a 39dp bottom margin to the line; lower codes add
			// none. addNextStepView uses the same rule.
			if (data.getDstateI() >= 70) {
				params.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, ConvertUtils.dip2px(context, 39));
			} else {
				params.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, 0);
			}
			stepLine.setLayoutParams(params);
			stepLine.setVisibility(View.VISIBLE);
		}
		TextView stateDesc = (TextView) stepView.findViewById(R.id.detail_top_main_step_state_desc);
		stateDesc.setText(data.getStatedesc());
		if (highlight) {
			stateDesc.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			stateDesc.setTextColor(context.getResources().getColor(R.color.black));
		}

		controlDescView = (TextView) stepView.findViewById(R.id.detail_top_main_step_control_desc);
		if (!TextUtils.isEmpty(data.getControldesc())) {
			GrabOrderStateHelper.StateDescBuilder builder = new GrabOrderStateHelper.StateDescBuilder();
			// buildStateDesc fills the builder as a side effect, and its url and params are read
			// right after. The returned text is HTML.
			controlDescView.setText(Html.fromHtml(GrabOrderStateHelper.buildStateDesc(data, builder, true)));
			controlDescView.setVisibility(View.VISIBLE);
			controlUrl = builder.url;
			controlParams = builder.params;
		}
		// A zero countdown, or a state that needs none, starts no timer. One extra second is
		// added, so a countdown of 30 runs for 31 seconds.
		if (data.getCountdownI() != 0 && GrabOrderStateHelper.needsCountdown(data.getDstateI(), data.getSubstateI())) {
			startCountdown((data.getCountdownI() + 1));
		}

		stepView.setOnClickListener(new GrabOrderStepClickListener(this));

		// Rows are appended in call order, so the current step always sits above the next step.
		stepContainer.addView(stepView);
		return highlight;
	}

	/**
	 * 打开交易流程
	 */
	final void openDealProcess() {
		String inputStr;
		String url;
		// taskInfo must already be set by setOrderData, since it is dereferenced here. The "招标"
		// mode adds workid and sign parameters and opens deal-process.html; any other mode opens
		// deal-process-tender.html.
		if ("招标".equals(taskInfo.getMode())) {
			// Each parameter begins with "&". The token is read from the session at the moment of
			// the tap.
			inputStr = "&taskId=" + orderNo + "&workid=" + workId + "&sign=" + ZbjUtils.getAESSigned() + "&dk=" + new BaseRequest().getDk() + "&token=" + UserSession.getInstance().getToken();
			url = "deal-process.html";
		} else {
			inputStr = "&taskId=" + orderNo + "&dk=" + new BaseRequest().getDk() + "&token=" + UserSession.getInstance().getToken();
			url = "deal-process-tender.html";
		}
		Intent intent = new Intent(context, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "交易流程");
		bundle.putString("input_str", inputStr);
		bundle.putString("url", url);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 可能的下一步状态
	 * 
	 * @param data
	 */
	private void addNextStepView(GrabOrderDetailStatusData data) {
		// A next state with no description adds no row at all.
		if (TextUtils.isEmpty(data.getStatedesc())) {
			return;
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View stepView = inflater.inflate(R.layout.view_graborder_top_step, null);

		ImageView stepIcon = (ImageView) stepView.findViewById(R.id.detail_top_main_step_left_img);
		stepIcon.setBackgroundResource(GrabOrderStateHelper.getStepBackground(data.getDstateI(), data.getSubstateI(), false));

		FrameLayout stepLine = (FrameLayout) stepView.findViewById(R.id.detail_top_main_step_line);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if (data.getDstateI() >= 70) {
			params.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, ConvertUtils.dip2px(context, 39));
		} else {
			params.setMargins(ConvertUtils.dip2px(context, 15), 0, 0, 0);
		}
		stepLine.setLayoutParams(params);

		TextView stateDesc = (TextView) stepView.findViewById(R.id.detail_top_main_step_state_desc);
		stateDesc.setText(data.getStatedesc());

		TextView ctrlDesc = (TextView) stepView.findViewById(R.id.detail_top_main_step_control_desc);
		// The right-hand button uses INVISIBLE, so it keeps its space, while the control text and
		// split use GONE and collapse.
		ctrlDesc.setVisibility(View.GONE);

		View ctrlButton = stepView.findViewById(R.id.detail_top_main_step_right);
		ctrlButton.setVisibility(View.INVISIBLE);

		View ctrlSplit = stepView.findViewById(R.id.detail_top_main_step_right_split);
		ctrlSplit.setVisibility(View.GONE);

		stepContainer.addView(stepView);
	}

	/**
	 * 清空倒数
	 */
	public void cancelCountDown() {
		// countDownTimer is null until a countdown has started once.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	public void setListener(OperationListeners.OperationListener listener) {
		this.listener = listener;
	}

	public void setOrderData(List<GrabOrderDetailStatusData> dataList, String orderNo, String workId, TaskInfoJava task) {
		this.orderNo = orderNo;
		this.workId = workId;
		this.taskInfo = task;

		// Cancelling before the rows are cleared stops an old timer from ticking against views
		// that are about to be dropped.
		cancelCountDown();

		if (TextUtils.isEmpty(orderNo)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText("订单编号：" + orderNo);
			titleView.setVisibility(View.VISIBLE);
		}

		// Rows are cleared before the empty checks, so a null or empty list leaves only the title
		// showing.
		stepContainer.removeAllViews();

		if (dataList == null || dataList.size() < 1) {
			return;
		}

		GrabOrderDetailStatusData data = dataList.get(0);
		if (data == null) {
			return;
		}

		// task is dereferenced here, so a null task together with a non-empty list throws.
		GrabOrderStateHelper.handleSpecialType(task.getSpecialType());
		boolean hightlight = addCurrentStep(data);
		if (!hightlight) {
			// 下一步的状态为当前状态+10
			GrabOrderDetailStatusData data2 = new GrabOrderDetailStatusData();
			// Integer addition runs before string concatenation, so a dstate of 40 becomes "50".
			// Only dstate and statedesc are set on the synthetic record.
			data2.setDstate(data.getDstateI() + 10 + "");
			data2.setStatedesc(data.getNextdesc());
			addNextStepView(data2);
		}
	}

}
