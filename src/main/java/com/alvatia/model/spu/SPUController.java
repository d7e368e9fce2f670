/*
 * Routes SPU activity operations to server endpoints. Each public method passes the caller's
 * ZBJRequestData and one fixed path under spu/ to the inherited doSampleJsonRequest, so the
 * request body and callback come entirely from the caller.
 */
package com.alvatia.model.spu;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class SPUController extends BaseController {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static SPUController controller;

    public static SPUController getInstance() {
        // The instance is made on the first call that finds the field null; later calls return the
        // stored one.
        if (controller == null) {
            controller = new SPUController();
        }
        return controller;
    }

    /**
     * Private, so getInstance is the way to obtain a controller.
     */
    private SPUController() {
    }

    /**
     * 获取已注册的活动列表
     *
     * @param requestData
     */
    public void doGetSignedSPUActicity(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "spu/searchSignUpServiceSpus");
    }

    /**
     * 获取库存活动列表
     *
     * @param requestData
     */
    public void doGetUnsignedSPUActicity(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "spu/getSpuServiceList");
    }

    /**
     * 编辑活动
     *
     * @param requestData
     */
    public void doEditBindSPUService(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "spu/editBindedSpuService");
    }

    /**
     * 删除一个活动
     *
     * @param requestData
     */
    public void doDeleteBindSPUService(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "spu/deleteSpuService");
    }

    /**
     * 绑定活动
     *
     * @param requestData
     */
    public void doBindSPUService(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "spu/bindSpuService");
    }

    /**
     * 真实注册活动
     *
     * @param requestData
     */
    public void doEnrollActivity(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, "spu/enrollActivity");
    }
}
