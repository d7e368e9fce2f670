/*
 * Controller reached through one shared instance, created lazily on the first getInstance call.
 * The private constructor makes getInstance the only way in. Each method passes the caller's
 * request data to doSampleJsonRequest along with its own fixed path.
 */
package com.alvatia.model.order;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewDealManagerController extends BaseController {
    private static NewDealManagerController controller;

    public static NewDealManagerController getInstance() {
        if (controller == null) {
            controller = new NewDealManagerController();
        }
        return controller;
    }

    private NewDealManagerController() {

    }

    public void doContributions(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "order/task");
    }

    public void doHireServices(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "order/service");
    }
}
