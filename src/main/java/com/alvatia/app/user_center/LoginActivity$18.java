package com.alvatia.app.user_center;

import com.alvatia.widget.InputDialog;

/**
 * Passes the text typed into the input dialog unchanged to interfaceVerifyLogin.
 */
class LoginActivity$18 implements InputDialog.OnOkListener {
	final LoginActivity loginActivity;

	LoginActivity$18(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onOk(final String inputContent) {
		this.loginActivity.interfaceVerifyLogin(inputContent);
	}
}
