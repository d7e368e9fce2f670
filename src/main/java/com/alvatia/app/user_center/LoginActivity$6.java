package com.alvatia.app.user_center;

import android.content.Intent;
import android.view.View;

import com.alvatia.app.user.RegisterActivity;
import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;

class LoginActivity$6 implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginActivity$6(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		// Logs the register button label, or an empty string when it has none, then opens
		// registration from self.
		ZbjClickManager.getInstance().insertNormalLog(
				new ClickElement("button",
						loginActivity.mReg.getText() == null ? ""
								: loginActivity.mReg.getText().toString()));
		final Intent intent = new Intent();
		intent.setClass(this.loginActivity.self, RegisterActivity.class);
		this.loginActivity.self.startActivity(intent);
	}
}
