/*
 * Wraps account, login, captcha, password, payment and server-time requests. Each public method
 * fills a request model, wraps it with the host page and a callback in a ZBJRequestData, and hands
 * it to UserInfoController or NewUserCenterController. Most methods pass the caller's callback
 * straight through. The login, registration, profile and time methods install their own callback
 * instead: on result code 0 it copies token, user id, user key, user info or server time into
 * UserSessionManager, ImStateHelper or Config, then forwards the response when a caller callback
 * was given. The loginRequest field links doLogin and getTicket, and the server time that
 * doSysTime stores feeds the timestamp getTicket signs.
 */
package com.alvatia.app.user_center.logic;

import android.text.TextUtils;

import com.alvatia.config.Config;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.UserNotice;
import com.alvatia.model.im.UserNoticeRequest;
import com.alvatia.model.im.UserNoticeResponse;
import com.alvatia.model.main_frame.GetUserAuthStatusNewResponse;
import com.alvatia.model.market.GetMoneyStateResponse;
import com.alvatia.model.pay_money.PayRequest;
import com.alvatia.model.pay_money.PayResponse;
import com.alvatia.model.paymentdetails.GetPayStatusRequest;
import com.alvatia.model.paymentdetails.GetPayStatusResponse;
import com.alvatia.model.scan_code.ScanCodeLoginRequest;
import com.alvatia.model.shop_dynamic.GetFundAccountTypeResponse;
import com.alvatia.model.user_center.CaptchaNewRequest;
import com.alvatia.model.user_center.CaptchaNewResponse;
import com.alvatia.model.user_center.CaptchaRequest;
import com.alvatia.bundle_user.model.CaptchaResponse;
import com.alvatia.model.user_center.CertMobileNewRequest;
import com.alvatia.bundle_userinfo.model.CertMobileRequest;
import com.alvatia.model.user_center.CheckRealNameRequest;
import com.alvatia.model.user_center.IsBindResponse;
import com.alvatia.model.user_center.LoginRequest;
import com.alvatia.bundle_user.model.LoginResponse;
import com.alvatia.model.user_center.MainUserRequest;
import com.alvatia.model.user_center.MainUserUpdateRequest;
import com.alvatia.model.user_center.MarkConnectionRequest;
import com.alvatia.model.user_center.MarkConnectionResponse;
import com.alvatia.bundle_userinfo.controller.UserInfoController;
import com.alvatia.model.user_center.NewUserCenterController;
import com.alvatia.model.user_center.PayCaptchaRequest;
import com.alvatia.model.user_center.QueryUserMobileRequest;
import com.alvatia.model.user_center.QuickLoginCodeRequest;
import com.alvatia.model.user_center.QuickLoginCodeResponse;
import com.alvatia.model.user_center.QuickLoginRequest;
import com.alvatia.model.user_center.QuickLoginResponse;
import com.alvatia.model.user_center.TelJpRequest;
import com.alvatia.model.user_center.TelJpResponse;
import com.alvatia.model.user_center.ThreeLoginRequest;
import com.alvatia.model.user_center.ThreeLoginResponse;
import com.alvatia.model.user_center.UpdateFaceRequest;
import com.alvatia.model.user_center.UpdateFaceResponse;
import com.alvatia.bundle_userinfo.model.UserAuthorizationRequest;
import com.alvatia.model.user_center.UserAuthorizationResponse;
import com.alvatia.bundle_userinfo.model.UserBackGroundRequst;
import com.alvatia.model.user_center.UserBackGroundResponse;
import com.alvatia.model.user_center.UserBalanceRequest;
import com.alvatia.model.user_center.UserBalanceResponse;
import com.alvatia.model.user_center.UserInfo;
import com.alvatia.model.user_center.UserRegisterRequest;
import com.alvatia.model.user_center.UserRegisterResponse;
import com.alvatia.model.user_center.VerifyLoginRequest;
import com.alvatia.model.user_center.VerifyLoginRespose;
import com.alvatia.model.user_pwd.ChangePwdRequest;
import com.alvatia.model.user_pwd.PhoneVCodeRequest;
import com.alvatia.model.user_pwd.ReSetPwdRequest;
import com.alvatia.model.user_pwd.TokenRequest;
import com.alvatia.model.user_pwd.VCodeResponse;
import com.alvatia.model.version.GetImageCaptChaRequest;
import com.alvatia.model.version.JavaSystemTimeResponse;
import com.alvatia.model.version.SystemTimeRequest;
import com.alvatia.model.version.SystemTimeResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.net.response.ZBJResponseImageParams;
import com.alvatia.secure.ZbjSecureUtils;
import com.alvatia.utils.Base64;
import com.alvatia.utils.JSONHelper;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImStateHelper;
import unnamed.UserSessionManager;


/**
 * Every request built by one instance carries the same host page. The only other state is the most
 * recent login request.
 */
public class UserLogic {
	/**
	 * Host page attached to every ZBJRequestData built here. It is set once, in the constructor.
	 */
	private ZBJRequestHostPage ui;

	public UserLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * Comma-separated list of user fields that doMainUser asks the server for. doMainUserPhone
	 * sends its own two-field list instead.
	 */
	private static final String FIELD="vip,username,address,mobile,balance,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num,isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel";
	/**
	 * Shared body of doMainUser and doMainUserPhone. The field list decides how much of the
	 * profile comes back, and the same list goes to the session along with the result.
	 */
	private void doMainUser(final String fileds, final ZBJCallback<UserInfo> callback, boolean hasQueryNet) {

		MainUserRequest params = new MainUserRequest();


		params.setField(fileds);

		ZBJRequestData requestData = new ZBJRequestData(ui, params,
				new ZBJCallback<UserInfo>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						// Only a result code of 0 updates shared state. Any other code leaves the
						// click manager, config and session untouched.
						if (zbjResponseData.getResultCode() == 0) {
							UserInfo userInfo = (UserInfo) zbjResponseData.getResponseInnerParams();
							// A success with no inner payload skips the updates but still reaches
							// the caller below.
							if (userInfo != null) {
								ZbjClickManager.getInstance().updateAccount(userInfo.getUser_id());
								ZbjConfigManager.getInstance().setUserid(userInfo.getUser_id());
								// Passes the same field string that was requested. A phone-only
								// query ("mobile,usermobile") therefore reaches the session with
								// that narrower list, not FIELD.
								UserSessionManager.getInstance().setUserInfo(fileds,userInfo);
							}
						}
						// Runs after the updates above, so a caller reading UserSessionManager
						// inside its callback already sees the new user info. Failures are
						// forwarded too.
						if (callback != null) {
							callback.onComplete(zbjResponseData);
						}
					}
				});
		UserInfoController.getInstance().doMainUser(requestData);
	}

	/**
	 * The pwd argument is sent as the request's captcha, next to the mobile number and the
	 * vId/vType pair. The caller's callback receives the raw response.
	 */
	public void doBindPhone(String pwd, String mobile, String vid,
							int vtype, final ZBJCallback<BaseResponse> callback,
							boolean hasQueryNet) {
		CertMobileRequest params = new CertMobileRequest();
		params.setCaptcha(pwd);
		params.setMobile(mobile);
		params.setvId(vid);
		params.setvType(vtype);
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		UserInfoController.getInstance().doBindPhone(requestData);

	}

	/**
	 * Sends a CertMobileNewRequest, which carries no mobile number and takes an int vId, to the
	 * same doBindPhone endpoint that doBindPhone uses.
	 */
	public void doBindUserPhone(String pwd, int vid,
			int vtype, final ZBJCallback<BaseResponse> callback,
			boolean hasQueryNet) {
		CertMobileNewRequest params = new CertMobileNewRequest();
		params.setCaptcha(pwd);
		params.setvId(vid);
		params.setvType(vtype);
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		UserInfoController.getInstance().doBindPhone(requestData);

	}

	/**
	 * Requests a captcha for the given mobile through NewUserCenterController.
	 */
	public void doCaptcha(String mobile,
						  final ZBJCallback<CaptchaResponse> callback, boolean hasQueryNet) {

		CaptchaRequest params = new CaptchaRequest();
		params.setMobile(mobile);
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		NewUserCenterController.getInstance().doCaptcha(requestData);
	}

	/**
	 * Same shape as doCaptcha, but builds a PayCaptchaRequest and calls the doCaptchaBind
	 * endpoint.
	 */
	public void doCaptchaBind(String mobile,
						  final ZBJCallback<CaptchaResponse> callback, boolean hasQueryNet) {

		PayCaptchaRequest params = new PayCaptchaRequest();
		params.setMobile(mobile);
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		NewUserCenterController.getInstance().doCaptchaBind(requestData);
	}

	public void doChangePwd(String pwd, String password, String oldPwd, int vid,
			int vtype, final ZBJCallback<BaseResponse> callback,
			boolean hasQueryNet) {
		ChangePwdRequest params = new ChangePwdRequest();
		params.setCaptcha(pwd);
		params.setNewPwd(password);
		params.setvId(vid);
		params.setvType(vtype);
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		UserInfoController.getInstance().doChangePwd(requestData);

	}

	/**
	 * The string argument becomes the request seed. The response type is image parameters rather
	 * than a model class.
	 */
	public void doGetCaptcha(String params,
							 final ZBJCallback<ZBJResponseImageParams> callback,
							 boolean hasQueryNet) {
		GetImageCaptChaRequest request = new GetImageCaptChaRequest();
		request.setSeed(params);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		NewUserCenterController.getInstance().doGetCaptcha(requestData);

	}

	/**
	 * Builds the same CaptchaRequest as doCaptcha, with the argument as the mobile, but routes it
	 * through UserInfoController.doGetCaptchaBind.
	 */
	public void doGetCaptchaBind(String params,
								 final ZBJCallback<CaptchaResponse> callback, boolean hasQueryNet) {
		CaptchaRequest request = new CaptchaRequest();
		request.setMobile(params);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doGetCaptchaBind(requestData);
	}

	/**
	 * Carries the captcha, the new mobile and the vId/vType pair in one CaptchaNewRequest.
	 */
	public void doGetCaptchaByNewBindPhone(String captcha, String mobile,int vId, int vType,
			final ZBJCallback<CaptchaNewResponse> callback, boolean hasQueryNet) {
		CaptchaNewRequest request = new CaptchaNewRequest();
		request.setCaptcha(captcha);
		request.setMobile(mobile);
		request.setvId(vId);
		request.setvType(vType);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doGetCaptchaByNewBindPhone(requestData);
	}

	/**
	 * Sends an empty BaseRequest. The response shares its type with doGetCaptchaByNewBindPhone.
	 */
	public void doGetCaptchaByOldBindPhone(
			final ZBJCallback<CaptchaNewResponse> callback, boolean hasQueryNet) {
		BaseRequest request = new BaseRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doGetCaptchaByOldBindPhone(requestData);
	}

	/**
	 * The argument is stored as the request's phone number.
	 */
	public void doGetPhoneVCode(String params,
			final ZBJCallback<VCodeResponse> callback, boolean hasQueryNet) {
		PhoneVCodeRequest request = new PhoneVCodeRequest();
		request.setPhoneNo(params);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		NewUserCenterController.getInstance().doGetPhoneVCode(requestData);
	}

	/**
	 * The caller builds the whole request, and this method only wraps and dispatches it.
	 */
	public void  doGetQuickLoginCaptcha(QuickLoginCodeRequest params,
									 final ZBJCallback<QuickLoginCodeResponse> callback ){
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		NewUserCenterController.getInstance().doGetQuickLoginCaptcha(requestData);
	}
	/**
	 * Sends an empty TokenRequest to UserInfoController.doGetTokenVCode.
	 */
	public void doGetTokenVCode(String phone,
			final ZBJCallback<VCodeResponse> callback, boolean hasQueryNet) {
		TokenRequest request = new TokenRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doGetTokenVCode(requestData);
	}

	/**
	 * Sends an empty UserAuthorizationRequest. The result goes straight to the caller.
	 */
	public void doGetUserAuthorization(
			final ZBJCallback<UserAuthorizationResponse> callback,
			boolean hasQueryNet) {
		UserAuthorizationRequest request = new UserAuthorizationRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doGetUserAuthorization(requestData);
	}

	/**
	 * Caller-built balance request, passed through unchanged.
	 */
	public void doGetUserBalance(UserBalanceRequest request,
			final ZBJCallback<UserBalanceResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doGetUserBalance(requestData);
	}

	/**
	 * Asks for a single field, "nickname", of the given user.
	 */
	public void doGetUserHuHu(String user_id,
			final ZBJCallback<UserInfo> callback, boolean hasQueryNet) {
		QueryUserMobileRequest request = new QueryUserMobileRequest();
		request.setUser_id(user_id);
		request.setField("nickname");
		// The wrapper adds nothing but a null check, so a null callback drops the response without
		// failing.
		ZBJRequestData requestData = new ZBJRequestData(ui, request,
				new ZBJCallback<UserInfo>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						if (callback != null) {
							callback.onComplete(zbjResponseData);
						}
					}
				});
		NewUserCenterController.getInstance().doGetUserHuHu(requestData);
	}

    /**
     * Looks up by task id. The wrapping callback only guards against a null caller callback.
     */
    public void doGetUserTel(long taskId,
                             final ZBJCallback<TelJpResponse> callback, boolean hasQueryNet) {
        TelJpRequest request = new TelJpRequest();
        request.setTaskId(taskId);
        ZBJRequestData requestData = new ZBJRequestData(ui, request,
                new ZBJCallback<TelJpResponse>() {
                    @Override
                    public void onComplete(ZBJResponseData zbjResponseData) {
                        if (callback != null) {
                            callback.onComplete(zbjResponseData);
                        }
                    }
                });
        UserInfoController.getInstance().doGetUserTel(requestData);
    }

	/**
	 * Fire-and-forget overload: it sends a null request body and keeps the result only in Config,
	 * with no caller callback.
	 */
	public void doJavaSysTime() {
		ZBJRequestData requestData = new ZBJRequestData(ui, null, new ZBJCallback<JavaSystemTimeResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				// Stores the server time together with the local clock at the moment of receipt,
				// so later code can rebuild the offset between the two.
				if (zbjResponseData.getResultCode() == 0) {
					JavaSystemTimeResponse response = (JavaSystemTimeResponse) zbjResponseData.getResponseInnerParams();
					Config.javaSystime = response.getSystemTime();
					Config.javaLocaltime = System.currentTimeMillis();
				}
			}
		});
		UserInfoController.getInstance().doJavaSysTime(requestData);
	}

	/**
	 * Unlike the no-argument overload, this one sends an empty BaseRequest and does not write
	 * Config.javaSystime or Config.javaLocaltime.
	 */
	public void doJavaSysTime(ZBJCallback<JavaSystemTimeResponse> callback) {
		BaseRequest params=new BaseRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		UserInfoController.getInstance().doJavaSysTime(requestData);
	}

	/**
	 * Latest login request. It is read by getTicket and by the doLogin callback, and each doLogin
	 * call replaces it.
	 */
	LoginRequest loginRequest;

	/**
	 * Builds the login request, derives a ticket from it, and sends the request together with a
	 * JSON string of extra values. On success it stores the credentials and session keys before
	 * forwarding.
	 */
	public void doLogin(String username, String password,String pic_code, String captcha,
			final ZBJCallback<LoginResponse> callback, boolean hasQueryNet) {
		// Must be assigned before getTicket runs, because getTicket returns "" when the field is
		// still null and otherwise stamps a timestamp onto it.
		loginRequest = new LoginRequest();
		loginRequest.setAccount(username);
		loginRequest.setPwd(password);
		loginRequest.setSeed(pic_code);
		loginRequest.setCaptcha(captcha);
		loginRequest.setLatitude(Config.latitude);
		loginRequest.setLongitude(Config.longitude);
		final String ticket = getTicket();
		// The extra JSON always holds jpcode and dk. The seed and captcha keys are added only for
		// non-empty values, so a login without a picture code sends neither "seed" nor an empty
		// string.
		JSONObject json=new JSONObject();
		try {
			json.put("jpcode",ticket);
			if (!TextUtils.isEmpty(pic_code)) {
				json.put("seed", pic_code);
			}
			if (!TextUtils.isEmpty(captcha)) {
				json.put("captcha", captcha);
			}
			json.put("dk",loginRequest.getDk());
		}catch(JSONException e) {
			e.printStackTrace();
		}

		ZBJRequestData requestData = new ZBJRequestData(ui, loginRequest, new ZBJCallback<LoginResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					// Reads account and password from the field rather than from the method
					// arguments, so the values saved are those of the request most recently
					// assigned.
					ImStateHelper.setPwd(loginRequest.getPwd());
					ImStateHelper.setAccount(loginRequest.getAccount());
					LoginResponse loginResponse = (LoginResponse) zbjResponseData.getResponseInnerParams();
					String token = loginResponse.getToken();
					String userId = loginResponse.getUserId();
					String userkeyStr = loginResponse.getUserkey();
					String USERKEY = "";
					try {
						// A null user key becomes "" before encoding. If encoding throws, USERKEY
						// stays "" and is stored that way.
						USERKEY = URLEncoder.encode(userkeyStr == null ? "": userkeyStr, "utf-8");
					} catch (Exception e1) {
					}
					// The same token and encoded user key go to the session manager and are saved
					// through ImStateHelper. Auto-login is switched off after each successful
					// password login.
					UserSessionManager.getInstance().setToken(token);
					UserSessionManager.getInstance().setUserId(userId);
					UserSessionManager.getInstance().setUserKey(USERKEY);
					ImStateHelper.saveToken(token);
					ImStateHelper.saveUserKey(USERKEY);
					ImStateHelper.setAutoLogin(false);
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		// The ticket travels inside this JSON string, passed next to the request data rather than
		// as a field of LoginRequest.
		NewUserCenterController.getInstance().doLogin(requestData,json.toString());
	}

	/**
	 * Same success handling as doLogin, except that no account or password is handed to
	 * ImStateHelper, since the caller-built request is not kept.
	 */
	public void doQuickLogin(QuickLoginRequest params,
												 final ZBJCallback<QuickLoginResponse> callback ){

		ZBJRequestData requestData = new ZBJRequestData(ui, params, new ZBJCallback<QuickLoginResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					QuickLoginResponse loginResponse = (QuickLoginResponse) zbjResponseData.getResponseInnerParams();
					String token = loginResponse.getToken();
					String userId = loginResponse.getUserId();
					String userkeyStr = loginResponse.getUserkey();
					String USERKEY = "";
					try {
						// The user key is URL-encoded as UTF-8. A null key becomes "", and an
						// encoding failure leaves it "".
						USERKEY = URLEncoder.encode(userkeyStr == null ? "": userkeyStr, "utf-8");
					} catch (Exception e1) {
					}
					UserSessionManager.getInstance().setToken(token);
					UserSessionManager.getInstance().setUserId(userId);
					UserSessionManager.getInstance().setUserKey(USERKEY);
					ImStateHelper.saveToken(token);
					ImStateHelper.saveUserKey(USERKEY);
					ImStateHelper.setAutoLogin(false);
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});

		NewUserCenterController.getInstance().doQuickLogin(requestData);
	}

	/**
	 * Delegates entirely to the controller, giving it the host page and the caller's callback
	 * without building a request here.
	 */
	public void doLoginOut(final ZBJCallback<BaseResponse> callback,
			boolean hasQueryNet) {


		NewUserCenterController.getInstance().doLoginOut(ui, callback);

	}

	/**
	 * Full profile query using every field in FIELD.
	 */
	public void doMainUser(final ZBJCallback<UserInfo> callback, boolean hasQueryNet) {
		doMainUser(FIELD,callback,hasQueryNet);
	}

	/**
	 * Narrow profile query. On success the session receives user info keyed by just these two
	 * fields.
	 */
	public void doMainUserPhone(final ZBJCallback<UserInfo> callback,boolean hasQueryNet){
		doMainUser("mobile,usermobile",callback,hasQueryNet);
	}

	/**
	 * Sends only the new nickname. The response type is IsBindResponse.
	 */
	public void doMainUserUpdate(String nickname,
			final ZBJCallback<IsBindResponse> callback, boolean hasQueryNet) {
		MainUserUpdateRequest request = new MainUserUpdateRequest();
		request.setNewNickName(nickname);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doMainUserUpdate(requestData);
	}

	/**
	 * Marks a task, by id, as connected on the buyer side.
	 */
	public void doMarkConnectedBuyer(long taskid,final ZBJCallback<MarkConnectionResponse> callback,boolean hasQueryNet){
		MarkConnectionRequest request =new MarkConnectionRequest();
		request.setTaskId(taskid);
		ZBJRequestData requestData=new ZBJRequestData(ui, request, callback);
		NewUserCenterController.getInstance().doMarkConnectedBuyer(requestData);
	}

	/**
	 * Order id, pay channel id and the SMS code/key pair all travel in one PayRequest.
	 */
	public void doPayOrder2(String orderid, int paychnid, String smscode, String smskey, final ZBJCallback<PayResponse> callback, boolean hasQueryNet){
		PayRequest request=new PayRequest();
		request.setOrderId(orderid);
		request.setPaychnid(paychnid);
		request.setSmsCode(smscode);
		request.setSmsKey(smskey);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		NewUserCenterController.getInstance().doPayOrder2(requestData);
	}

	/**
	 * Carries the captcha, new password and vId/vType pair to the reset endpoint.
	 */
	public void doReSetPwd(String captcha, String password, int vid, int vtype,
			final ZBJCallback<BaseResponse> callback, boolean hasQueryNet) {
		ReSetPwdRequest request = new ReSetPwdRequest();
		request.setCaptcha(captcha);
		request.setNewPwd(password);
		request.setvId(vid);
		request.setvType(vtype);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		NewUserCenterController.getInstance().doReSetPwd(requestData);
	}

	/**
	 * The sp_code, mobile, password, captcha and vid all go into one UserRegisterRequest.
	 */
	public void doRegister(String mobile, String password, String vid,
			String code, String sp_code,
			final ZBJCallback<UserRegisterResponse> callback, boolean hasQueryNet) {
		UserRegisterRequest request = new UserRegisterRequest();
		request.setSpCode(sp_code);
		request.setMobile(mobile);
		request.setPwd(password);
		request.setCaptcha(code);
		request.setVid(vid);
		ZBJRequestData requestData = new ZBJRequestData(ui, request,
				new ZBJCallback<UserRegisterResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						if (zbjResponseData.getResultCode() == 0) {
							UserRegisterResponse registerResponse = (UserRegisterResponse) zbjResponseData
									.getResponseInnerParams();
							String token = registerResponse.getToken();
							String user_id = registerResponse.getUser_id();
							// A successful registration stores only the token and user id. Unlike
							// the login methods, it saves no user key and makes no ImStateHelper
							// calls.
							UserSessionManager.getInstance().setToken(token);
							UserSessionManager.getInstance().setUserId(user_id);
						}
						if (callback != null) {
							callback.onComplete(zbjResponseData);
						}
					}
				});
		NewUserCenterController.getInstance().doRegister(requestData);
	}

	/**
	 * Sends the scanned login key. The response is the base response type.
	 */
	public void doScanLogin(String loginKey, final ZBJCallback<BaseResponse> callback) {
		ScanCodeLoginRequest params = new ScanCodeLoginRequest();
		params.setLoginKey(loginKey);
		ZBJRequestData requestData = new ZBJRequestData(ui, params, callback);
		NewUserCenterController.getInstance().doScanLogin(requestData);
	}

	/**
	 * On success, sets Config.systime as a string of digits in milliseconds and records the local
	 * clock at the same moment. getTicket later uses both values to shift its timestamp.
	 */
	@Deprecated
	public void doSysTime(final ZBJCallback<SystemTimeResponse> callback, boolean hasQueryNet) {
		SystemTimeRequest request = new SystemTimeRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<SystemTimeResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					SystemTimeResponse response = (SystemTimeResponse) zbjResponseData
							.getResponseInnerParams();
					// A 10-digit value gets "000" appended, scaling it by 1000 to match
					// System.currentTimeMillis units. For example "1234567890" becomes
					// "1234567890000". Values of other lengths are kept as they are.
					Config.systime = response.getTime() + "";
					if (Config.systime != null && Config.systime.length() == 10) {
						Config.systime += "000";
					}
					Config.localtime = System.currentTimeMillis();
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		UserInfoController.getInstance().doSysTime(requestData);
	}

	/**
	 * Sends a third-party access token, auth type and uid. On success it keeps those three values
	 * and the third-party flag in ImStateHelper, then updates the session.
	 */
	public void doThreeLogin(final String accessToken, final String qauth, final String uid,
			final ZBJCallback<ThreeLoginResponse> callback, boolean hasQueryNet) {
		ThreeLoginRequest request = new ThreeLoginRequest();
		request.setAccessToken(accessToken);
		request.setQauthType(qauth);
		request.setUid(uid);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<ThreeLoginResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					ThreeLoginResponse threeLoginResponse = (ThreeLoginResponse) zbjResponseData
							.getResponseInnerParams();
					ImStateHelper.setAccessToken(accessToken);
					ImStateHelper.setQauthType(qauth);
					ImStateHelper.setUid(uid);
					ImStateHelper.setThirdLogin(true);
					// Guarantees the session has a UserInfo object, so the token can be copied
					// onto it below.
					if (UserSessionManager.getInstance().getUserInfo() == null) {
						UserSessionManager.getInstance().setUserInfo(
								new UserInfo());
					}
					// A null or empty token skips every session update here, although the
					// ImStateHelper values above are already saved.
					if (threeLoginResponse.getToken() != null && !threeLoginResponse.getToken().equals("")) {
						UserSessionManager.getInstance().setUserId(threeLoginResponse.getUserId());
						UserSessionManager.getInstance().setToken(threeLoginResponse.getToken());
						if (UserSessionManager.getInstance()
								.getUserInfo() != null)
							UserSessionManager.getInstance().getUserInfo()
									.setToken(threeLoginResponse.getToken());
						// Uses the one-argument URLEncoder.encode, with a null user key turned
						// into "". The encoded key goes to both the session and ImStateHelper.
						String USERKEY = URLEncoder.encode(threeLoginResponse.getUserkey() == null ? "" : threeLoginResponse.getUserkey());
						UserSessionManager.getInstance().setUserKey(USERKEY);
						ImStateHelper.saveUserKey(USERKEY);
					}
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		NewUserCenterController.getInstance().doThreeLogin(requestData);
	}

	/**
	 * Uploads the image as a file map under the single key "file".
	 */
	public void doUpdateFace(File file,
			final ZBJCallback<UpdateFaceResponse> callback, boolean hasQueryNet) {

		UpdateFaceRequest request = new UpdateFaceRequest();
		HashMap<String, File> fileParams = new HashMap<String, File>();
		fileParams.put("file", file);
		request.setMap(fileParams);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);

		UserInfoController.getInstance().doUpdateFace(requestData);

	}

	/**
	 * Caller-built real-name request, passed through unchanged.
	 */
	public void doUploadCheckRealName(CheckRealNameRequest request,
			final ZBJCallback<BaseResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().doUploadCheckRealName(requestData);
	}

	/**
	 * Sends an empty UserBackGroundRequst to UserInfoController.doUserBackup.
	 */
	public void doUserBackup(final ZBJCallback<UserBackGroundResponse> callback, boolean hasQueryNet) {
		UserBackGroundRequst requst = new UserBackGroundRequst();
		ZBJRequestData requestData = new ZBJRequestData(ui, requst, callback);
		UserInfoController.getInstance().doUserBackup(requestData);
	}

	/**
	 * Rewrites the response before the caller sees it. The inner data becomes a UserNotice holding
	 * only the huhu count, and on failure the data is cleared to null.
	 */
	public void doUserNotice(final ZBJCallback<UserNotice> callback, boolean hasQueryNet) {
		UserNoticeRequest request = new UserNoticeRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request,
				new ZBJCallback<UserNoticeResponse>() {
					@Override
					public void onComplete(ZBJResponseData zbjResponseData) {
						if (zbjResponseData.getResultCode() == 0) {
							UserNoticeResponse response = (UserNoticeResponse) zbjResponseData
									.getResponseInnerParams();
							// Only huhuNum is copied from the server response. Any other field of
							// UserNoticeResponse does not reach the caller.
							UserNotice userNotice = new UserNotice();
							userNotice.setHuhuNum(response.getHuhuNum());
							ZBJResponseBSData zbjResponseBSData = zbjResponseData
									.getResponseBSData();
							zbjResponseBSData.setData(userNotice);
							zbjResponseData
									.setResponseBSData(zbjResponseBSData);
						} else {
							// When there is no business-data object, nothing is cleared and the
							// response is forwarded as it arrived.
							ZBJResponseBSData zbjResponseBSData = zbjResponseData
									.getResponseBSData();
							if (zbjResponseBSData != null) {
								zbjResponseBSData.setData(null);
							}
						}
						if (callback != null) {
							callback.onComplete(zbjResponseData);
						}
					}
				});
		NewUserCenterController.getInstance().doUserNotice(requestData);
	}

	/**
	 * Sends the secure login session id and user key. On success it stores the returned
	 * credentials.
	 */
	public void doVerifyLogin(final String secureLoginSessionId, final String userKey,
									final ZBJCallback<VerifyLoginRespose> callback, boolean hasQueryNet) {
		VerifyLoginRequest request = new VerifyLoginRequest();
		request.setSecureLoginSessionId(secureLoginSessionId);
		request.setUserKey(userKey);
		ZBJRequestData requestData = new ZBJRequestData(ui, request, new ZBJCallback<VerifyLoginRespose>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if (zbjResponseData.getResultCode() == 0) {
					VerifyLoginRespose threeLoginResponse = (VerifyLoginRespose) zbjResponseData.getResponseInnerParams();
					String token = threeLoginResponse.getToken();
					String userId = threeLoginResponse.getUserId();
					String userkey = threeLoginResponse.getUserkey();
					// Unlike doLogin, the returned user key is stored as received, with no URL
					// encoding. The token and key go to both the session and ImStateHelper, and
					// the auto-login flag is left unchanged.
					UserSessionManager.getInstance().setToken(token);
					UserSessionManager.getInstance().setUserId(userId);
					UserSessionManager.getInstance().setUserKey(userkey);
					ImStateHelper.saveToken(token);
					ImStateHelper.saveUserKey(userkey);
				}
				if (callback != null) {
					callback.onComplete(zbjResponseData);
				}
			}
		});
		NewUserCenterController.getInstance().doVerifyLogin(requestData);
	}

	/**
	 * Caller-built request, passed through to UserInfoController.getFundAccountType.
	 */
	public void getFundAccountType(BaseRequest request,final ZBJCallback<GetFundAccountTypeResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().getFundAccountType(requestData);

	}

	/**
	 * Sends an empty BaseRequest to ask for the money state.
	 */
	public void getMoneyState(final ZBJCallback<GetMoneyStateResponse> callback) {
		BaseRequest request = new BaseRequest();
		ZBJRequestData requestData = new ZBJRequestData(ui, request, callback);
		UserInfoController.getInstance().getMoneyState(requestData);
	}

	/**
	 * Caller-built pay-status request, passed through unchanged.
	 */
	public void getPayStatus(GetPayStatusRequest request,final ZBJCallback<GetPayStatusResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request,
				callback);
		UserInfoController.getInstance().getPayStatus(requestData);
	}

	/**
	 * Builds the jpcode ticket from the current login request. It stamps a server-aligned
	 * timestamp, serializes a copy without dk to JSON, passes the UTF-8 bytes through
	 * ZbjSecureUtils.jmqqold, and returns the Base64 result URL-encoded. It returns "" when there
	 * is no login request.
	 */
	public String getTicket() {
		if (loginRequest == null) {
			return "";
		}
		long time;
		String jpcode;
		// Shifts the local clock by the last measured server offset. For example, with systime
		// "5000", localtime 3000 and a current time of 10000, the timestamp is 10000 + 5000 - 3000
		// = 12000. Without a stored server time, the plain local clock is used.
		if (Config.systime != null) {
			time = System.currentTimeMillis()
					+ Long.parseLong(Config.systime)
					- Config.localtime;
		} else {
			time = System.currentTimeMillis();
		}
		// The timestamp is written onto the shared loginRequest itself, so the request doLogin
		// sends carries the same timestamp that was signed.
		loginRequest.setTimestamp(time + "");
		// Works on a copy so that clearing dk does not remove it from the request being sent,
		// whose dk doLogin still puts into the extra JSON.
		LoginRequest request = loginRequest.clone();
		if (request != null) {
			request.setDk(null);
		} else {
			// When clone returns null, the copy is rebuilt field by field. dk is not copied, which
			// matches the clone branch where it is set to null.
			request = new LoginRequest();
			request.setAccount(loginRequest.getAccount());
			request.setPwd(loginRequest.getPwd());
			request.setLatitude(loginRequest.getLatitude());
			request.setLongitude(loginRequest.getLongitude());
			request.setTimestamp(loginRequest.getTimestamp());
			request.setOauthtoken(loginRequest.getOauthtoken());
			request.setOauthtype(loginRequest.getOauthtype());
			request.setOpenid(loginRequest.getOpenid());
			request.setCaptcha(loginRequest.getCaptcha());
			request.setSeed(loginRequest.getSeed());
		}
		String data = JSONHelper.objToJson(request);
		data = JSONHelper.unicodeToUtf8(data);
		try {
			// Empty JSON produces an empty ticket without calling the encoder.
			if (!TextUtils.isEmpty(data)) {
				jpcode = new String(Base64.encodeBytes(
						ZbjSecureUtils.getInstance()
								.jmqqold(data.getBytes("utf-8"))));
			} else {
				jpcode = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			jpcode = "";
		}
		String USERKEY = "";
		try {
			// If URL encoding throws, the method returns "" even when jpcode is not empty.
			USERKEY = URLEncoder.encode(jpcode, "utf-8");
		} catch (Exception e1) {
		}
		return USERKEY;
	}

	/**
	 * Caller-built request, passed through to getUserAuthStatusNew.
	 */
	public void getUserAuthStatusNew(BaseRequest request, final ZBJCallback<GetUserAuthStatusNewResponse> callback) {
		ZBJRequestData requestData = new ZBJRequestData(ui, request,
				callback);
		UserInfoController.getInstance().getUserAuthStatusNew(requestData);
	}

}
