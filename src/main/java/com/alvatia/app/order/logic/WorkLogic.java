/*
 * Builds request objects for work replies, comment lists, work lists, bid-count queries and goods
 * detail. Each request is wrapped with the host page from the constructor and the caller's
 * callback in a ZBJRequestData, then handed to the NewWorkController singleton, and results come
 * back through that callback. The comment-list request is held in a field between calls so its
 * paging state carries from one call to the next.
 */
package com.alvatia.app.order.logic;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.draft.GetGoodsDetailRequest;
import com.alvatia.model.draft.GetGoodsDetailResponse;
import com.alvatia.model.draft.SendOrderNumberResponse;
import com.alvatia.model.draft.WorkCommentListRequest;
import com.alvatia.model.draft.WorkCommentListResponse;
import com.alvatia.model.draft.WorkListRequest;
import com.alvatia.model.draft.WorkListResponse;
import com.alvatia.model.draft.WorkReplyRequest;
import com.alvatia.model.order.NewWorkController;
import com.alvatia.model.user_center.SendOrderNumberRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class WorkLogic {

    private ZBJRequestHostPage ui;

    public WorkLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }


    /**
     * A fresh request is built on every call, so nothing from an earlier reply leaks into the next
     * one.
     */
    public void doWorkReply(long workid, String content, long parentId, int type, ZBJCallback<BaseResponse> uiCallBack, boolean block) {
        WorkReplyRequest workReplyRequest = new WorkReplyRequest();
        workReplyRequest.setContent(content);
        workReplyRequest.setWorksId(workid);
        workReplyRequest.setParentId(parentId);
        workReplyRequest.setType(type);
        NewWorkController.getInstance().doWorkReply(new ZBJRequestData(ui, workReplyRequest, uiCallBack));
    }

    /**
     * Created lazily on the first doWorkCommentList call and reused after that, so next() moves on
     * from whatever page this same object last held.
     */
    private WorkCommentListRequest workCommentListRequest;

    public void doWorkCommentList(long workid, boolean bIsNextPage, ZBJCallback<WorkCommentListResponse> uiCallBack, boolean block) {
        if (workCommentListRequest == null) {
            workCommentListRequest = new WorkCommentListRequest();
        }
        workCommentListRequest.setWorksId(workid);
        // Paging trace: a call with false sets page 0, and a following call with true calls next()
        // on that same object. The works id is overwritten every time, but the page is kept.
        if (bIsNextPage) {
            workCommentListRequest.next();
        } else {
            workCommentListRequest.setPage(0);
        }
        NewWorkController.getInstance().doWorkReplyList(new ZBJRequestData(ui, workCommentListRequest, uiCallBack));
    }

    /**
     * The caller builds and owns the request, and it is passed on unchanged.
     */
    public void doWorkList(WorkListRequest workListRequest, ZBJCallback<WorkListResponse> uiCallBack) {
        NewWorkController.getInstance().doWorkList(new ZBJRequestData(ui, workListRequest, uiCallBack));
    }

    public void doWorkBidQuery(String dateType, ZBJCallback<SendOrderNumberResponse> uiCallBack, boolean block) {
        SendOrderNumberRequest sendOrderNumberRequest = new SendOrderNumberRequest();
        sendOrderNumberRequest.setDate_type(dateType);
        // The user id is read from UserCache when the call is made, not supplied by the caller.
        sendOrderNumberRequest.setUserId(UserCache.getInstance().getUserId());
        NewWorkController.getInstance().doWorkBidQuery(new ZBJRequestData(ui, sendOrderNumberRequest, uiCallBack));
    }


    public void getGoodsDetail(GetGoodsDetailRequest workListRequest, ZBJCallback<GetGoodsDetailResponse> uiCallBack) {
        NewWorkController.getInstance().getGoodsDetail(new ZBJRequestData(ui, workListRequest, uiCallBack));
    }
}
