/*
 * Reads whether the order still accepts bids. If it does not, callButton2 is disabled and its
 * click listener is removed, so a tap does nothing. A failed or empty response, or a missing
 * button, leaves the button as it was.
 */
package com.alvatia.app.grab;

import com.alvatia.model.grab.GrabOrderDetailStatusResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

/**
 * The order's trade state: when the order takes no more bids, the bid button is turned off.
 */
class OpenStateCallback extends ZBJCallback<GrabOrderDetailStatusResponse> {
	private final GrabOrderDetailActivity activity;

	OpenStateCallback(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ZBJResponseData<GrabOrderDetailStatusResponse> data) {
		if (data.getResultCode() != 0 || data.getResponseInnerParams() == null) {
			return;
		}
		if (!data.getResponseInnerParams().isAcceptOrder() && activity.callButton2 != null) {
			activity.callButton2.setEnabled(false);
			activity.callButton2.setOnClickListener(null);
		}
	}
}
