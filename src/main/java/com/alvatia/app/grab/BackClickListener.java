/*
 * Sends the activity a built back-key down event, so the title bar's back button goes through the
 * same onKeyDown handling as the hardware back key.
 */
package com.alvatia.app.grab;

import android.view.KeyEvent;
import android.view.View;

/**
 * The title bar's back button: leaves the bid order detail the way the back key does.
 */
class BackClickListener implements View.OnClickListener {
	private final GrabOrderDetailActivity activity;

	BackClickListener(GrabOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
