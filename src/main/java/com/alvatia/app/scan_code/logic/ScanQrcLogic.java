/*
 * Sends the open-door request after a code is scanned. The host page given at construction is
 * bundled with each request model and callback. The inherited doSampleJsonRequest then posts the
 * bundle to the fixed openDoor path, and the result reaches the callback.
 */
package com.alvatia.app.scan_code.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.app.scan_code.model.ZworkOpenDoorRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

/**
 * 扫码逻辑层
 */
public class ScanQrcLogic extends ZbjBaseController {
    private ZBJRequestHostPage ui;
    /**
     * Relative API path; doSampleJsonRequest gets it with each request data.
     */
    public static final String ZWORK_OPEN_DOOR_API = "zworkapi/myzwork/openDoor";

    public ScanQrcLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * 打开自由工作空间大门
     */
    public void zworkOpenDoor(ZworkOpenDoorRequest reqModel, ZBJCallback<ZbjBaseResponse> callback) {
        ZBJRequestData requestData = new ZBJRequestData(ui, reqModel, callback);
        doSampleJsonRequest(requestData, ZWORK_OPEN_DOOR_API);
    }
}
