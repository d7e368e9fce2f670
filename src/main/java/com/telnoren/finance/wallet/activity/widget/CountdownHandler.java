/*
 * Runs a 60-second countdown on a TextView by posting itself a delayed message once a second.
 * startCountdown disables the view and shows the first value. Each handled message lowers the
 * count and then either posts again or, at zero, restores the label and re-enables the view.
 */
package com.telnoren.finance.wallet.activity.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class CountdownHandler extends Handler {

	private TextView countdownView = null;
	private String defaultText = null;

	public CountdownHandler(TextView view, String defaultText) {
		countdownView = view;
		this.defaultText = defaultText;
	}
	
	int secondsRemaining = 0;
	StringBuilder textBuilder = new StringBuilder();

	@Override
	public void handleMessage(Message msg) {
		// Trace: start shows 60s; one second later this makes 59 and posts again. The message that
		// brings the count to 0 schedules nothing further.
		secondsRemaining--;
		if (secondsRemaining == 0) {
			resetButtonText();
		} else {
			showCountdownText(formatSeconds(secondsRemaining, "s"));
		}
	}

	public void startCountdown() {
		secondsRemaining = 60;
		countdownView.setEnabled(false);
		showCountdownText(formatSeconds(secondsRemaining, "s"));
	}

	private void showCountdownText(String msg) {
		countdownView.setText(msg);
		sendEmptyMessageDelayed(0, 1000);
	}

	private void resetButtonText() {
		countdownView.setText("获取验证码");
		countdownView.setEnabled(true);
	}

	private String formatSeconds(int seconds, String defaultText) {
		textBuilder.setLength(0);
		return textBuilder.append(seconds).append(defaultText).toString();
	}

}
