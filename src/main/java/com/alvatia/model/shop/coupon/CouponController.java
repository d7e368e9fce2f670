/*
 * Groups the coupon operations behind one shared controller. Each public method takes the caller's
 * ZBJRequestData and hands it, together with one ServiceConstants action, to the inherited
 * doSampleJsonRequest, so none of them builds or parses anything itself. Callers obtain the
 * controller through getInstance and then call whichever method matches the action they need. The
 * methods keep no state of their own between calls, so they can be called in any order.
 */
package com.alvatia.model.shop.coupon;

import com.alvatia.config.ServiceConstants;
import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class CouponController extends BaseController {

    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static CouponController controller;

    /**
     * Creates the controller on the first call and returns that same object on every later call.
     */
    public static CouponController getInstance() {
        if (controller == null) controller = new CouponController();
        return controller;
    }

    /**
     * Private, so getInstance is the only way to obtain a controller.
     */
    private CouponController() {
    }

    /**
     * 获取优惠券列表
     */
    public void getCouponList(ZBJRequestData requestData) {
        // The methods differ only in the action constant passed along with the request data; a new
        // operation follows the same pattern with its own constant.
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_GET_COUPONS_LIST);
    }
    /**
     * 停止优惠券
     */
    public void doStopCoupon(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_STOP_COUPON);
    }
    /**
     * 历史优惠券金额
     */
    public void doCountCouponAmount(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_COUNT_COUPON_AMOUNT);
    }
    /**
     * 优惠券领用记录
     */
    public void getCouponUseList(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_GET_COUPON_USE_LIST);
    }
    /**
     * 创建优惠券
     */
    public void createCoupon(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_CREATE_COUPON);
    }
    /**
     * 限制发放优惠券的界限
     */
    public void getRestrictCouponValue(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_GET_RESTRICT_COUPON_VALUE);
    }
    /**
     * 删除优惠券
     */
    public void doDeleteCoupon(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_DELETE_COUPON);
    }
    /** 分享优惠券 */
    public void doShareCoupon(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_SHARE_COUPON);
    }
    /**
     * 是否签署过分销商协议
     */
    public void joinAgentStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_JOIN_AGENT_STATUS);
    }
    /**
     * 更新优惠券金额
     */
    public void updateCouponCount(ZBJRequestData requestData) {
        // The method name speaks of a count while the constant speaks of an amount; the constant
        // alone decides which action is sent.
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_UPDATE_COUPON_AMOUNT);
    }
    /**
     * 签署分销商协议
     */
    public void doConsentAgreement(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_CONSENT_AGREEMENT);
    }

    /**
     * 获取优惠券规则
     */
    public void getCouponRules(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_GET_COUPON_RULES);
    }

    /**
     * 获取分享优惠券的token
     */
    public void getShareCouponIdToken(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.ACTION_GET_SHARE_COUPON_ID_TOKEN);
    }
}
