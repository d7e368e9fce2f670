/*
 * Closes the given activity when the view this listener is attached to is clicked.
 */
package com.alvatia.witkey.activity;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the business card screen: closes it.
 */
class BusinessCardBackListener implements View.OnClickListener {
	private final Activity activity;

	BusinessCardBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
