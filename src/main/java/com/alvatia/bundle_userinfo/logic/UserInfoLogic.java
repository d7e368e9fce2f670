/*
 * Binds one host page to UserInfoController calls: each public method wraps its request object,
 * the page and a callback in ZBJRequestData. Most methods hand the caller's callback through
 * untouched. A few first run their own callback that updates shared state. The user fetch stores
 * the decoded user in UserCache and WitkeySettings and updates the analytics account. The
 * privilege fetch fills PrivilegeCache, and the time fetch records server and device time in
 * Config. checkPrivilege reads PrivilegeCache, so for a sub-account it gives a useful answer only
 * after getSubAccountEnablePrivilege has stored a list.
 */
package com.alvatia.bundle_userinfo.logic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.telnoren.platform.utils.SecurityUtils;
import com.telnoren.platform.widget.cache.PrivilegeCache;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.bundle_userinfo.controller.UserInfoController;
import com.alvatia.bundle_user.model.VCodeResponse;
import com.alvatia.bundle_userinfo.model.AgreeServiceUpgradeRequest;
import com.alvatia.bundle_userinfo.model.AllocationPositionRequest;
import com.alvatia.bundle_userinfo.model.ChangePwdRequest;
import com.alvatia.bundle_userinfo.model.CheckRealNameRequest;
import com.alvatia.bundle_userinfo.model.GetMoneyStateResponse;
import com.alvatia.bundle_userinfo.model.GetPositionAuthListRequest;
import com.alvatia.bundle_userinfo.model.GetPositionAuthListResponse;
import com.alvatia.bundle_userinfo.model.GetPositionListRequest;
import com.alvatia.bundle_userinfo.model.GetPositionListResponse;
import com.alvatia.bundle_userinfo.model.GetSubAccountsRequest;
import com.alvatia.bundle_userinfo.model.GetSubAccountsResponse;
import com.alvatia.bundle_userinfo.model.GetUserAuthTreeRequest;
import com.alvatia.bundle_userinfo.model.GetUserAuthTreeResponse;
import com.alvatia.bundle_userinfo.model.IsBindResponse;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightRequest;
import com.alvatia.bundle_userinfo.model.IsHuaMingRightResponse;
import com.alvatia.bundle_userinfo.model.MainUserUpdateRequest;
import com.alvatia.bundle_userinfo.model.TokenRequest;
import com.alvatia.bundle_userinfo.model.UpdatePositionAuthRequest;
import com.alvatia.bundle_userinfo.model.UserBalanceRequest;
import com.alvatia.bundle_userinfo.model.UserBalanceResponse;
import com.alvatia.bundle_userinfo.model.UserOrderRequest;
import com.alvatia.bundle_userinfo.model.UserOrderStateResponse;
import com.alvatia.bundle_userinfo.model.AddUserCertRequest;
import com.alvatia.bundle_userinfo.model.CaptchaNewRequest;
import com.alvatia.bundle_userinfo.model.CaptchaNewResponse;
import com.alvatia.bundle_userinfo.model.CaptchaSubNewRequest;
import com.alvatia.bundle_userinfo.model.CertMobileNewRequest;
import com.alvatia.bundle_userinfo.model.CertMobileRequest;
import com.alvatia.bundle_userinfo.model.CurrentPlaceRequest;
import com.alvatia.bundle_userinfo.model.CurrentPlaceResponse;
import com.alvatia.bundle_userinfo.model.GetPayStatusRequest;
import com.alvatia.bundle_userinfo.model.GetPayStatusResponse;
import com.alvatia.bundle_userinfo.model.GetUserAddressRequest;
import com.alvatia.bundle_userinfo.model.GetUserAddressResponse;
import com.alvatia.bundle_userinfo.model.IsEnterRequest;
import com.alvatia.bundle_userinfo.model.IsEnterResponse;
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse;
import com.alvatia.bundle_userinfo.model.ModifyUserHuamingRequest;
import com.alvatia.bundle_userinfo.model.ModifyUserHuamingResponse;
import com.alvatia.bundle_userinfo.model.SetSubAccountPermissionRequest;
import com.alvatia.bundle_userinfo.model.SetSubAccountPermissionResponse;
import com.alvatia.bundle_userinfo.model.SubAccountEnabledPrivilegeRequest;
import com.alvatia.bundle_userinfo.model.SubAccountEnabledPrivilegeResponse;
import com.alvatia.bundle_userinfo.model.SubAccountPrivilegeItem;
import com.alvatia.bundle_userinfo.model.TelJpRequest;
import com.alvatia.bundle_userinfo.model.TelJpResponse;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.bundle_userinfo.model.UserInfoCaptchaRequest;
import com.alvatia.bundle_userinfo.model.UserInfoCaptchaResponse;
import com.alvatia.bundle_userinfo.model.UserInfoRequest;
import com.alvatia.data_report.ZbjClickManager;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class UserInfoLogic {

	/**
	 * Comma-separated field list sent as the field parameter of each user fetch; both doMainUser
	 * and doMainUserPhone send this same list, so editing it changes what both request.
	 */
	private static final String FIELD = "vip,username,address,mobile,balance,bigface,usermobile,nickname,face,selfinfo,good_eval,lastestIncome,ability_num,isprovider,user_id,skill,webtoken,ability,isfws,isgold,month_sub_num,month_bid_num,month_amount_sub,month_amount_employ,month_amount_all,month_amount_pai,ability_score,ability_diff,realstatus,vipname,viptime,is_mall,signlevel,memberLevel";

	/**
	 * Host page attached to every ZBJRequestData built by this instance; set once in the
	 * constructor.
	 */
	private ZBJRequestHostPage ui;

	public UserInfoLogic(ZBJRequestHostPage ui) {
		this.ui = ui;
	}

	/**
	 * 获取用户信息
	 *
	 * @param uiCallBack
	 */
	public void doMainUser(final ZBJCallback<UserInfo> uiCallBack, boolean bShowNoNet) {
		// The public overload fixes the field list to FIELD; the private overload below does the
		// work.
		doMainUser(FIELD, uiCallBack, bShowNoNet);
	}

	/**
	 * 获取用户信息
	 *
	 * @param filed
	 * @param uiCallBack 回调接口
	 */
	private void doMainUser(String filed, final ZBJCallback<UserInfo> uiCallBack, boolean bShowNoNet) {
		UserInfoRequest request = new UserInfoRequest();
		request.setField(filed);

		// The callback installed here runs before uiCallBack, so UserCache and WitkeySettings are
		// already updated when the page is notified.
		ZBJCallback<UserInfo> logicBack = new ZBJCallback<UserInfo>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				// Only result code 0 touches the caches; for any other code the response goes to
				// uiCallBack unchanged.
				if (responseData.getResultCode() == 0) {
					UserInfo responseParams = (UserInfo) responseData.getResponseInnerParams();
					if (responseParams != null) {
						// A non-empty JpCode holds the real user data. It is URL-decoded as UTF-8,
						// AES-decrypted by SecurityUtils and parsed with fastjson into a new
						// UserInfo that replaces the plain one. If decryption yields an empty
						// string, the plain object from the response is kept.
						if (!TextUtils.isEmpty(responseParams.getJpCode())) {
							try {
								String result = SecurityUtils.decryptAES(URLDecoder.decode(responseParams.getJpCode(), "UTF-8"));
								if (!TextUtils.isEmpty(result)) {
									responseParams = JSON.parseObject(result, UserInfo.class);
								}
							} catch (UnsupportedEncodingException e) {
								// On this exception the stack trace is printed and the plain
								// object is still cached below.
								e.printStackTrace();
							}

						}
						// Whichever object survived the JpCode step, decrypted or plain, becomes
						// the cached user and the saved settings copy.
						UserCache.getInstance().setUser(responseParams);
						// Copies the token held by UserCache onto the user object just stored, so
						// the cached user carries the token.
						UserCache.getInstance().getUser().setToken(UserCache.getInstance().getToken());
						WitkeySettings.saveUserInfo(responseParams);
						// The analytics account id joins user_id and subAccount_id with the
						// literal separator; for example, user 1001 with sub-account 7 gives
						// "1001##@@7".
						ZbjClickManager.getInstance().updateAccount(responseParams.getUser_id()+"##@@"+responseParams.getSubAccount_id());
					}
				} 
				if (uiCallBack != null) {
					// The page receives the original responseData, so its inner params are the
					// object before JpCode decryption; the decoded user is read from UserCache.
					uiCallBack.onComplete(responseData);
				}
			}
		};

		UserInfoController.getInstance().doMainUser(new ZBJRequestData(ui, request, logicBack));

	}

	/**
	 * 获取复合账号权限信息
	 * @param request
	 * @param callback
	 */
	public void getSubAccountEnablePrivilege(final SubAccountEnabledPrivilegeRequest request, final ZBJCallback<SubAccountEnabledPrivilegeResponse> callback){
		// Runs PrivilegeCache update before the caller's callback and replaces failed responses.
		ZBJCallback<SubAccountEnabledPrivilegeResponse> callbackDecorate = new ZBJCallback<SubAccountEnabledPrivilegeResponse>() {
			@Override
			public void onComplete(ZBJResponseData zbjResponseData) {
				if(zbjResponseData.getResultCode() == 0 ){
					SubAccountEnabledPrivilegeResponse response = (SubAccountEnabledPrivilegeResponse) zbjResponseData.getResponseInnerParams();
					if(response != null){
						// The list is stored even when it is null or empty, and checkPrivilege
						// then denies every code to a sub-account.
						List<SubAccountPrivilegeItem> list = response.getAuthList();
						PrivilegeCache.getInstance().setAuthList(list);
						if(callback != null){
							// With code 0 but a null response body, neither branch calls the
							// callback.
							callback.onComplete(zbjResponseData);
						}
					}
				}else if(callback != null){
					// On any non-zero code the caller gets a fresh response with code -1 in place
					// of the server's response, so the server's own code is not passed on.
					ZBJResponseData data = new ZBJResponseData();
					data.setResultCode(-1);
					callback.onComplete(data);
				}
			}
		};
		UserInfoController.getInstance().getSubAccountEnabledPrivilege(new ZBJRequestData(ui, request, callbackDecorate));
	}

	public void doAddUserCert(AddUserCertRequest addUserCertRequest,ZBJCallback<ZbjBaseResponse> callback){

		UserInfoController.getInstance().doAddUserCert(new ZBJRequestData(ui,addUserCertRequest,callback));

	}

    /**
     * 获取用户手机号
     * @param taskId
     * @param needBuyer
     * @param uiCallBack
     */
	public void doGetUserTel(long taskId, int needBuyer, final ZBJCallback<TelJpResponse> uiCallBack) {
		// needBuyer is sent unchanged as the tel type value.
		TelJpRequest request = new TelJpRequest();
		request.setTaskId(taskId);
		request.setTelType(needBuyer);
		// Only forwards to uiCallBack when it is non-null; nothing is cached for phone lookups.
		ZBJCallback<TelJpResponse> logicCallBack = new ZBJCallback<TelJpResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (uiCallBack != null) {
					uiCallBack.onComplete(responseData);
				}
			}
		};
		UserInfoController.getInstance().doGetUserTel(new ZBJRequestData(ui, request, logicCallBack));
	}

	/**
     * 根据权限编码,判断当前用户有无权限继续
     * (员工账号<复合账号)
     *
     * @param privilegeCode
     * @return
     */
    public boolean checkPrivilege(String privilegeCode){

        // An account that isn't a sub-account passes every check without reading PrivilegeCache.
        if(!UserCache.getInstance().isSubAccount()){
            return true;
        }

        List<SubAccountPrivilegeItem> authList = PrivilegeCache.getInstance().getAuthList();
        // A sub-account with no cached list is denied, which is the state before
        // getSubAccountEnablePrivilege has succeeded.
        if(authList == null || authList.isEmpty()){
            return false;
        }

        // Exact equals match against each auth code; privilegeCode must be non-null since equals
        // is called on it. With cached codes "A" and "B", "B" returns true on the second item and
        // "C" falls through to false.
        for(SubAccountPrivilegeItem subAccountPrivilegeItem : authList){
            if(privilegeCode.equals(subAccountPrivilegeItem.getAuthCode())){
                return true;
            }
        }

        return false;
    }

    public void doJavaSysTime(final ZBJCallback<JavaSystemTimeResponse> callback){
		ZbjBaseRequest request = new ZbjBaseRequest();
		// Config is updated and the callback called only on result code 0; on other codes the
		// caller's callback does not run.
		ZBJCallback<JavaSystemTimeResponse> javalogicCallBack = new ZBJCallback<JavaSystemTimeResponse>() {

			@Override
			public void onComplete(ZBJResponseData responseData) {
				if (responseData.getResultCode() == 0) {
					JavaSystemTimeResponse responseParams = (JavaSystemTimeResponse) responseData.getResponseInnerParams();
					// The same server time is stored as a string in systime and as a number in
					// javaSystime.
					Config.systime = String.valueOf(responseParams.getSystemTime());
					Config.javaSystime = responseParams.getSystemTime();
					// Device time is read when the reply is handled, so javaLocaltime and
					// javaSystime form a pair taken at the same moment.
					Config.javaLocaltime = System.currentTimeMillis();
					 if (callback != null) {
						 callback.onComplete(responseData);
						 }
				}
			}
		};

		UserInfoController.getInstance().doJavaSysTime(new ZBJRequestData(ui, request, javalogicCallBack));
			}


	/**
	 * 绑定用户手机
	 */
	public void doBindPhone(CertMobileRequest request,final ZBJCallback<ZbjBaseResponse> callBack){
	// Passes the caller's callback straight through; the bind result updates no cache.
	UserInfoController.getInstance().doBindPhone(new ZBJRequestData(ui,request,callBack));
	}
	/**
	 * 发送安全码验证码
	 */
	public void doGetCaptchaBind(UserInfoCaptchaRequest request,final ZBJCallback<UserInfoCaptchaResponse> callBack){
	UserInfoController.getInstance().doGetCaptchaBind(new ZBJRequestData(ui,request,callBack));
	}

	public void doBindUserPhone(CertMobileNewRequest request,final ZBJCallback<ZbjBaseResponse> callBack){
		// Uses the same controller method and endpoint as doBindPhone; only the request type,
		// CertMobileNewRequest, differs.
		UserInfoController.getInstance().doBindPhone(new ZBJRequestData(ui,request,callBack));
	}
	public void doGetCaptchaByNewBindPhone(CaptchaNewRequest request, final ZBJCallback<CaptchaNewResponse> callBack) {
		UserInfoController.getInstance().doGetCaptchaByNewBindPhone(new ZBJRequestData(ui,request,callBack));

	}

	/**
	 * Like the other forwarding methods from here on, the caller's callback receives the raw
	 * response and no shared cache is touched.
	 */
	public void doSuperSubSendVerifyCodeOld(CaptchaSubNewRequest request, final ZBJCallback<ZbjBaseResponse> callback){
		UserInfoController.getInstance().doSuperSubSendVerifyCodeOld(new ZBJRequestData(ui, request, callback));
	}
	public void getPayStatus(GetPayStatusRequest requst,final ZBJCallback<GetPayStatusResponse> callback){
		UserInfoController.getInstance().getPayStatus(new ZBJRequestData(ui, requst, callback));

	}

	public void getUserSelectedPlace(GetUserAddressRequest request,final ZBJCallback<GetUserAddressResponse> callback){
		UserInfoController.getInstance().getUserSelectedPlace(new ZBJRequestData(ui,request,callback));
	}

	public void getUserCurrentPlace(CurrentPlaceRequest request, final ZBJCallback<CurrentPlaceResponse> callback){
		UserInfoController.getInstance().getUserCurrentPlace(new ZBJRequestData(ui,request,callback));
	}

	public void setSubAccountPermission(SetSubAccountPermissionRequest request,final ZBJCallback<SetSubAccountPermissionResponse> callback){
		UserInfoController.getInstance().setSubAccountPermission(new ZBJRequestData(ui,request,callback));
	}

	/**
	 * 编辑备注
	 * @param request
	 * @param callback
	 */
	public void editUserRemark(RenameRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		UserInfoController.getInstance().editUserRemark(new ZBJRequestData(ui,request,callback));
	}

	public void updateAvatarCache(ZBJCallback<ZbjBaseResponse> callback) {
		// An empty base request suffices because the endpoint path alone identifies the operation.
		ZbjBaseRequest request = new ZbjBaseRequest();
		UserInfoController.getInstance().updateAvatarCache(new ZBJRequestData(ui,request,callback));
	}

	public void isEnter(IsEnterRequest request,final ZBJCallback<IsEnterResponse> callback){
		UserInfoController.getInstance().doIsEnter(new ZBJRequestData(ui,request,callback));
	}

	public void modifyUserHuaming(ModifyUserHuamingRequest request, final ZBJCallback<ModifyUserHuamingResponse> callback) {
		UserInfoController.getInstance().modifyUserHuaming(new ZBJRequestData(ui,request,callback));
	}

	public void doMainUserPhone(final ZBJCallback<UserInfo> uiCallBack, boolean bShowNoNet) {
		// The full field list carries the phone fields, and the cached user stays complete.
		doMainUser(FIELD, uiCallBack, bShowNoNet);
	}

	/**
	 * Renaming through this call does not refresh UserCache; a later doMainUser fetch does that.
	 */
	public void doMainUserUpdate(MainUserUpdateRequest request, ZBJCallback<IsBindResponse> callback) {
		UserInfoController.getInstance().doMainUserUpdate(new ZBJRequestData(ui, request, callback));
	}

	public void doGetTokenVCode(String token, ZBJCallback<VCodeResponse> callback) {
		// The request sent is a newly built TokenRequest.
		UserInfoController.getInstance().doGetTokenVCode(new ZBJRequestData(ui, new TokenRequest(), callback));
	}

	public void doChangePwd(ChangePwdRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		UserInfoController.getInstance().doChangePwd(new ZBJRequestData(ui, request, callback));
	}

	public void doUploadCheckRealName(CheckRealNameRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		UserInfoController.getInstance().doUploadCheckRealName(new ZBJRequestData(ui, request, callback));
	}

	public void doGetUserBalance(UserBalanceRequest request, ZBJCallback<UserBalanceResponse> callback) {
		UserInfoController.getInstance().doGetUserBalance(new ZBJRequestData(ui, request, callback));
	}

	public void getMoneyState(ZBJCallback<GetMoneyStateResponse> callback) {
		// Sends an empty base request; the withdraw state is read entirely from the response.
		UserInfoController.getInstance().getMoneyState(new ZBJRequestData(ui, new ZbjBaseRequest(), callback));
	}

	public void getSubAccounts(GetSubAccountsRequest request, ZBJCallback<GetSubAccountsResponse> callback) {
		UserInfoController.getInstance().getSubAccounts(new ZBJRequestData(ui, request, callback));
	}

	public void getSubAccountPositionList(GetPositionListRequest request, ZBJCallback<GetPositionListResponse> callback) {
		UserInfoController.getInstance().getSubAccountPositionList(new ZBJRequestData(ui, request, callback));
	}

	public void allocationPositionForSubAccount(AllocationPositionRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		UserInfoController.getInstance().allocationPositionForSubAccount(new ZBJRequestData(ui, request, callback));
	}

	public void getUserAuthTree(GetUserAuthTreeRequest request, ZBJCallback<GetUserAuthTreeResponse> callback) {
		UserInfoController.getInstance().getUserAuthTree(new ZBJRequestData(ui, request, callback));
	}

	public void getPositionAuthList(GetPositionAuthListRequest request, ZBJCallback<GetPositionAuthListResponse> callback) {
		UserInfoController.getInstance().getPositionAuthList(new ZBJRequestData(ui, request, callback));
	}

	public void updatePositionAuth(UpdatePositionAuthRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		// Position rights written here are not copied into PrivilegeCache; checkPrivilege sees
		// them only after the privilege list is fetched again.
		UserInfoController.getInstance().updatePositionAuth(new ZBJRequestData(ui, request, callback));
	}

	public void checkUserOrder(UserOrderRequest request, ZBJCallback<UserOrderStateResponse> callback) {
		UserInfoController.getInstance().checkUserOrder(new ZBJRequestData(ui, request, callback));
	}

	public void agreeServiceUpgrade(AgreeServiceUpgradeRequest request, ZBJCallback<ZbjBaseResponse> callback) {
		UserInfoController.getInstance().agreeServiceUpgrade(new ZBJRequestData(ui, request, callback));
	}

	public void cancelServiceUpgrade(ZBJCallback<ZbjBaseResponse> callback) {
		// Takes no request argument and sends an empty base request, while agreeServiceUpgrade
		// above requires an AgreeServiceUpgradeRequest.
		UserInfoController.getInstance().cancelServiceUpgrade(new ZBJRequestData(ui, new ZbjBaseRequest(), callback));
	}

	public void isHuaMingRight(IsHuaMingRightRequest request, ZBJCallback<IsHuaMingRightResponse> callback) {
		// Check paired with modifyUserHuaming above; both pass the caller's callback straight
		// through.
		UserInfoController.getInstance().isHuaMingRight(new ZBJRequestData(ui, request, callback));
	}
}
