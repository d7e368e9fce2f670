/*
 * Sends feedback and reads feedback lists, records and details. Each method wraps a request with
 * the context, cast to ZBJRequestHostPage, and the callback, and posts it to its own endpoint. The
 * caller builds the request for every call except the list.
 */
package com.alvatia.witkey.mine.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.mine.entity.FeedBackEntity;
import com.alvatia.witkey.mine.entity.FeedbackItemDetailResponse;
import com.alvatia.witkey.mine.entity.FeedbackListItemResponse;
import com.alvatia.witkey.mine.entity.GetFeedbackListResponse;

public class FeedbackLogic extends ZbjBaseController {

    /**
     * The entity is sent as it is, so the caller fills in the feedback content.
     */
    public void submit(Context context, ZbjBaseRequest entity, ZBJCallback<FeedBackEntity> callback) {
        ZBJRequestData feedbackRequest = new ZBJRequestData((ZBJRequestHostPage)context, entity, callback);
        this.doSampleJsonRequest(feedbackRequest, "wxdingpa/sys/feedBack");
    }

    /**
     * No parameters are needed, so a bare ZbjBaseRequest is sent.
     */
    public void getFeedbackList(Context context, ZBJCallback<GetFeedbackListResponse> callback) {
        ZbjBaseRequest entity = new ZbjBaseRequest();
        ZBJRequestData feedbackRequest = new ZBJRequestData((ZBJRequestHostPage)context, entity, callback);
        this.doSampleJsonRequest(feedbackRequest, "wxdingpa/sys/getAdviceBackList");
    }

    /**
     * The caller's entity is sent unchanged, and the callback receives the parsed
     * FeedbackListItemResponse.
     */
    public void getFeedbackRecord(Context context, ZbjBaseRequest entity, ZBJCallback<FeedbackListItemResponse> callback) {
        ZBJRequestData feedbackRequest = new ZBJRequestData((ZBJRequestHostPage)context, entity, callback);
        this.doSampleJsonRequest(feedbackRequest, "wxdingpa/sys/getFeedbackRecord");
    }

    /**
     * Works like getFeedbackRecord, but uses its own endpoint and returns a
     * FeedbackItemDetailResponse.
     */
    public void getFeedbackDetail(Context context, ZbjBaseRequest entity, ZBJCallback<FeedbackItemDetailResponse> callback) {
        ZBJRequestData feedbackRequest = new ZBJRequestData((ZBJRequestHostPage)context, entity, callback);
        this.doSampleJsonRequest(feedbackRequest, "wxdingpa/sys/getFeedbackDesc");
    }
}
