/*
 * Holds the given activity and finishes it on click without setting a result, so the opener
 * receives RESULT_CANCELED.
 */
package com.alvatia.app.overplus;

import android.app.Activity;
import android.view.View;

/**
 * Back button of the registration agreement: closes it.
 */
class AgreementBackListener implements View.OnClickListener {
	private final Activity activity;

	AgreementBackListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
