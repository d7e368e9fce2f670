/*
 * Handles the answer to a bid. A nonzero result code shows the server's error message and stops.
 * Success shows 投标成功 and calls loadTaskDetail, so the detail reloads from the task onward.
 */
package com.alvatia.app.grab;

import com.alvatia.model.draft.AcceptBidResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey_utils.ToastUtils;

/**
 * The bid is sent: the order is loaded again to show its new state; a refusal shows its message.
 */
class BidRequestCallback extends ZBJCallback<AcceptBidResponse> {
	private final GrabOrderDetailActivity activity;

	BidRequestCallback(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ZBJResponseData<AcceptBidResponse> data) {
		if (data.getResultCode() != 0) {
			ToastUtils.show(activity, data.getErrMsg(), ToastUtils.TOAST_ERROR);
			return;
		}
		ToastUtils.show(activity, "投标成功", ToastUtils.TOAST_SUCCESS);
		activity.loadTaskDetail();
	}
}
