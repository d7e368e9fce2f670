/*
 * Sends each user-account, sub-account, verification and service-upgrade operation to a fixed
 * server path by passing the caller's ZBJRequestData to one of the inherited base-controller
 * helpers. Most methods use doSampleJsonRequest. doJavaSysTime uses the GET helper, and
 * doUpdateFace uses the form helper with a field map taken from its request. Callers reach one
 * shared instance through getInstance. Each call carries its own request data, with host page,
 * parameters and callback, so the controller keeps no per-request state.
 */
package com.alvatia.bundle_userinfo.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.bundle_userinfo.model.UpdateFaceRequest;
import com.alvatia.net.request.ZBJRequestData;

public class UserInfoController extends ZbjBaseController {

    /**
     * The one shared instance, created lazily by getInstance; the private constructor stops other
     * code from making more.
     */
    private static UserInfoController controller;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static UserInfoController getInstance() {
        if (controller == null) {
            controller = new UserInfoController();
        }
        return controller;
    }

    private UserInfoController() {
    }

    //获取用户信息
    public void doMainUser(ZBJRequestData requestData) {
        // UserInfoLogic.doMainUser sends here, and its own callback decodes and caches the
        // returned user before the page's callback runs.
        doSampleJsonRequest(requestData, "wxdingpa/user/getUserInfo");
    }

    /**
     * 获取权限
     * @param zbjRequestData
     */
    public void getSubAccountEnabledPrivilege(ZBJRequestData zbjRequestData) {
        // UserInfoLogic.getSubAccountEnablePrivilege reads this endpoint and stores the returned
        // list in PrivilegeCache, which checkPrivilege relies on.
        doSampleJsonRequest(zbjRequestData, "account/getUserAuthList");
    }

    /**
     * 获取实名信息
     */
    public void doGetUserAuthorization(ZBJRequestData requestData) {
        // Like most methods here, this adds only the path; parameters and callback travel inside
        // requestData.
        doSampleJsonRequest(requestData, "wxdingpa/user/getUserSecurityInfo");
    }

    public void doAddUserCert(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "work/superAddUserCert");
    }

    /**
     * 获取用户联系方式所用接口
     *
     * @param requestData
     */
    public void doGetUserTel(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getTel");
    }
    public void doJavaSysTime(ZBJRequestData requestData) {
        // Uses doSampleGetRequest rather than the JSON helper used elsewhere;
        // UserInfoLogic.doJavaSysTime records the server time it returns in Config.
        doSampleGetRequest(requestData, "sys/systemtime");
    }

    public void checkUserOldOrNew(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "wxdingpa/user/checkUserOldOrNew");
    }

    /**
     * Its body is empty, so a call sends no request and the callback inside requestData is not
     * run; doJavaSysTime reaches the server-time endpoint.
     */
    @Deprecated
    public void doSysTime(ZBJRequestData requestData) {
    }

    /*
     * 绑定用户手机号
     */
    public void doBindPhone(ZBJRequestData requestData) {
        // UserInfoLogic.doBindPhone and doBindUserPhone both send here, with CertMobileRequest and
        // CertMobileNewRequest respectively, so this one path must accept both parameter shapes.
        doSampleJsonRequest(requestData, "wxdingpa/user/bindUserMobile");
    }
    /**
     * 发送手机验证吗
     */
    public void doGetCaptchaBind(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getcaptcha");
    }
    public void doGetCaptchaByOldBindPhone(ZBJRequestData requestData) {

        doSampleJsonRequest(requestData, "wxdingpa/user/getCaptchaByOldBindPhone");
    }
    public void doGetCaptchaByNewBindPhone(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getCaptchaByNewBindPhone");
    }
    public void doSuperSubSendVerifyCodeOld(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/superSubSendVerifyCodeOld");
    }
    public void doGetTokenVCode(ZBJRequestData requestData){
        doSampleJsonRequest(requestData,"wxdingpa/user/getUserPhoneVCode");
    }
    public void doChangePwd(ZBJRequestData requestData){
        doSampleJsonRequest(requestData,"wxdingpa/user/updatePwd");
    }
    /*
     * 修改昵称
     */
    public void doMainUserUpdate(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/modifyUserNickName");
    }

    /*
     * 上传身份证正反面
     */
    public void doUploadCheckRealName(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/authCard");
    }

    public void getMoneyState(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/getWithdrawState");
    }

    public void doGetUserBalance(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getUserBalance");
    }

    public void doUpdateFace(ZBJRequestData requestData) {
        // The caller must put an UpdateFaceRequest into requestParams; any other type throws
        // ClassCastException here before any request is sent.
        UpdateFaceRequest req = (UpdateFaceRequest) requestData.requestParams;
        // Unlike the JSON methods, the form helper is given an explicit field map from getMap in
        // addition to requestData.
        doSampleFormRequest(requestData, req.getMap(), "user/avatarUpdate");
    }

    //获取认证进度
    public void getRealStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getRealStatus");
    }
    public void getUserAuthStatusNew(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getUserAuthStatusNewApp");
    }
    public void getPayStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "sys/getPayStatus");
    }

    /**
     * 获取用户选择地址
     *
     * @param zbjRequestData
     */
    public void getUserSelectedPlace(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "shop/getAddress");
    }

    public void getUserCurrentPlace(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "sys/getRegionByCoordinate");
    }

    public void getFundAccountType(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/getFundAccountType");
    }

    public void getSubAccountPermission(ZBJRequestData zbjRequestData) {
        // This path and account/getUserAuthTreeNew, used by getUserAuthTree below, are separate
        // endpoints; callers choose by method, not by parameter.
        doSampleJsonRequest(zbjRequestData, "account/getUserAuthTree");
    }

    public void getSubAccounts(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "account/getSubAccountList");
    }

    public void setSubAccountPermission(ZBJRequestData zbjRequestData) {
        // UserInfoLogic.setSubAccountPermission passes the page's callback straight through, so
        // this result does not refresh PrivilegeCache.
        doSampleJsonRequest(zbjRequestData, "account/updateSubAccountAuthInfo");
    }

    public void getSubAccountPositionList(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "account/getPositionList");
    }

    public void getUserAuthTree(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "account/getUserAuthTreeNew");
    }

    public void allocationPositionForSubAccount(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "account/assignPosition");
    }

    public void getPositionAuthList(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "account/getPositionAuthList");
    }

    public void updatePositionAuth(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "account/updatePositionAuth");
    }

    /*
     * 编辑备注
     */
    public void editUserRemark(ZBJRequestData zbjRequestData) {
        // UserInfoLogic.editUserRemark sends its request here unchanged.
        doSampleJsonRequest(zbjRequestData, "usermark/editUseRemark");
    }
    public void doUserBackup(ZBJRequestData requestData){
        doSampleJsonRequest(requestData, "sys/getAppBackPic");

    }
    public void checkUserOrder(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "task/pushTask");
    }

    /**
     * 获取系统行业和渠道
     *
     * @param zbjRequestData
     */
    public void getUserSysBench(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "bench/queryUserInfoBenchChannels");
    }

    /**
     * 修改头像后更新缓存
     *
     * @param zbjRequestData
     */
    public void updateAvatarCache(ZBJRequestData zbjRequestData) {
        // Reached from UserInfoLogic.updateAvatarCache with an empty base request, so the path
        // alone selects the operation.
        doSampleJsonRequest(zbjRequestData, "wxdingpa/user/avatarCache");
    }

    public void checkAgreeServiceUpgrade(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "sys/checkAgreeServiceUpgrade");
    }

    public void getNewUserType(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "wxdingpa/user/getNewUserType");
    }

    public void cancelServiceUpgrade(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "services/cancelServiceUpgrade");
    }

    public void agreeServiceUpgrade(ZBJRequestData zbjRequestData) {
        // agreeServiceUpgrade and cancelServiceUpgrade use the services/ prefix, while
        // checkAgreeServiceUpgrade above uses sys/.
        doSampleJsonRequest(zbjRequestData, "services/agreeServiceUpgrade");
    }

    public void getCompanyInfo(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "wxdingpa/user/superworkEnterprise");
    }

    public void doIsEnter(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "shop/superOpenShopAndActive");
    }
    //判断商家是华敏之军
    public void isHuaMingRight(ZBJRequestData zbjRequestData) {
        // Read-only check paired with modifyUserHuaming below, which writes the same status
        // through a different path.
        doSampleJsonRequest(zbjRequestData, "wxdingpa/user/checkUserHuaming");
    }
    //修改成为华敏之军
    public void modifyUserHuaming(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "wxdingpa/user/superworkSetSpecilInfo");
    }
}
