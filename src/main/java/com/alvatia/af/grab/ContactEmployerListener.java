/*
 * Click handler that reports ACTION_CALL with the bottom bar's taskId to the bar's state listener.
 */
package com.alvatia.af.grab;

import android.view.View;

import com.alvatia.app.grab.BidBottomController;

/**
 * 联系雇主: asks the hosting screen to call the employer.
 */
class ContactEmployerListener implements View.OnClickListener {
	private final GrabOrderDetailBottom bottom;

	ContactEmployerListener(GrabOrderDetailBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, the tap does nothing.
		if (bottom.stateListener != null) {
			bottom.stateListener.onAction(BidBottomController.ACTION_CALL, bottom.taskId);
		}
	}
}
