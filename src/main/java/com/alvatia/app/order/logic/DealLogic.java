/*
 * Forwards contribution and hire-service requests to the shared NewDealManagerController instance.
 * Each call wraps the host page from construction, the request and the caller's callback in a new
 * ZBJRequestData. Results come back only through the callback.
 */
package com.alvatia.app.order.logic;

import com.alvatia.model.order.ContributionRequest;
import com.alvatia.model.order.ContributionResponse;
import com.alvatia.model.order.HireServiceRequest;
import com.alvatia.model.order.HireServiceResponse;
import com.alvatia.model.order.NewDealManagerController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class DealLogic {

    /**
     * Host page fixed in the constructor and passed into each request this class sends.
     */
    private ZBJRequestHostPage ui;

    /**
     * 初始化
     *
     * @param ui 显示页面
     */
    public DealLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * 捐赠
     *
     * @param request
     * @param callBack
     */
    public void doContributions(ContributionRequest request, ZBJCallback<ContributionResponse> callBack, boolean block) {
        NewDealManagerController.getInstance().doContributions(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 雇佣服务商
     *
     * @param request
     * @param callBack
     */
    public void doHireServices(HireServiceRequest request, ZBJCallback<HireServiceResponse> callBack, boolean block) {
        // Same wrapping as the contribution call, routed to the hire call instead.
        NewDealManagerController.getInstance().doHireServices(new ZBJRequestData(ui, request, callBack));
    }

}
