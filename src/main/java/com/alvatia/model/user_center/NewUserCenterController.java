/*
 * Maps user-center operations to server endpoints: login, registration, captcha and password
 * flows, withdrawals and payments, order records and notices. Every method hands a ZBJRequestData
 * and one fixed relative path to the inherited doSampleJsonRequest, so the request body, host page
 * and callback all come from the caller. doLogin is the one method that also supplies its own JSON
 * body, and doLoginOut is the one that builds its ZBJRequestData itself. The class is a lazily
 * created singleton.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseController;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.request.ZBJRequestData;

public class NewUserCenterController extends BaseController {

    /**
     * Shared instance; null until the first getInstance call.
     */
    private static NewUserCenterController controller;

    public static NewUserCenterController getInstance() {
        // Created only when the field is still null, so later calls reuse the stored instance.
        if (controller == null) {
            controller = new NewUserCenterController();
        }
        return controller;
    }

    /**
     * Private to keep construction behind getInstance.
     */
    private NewUserCenterController() {
    }

    /**
     * 验证码捆绑
     *
     * @param requestData
     */
    public void doCaptchaBind(ZBJRequestData requestData) {
        // Despite the bind wording of the method, the endpoint requested is the pay captcha path
        // under wxdingpa/user/.
        doSampleJsonRequest(requestData, "wxdingpa/user/getPayCaptcha");
    }

    /**
     * 服务维护
     *
     * @param requestData
     */
    public void doServiceMaintain(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "sys/version");
    }

    /**
     * 获取拒单原因
     *
     * @param requestData
     */
    public void doGetReason(ZBJRequestData requestData) {
        // The order-related calls under task/ carry whatever fields the caller's request object
        // holds; nothing here fills or checks them.
        doSampleJsonRequest(requestData, "task/getReason");
    }

    /**
     * 添加用户沟通日志
     *
     * @param requestData
     */
    public void doSubmitOrderRecord(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "task/addRecord");
    }

    /**
     * 添加用户沟通日志(直接)
     *
     * @param requestData
     */
    public void doSubmitDirectOrderRecord(ZBJRequestData requestData) {
        // doSubmitOrderRecord, this method and doAddOrderRecord post to three different paths, so
        // the caller picks the path by which method it calls.
        doSampleJsonRequest(requestData, "trade/follow/record/add");
    }


    /**
     * 添加upgroup之外的跟单记录
     *
     * @param requestData
     */
    public void doAddOrderRecord(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "task/addRecordSelf");
    }

    /**
     * 提交 有需求订制的用户信息
     *
     * @param requestData
     */
    public void doSubAdviserHelper(ZBJRequestData requestData) {
        // doSubAdviserHelper submits and doGetAdviserHelper reads back through separate paths; no
        // result is cached here between the two.
        doSampleJsonRequest(requestData, "task/subAdviserHelper");
    }

    /**
     * 获取商铺用户标准化清单数据
     *
     * @param requestData
     */
    public void doGetAdviserHelper(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "task/getAdviserHelper");
    }

    /**
     * 获取可提现银行卡
     *
     * @param requestData 请求包装数据
     */
    public void getCardList(ZBJRequestData requestData) {
        // The withdrawal calls under pay/ share no state in this class, so any order among them,
        // such as fetching the code before pay/withdraw, is kept by the caller.
        doSampleJsonRequest(requestData, "pay/getBankCardList");
    }

    /**
     * 获取可提现金额列表
     *
     * @param requestData 请求包装数据
     */
    public void getMoneyList(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/withdrawList");
    }

    /**
     * 获取验证码
     *
     * @param requestData 请求包装数据
     */
    public void getPhoneKey(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/getWithdrawCode");
    }

    /**
     * 提现
     *
     * @param requestData 请求包装数据
     */
    public void getMoney(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/withdraw");
    }

    /**
     * 获取费率
     *
     * @param requestData 请求包装数据
     */
    public void getCounterRule(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/getWithdrawPoundageRule");
    }

    /**
     * 用户商铺信用步骤
     *
     * @param zbjRequestData 请求包装数据
     */
    public void getShopinfoStep(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "shop/getShopInfoStep");
    }

    /**
     * 校验验证码
     */
    public void doCaptcha(ZBJRequestData requestData) {
        // Checking and fetching captchas are separate requests; the controller keeps no captcha
        // between them.
        doSampleJsonRequest(requestData, "wxdingpa/user/checkCaptcha");
    }

    /**
     * 获取图片验证码
     */
    public void doGetCaptcha(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getImageCaptcha");
    }

    /**
     * 获取手机验证码(找回密码)
     */
    public void doGetPhoneVCode(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getPhoneVCode");
    }

    /**
     * 获取快捷登录验证码
     */
    public void doGetQuickLoginCaptcha(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getQuickLoginCaptcha");
    }

    /**
     * 获取用户呼呼信息
     */
    public void doGetUserHuHu(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/getUserHuHu");
    }

    /**
     * 登录; the body is the JSON the caller built (ticket and dk), not the request object.
     */
    public void doLogin(ZBJRequestData requestData, String json) {
        // The caller-built json goes to the three-argument overload; this method neither builds
        // nor checks it, so an empty or malformed string is passed on as given.
        doSampleJsonRequest(requestData, json, "wxdingpa/user/login");
    }

    /**
     * 快捷登录
     */
    public void doQuickLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/quickLogin");
    }

    /**
     * 退出登录, with a bare request.
     */
    public void doLoginOut(ZBJRequestHostPage ui, ZBJCallback<BaseResponse> callback) {
        // The body is a fresh BaseRequest with no added fields, so logout needs only a page and a
        // BaseResponse callback from the caller.
        doSampleJsonRequest(new ZBJRequestData(ui, new BaseRequest(), callback), "wxdingpa/user/logout");
    }

    /**
     * 标记已联系买家
     */
    public void doMarkConnectedBuyer(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "task/markConnection");
    }

    /**
     * 订单支付
     */
    public void doPayOrder2(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "pay/payOrder");
    }

    /**
     * 重置密码
     */
    public void doReSetPwd(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/resetPwd");
    }

    /**
     * 注册
     */
    public void doRegister(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/register");
    }

    /**
     * 扫码登录
     */
    public void doScanLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/scanCodeLogin");
    }

    /**
     * 第三方登录
     */
    public void doThreeLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/threeLogin");
    }

    /**
     * 用户通知
     */
    public void doUserNotice(ZBJRequestData requestData) {
        // Notices come from advice/, outside the wxdingpa/user/ group used by the account calls.
        doSampleJsonRequest(requestData, "advice/getAdviceList");
    }

    /**
     * 登录校验
     */
    public void doVerifyLogin(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "wxdingpa/user/verifyLogin");
    }

}
