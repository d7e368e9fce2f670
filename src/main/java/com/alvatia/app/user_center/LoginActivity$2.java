package com.alvatia.app.user_center;

import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

class LoginActivity$2 implements Runnable {

	final LoginActivity loginActivity;

	LoginActivity$2(final LoginActivity loginactivity) {
		this.loginActivity = loginactivity;
	}

	@Override
	public void run() {
		Platform plat = null;
		if (this.loginActivity.CURRENT_LOGO_TYPE == 2)
			plat = ShareSDK.getPlatform(this.loginActivity, SinaWeibo.NAME);
		else if (this.loginActivity.CURRENT_LOGO_TYPE == 1)
			plat = ShareSDK.getPlatform(this.loginActivity, QQ.NAME);
		else if (this.loginActivity.CURRENT_LOGO_TYPE == 10)
			plat = ShareSDK.getPlatform(this.loginActivity, Wechat.NAME);
		// Cookies are cleared and synced, and the platform account removed, before the handler
		// runs, so the new third-party login starts without an old session.
		CookieSyncManager.createInstance(this.loginActivity);
		final CookieManager cookiemanager = CookieManager.getInstance();
		cookiemanager.setAcceptCookie(true);
		cookiemanager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
		plat.removeAccount();
		final Message message = new Message();
		message.what = this.loginActivity.CURRENT_LOGO_TYPE;
		// This is called directly rather than posted, so it runs on whichever thread calls run().
		// The message code is the chosen login type.
		this.loginActivity.handler.handleMessage(message);
	}
}
