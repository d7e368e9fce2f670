package com.alvatia.witkey.MessageBox.logic;

import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseBSData;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoRequest;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoResponse;
import com.alvatia.model.im.NoticeDeleteLetterRequst;
import com.alvatia.model.im.NoticeItemRequest;
import com.alvatia.witkey.MessageBox.model.NoticeItemResponse;
import com.alvatia.witkey.MessageBox.model.NoticeMainRequest;
import com.alvatia.witkey.MessageBox.model.NoticeMainResponse;
import com.alvatia.witkey.MessageBox.model.NoticeReadAllLetter;
import com.alvatia.model.im.NoticeReadLetterRequst;
import com.alvatia.witkey.MessageBox.model.PrivateLetterChatRequest;
import com.alvatia.witkey.MessageBox.model.PrivateLetterChatResponse;
import com.alvatia.model.im.PrivateLetterListRequest;
import com.alvatia.witkey.MessageBox.model.PrivateLetterListResponse;
import com.alvatia.model.im.SendPrivateLetterRequest;
import com.alvatia.witkey.MessageBox.model.UserNotice;
import com.alvatia.witkey.MessageBox.model.UserNoticeRequest;
import com.alvatia.witkey.MessageBox.model.UserNoticeResponse;

import java.util.List;

public class NoticeLogic {
    private ZBJRequestHostPage ui;

    public NoticeLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
    }

    /**
     * 信件主页
     * @param callBack
     * @param block
     */
    public void doQueryLetterTypes(final ZBJCallback<NoticeMainResponse> callBack, boolean block) {
        NoticeMainRequest request = new NoticeMainRequest();
        NoticeController.getInstance().doQueryLetterTypes(new ZBJRequestData(this.ui, request, callBack));
    }

    /**
     * 信件列表
     * @param request
     * @param callBack
     * @param block
     */
    public void doQueryLettersByType(NoticeItemRequest request, final ZBJCallback<NoticeItemResponse> callBack, boolean block) {
        NoticeController.getInstance().doQueryLettersByType(new ZBJRequestData(this.ui, request, callBack));
    }

    /**
     * 信件已读,非全部已读
     * @param letterIds
     * @param callBack
     * @param block
     */
    public void doReadLetterBatch(List<Long> letterIds, final ZBJCallback<ZbjBaseResponse> callBack, boolean block) {
        NoticeReadLetterRequst request = new NoticeReadLetterRequst();
        request.setLetterIds(letterIds);
        NoticeController.getInstance().doReadLetterBatch(new ZBJRequestData(this.ui, request, callBack));
    }

    /**
     * 全部已读
     * @param request
     * @param callback
     */
    public void doReadAllLetter(NoticeReadAllLetter request, final ZBJCallback<ZbjBaseResponse> callback){
        NoticeController.getInstance().doReadAllLetter(new ZBJRequestData(this.ui, request, callback));
    }

    /**
     * 信件删除
     * @param letterIds
     * @param callBack
     * @param block
     */
    public void doDeleteLetterBatch(List<Long> letterIds, final ZBJCallback<ZbjBaseResponse> callBack, boolean block) {
        NoticeDeleteLetterRequst request = new NoticeDeleteLetterRequst();
        request.setLetterIds(letterIds);
        NoticeController.getInstance().doDeleteLetterBatch(new ZBJRequestData(this.ui, request, callBack));
    }

    /**
     * 用户通知
     *
     * @param uiCallBack
     * @param block
     */
    public void doUserNotice(final ZBJCallback<UserNotice> uiCallBack, boolean block) {
        UserNoticeRequest request = new UserNoticeRequest();
        ZBJCallback<UserNoticeResponse> logicCallBack = new ZBJCallback<UserNoticeResponse>() {
            @Override
            public void onComplete(ZBJResponseData responseData) {
                if (responseData.getResultCode() == 0) {
                    UserNoticeResponse responseParams = (UserNoticeResponse) responseData.getResponseInnerParams();
                    UserNotice response = new UserNotice();
                    response.setHuhuNum(responseParams.getHuhuNum());
                    ZBJResponseBSData responseBSData = responseData.getResponseBSData();
                    responseBSData.setData(response);
                    responseData.setResponseBSData(responseBSData);
                } else {
                    ZBJResponseBSData responseBSData = responseData.getResponseBSData();
                    if (responseBSData != null) {
                        responseBSData.setData(null);
                    }
                }
                if (uiCallBack != null) {
                    uiCallBack.onComplete(responseData);
                }
            }
        };
        NoticeController.getInstance().doUserNotice(new ZBJRequestData(this.ui, request, logicCallBack));
    }

    /**
     * 私信列表
     * @param request
     * @param callBack
     */
    public void getPrivateLetterList(PrivateLetterListRequest request,
                                     final ZBJCallback<PrivateLetterListResponse> callBack) {
        NoticeController.getInstance().getPrivateLetterList(new ZBJRequestData(this.ui, request, callBack));
    }

    /**
     * 聊天记录
     * @param request
     * @param callback
     */
    public void getPrivateLetterChatList(PrivateLetterChatRequest request, final ZBJCallback<PrivateLetterChatResponse> callback) {
        NoticeController.getInstance().getPrivateLetterChatList(new ZBJRequestData(this.ui, request, callback));
    }

    public void sendPrivateLetter(SendPrivateLetterRequest request, final ZBJCallback<ZbjBaseResponse> callback) {
        NoticeController.getInstance().sendPrivateLetter(new ZBJRequestData(this.ui, request, callback));
    }

    public void getUserLetterInfo(GetLetterUserInfoRequest request, final ZBJCallback<GetLetterUserInfoResponse> callback) {
        NoticeController.getInstance().getUserLetterInfo(new ZBJRequestData(this.ui, request, callback));
    }
}
