/*
 * Sends a feedback request without an email address: doFeedBack wraps the host page given at
 * construction, the request and the callback into one ZBJRequestData for NewFeedBackController.
 */
package com.alvatia.app.user_center.logic;

import com.alvatia.model.user_center.NewFeedBackController;
import com.alvatia.model.version.FeedBackRequest;
import com.alvatia.model.version.FeedBackResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class FeedBackLogic {
    private ZBJRequestHostPage ui;

    public FeedBackLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    public void doFeedBack(FeedBackRequest request, ZBJCallback<FeedBackResponse> callBack) {
        NewFeedBackController.getInstance().doNoEmailFeedBack(new ZBJRequestData(ui, request, callBack));
    }

}
