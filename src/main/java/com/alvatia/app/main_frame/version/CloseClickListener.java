/*
 * Finishes the given activity on click; the listener keeps a reference to that activity for this.
 */
package com.alvatia.app.main_frame.version;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the ad page: closes it.
 */
class CloseClickListener implements View.OnClickListener {
	private final Activity activity;

	CloseClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
