/*
 * CountDownTimer that, on every tick, rewrites the top view's control description. The "##@@"
 * marker is replaced with the remaining time, and the result is shown as HTML.
 */
package com.alvatia.af.grab;

import android.os.CountDownTimer;
import android.text.Html;

/**
 * Counts down the current step's deadline in its control description (the "##@@" marker).
 */
class GrabCountDownTimer extends CountDownTimer {
	/**
	 * Holds both the text view and the template string that contains the marker.
	 */
	private final GrabOrderDetailTop top;

	GrabCountDownTimer(GrabOrderDetailTop top, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.top = top;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds, rounded down. For example, 61500 ms shows 61.
		showTimeLeft(millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		// The last display reads zero even if the final tick showed 1.
		showTimeLeft(0);
	}

	private void showTimeLeft(long seconds) {
		// A missing view, a missing template or a template without the marker leaves the text as
		// it is.
		if (top.controlDescView == null || top.controlDesc == null
				|| !top.controlDesc.contains(GrabOrderStaticStepData.SPECIAL_STRING)) {
			return;
		}
		// The template itself stays unchanged, so the marker is still there for the next tick.
		top.controlDescView.setText(Html.fromHtml(top.controlDesc.replace(GrabOrderStaticStepData.SPECIAL_STRING,
				GrabOrderStaticStepData.getTickCountString(seconds, true))));
	}
}
