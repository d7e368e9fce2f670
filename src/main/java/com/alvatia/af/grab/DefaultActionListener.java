/*
 * Click handler that reports action 0 with the taskId to the bottom bar's state listener.
 */
package com.alvatia.af.grab;

import android.view.View;

/**
 * Any other action label: hands the action (0) to the hosting screen.
 */
class DefaultActionListener implements View.OnClickListener {
	private final GrabOrderDetailBottom bottom;

	DefaultActionListener(GrabOrderDetailBottom bottom) {
		this.bottom = bottom;
	}

	@Override
	public void onClick(View v) {
		// A click while no listener is attached is dropped.
		if (bottom.stateListener != null) {
			bottom.stateListener.onAction(0, bottom.taskId);
		}
	}
}
