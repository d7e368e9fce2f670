/*
 * Lazily created singleton that sends order-related requests. Each do-method passes the caller's
 * ZBJRequestData and one fixed endpoint path to the inherited doSampleJsonRequest and adds no
 * other logic. The constructor is private, so callers obtain the shared instance through
 * getInstance and then call whichever do-method matches the data they need.
 */
package com.alvatia.model.grab;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewGrabOrderController extends BaseController {

    /**
     * Holds the one shared instance once getInstance has been called. It stays null before that.
     */
    private static NewGrabOrderController controller;

    public static NewGrabOrderController getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (controller == null) {
            controller = new NewGrabOrderController();
        }
        return controller;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private NewGrabOrderController() {
        super();
    }

    /**
     * 请求报名的订单列表
     */
    public void doGetGrabOrderList(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "task/getHistoryList");
    }

    /**
     * 请求报名的订单列表
     */
    public void doGetGrabOrderListForBid(ZBJRequestData requestData) {
        // Takes the same request data as doGetGrabOrderList but sends it to a different path.
        doSampleJsonRequest(requestData, "task/getHistoryListNewRecmd");
    }


    /**
     * 获取报名的订单详细状态
     */
    public void doGetGrabOrderDetailStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "bid/getWorkBenchStatus");
    }

    public void doGetDirectOrderDetailStatus(ZBJRequestData zbjRequestData) {
        // Paths are relative strings, and joining them to a base address is left to
        // doSampleJsonRequest.
        doSampleJsonRequest(zbjRequestData, "trade/direct/bench/current/get");
    }

    public void doGetGrabOrderDetailSubStatus(ZBJRequestData requestData) {
        // Like the methods around it, this passes the request data through unchanged.
        doSampleJsonRequest(requestData, "work/getBidCondition");
    }

    /**
     * 获取保证金
     */
    public void doGetMoneySubStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "bond/getUserDepositSummaryInfo");
    }

    /**
     * 检查是否缴纳过保证金
     */
    public void doGetHasBondBid(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "bond/hasBondBid");
    }

    /**
     * 是否开通商铺
     */
    public void doGetShopSubStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "shop/isShopActive");
    }

    /**
     * 获取信誉
     */
    public void doGetReputationSubStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "credit/getCreditInfo");
    }

    /**
     * 获取类目
     */
    public void doGetCategorySubStatus(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "categoryNew/getUserCategoryForOrder");
    }

    /**
     * 进行中订单详情页
     */
    public void doGetNoDirectOrderDetailStatus(ZBJRequestData zbjRequestData) {
        // Uses a different path from doGetGrabOrderDetailStatus, so the two methods are not
        // interchangeable even though the request data has the same type.
        doSampleJsonRequest(zbjRequestData, "nondirect/getWorkBenchStatus");
    }

}
