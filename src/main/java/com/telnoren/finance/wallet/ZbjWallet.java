/*
 * Serves as the wallet's entry point: a lazily created singleton whose constructor registers the
 * route table. useWallet stores the host app's credentials and opens the first wallet page.
 * setCallBack should come before useWallet, because useWallet reports a token decode error through
 * the current callback. Other wallet code reads the stored appId, token, userId, fdpCode and skin
 * type back through the getters.
 */
package com.telnoren.finance.wallet;

import android.content.Context;

import com.tianpeng.client.tina.Tina;
import com.telnoren.face.ZBJFace;
import com.telnoren.finance.wallet.common.ActivityRoutes;
import com.telnoren.finance.wallet.http.WalletHttpConfig;
import com.telnoren.finance.wallet.navigation.ActivityRegistry;
import com.telnoren.finance.wallet.navigation.WalletRouter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ZbjWallet implements ZbjWalletAction {

	private static ZbjWalletAction instance = null;

	private ZbjWallet() {
		registerRoutes();
	}
	
	/**
	 * The first call builds the instance, which registers routes once; later calls return the same
	 * object.
	 */
	public static ZbjWalletAction getInstance() {
		if (instance == null) {
			instance = new ZbjWallet();
		}
		return instance;
	}

	/**
	 * 路由表注册
	 */
	private void registerRoutes() {
		ActivityRegistry.register(ActivityRoutes.routes);
	}

	@Override
	public void useWallet(Context context, String appId, String token, String userId, String fdpCode) {

		try {
			// The token arrives URL-encoded, so "a%2Bb" decodes to "a+b". If decoding fails, the
			// callback gets code 65537 and none of the fields are set.
			this.token = URLDecoder.decode(token, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			callBack.callback(65537, e.getMessage(), null);
			return;
		}
		this.userId = userId;
		this.fdpCode = fdpCode;
		this.appId = appId;

		try {
			// A failure to add the HTTP config is only logged, and navigation still goes ahead.
			Tina.addConfig(new WalletHttpConfig(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		WalletRouter.getInstance().navigate(context, "wallet_");
	}
	
	@Override
	public void setCallBack(IWalletCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void setDebug(boolean isDebug) {
		// A false argument does nothing, so debug mode cannot be switched off through this method.
		if (isDebug) {
			WalletHttpConfig.switchToDevHost();
			ZBJFace.getInstance().setDebugMode(true);
		}
	}
	
	@Override
	public String getAppId() {
		return appId;
	}

	@Override
	public String getToken() {
		return token;
	}

	@Override
	public String getFdpCode() {
		return fdpCode;
	}

	@Override
	public void setSkinType(String skinType) {
		this.skinType = skinType;
	}

	@Override
	public void setFaceBusinessId(int businessId) {
		ZBJFace.getInstance().setBusinessId(businessId);
	}

	@Override
	public String getSkinType() {
		return this.skinType;
	}
	
	@Override
	public String getUserId() {
		return this.userId;
	}

	/**
	 * A no-op default lets useWallet report errors even when setCallBack was never called.
	 */
	private IWalletCallBack callBack = new IWalletCallBack<Object>() {
		@Override
		public void callback(int state, String msg, Object data) {
		}

		@Override
		public void callbackClose(int from, String msg, Object data) {
		}
	};
	
	/**
	 * 从接入方获取token，并格式化
	 */
	private String token = null;
	
	/**
	 * 用户
	 */
	private String userId = null;
	
	private String appId = null;

	private String fdpCode = null;

	private String skinType = null;
}
