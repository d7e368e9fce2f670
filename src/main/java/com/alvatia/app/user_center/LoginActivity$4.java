package com.alvatia.app.user_center;

import com.alvatia.config.ClickElement;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.user_center.QuickLoginResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;

class LoginActivity$4 extends ZBJCallback<QuickLoginResponse> {
	final LoginActivity loginActivity;

	LoginActivity$4(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onComplete(final ZBJResponseData zbjresponsedata) {
		// Same rule as password login: progress stays up only when doUserInfo takes over, and is
		// dismissed below otherwise.
		boolean blnDismiss = true;
		if (zbjresponsedata.getResultCode() == 0) {
			ZbjClickManager.getInstance().insertNormalLog(
					new ClickElement("button",
							this.loginActivity.mLogin.getText() == null ? ""
									: this.loginActivity.mLogin.getText()
											.toString()));
			this.loginActivity.doUserInfo();
			blnDismiss = false;
		} else if (zbjresponsedata.getResultCode() == 4) {
			final ZBJResponseBSData zbjResponseBSData = zbjresponsedata
					.getResponseBSData();
			// 402 opens the verify dialog and 20001 shows the server message. Other codes only
			// dismiss the progress.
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
