/*
 * Forwards ad lookups for a host page to the shared AdController, wrapping the page, the request
 * and the callback into one ZBJRequestData.
 */
package com.alvatia.app.adver.logic;

import com.alvatia.model.ad.AdController;
import com.alvatia.model.ad.AdverStructsResponse;
import com.alvatia.model.ad.GetAdverRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class AdverLogic {

    /**
     * Host page attached to every request this instance sends; set once in the constructor.
     */
    private ZBJRequestHostPage ui;

    public AdverLogic(ZBJRequestHostPage UI) {
        this.ui = UI;
    }

    /**
     * 根据广告位标识符获取广告信息
     */
    public void getAdverBySpaceKey(GetAdverRequest adverRequest, ZBJCallback<AdverStructsResponse> callback) {
        AdController.getInstance().getAdverBySpaceKey(new ZBJRequestData(ui, adverRequest, callback));
    }

}
