/*
 * Maps each account action to a relative service path and sends the caller's request data through
 * the base controller's JSON request. Instances come only from the lazily created singleton. No
 * method returns anything, because the response goes to the callback inside the request data.
 * UserLogic builds that request data and calls these methods.
 */
package com.alvatia.bundle_user.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.alvatia.config.ServiceConstants;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

/**
 * 登录、注册、密码与登录态网页的接口，每个方法把请求数据交给对应的相对路径
 */
public class UserController extends ZbjBaseController {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UserController controller;

    public static UserController getInstance() {
        if (controller == null) {
            controller = new UserController();
        }
        return controller;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private UserController() {
    }

    public void doLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/login");
    }

    /**
     * 需要短信安全验证的登录，第二步
     */
    public void doVerifyLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/secureLogin");
    }

    public void doThreeLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/thirdLogin");
    }

    public void doGetQuickLoginCaptcha(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getQuickLoginCaptcha");
    }

    public void doQuickLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/quickLogin");
    }

    public void doRegister(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/register");
    }

    /**
     * 注册用的短信验证码
     */
    public void doCaptcha(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getRegisterCaptcha");
    }

    /**
     * 找回密码用的短信验证码
     */
    public void doGetPhoneVCode(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getPhoneVCode");
    }

    public void doReSetPwd(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/resetPwd");
    }

    /**
     * 图片验证码，结果为图片
     */
    public void doGetCaptcha(ZBJRequestData requestData) {
        // The only path outside wxdingpa/user, and the only one sent through the image variant of
        // the request.
        doSampleJsonImageRequest(requestData, "sys/getCaptcha");
    }

    /**
     * 扫码登录网页端
     */
    public void doScanLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/scanLogin");
    }

    public void isExpireLoginKey(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/isExpireLoginKey");
    }

    /**
     * 换取带登录态的网页地址
     */
    public void getCommonLoginWebUrl(ZBJRequestData requestData) {
        // The path comes from ServiceConstants rather than from a literal as in the other methods.
        doSampleJsonRequest(requestData, ServiceConstants.COMMON_LOGIN);
    }

    /**
     * 退出登录；本地缓存由调用方清理
     */
    public void doLoginOut(ZBJRequestHostPage hostPage, ZBJCallback callback) {
        // Logout needs no parameters, so an empty base request is wrapped with the page and
        // callback.
        doSampleJsonRequest(new ZBJRequestData(hostPage, new ZbjBaseRequest(), callback), "wxdingpa/user/logout");
    }
}
