package com.alvatia.app.user_center;

import android.content.Intent;

import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.model.shop.IsOpenShopResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.response.ZBJResponseData;

import unnamed.UserSessionManager;

class LoginActivity$17 extends ZBJCallback<IsOpenShopResponse> {
	final LoginActivity loginActivity;

	LoginActivity$17(final LoginActivity loginactivity) {
		// Handles the open-shop check after login. The main screen opens whatever the result code
		// is, so a failed check never blocks login.
		this.loginActivity = loginactivity;
	}

	@Override
	public void onComplete(final ZBJResponseData zbjresponsedata) {
		if (zbjresponsedata.getResultCode() == 0) {
			final IsOpenShopResponse isopenshopresponse = (IsOpenShopResponse) zbjresponsedata
					.getResponseInnerParams();
			final int intOpenShop = isopenshopresponse.getOpenShop();
			final Intent localIntent = new Intent(this.loginActivity,
					MainFragmentActivity.class);
			localIntent.setFlags(71303168);
			this.loginActivity.startActivity(localIntent);
			this.loginActivity.finish();
			// Both checks together mean openShop is 1 and there is either no order or bid is set.
			// The announcement screen then opens on top of the main screen.
			if (!UserSessionManager.getInstance().getUserInfo().isOpenShopInTianpeng()
					&& !isopenshopresponse.isOpenShopIntienpengStep())
				if (((intOpenShop == 1) && (isopenshopresponse.isHasOrder()) && (isopenshopresponse
						.isBid()))
						|| ((intOpenShop == 1) && (!isopenshopresponse
								.isHasOrder()))) {
					Intent intent = new Intent(this.loginActivity,
							CreateShopAnnouncementActivity.class);
					this.loginActivity.startActivity(intent);
				}
		} else {
			final Intent localIntent = new Intent(this.loginActivity,
					MainFragmentActivity.class);
			localIntent.setFlags(71303168);
			this.loginActivity.startActivity(localIntent);
			this.loginActivity.finish();
		}
	}
}
