/*
 * Entry point for ad calls. It pairs the host page given at construction with each request and
 * callback, and hands them to a fresh AdController. Fetching by placement answers with
 * GetAdverResponse; the dialog click answers with a plain ZbjBaseResponse.
 */
package com.alvatia.bundle_adver.logic;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.bundle_adver.controller.AdController;
import com.alvatia.bundle_adver.model.AdClickDialogRequest;
import com.alvatia.bundle_adver.model.GetAdverRequest;
import com.alvatia.bundle_adver.model.GetAdverResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class AdverLogic {

    private ZBJRequestHostPage ui;

    public AdverLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * 获取某个模块广告
     * @param request
     * @param callback
     */
    public void getAdverBySpaceKey(GetAdverRequest request, ZBJCallback<GetAdverResponse> callback) {
        // One host page is reused for every call made through this object, and a new
        // ZBJRequestData is built per call.
        AdController.getInstance().getAdverBySpaceKey(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 广告弹窗点击
     * @param request
     * @param callback
     */
    public void adClickDialog(AdClickDialogRequest request,ZBJCallback<ZbjBaseResponse> callback){
        AdController.getInstance().adClickDialog(new ZBJRequestData(ui,request,callback));
    }
}
