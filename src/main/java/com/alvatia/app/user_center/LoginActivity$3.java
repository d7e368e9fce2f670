package com.alvatia.app.user_center;

import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;

class LoginActivity$3 extends ZBJCallback<LoginResponse> {
	final LoginActivity loginActivity;

	LoginActivity$3(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onComplete(final ZBJResponseData zbjresponsedata) {
		// The progress dialog stays up only when doUserInfo takes over. Every other outcome
		// dismisses it below.
		boolean blnDismiss = true;
		if (zbjresponsedata.getResultCode() == 0) {
			final LoginResponse loginresponse = (LoginResponse) zbjresponsedata
					.getResponseInnerParams();
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button",
							this.loginActivity.mLogin.getText() == null ? ""
									: this.loginActivity.mLogin.getText()
											.toString()));
			// With security on, the session id is kept for the verification step and the dialog is
			// shown with the returned mobile.
			if (loginresponse.isOnSecurity()) {
				this.loginActivity.secureLoginSessionId = loginresponse
						.getSecureLoginSessionId();
				this.loginActivity
						.showVerificationDialog(loginresponse.getMobile());
			} else {
				this.loginActivity.doUserInfo();
				blnDismiss = false;
			}
		} else if (zbjresponsedata.getResultCode() == 4) {
			final ZBJResponseBSData zbjResponseBSData = zbjresponsedata
					.getResponseBSData();
			// Only errors 402 and 20001 under result code 4 open a dialog. Any other outcome just
			// dismisses the progress.
			if (zbjResponseBSData.getErrCode() == 402) {
				this.loginActivity.showVerifyDialog();
			} else if (zbjResponseBSData.getErrCode() == 20001) {
				this.loginActivity.showAlertConfirmDialog("温馨提示",
						zbjResponseBSData.getErrMsg(), "确认", null);
			}
		}

		if (blnDismiss)
			this.loginActivity.progress.dismiss();
	}
}
