/*
 * Holds the activity given at construction and acts only on that activity when the button is
 * tapped.
 */
package com.alvatia.app.overplus;

import android.app.Activity;
import android.view.View;

/**
 * Agree button of the registration agreement: answers RESULT_OK to the screen that opened it and closes.
 */
class AgreeClickListener implements View.OnClickListener {
	private final Activity activity;

	AgreeClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The result is set before finish, because a result set after finishing would no longer
		// reach the caller.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
