package com.alvatia.app.user_center;

import android.app.Activity;
import android.content.Intent;

import com.alvatia.af.BaseApplication;
import com.alvatia.app.im.logic.ImLogic;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import unnamed.ImStateHelper;
import unnamed.UserSessionManager;

class LoginActivity$5 extends ZBJCallback<UserInfo> {
	final LoginActivity loginActivity;

	LoginActivity$5(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void onComplete(final ZBJResponseData zbjresponsedata) {
		// On failure the progress is dismissed here. On success it is left up while the activity
		// finishes.
		boolean blnDismiss = true;
		if (zbjresponsedata.getResultCode() == 0) {
			final Intent intent = new Intent();
			intent.setAction("android.intent.action.refresh.user.center");
			this.loginActivity.sendBroadcast(intent);
			final UserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
			// After a third-party login, the stored IM account name and password are cleared and
			// the flag is reset. Otherwise the typed login name is copied into the session user
			// info.
			if (this.loginActivity.blnFromThreeLogin && userInfo != null) {
				ImStateHelper.saveAccountName("");
				ImStateHelper.saveAccountPassword("");
				this.loginActivity.blnFromThreeLogin = false;
			} else if (userInfo != null) {
				userInfo.setUsername(this.loginActivity.mName.getText()
								.toString());
			}
			// This is saved after the username update, so the stored info includes it.
			ImStateHelper.saveUserInfo(userInfo);
			MainFragmentActivity.isLogin = true;
			BaseApplication.isOrderNeedRefresh = true;

			final Intent intent2 = new Intent(this.loginActivity,
					MainFragmentActivity.class);
			this.loginActivity.startActivity(intent2);
			this.loginActivity.setResult(Activity.RESULT_OK);
			this.loginActivity.finish();

			// IM connects after the main screen is started, through RongCloud (the socket IM of
			// the first versions is left out) or ImLogic, depending on the saved mode.
			if (!ImStateHelper.isImLogicMode()) {
				ZBJImEvent.getInstance().doConnect(null);
			} else {
				final ImLogic logic = new ImLogic(this.loginActivity);
				logic.doImConnect();
			}
			this.loginActivity.isTurnInto();
			this.loginActivity.finish();
			blnDismiss = false;
		}

		if (blnDismiss)
			this.loginActivity.progress.dismiss();
	}
}
