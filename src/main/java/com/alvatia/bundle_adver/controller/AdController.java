/*
 * Sends the two ad calls through the inherited doSampleJsonRequest, pairing each request with its
 * path from ServiceConstants.
 */
package com.alvatia.bundle_adver.controller;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.bundle_adver.config.ServiceConstants;
import com.alvatia.net.request.ZBJRequestData;

public class AdController extends ZbjBaseController {

    /**
     * Returns a new controller on each call, not a shared instance.
     */
    public static AdController getInstance() {
        return new AdController();
    }

    private AdController() {
    }

    public void getAdverBySpaceKey(ZBJRequestData requestData) {
        doSampleJsonRequest(requestData, ServiceConstants.GET_AD_BY_SPACE_KEY);
    }

    public void adClickDialog(ZBJRequestData requestData){
        doSampleJsonRequest(requestData,ServiceConstants.AD_CLICK_DIALOG);
    }
}
