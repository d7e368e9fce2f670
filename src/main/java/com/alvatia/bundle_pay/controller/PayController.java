/*
 * Maps each pay operation to one action path from PayServiceConstants and hands the caller's
 * ZBJRequestData to the inherited doSampleJsonRequest, so the request, host page and callback all
 * travel inside that one object.
 */
package com.alvatia.bundle_pay.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.bundle_pay.config.PayServiceConstants;
import com.alvatia.net.request.ZBJRequestData;

public class PayController extends ZbjBaseController {

    /**
     * Created on the first getInstance call and reused afterwards; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    static private PayController controller = null;

    static public PayController getInstance() {
        if (controller == null) {
            controller = new PayController();
        }
        return controller;
    }

    private PayController() {

    }

    //获取支付信息
    public void doGetPayOrder(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, PayServiceConstants.ACTION_GET_PAY_ORDER);
    }

    //支付
    public void doPayOrder2(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, PayServiceConstants.SERVICE_PAY_ORDER);
    }

    //创建专属订单
    public void createSpecialOrderApp(ZBJRequestData zbjRequestData){
        doSampleJsonRequest(zbjRequestData, PayServiceConstants.CREATE_SPECIAL_ORDER_APP);
    }
    //创建vas订单
    public void createVasOrderApp(ZBJRequestData zbjRequestData){
        doSampleJsonRequest(zbjRequestData, PayServiceConstants.CREATE_VAS_ORDER_APP);
    }
    //获取支付参数
    public void doGetPayOrderParameters(ZBJRequestData zbjRequestData){
        doSampleJsonRequest(zbjRequestData, PayServiceConstants.GET_PAY_ORDER_PARAMETERS);
    }

}
