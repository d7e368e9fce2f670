package com.alvatia.app.user_center;

import android.view.View;

import com.alvatia.widget.listener.DialogListener;

class LoginActivity$19 implements DialogListener.OnDialogButtonListener {
	final LoginActivity loginActivity;

	LoginActivity$19(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	public void onSureListener(final View v) {
	}

	@Override
	public void onSureListener(final View v, final Object[] obj_arr) {
		// obj_arr must hold at least two strings. Index 0 becomes phone and index 1 becomes
		// listPhone, sent together with the typed name and password.
		final String phone = (String) obj_arr[0];
		final String listPhone = (String) obj_arr[1];
		final String phoneVal = "" + this.loginActivity.mName.getText();
		final String pwdVal = "" + this.loginActivity.mPwd.getText();
		this.loginActivity.login(phoneVal, pwdVal, phone, listPhone);
	}
}
