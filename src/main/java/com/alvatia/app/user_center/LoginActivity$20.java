package com.alvatia.app.user_center;

import com.alvatia.model.user_center.VerifyLoginRespose;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

class LoginActivity$20 extends ZBJCallback<VerifyLoginRespose> {
	final LoginActivity loginActivity;

	LoginActivity$20(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onComplete(final ZBJResponseData zbjresponsedata) {
		this.loginActivity.progress.dismiss();
		if (zbjresponsedata.getResultCode() == 0)
			this.loginActivity.doUserInfo();
		else {
			// After a failed check, the verification dialog reopens while mVerifyNumber is above
			// zero, and each retry uses one. At zero the password field is cleared instead.
			if (this.loginActivity.mVerifyNumber != 0) {
				this.loginActivity.mVerifyNumber--;
				this.loginActivity.showVerificationDialog("");
			} else {
				this.loginActivity.mPwd.setText("");
			}
		}
	}
}
