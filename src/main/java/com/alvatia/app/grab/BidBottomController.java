/*
 * Builds the top, middle and bottom views of the bid order detail and fills them from a
 * trade-state request started by each setData call. Its static helpers map a state's dstate, and
 * in places substate, to a step icon, action label, button text and countdown. createTopView and
 * createBottomView each start their own request that names only their view. The middle view is
 * filled by any response that arrives after createMiddleView has stored it. Responses come back
 * through ZBJCallback, and a failed or empty one leaves every view unbound.
 */
package com.alvatia.app.grab;

import android.content.Context;

import com.alvatia.af.grab.GrabOrderDetailBottom;
import com.alvatia.af.grab.GrabOrderDetailMiddle;
import com.alvatia.af.grab.GrabOrderDetailTop;
import com.alvatia.af.grab.GrabOrderStaticStepData;
import com.alvatia.app.grab.logic.GrabOrderLogic;
import com.alvatia.model.grab.GrabOrderDetailStatusData;
import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.model.taskinfo.TaskInfoJava;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the views of the bid order detail (state steps on top, contacts in the middle, actions at
 * the bottom), loads the order's trade state into them, and holds the table of what each state
 * (dstate/substate) shows: 20 is the quoting state (substate 0 before a quote is asked for), 30 to
 * 60 the work in progress, 70 and above the finished order.
 */
public class BidBottomController {

	/** Action of the detail views: call the employer. */
	public static final int ACTION_CALL = 1;

	/**
	 * The screen that hosts the views: takes their actions and reloads on retry.
	 */
	public interface BidListener extends GrabOrderCallbacks.BidActionListener {
		void onRetry();
	}

	/**
	 * What a state shows: whether its step is the highlighted (current, awaited) one, and the label
	 * of its action button ("-1" when the label depends on the quote).
	 */
	public static class ActionInfo {
		public boolean highlighted;
		public String text;

		ActionInfo(boolean highlighted, String text) {
			this.highlighted = highlighted;
			this.text = text;
		}
	}

	/**
	 * The control description of a step: its text with the amounts filled in (the countdown marker
	 * "##@@" left in place) and the action it names.
	 */
	public static class ControlDescInfo {
		public String text;
		public String action;
	}

	/**
	 * Shared by every instance and read only by resolveButtonText, so the last value passed to
	 * setSpecialType applies to all screens.
	 */
	private static int specialType;

	private final GrabOrderDetailActivity activity;
	private final String taskId;
	private final String workId;
	private final TaskInfoJava taskInfo;
	private GrabOrderDetailMiddle middleView;

	public BidBottomController(GrabOrderDetailActivity activity, String taskId, String workId, TaskInfoJava taskInfo) {
		this.activity = activity;
		this.taskId = taskId;
		this.workId = workId;
		this.taskInfo = taskInfo;
	}

	public static void setSpecialType(int type) {
		specialType = type;
	}

	/**
	 * Checks the ranges in order. dstate 20 highlights the step, with label "-1" at substate 0 and
	 * 联系雇主 otherwise. dstate 30 to 69 gives 联系雇主 without highlight. dstate 70 and up highlights
	 * with an empty label. Anything below 20 or from 21 to 29 returns null, which callers must
	 * handle, as buildControlDesc does.
	 */
	public static ActionInfo findAction(int dstate, int substate) {
		if (dstate == 20) {
			return new ActionInfo(true, substate == 0 ? "-1" : "联系雇主");
		}
		if (dstate >= 30 && dstate < 70) {
			return new ActionInfo(false, "联系雇主");
		}
		if (dstate >= 70) {
			return new ActionInfo(true, "");
		}
		return null;
	}

	/** Giving the order up is possible until the work has started. */
	public static boolean canOperate(int dstate, int substate, boolean hasQuote) {
		// Only dstate is read: dstate 20 gives true and 30 gives false, whatever substate and
		// hasQuote are.
		return dstate < 30;
	}

	public static String resolveButtonText(int dstate, int substate, boolean hasQuote) {
		// Without a quote the button asks for one. With a quote it reads 查看报价 when specialType is
		// 1 and 修改报价 for any other value; the dstate and substate arguments do not change the
		// result.
		if (!hasQuote) {
			return "填写报价";
		}
		return specialType == 1 ? "查看报价" : "修改报价";
	}

	/** The quoting state runs against a deadline. */
	public static boolean needsCountDown(int dstate, int substate) {
		return dstate == 20;
	}

	/**
	 * Chooses one of three icon pairs by range: up to 20 the choose icon, 70 and up the end icon,
	 * and 21 to 69 the working icon. current selects the highlighted variant over the _no one.
	 */
	public static int stepIcon(int dstate, int substate, boolean current) {
		if (dstate <= 20) {
			return current ? R.drawable.grab_order_detail_choose : R.drawable.grab_order_detail_choose_no;
		}
		if (dstate >= 70) {
			return current ? R.drawable.grab_order_detail_end : R.drawable.grab_order_detail_end_no;
		}
		return current ? R.drawable.grab_order_detail_working : R.drawable.grab_order_detail_working_no;
	}

	/**
	 * Fills the amount markers of the control description (line breaks become <br/>); with
	 * withCountDown the countdown marker gets the time left.
	 */
	public static String buildControlDesc(GrabOrderDetailStatusData data, ControlDescInfo info, boolean withCountDown) {
		// Line breaks become <br/> first so the text can be shown as HTML. Each marker is then
		// replaced with its formatted value; a text holding the APPLY_PAY_AMOUNT marker gets
		// getControlDescFromAmount(getApplyPayAmount()) in its place.
		String text = data.getControldesc().replace("\n", "<br/>");
		text = text.replace(GrabOrderStaticStepData.APPLY_HOST_AMOUNT,
				GrabOrderStaticStepData.getControlDescFromAmount(data.getApplyHostAmount()));
		text = text.replace(GrabOrderStaticStepData.APPLY_PAY_AMOUNT,
				GrabOrderStaticStepData.getControlDescFromAmount(data.getApplyPayAmount()));
		text = text.replace(GrabOrderStaticStepData.NEED_HOST_AMOUNT,
				GrabOrderStaticStepData.getControlDescFromAmount(data.getNeedHostAmount()));
		text = text.replace(GrabOrderStaticStepData.NEED_PAY_AMOUNT,
				GrabOrderStaticStepData.getControlDescFromAmount(data.getNeedPayAmount()));
		text = text.replace(GrabOrderStaticStepData.RESPONDAMOUNT,
				GrabOrderStaticStepData.getControlDescFromAmount(data.getRespondAmount()));
		text = text.replace(GrabOrderStaticStepData.NEXT_FOLLOW_DATE,
				GrabOrderStaticStepData.getControlDescFromString(data.getNextFollowDate()));
		// info.text still holds the countdown marker, so the time can be filled in again later.
		// Only the returned string carries the time left.
		info.text = text;
		ActionInfo action = findAction(data.getDstateI(), data.getSubstateI());
		// A state with no action leaves info.action null rather than an empty string.
		info.action = action != null ? action.text : null;
		if (withCountDown) {
			return text.replace(GrabOrderStaticStepData.SPECIAL_STRING,
					GrabOrderStaticStepData.getTickCountString(data.getCountdownI(), true));
		}
		return text;
	}

	/**
	 * The view goes into a one-item list so setData binds only it. The request runs
	 * asynchronously, so the returned view stays empty until the response arrives.
	 */
	public GrabOrderDetailTop createTopView(Context context) {
		GrabOrderDetailTop topView = new GrabOrderDetailTop(context);
		topView.setStateListener(activity);
		List<GrabOrderDetailTop> topList = new ArrayList<GrabOrderDetailTop>(1);
		topList.add(topView);
		setData(topList, null);
		return topView;
	}

	public GrabOrderDetailMiddle createMiddleView() {
		// Kept in a field because bindStatus refreshes it on every later response, not only on one
		// that names it.
		middleView = new GrabOrderDetailMiddle(activity);
		return middleView;
	}

	public GrabOrderDetailBottom createBottomView(Context context) {
		GrabOrderDetailBottom bottomView = new GrabOrderDetailBottom(context);
		bottomView.setStateListener(activity);
		List<GrabOrderDetailBottom> bottomList = new ArrayList<GrabOrderDetailBottom>(1);
		bottomList.add(bottomView);
		setData(null, bottomList);
		return bottomView;
	}

	/**
	 * null is ignored, so this can be called when no top view was made.
	 */
	public void release(GrabOrderDetailTop topView) {
		if (topView != null) {
			topView.cancelCountDown();
		}
	}

	/**
	 * Loads the order's trade state and binds it into the given views (and the middle view).
	 */
	public void setData(final List<GrabOrderDetailTop> topList, final List<GrabOrderDetailBottom> bottomList) {
		// Either list may be null; bindStatus skips a null list. taskId is parsed to a long for
		// the request.
		new GrabOrderLogic(activity).doGetGrabOrderDetailStatus(StringUtils.parseLong(taskId),
				new ZBJCallback<GrabOrderDetailStatusResponse>() {
					@Override
					public void onComplete(ZBJResponseData<GrabOrderDetailStatusResponse> data) {
						// A nonzero result code or a missing body ends here silently, leaving the
						// views as they were.
						if (data.getResultCode() != 0 || data.getResponseInnerParams() == null) {
							return;
						}
						bindStatus(data.getResponseInnerParams().getData(), topList, bottomList);
					}
				}, false);
	}

	private void bindStatus(List<GrabOrderDetailStatusData> status, List<GrabOrderDetailTop> topList,
			List<GrabOrderDetailBottom> bottomList) {
		if (topList != null) {
			for (GrabOrderDetailTop topView : topList) {
				topView.bindData(status, taskId, workId, taskInfo);
			}
		}
		if (bottomList != null) {
			for (GrabOrderDetailBottom bottomView : bottomList) {
				// ZbjSecureUtils.getAESSigned is called again for each bottom view on every
				// binding, together with the task's special type.
				bottomView.setData(status, taskId, workId, ZbjSecureUtils.getAESSigned(), taskInfo.getSpecialType());
			}
		}
		// Null until createMiddleView runs. After that, every response of this controller also
		// refreshes it with the owner's id, phone and touch flag from taskInfo.
		if (middleView != null) {
			middleView.bindData(status, taskInfo.getOwnerId(), taskInfo.getOwnerPhone(), taskInfo.isTouch());
		}
	}
}
