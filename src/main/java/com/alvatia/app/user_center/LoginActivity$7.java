package com.alvatia.app.user_center;

import android.view.View;

import com.alvatia.model.user_center.QuickLoginRequest;

class LoginActivity$7 implements View.OnClickListener {
	final LoginActivity loginActivity;

	LoginActivity$7(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onClick(final View v) {
		// Type 1 resets mVerifyNumber to two retries and calls login(). Any other type sends a
		// quick login only when validateQuickLoginPara passes.
		if (this.loginActivity.mLoginType == 1) {
			this.loginActivity.mVerifyNumber = 2;
			this.loginActivity.login();
		} else {
			if (this.loginActivity.validateQuickLoginPara()) {
				final String vMobile = "" + this.loginActivity.mQuickLoginPhone.getText();
				final String vCode = "" + this.loginActivity.mQuickLoginCodeInput.getText();
				final QuickLoginRequest loginRequest = new QuickLoginRequest();
				loginRequest.setCode(vCode);
				loginRequest.setPhone(vMobile);
				this.loginActivity.doQuickLogin(loginRequest);
			}
		}
	}
}
