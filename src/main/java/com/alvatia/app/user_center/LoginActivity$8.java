package com.alvatia.app.user_center;

import android.view.View;

import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;

import unnamed.ImStateHelper;

class LoginActivity$8 implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginActivity$8(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		// Type 1 selects QQ. The type is saved first, then updateThread runs on this click's
		// thread before the click is logged.
		this.loginActivity.CURRENT_LOGO_TYPE = 1;
		ImStateHelper.saveLoginType(1);
		this.loginActivity.updateThread.run();
		ZbjClickManager.getInstance().insertNormalLog(
				new ClickElement("button", "[QQ登录]"));
	}
}
