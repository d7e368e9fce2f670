/*
 * Sends the school service requests. Each method packs the request, the host page and the callback
 * into one ZBJRequestData and passes it, with a service path, to the inherited
 * doSampleJsonRequest. Results reach the caller only through the callback. The boolean return is
 * always true, so it says nothing about the outcome.
 */
package com.alvatia.plugin.school.model;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class ServiceDetailController extends BaseController {

    public boolean getServiceDetail(ServiceDetailRequest request, ZBJRequestHostPage requestHostPage,
                                    ZBJCallback zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, "");
        return true;
    }

    /**
     * The callback is typed with ServiceCommentResponse, whose list field holds the comment
     * entries.
     */
    public boolean getServiceComment(ServiceCommentRequest request, ZBJRequestHostPage requestHostPage, ZBJCallback<ServiceCommentResponse> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, "seller/edu/getCommentList");
        return true;
    }

    /**
     * Adding and deleting a comment follow the same pattern, each with its own request and
     * response types and its own path.
     */
    public boolean addComment(CommentAddRequest request, ZBJRequestHostPage requestHostPage, ZBJCallback<CommentAddResponse> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, "seller/edu/addComment");
        return true;
    }

    public boolean deleteComment(CommentDeleteRequest request, ZBJRequestHostPage requestHostPage, ZBJCallback<CommentDeleteResponse> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, "seller/edu/deleteComment");
        return true;
    }

}
