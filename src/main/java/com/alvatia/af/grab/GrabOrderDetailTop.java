/*
 * Shows the order number and a vertical list of progress steps at the top of the order detail
 * screen. bindData stores the identifiers and task info, cancels any running countdown, sets the
 * title, clears the old steps and builds a step from the first status record. When that step is
 * not highlighted, bindData also adds a preview of the following state. A step may start a
 * countdown held in countDownTimer, which keeps running until cancelCountDown or the next
 * bindData. openDealProcess opens the deal-process page in BridgeWebActivity.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.app.grab.BidBottomController;
import com.alvatia.app.grab.GrabOrderCallbacks;
import com.alvatia.net.BaseRequest;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.ConvertUtils;
import com.alvatia.widget.BridgeWebActivity;
import com.alvatia.witkey.R;

import java.util.List;

import unnamed.UserSessionManager;

/**
 * 订单详情 - 订单状态
 *
 */
public class GrabOrderDetailTop extends LinearLayout {
	private LinearLayout stepContainer;
	private TextView titleView;
	private Context context;
	private TaskInfoJava taskInfo;
	private String orderNo;
	private String workId;
	CountDownTimer countDownTimer;
	GrabOrderCallbacks.BidActionListener stateListener;
	TextView controlDescView;
	String controlDesc;
	String controlDescAction;

	public GrabOrderDetailTop(Context context) {
		super(context);
		initViews(context);
	}

	public GrabOrderDetailTop(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Converts seconds to milliseconds with a one-second tick. It replaces the field without
	 * cancelling an earlier timer, so the caller must cancel first, as bindData does.
	 */
	private void startCountDown(long countDownSec) {
		// 支持倒计时
		countDownTimer = new GrabCountDownTimer(this, countDownSec * 1000, 1000);
		countDownTimer.start();
	}

	private void initViews(Context context) {
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		LinearLayout root = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_graborder_top, this,
				true);
		stepContainer = (LinearLayout) root.findViewById(R.id.detail_top_step_line);
		titleView = (TextView) root.findViewById(R.id.detail_top_title);
	}

	/**
	 * Adds one row for the current state and returns whether the controller marks that state as
	 * highlighted. A highlighted step hides the connecting line and shows red text. Otherwise the
	 * line gets a 15 dp left margin, plus a 39 dp bottom margin once dstate reaches 70, and the
	 * text is black.
	 */
	private boolean addStep(GrabOrderDetailStatusData data) {
		BidBottomController.ActionInfo action = BidBottomController.findAction(data.getDstateI(), data.getSubstateI());
		boolean isCurBid = action != null ? action.highlighted : false;

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the row's root layout attributes are ignored and
		// stepContainer.addView supplies its layout params.
		View step = inflater.inflate(R.layout.view_graborder_top_step, null);

		ImageView stepImg = (ImageView) step.findViewById(R.id.detail_top_main_step_left_img);
		stepImg.setBackgroundResource(
				BidBottomController.stepIcon(data.getDstateI(), data.getSubstateI(), true));
		FrameLayout stepLine = (FrameLayout) step.findViewById(R.id.detail_top_main_step_line);
		if (isCurBid) {
			stepLine.setVisibility(View.GONE);
		} else {
			FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			if (data.getDstateI() >= 70){
				lineParams.setMargins(ConvertUtils.dip2px(context, 15.0F), 0, 0, ConvertUtils.dip2px(context, 39.0F));
			}else{
				lineParams.setMargins(ConvertUtils.dip2px(context, 15.0F), 0, 0, 0);
			}
			stepLine.setLayoutParams(lineParams);
			stepLine.setVisibility(View.VISIBLE);
		}

		TextView stepDesc = (TextView) step.findViewById(R.id.detail_top_main_step_state_desc);
		stepDesc.setText(data.getStatedesc());
		if (isCurBid) {
			stepDesc.setTextColor(context.getResources().getColor(R.color.red));
		} else {
			stepDesc.setTextColor(context.getResources().getColor(R.color.black));
		}

		controlDescView = (TextView) step.findViewById(R.id.detail_top_main_step_control_desc);

		// The controller builds the control text as HTML and fills descInfo at the same time;
		// descInfo's text and action are then kept in controlDesc and controlDescAction.
		if(!TextUtils.isEmpty(data.getControldesc())){
		    BidBottomController.ControlDescInfo descInfo = new BidBottomController.ControlDescInfo();
		    controlDescView.setText(Html.fromHtml(BidBottomController.buildControlDesc(data, descInfo, true)));
		    controlDescView.setVisibility(View.VISIBLE);
		    controlDesc = descInfo.text;
		    controlDescAction = descInfo.action;
		}
		// 支持倒计时
		if (0 != data.getCountdownI()) {
			// Starts only for a nonzero countdown in a state that needs one, and adds one second.
			// For example, a countdown of 59 starts a 60-second timer of 60000 ms that ticks every
			// 1000 ms.
			if (true == BidBottomController.needsCountDown(data.getDstateI(), data.getSubstateI())) {
				startCountDown(data.getCountdownI() + 1);
			}
		}
		TopStepClickListener clickListener = new TopStepClickListener(this);
		step.setOnClickListener(clickListener);
		stepContainer.addView(step);

		return isCurBid;
	}

	/**
	 * Requires bindData to have run, because taskInfo is read here, and needs session user info
	 * for the token. In the "招标" mode the arguments carry taskId, workid, an AES signature, dk and
	 * token for deal-process.html. In every other mode only taskId, dk and token go to
	 * deal-process-tender.html.
	 */
	final void openDealProcess() {
		String action;
		String args;
		BaseRequest baseRequest = new BaseRequest();

		if ("招标".equals(taskInfo.getMode())) {
			args = "&taskId=" + orderNo + "&workid=" + workId + "&sign="
					+ ZbjSecureUtils.getAESSigned() + "&dk="
					+ baseRequest.getDk() + "&token="
					+ UserSessionManager.getInstance().getUserInfo().getToken();
			action = "deal-process.html";
		} else {
			args = "&taskId=" + orderNo + "&dk="
					+ baseRequest.getDk() + "&token="
					+ UserSessionManager.getInstance().getUserInfo().getToken();
			action = "deal-process-tender.html";
		}

		Intent intent = new Intent(context, BridgeWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "交易流程");
		bundle.putString("input_str", args);
		bundle.putString("url", action);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * Adds a plain preview row for the next state, and skips it when the description is empty. The
	 * row uses the inactive icon, hides the control text, keeps the right arrow's space while
	 * hiding it, removes the split, and sets no click listener.
	 */
	private void addNextStep(GrabOrderDetailStatusData data) {
		if( TextUtils.isEmpty(data.getStatedesc())){
		    return;
		}

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View step = inflater.inflate(R.layout.view_graborder_top_step, null);

		ImageView stepImg = (ImageView) step.findViewById(R.id.detail_top_main_step_left_img);
		stepImg.setBackgroundResource(
				BidBottomController.stepIcon(data.getDstateI(), data.getSubstateI(), false));

		FrameLayout stepLine = (FrameLayout) step.findViewById(R.id.detail_top_main_step_line);


		FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		if (data.getDstateI() >= 70){
			lineParams.setMargins(ConvertUtils.dip2px(context, 15.0F), 0, 0, ConvertUtils.dip2px(context, 39.0F));
		}else{
			lineParams.setMargins(ConvertUtils.dip2px(context, 15.0F), 0, 0, 0);
		}
		stepLine.setLayoutParams(lineParams);


		TextView stepDesc = (TextView) step.findViewById(R.id.detail_top_main_step_state_desc);
		stepDesc.setText(data.getStatedesc());

		TextView controlDescView = (TextView) step.findViewById(R.id.detail_top_main_step_control_desc);
		controlDescView.setVisibility(View.GONE);

		// 右箭头不显示
		step.findViewById(R.id.detail_top_main_step_right).setVisibility(View.INVISIBLE);
		step.findViewById(R.id.detail_top_main_step_right_split).setVisibility(View.GONE);
		stepContainer.addView(step);
	}

	public void cancelCountDown() {
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}

	public void setStateListener(GrabOrderCallbacks.BidActionListener listener) {
		this.stateListener = listener;
	}

	public void bindData(List<GrabOrderDetailStatusData> data, String orderNo, String workId, TaskInfoJava taskInfo) {
		this.orderNo = orderNo;
		this.workId = workId;
		this.taskInfo = taskInfo;

		cancelCountDown();

		if(TextUtils.isEmpty(orderNo)){
			titleView.setVisibility(View.GONE);
		}else{
			titleView.setText("订单编号：" + orderNo);
			titleView.setVisibility(View.VISIBLE);
		}

		stepContainer.removeAllViews();
		// Old steps were already removed and the countdown cancelled, so an empty list leaves only
		// the title.
		if (null == data || 1 > data.size()) {
			return;
		}

		GrabOrderDetailStatusData curData = data.get(0);
		if (null != curData) {
			// taskInfo must be non-null here, and its special type is set on the controller before
			// addStep makes its lookups.
			BidBottomController.setSpecialType(taskInfo.getSpecialType());
			if (!addStep(curData)) {
				GrabOrderDetailStatusData nextData = new GrabOrderDetailStatusData();
				// The next state is dstate plus 10, so 30 becomes "40", and it uses the current
				// record's next description as its text; no substate is set.
				nextData.setDstate("" + (curData.getDstateI() + 10));
				nextData.setStatedesc(curData.getNextdesc());
				addNextStep(nextData);
			}
		}
	}

}
