/*
 * Passes the bid status to handleBidStatus, or null when the request failed. When handleBidStatus
 * returns false, checkOpenState runs next; when it returns true, nothing more happens here.
 */
package com.alvatia.app.grab;

import com.alvatia.model.draft.BidOrderStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

/**
 * The user's bid status on the task: a valid order goes on to its open state and headers; no
 * answer counts as an invalid order.
 */
class BidStatusCallback extends ZBJCallback<BidOrderStatusResponse> {
	private final GrabOrderDetailActivity activity;

	BidStatusCallback(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ZBJResponseData<BidOrderStatusResponse> data) {
		BidOrderStatusResponse status = data.getResultCode() == 0 ? data.getResponseInnerParams() : null;
		if (!activity.handleBidStatus(status)) {
			activity.checkOpenState();
		}
	}
}
