/*
 * Turns screen inputs into request models, wraps each with the page in ZBJRequestData and hands it
 * to the UserController singleton. Login-type methods wrap the caller's callback. On result code 0
 * they write the session first, and in every case they then forward the same response. As a
 * result, the caller finds the cache already updated on success and unchanged on failure. Code,
 * captcha and password requests pass the caller's callback straight through. The time and avatar
 * calls delegate to a new UserInfoLogic on each call.
 */
package com.alvatia.bundle_user.logic;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.bundle_user.controller.UserController;
import com.alvatia.bundle_user.model.CaptchaRequest;
import com.alvatia.bundle_user.model.CaptchaResponse;
import com.alvatia.bundle_user.model.CommonLoginWebRequest;
import com.alvatia.bundle_user.model.CommonLoginWebResponse;
import com.alvatia.bundle_user.model.GetImageCaptChaRequest;
import com.alvatia.bundle_user.model.IsExpireLoginKeyResponse;
import com.alvatia.bundle_user.model.LoginRequest;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.bundle_user.model.PhoneVCodeRequest;
import com.alvatia.bundle_user.model.QuickLoginCodeRequest;
import com.alvatia.bundle_user.model.QuickLoginCodeResponse;
import com.alvatia.bundle_user.model.QuickLoginRequest;
import com.alvatia.bundle_user.model.QuickLoginResponse;
import com.alvatia.bundle_user.model.ReSetPwdRequest;
import com.alvatia.bundle_user.model.ScanCodeLoginRequest;
import com.alvatia.bundle_user.model.ThreeLoginRequest;
import com.alvatia.bundle_user.model.ThreeLoginResponse;
import com.alvatia.bundle_user.model.UserRegisterRequest;
import com.alvatia.bundle_user.model.UserRegisterResponse;
import com.alvatia.bundle_user.model.VCodeResponse;
import com.alvatia.bundle_user.model.VerifyLoginRequest;
import com.alvatia.bundle_user.model.VerifyLoginRespose;
import com.alvatia.bundle_userinfo.logic.UserInfoLogic;
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseImageParams;

import java.net.URLEncoder;

/**
 * 登录、注册、密码与登录态网页：组装请求交给 UserController。登录类请求成功后先写入登录态
 * （UserCache 与 WitkeySettings），再回调调用方
 */
public class UserLogic {

	/**
	 * Page passed into every ZBJRequestData built here.
	 */
	private ZBJRequestHostPage ui;

	public UserLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * 写入登录态：token、用户 id、URL 编码后的 userkey、是否子账号
	 */
	private static void saveSession(String token, String userId, String userkey, boolean subAccount) {
		// The key starts empty and stays empty if encoding throws, so both caches still receive a
		// value.
		String key = "";
		try {
			// A null userkey is encoded as an empty string; form encoding turns "a b+c" into
			// "a+b%2Bc".
			key = URLEncoder.encode(userkey == null ? "" : userkey, "utf-8");
		} catch (Exception e) {
		}
		// The token and encoded key go to both UserCache and WitkeySettings, while the user id and
		// sub-account flag go only to UserCache.
		UserCache.getInstance().setToken(token);
		UserCache.getInstance().setUserId(userId);
		UserCache.getInstance().setUserkey(key);
		UserCache.getInstance().setSubAccount(subAccount);
		WitkeySettings.setUserToken(token);
		WitkeySettings.setUserkey(key);
	}

	public void doLogin(String username, String password, String seed, String captcha, String dfp,
			String pushKey, int pushType, final ZBJCallback<LoginResponse> callback, boolean hasQueryNet) {
		LoginRequest request = new LoginRequest();
		request.setAccount(username);
		request.setPwd(password);
		request.setSeed(seed);
		request.setCaptcha(captcha);
		request.setFrmsOperDfp(dfp);
		request.setPushKey(pushKey);
		request.setPushType(pushType);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<LoginResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Only result code 0 writes the session; any other code still reaches the caller's
				// callback below.
				if (zbjResponseData.getResultCode() == 0) {
					// The inner params are cast to the expected response type, and a null body
					// skips the write.
					LoginResponse response = (LoginResponse) zbjResponseData.getResponseInnerParams();
					// 需要短信安全验证时登录还没完成，登录态由 doVerifyLogin 写入
					if (response != null && !response.isOnSecurity()) {
						saveSession(response.getToken(), response.getUserId(), response.getUserkey(), response.isSubAccount());
					}
				}
				// Callers may pass null to ignore the result; the session write above does not
				// depend on it.
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		UserController.getInstance().doLogin(requestData);
	}

	public void doVerifyLogin(String secureLoginSessionId, String userKey, String pushKey, int pushType,
			final ZBJCallback<VerifyLoginRespose> callback, boolean hasQueryNet) {
		VerifyLoginRequest request = new VerifyLoginRequest();
		request.setSecureLoginSessionId(secureLoginSessionId);
		request.setUserKey(userKey);
		request.setPushKey(pushKey);
		request.setPushType(pushType);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<VerifyLoginRespose>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					VerifyLoginRespose response = (VerifyLoginRespose) zbjResponseData.getResponseInnerParams();
					if (response != null) {
						// Second step of a secured login: on success the session is written
						// without the security check that doLogin applies.
						saveSession(response.getToken(), response.getUserId(), response.getUserkey(), response.isSubAccount());
					}
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		UserController.getInstance().doVerifyLogin(requestData);
	}

	/**
	 * 第三方账号登录；返回没有 token 时（未绑定账号）不写登录态
	 */
	public void doThreeLogin(String accessToken, String qauthType, String uid,
			final ZBJCallback<ThreeLoginResponse> callback, boolean hasQueryNet) {
		ThreeLoginRequest request = new ThreeLoginRequest();
		request.setAccessToken(accessToken);
		request.setQauthType(qauthType);
		request.setUid(uid);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<ThreeLoginResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					ThreeLoginResponse response = (ThreeLoginResponse) zbjResponseData.getResponseInnerParams();
					if (response != null && response.getToken() != null && !response.getToken().equals("")) {
						// The sub-account flag is always stored as false for this login type.
						saveSession(response.getToken(), response.getUserId(), response.getUserkey(), false);
					}
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		UserController.getInstance().doThreeLogin(requestData);
	}

	public void doGetQuickLoginCaptcha(QuickLoginCodeRequest request, ZBJCallback<QuickLoginCodeResponse> callback) {
		// Passed straight through, so no session is written for a code request.
		UserController.getInstance().doGetQuickLoginCaptcha(new ZBJRequestData(ui, request, callback));
	}

	public void doQuickLogin(QuickLoginRequest request, final ZBJCallback<QuickLoginResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<QuickLoginResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					QuickLoginResponse response = (QuickLoginResponse) zbjResponseData.getResponseInnerParams();
					if (response != null) {
						// Written the same way as a password login, including the sub-account flag
						// from the response.
						saveSession(response.getToken(), response.getUserId(), response.getUserkey(), response.isSubAccount());
					}
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		UserController.getInstance().doQuickLogin(requestData);
	}

	/**
	 * 注册成功只写入 token 与用户 id；注册页随后转到登录页
	 */
	public void doRegister(String mobile, String password, String vid, String captcha, String spCode, String dfp,
			final ZBJCallback<UserRegisterResponse> callback, boolean hasQueryNet) {
		UserRegisterRequest request = new UserRegisterRequest();
		request.setMobile(mobile);
		request.setPwd(password);
		request.setVid(vid);
		request.setCaptcha(captcha);
		request.setSpCode(spCode);
		request.setFrmsOperDfp(dfp);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<UserRegisterResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					UserRegisterResponse response = (UserRegisterResponse) zbjResponseData.getResponseInnerParams();
					if (response != null) {
						// Only UserCache gets the token and user id here; WitkeySettings, the
						// userkey and the sub-account flag are left as they were.
						UserCache.getInstance().setToken(response.getToken());
						// The id is read through getUser_id, unlike the userId getters of the
						// login responses.
						UserCache.getInstance().setUserId(response.getUser_id());
					}
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		UserController.getInstance().doRegister(requestData);
	}

	public void doCaptcha(String mobile, ZBJCallback<CaptchaResponse> callback, boolean hasQueryNet) {
		CaptchaRequest request = new CaptchaRequest();
		request.setMobile(mobile);
		UserController.getInstance().doCaptcha(new ZBJRequestData(ui, request, callback));
	}

	public void doGetPhoneVCode(String phone, ZBJCallback<VCodeResponse> callback, boolean hasQueryNet) {
		PhoneVCodeRequest request = new PhoneVCodeRequest();
		request.setPhoneNo(phone);
		UserController.getInstance().doGetPhoneVCode(new ZBJRequestData(ui, request, callback));
	}

	public void doReSetPwd(String captcha, String password, int vid, int vtype,
			ZBJCallback<ZbjBaseResponse> callback, boolean hasQueryNet) {
		ReSetPwdRequest request = new ReSetPwdRequest();
		request.setCaptcha(captcha);
		request.setNewPwd(password);
		// vid and vtype are copied unchanged into the request's vId and vType.
		request.setvId(vid);
		request.setvType(vtype);
		UserController.getInstance().doReSetPwd(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 图片验证码，seed 标识这一张
	 */
	public void doGetCaptcha(String seed, ZBJCallback<ZBJResponseImageParams> callback, boolean hasQueryNet) {
		GetImageCaptChaRequest request = new GetImageCaptChaRequest();
		request.setSeed(seed);
		// doLogin also sends a seed next to the typed captcha text.
		UserController.getInstance().doGetCaptcha(new ZBJRequestData(ui, request, callback));
	}

	public void doScanLogin(String loginKey, ZBJCallback<ZbjBaseResponse> callback) {
		ScanCodeLoginRequest request = new ScanCodeLoginRequest();
		request.setLoginKey(loginKey);
		UserController.getInstance().doScanLogin(new ZBJRequestData(ui, request, callback));
	}

	public void isExpireLoginKey(String loginKey, ZBJCallback<IsExpireLoginKeyResponse> callback) {
		ScanCodeLoginRequest request = new ScanCodeLoginRequest();
		// Uses the same request model as doScanLogin and differs only in the service path.
		request.setLoginKey(loginKey);
		UserController.getInstance().isExpireLoginKey(new ZBJRequestData(ui, request, callback));
	}

	public void doLoginOut(ZBJCallback<ZbjBaseResponse> callback, boolean hasQueryNet) {
		// Only the service call is made; no local session value is cleared here.
		UserController.getInstance().doLoginOut(ui, callback);
	}

	public void getCommonLoginWebUrl(CommonLoginWebRequest request, ZBJCallback<CommonLoginWebResponse> callback) {
		UserController.getInstance().getCommonLoginWebUrl(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 同步服务器时间（写入 Config），成功时回调
	 */
	public void doJavaSysTime(ZBJCallback<JavaSystemTimeResponse> callback) {
		// A fresh UserInfoLogic bound to the same page is created on each call.
		new UserInfoLogic(ui).doJavaSysTime(callback);
	}

	public void updateAvatarCache(ZBJCallback<ZbjBaseResponse> callback) {
		new UserInfoLogic(ui).updateAvatarCache(callback);
	}
}
