/*
 * Turns instant-messaging operations into request objects and hands each one to the
 * NewImController singleton, wrapped in a ZBJRequestData with a host page and the caller's
 * callback; the answer comes back through that callback. Building an instance also records its
 * page in a static weak reference. The static searchUser and getUserState read that reference, so
 * they only get a page once some ImLogic exists and while that page is still reachable. doHistory
 * keeps a page counter per instance, so history calls depend on their order. isSwitchOn saves the
 * server's switch flag in WitkeySettings before the caller hears back, and doWriteChatLog sends
 * through Tina to the chat-log host instead of the controller.
 */
package com.alvatia.app.im.logic;

import com.tianpeng.client.tina.Tina;
import com.alvatia.bundle.im.ZBJImEvent;
import com.tianpeng.client.tina.TinaException;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.alvatia.app.im.module.ClearUnreadMsgStatusRequest;
import com.alvatia.app.im.module.ClearUnreadMsgStatusResponse;
import com.alvatia.app.im.module.DeleteContactRequest;
import com.alvatia.app.im.module.DeleteContactResponse;
import com.alvatia.app.im.module.DeleteCrowdRequest;
import com.alvatia.app.im.module.DeleteCrowdResponse;
import com.alvatia.app.im.module.GetConversationListRequest;
import com.alvatia.app.im.module.GetConversationListResponse;
import com.alvatia.app.im.module.GetRecentContactsAndCrowdsRequest;
import com.alvatia.app.im.module.GetRecentContactsAndCrowdsResponse;
import com.alvatia.app.im.module.MessageStateGetRequest;
import com.alvatia.app.im.module.MessageStateGetResponse;
import com.alvatia.app.im.module.MessageStatePutRequest;
import com.alvatia.app.im.module.MessageStatePutResponse;
import com.alvatia.app.im.module.WriteChatLogRequest;
import com.alvatia.app.im.module.WriteChatLogResponse;
import com.alvatia.model.base.BaseRequest;
import com.alvatia.model.base.BaseResponse;
import com.alvatia.model.im.AddContactGroupRequest;
import com.alvatia.model.im.AddQuickReplyRequest;
import com.alvatia.model.im.CheckIsEvaluateRequest;
import com.alvatia.model.im.CheckIsEvaluateResponse;
import com.alvatia.model.im.ContactTransferRequest;
import com.alvatia.model.im.ContactTransferResponse;
import com.alvatia.model.im.CreateConsultantIdRequest;
import com.alvatia.model.im.CreateConsultantIdResponse;
import com.alvatia.model.im.DeleteQuickReplyRequest;
import com.alvatia.model.im.EditAutoReplyRequest;
import com.alvatia.model.im.EditContactRemarkRequest;
import com.alvatia.model.im.EditQuickReplyRequest;
import com.alvatia.model.im.EvaluateMeRequest;
import com.alvatia.model.im.GetAutoRelyRequest;
import com.alvatia.model.im.GetAutoRelyResponse;
import com.alvatia.model.im.GetBuyIMStatusResponse;
import com.alvatia.model.im.GetBuyerInfoRequest;
import com.alvatia.model.im.GetBuyerInfoResponse;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.model.im.GetContactsByGroupRequest;
import com.alvatia.model.im.GetContactsByGroupResponse;
import com.alvatia.model.im.GetGroupInfoRequest;
import com.alvatia.model.im.GetGroupInfoResponse;
import com.alvatia.model.im.GetGroupMemberInfoRequest;
import com.alvatia.model.im.GetGroupMemberInfoResponse;
import com.alvatia.model.im.GetGroupsInfoRequest;
import com.alvatia.model.im.GetGroupsInfoResponse;
import com.alvatia.model.im.GetHuhuHelpIdResponse;
import com.alvatia.model.im.GetRecentContactsRequest;
import com.alvatia.model.im.GetUpServiceStatusResponse;
import com.alvatia.model.im.GetUserFaceRequest;
import com.alvatia.model.im.GetUserFaceResponse;
import com.alvatia.model.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;
import com.alvatia.model.im.GetUserStateRequest;
import com.alvatia.model.im.GetUserStateResponse;
import com.alvatia.model.im.HasAdviserResponse;
import com.alvatia.model.im.IMGroupConfirmRequest;
import com.alvatia.model.im.IMGroupListRequest;
import com.alvatia.model.im.IMGroupListResponse;
import com.alvatia.model.im.ImHistoryRequest;
import com.alvatia.model.im.ImModuleConfigResponse;
import com.alvatia.model.im.MoveContactGroupRequest;
import com.alvatia.model.im.NewImController;
import com.alvatia.model.im.QuickReplyRequest;
import com.alvatia.model.im.QuickReplyResponse;
import com.alvatia.model.im.RongSendDataRequest;
import com.alvatia.model.im.RongSendDataResponse;
import com.alvatia.model.im.SaveConsultRequest;
import com.alvatia.model.im.SearchUserRequest;
import com.alvatia.model.im.SearchUserResponse;
import com.alvatia.model.im.SwitchRongSendDataRequest;
import com.alvatia.model.im.SwitchRongSendDataResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.imbundle.data.ImHistoryResponse;

import io.rong.imlib.RongIMClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ImLogic {

    /**
     * Host page of this instance; each ImLogic sends with the page it was built with.
     */
    private ZBJRequestHostPage ui;

    /**
     * Weakly held host page of the most recently built ImLogic, used by the static searchUser and
     * getUserState. Until the first ImLogic is built it is null.
     */
    private static WeakReference<ZBJRequestHostPage> lastUi;

    /**
     * Resolves the page for the static calls. It is null when no ImLogic has been built yet, or
     * when the last recorded page has already been garbage-collected, and that null is passed
     * straight into ZBJRequestData.
     */
    private static ZBJRequestHostPage lastHostPage() {
        return lastUi == null ? null : lastUi.get();
    }

    /**
     * Each construction overwrites lastUi. With several live instances, the static methods
     * therefore send with the newest instance's page.
     */
    public ImLogic(ZBJRequestHostPage ui) {
        this.ui = ui;
        // The reference is weak, so this static field alone does not keep a finished page
        // reachable. The instance field ui still holds the page strongly for as long as this
        // ImLogic lives.
        lastUi = new WeakReference<ZBJRequestHostPage>(ui);
    }

    /**
     * Connects the signed-in user to RongCloud.
     */
    public void doImConnect() {
        // Delegates the connection to the ZBJImEvent singleton with a null argument. Nothing about
        // the outcome is returned or reported through this class.
        ZBJImEvent.getInstance().doConnect(null);
    }
    
    /**
     * Page of the last history request; the next page follows it, any other request starts at 1.
     */
    private int historyPage;

    /**
     * 与某用户的历史聊天记录
     */
    public void doHistory(long contactUserId, boolean isNext, ZBJCallback<ImHistoryResponse> callBack, boolean block) {
        // Advances the counter before the request is sent, whatever the request's result. Calls
        // with isNext false, true, true ask for pages 1, 2 and 3. Because the field starts at 0, a
        // first call with isNext true also asks for page 1. The counter is not tied to
        // contactUserId, so switching contacts while passing isNext true continues the previous
        // contact's numbering; a new contact needs isNext false to start at page 1.
        historyPage = isNext ? historyPage + 1 : 1;
        ImHistoryRequest request = new ImHistoryRequest();
        request.setContactUserId(contactUserId);
        request.setPage(historyPage);
        // The request carries only the contact and the computed page; the rows reach callBack
        // through the controller.
        NewImController.getInstance().doHistory(new ZBJRequestData(ui, request, callBack));
    }

    public void doFuFace(ArrayList<Long> userid, ZBJCallback<GetUserFaceResponse> callBack, boolean block) {
    	GetUserFaceRequest request = new GetUserFaceRequest();
    	// The seat id is read from the RongIMClient singleton at call time, so it reflects
    	// whichever user that client currently holds. The list of ids goes into the request as
    	// given.
    	request.setCurrentSeatId(io.rong.imlib.RongIMClient.getInstance().getCurrentUserId());
    	request.setStruids(userid);
    	NewImController.getInstance().doFuFace(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 发送融云消息到接口
     *
     * @param request  请求参数
     * @param callBack moudel 返回后回调
     */
    public void snedRongData(RongSendDataRequest request, ZBJCallback<RongSendDataResponse> callBack) {
        NewImController.getInstance().snedRongData(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 融云开关
     *
     * @param request  请求参数
     * @param callBack moudel 返回后回调
     */
    public void isSwitchOn(SwitchRongSendDataRequest request, final ZBJCallback<SwitchRongSendDataResponse> callBack) {
        // Wraps the caller's callback so the switch flag is saved first. When the caller's
        // onComplete runs, WitkeySettings already holds the new value.
        ZBJCallback<SwitchRongSendDataResponse> callbackExt = new ZBJCallback<SwitchRongSendDataResponse>() {

            @Override
            public void onComplete(com.alvatia.net.response.ZBJResponseData zbjResponseData) {
                // Only a result code of 0 updates the stored flag. Any other code leaves the
                // previously saved setting in place and just forwards the response.
                if (zbjResponseData.getResultCode() == 0) {
                    // The cast depends on the controller having parsed this reply into a
                    // SwitchRongSendDataResponse.
                    SwitchRongSendDataResponse response = (SwitchRongSendDataResponse) zbjResponseData.getResponseInnerParams();
                    WitkeySettings.setIsSwitchOnSendRongData(response.isSwitchOn());
                }
                // A null callBack is allowed: the setting is still saved, and only the forwarding
                // is skipped.
                if (callBack != null) {
                    callBack.onComplete(zbjResponseData);
                }
            }
        };
        // The controller receives callbackExt, not the caller's callback, so every response passes
        // through the settings update before it reaches the caller.
        NewImController.getInstance().isSwitchOn(new ZBJRequestData(ui, request, callbackExt));
    }

    /**
     * 查询用户
     *
     * @param request  请求参数
     * @param callback 回调
     */
    public static void searchUser(SearchUserRequest request, ZBJCallback<SearchUserResponse> callback) {
        // This method is static, so it has no page of its own and uses lastHostPage(). That page
        // may be null, or may belong to a different, newer screen than the one asking.
        NewImController.getInstance().searchUser(new ZBJRequestData(lastHostPage(), request, callback));
    }

    /**
     * 用户状态接口
     *
     * @param request
     * @param callback
     */
    public static void getUserState(GetUserStateRequest request, ZBJCallback<GetUserStateResponse> callback) {
        // Uses the same page rule as searchUser: the request goes out with the most recently built
        // ImLogic's page, or with null.
        NewImController.getInstance().getUserState(new ZBJRequestData(lastHostPage(), request, callback));
    }

    /**
     * 获取快捷回复列表
     *
     * @param request
     * @param callback
     */
    public void getQuickReplyList(QuickReplyRequest request, ZBJCallback<QuickReplyResponse> callback) {
        // Like most methods below, this adds nothing of its own. The caller-built request and
        // callback are wrapped with this instance's page and forwarded unchanged.
        NewImController.getInstance().getQuickReplyList(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 删除快捷回复
     *
     * @param request
     * @param callback
     */
    public void deleteQuickReply(DeleteQuickReplyRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().deleteQuickReply(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 编辑快捷回复
     *
     * @param request
     * @param callback
     */
    public void editQuickReply(EditQuickReplyRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().editQuickReply(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 添加快捷回复
     *
     * @param request
     * @param callback
     */
    public void addQuickReply(AddQuickReplyRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().addQuickReply(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 添加用户分组
     *
     * @param request
     * @param callback
     */
    public void addContactGroup(AddContactGroupRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().addContactGroup(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 编辑用户备注
     *
     * @param request
     * @param callback
     */
    public void editContactRemark(EditContactRemarkRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().editContactRemark(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 获取自动回复
     *
     * @param request
     * @param callback
     */
    public void getAutoReply(GetAutoRelyRequest request, ZBJCallback<GetAutoRelyResponse> callback) {
        NewImController.getInstance().getAutoReply(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 编辑自动回复
     *
     * @param request
     * @param callback
     */
    public void editAutoReply(EditAutoReplyRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().editAutoReply(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 获取客户信息
     *
     * @param request
     * @param callback
     */
    public void getBuyerInfo(GetBuyerInfoRequest request, ZBJCallback<GetBuyerInfoResponse> callback) {
        NewImController.getInstance().getBuyerInfo(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 我的交易管家（我的顾问）
     *
     * @param callback
     */
    public void getAdviserStatus(ZBJCallback<HasAdviserResponse> callback) {
        // No parameters are needed here, so an empty BaseRequest is sent. The endpoint is chosen
        // by the controller method called, not by the request type.
        BaseRequest request = new BaseRequest();
        NewImController.getInstance().getAdviserStatus(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 服务是否升级接口
     *
     * @param callback
     */
    public void getUpServiceStatus(ZBJCallback<GetUpServiceStatusResponse> callback) {
        // Also an empty BaseRequest, as in getAdviserStatus.
        BaseRequest request = new BaseRequest();
        NewImController.getInstance().getUpServiceStatus(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 获取分合同转移列表
     *
     * @param request
     * @param callback
     */
    public void getTransferContactList(ContactTransferRequest request, ZBJCallback<ContactTransferResponse> callback) {
        NewImController.getInstance().getTransferContactList(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 用户分组数据
     *
     * @param request
     * @param callback
     */
    public void getContactsByGroup(GetContactsByGroupRequest request, ZBJCallback<GetContactsByGroupResponse> callback) {
        NewImController.getInstance().getContactsByGroup(new ZBJRequestData(ui, request, callback));
    }


    /**
     * 获取im服务的群信息
     *
     * @param request
     * @param callback
     */
    public void getIMGroupList(IMGroupListRequest request, ZBJCallback<IMGroupListResponse> callback) {
        NewImController.getInstance().getIMGroupList(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 购买im服务
     *
     * @param callback
     */
    public void getBuyIMStatus(ZBJCallback<GetBuyIMStatusResponse> callback) {
        // Again an empty BaseRequest; only the controller method tells this call apart from the
        // other parameterless ones.
        BaseRequest request = new BaseRequest();
        NewImController.getInstance().getBuyIMStatus(new ZBJRequestData(ui, request, callback));
    }


    /**
     * 获取用户分组id
     *
     * @param request
     * @param callback
     */
    public void getUserGroupId(GetUserGroupIdRequest request, ZBJCallback<GetUserGroupIdResponse> callback) {
        NewImController.getInstance().getUserGroupId(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 移动用户分组
     *
     * @param request
     * @param callback
     */
    public void moveContactGroup(MoveContactGroupRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().moveContactGroup(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 评价
     *
     * @param request
     * @param callback
     */
    public void doEvaluateMe(EvaluateMeRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().doEvaluateMe(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 同步到mcs服务
     *
     * @param request
     * @param callback
     */
    public void createConsultantId(CreateConsultantIdRequest request, ZBJCallback<CreateConsultantIdResponse> callback) {
        NewImController.getInstance().createConsultantId(new ZBJRequestData(ui, request, callback));

    }

    /**
     * 融云最近联系人
     *
     * @param request
     * @param callback
     */
    public void getRecentContacts(GetRecentContactsRequest request, ZBJCallback<GetContactsByGroupResponse> callback) {
        // The answer arrives as GetContactsByGroupResponse, the same response type
        // getContactsByGroup uses, so one callback type can serve both calls.
        NewImController.getInstance().getRecentContacts(new ZBJRequestData(ui, request, callback));

    }

    /**
     * 保存express加密信息
     *
     * @param request
     * @param callback
     */
    public void saveConsultInfo(SaveConsultRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().saveConsultInfo(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 查询express是否有加密信息
     *
     * @param request
     * @param callback
     */
    public void getConsultInfo(GetConsultRequest request, ZBJCallback<GetConsultResponse> callback) {
        NewImController.getInstance().getConsultInfo(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 查询是否有重复评价
     *
     * @param request
     * @param callback
     */
    public void checkIsEvaluate(CheckIsEvaluateRequest request, ZBJCallback<CheckIsEvaluateResponse> callback) {
        NewImController.getInstance().checkIsEvaluate(new ZBJRequestData(ui, request, callback));
    }

    /**
     * 获取im得基本配置
     *
     * @param callback
     */
    public void getImModuleConfig(ZBJCallback<ImModuleConfigResponse> callback) {
        // An empty request as well; the settings come back as ImModuleConfigResponse.
        BaseRequest request = new BaseRequest();
        NewImController.getInstance().getImModuleConfig(new ZBJRequestData(ui, request, callback));
    }
    /**
     * IM群确认接口
     *
     * @param request
     * @param callback
     */
    public void doIMGroupConfirm(IMGroupConfirmRequest request, ZBJCallback<BaseResponse> callback) {
        NewImController.getInstance().doIMGroupConfirm(new ZBJRequestData(ui, request, callback));
    }

	public void getHuhuHelpId(ZBJCallback<GetHuhuHelpIdResponse> callback) {
        // Another parameterless call, sent as an empty BaseRequest.
        BaseRequest request = new BaseRequest();
        NewImController.getInstance().getHuhuHelpId(new ZBJRequestData(ui, request, callback));
	}

    public void getGroupInfo(GetGroupInfoRequest request, ZBJCallback<GetGroupInfoResponse> callback) {
        NewImController.getInstance().getGroupInfo(new ZBJRequestData(ui, request, callback));
    }

	/**
	 * 群组信息接口
	 * @param request
	 * @param callback
     */
	public void getGroupsInfo(GetGroupsInfoRequest request, ZBJCallback<GetGroupsInfoResponse> callback) {
		NewImController.getInstance().getGroupsInfo(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取群成员信息接口
	 * @param request
	 * @param callback
     */
	public void getGroupMemberInfo(GetGroupMemberInfoRequest request, ZBJCallback<GetGroupMemberInfoResponse> callback) {
		NewImController.getInstance().getGroupMemberInfo(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 设置自动消息
	 * @param request
	 * @param callback
     */
	public void setMessageState(MessageStatePutRequest request, ZBJCallback<MessageStatePutResponse> callback) {
		// The controller method is putMessageState, although the public name here is
		// setMessageState.
		NewImController.getInstance().putMessageState(new ZBJRequestData(ui, request, callback));
	}

	/**
	 * 获取自动回复消息状态
	 * @param request
	 * @param callback
     */
	public void getMessageState(MessageStateGetRequest request, ZBJCallback<MessageStateGetResponse> callback) {
		NewImController.getInstance().getMessageState(new ZBJRequestData(ui, request, callback));
	}

    /**
     * 聊天日志接口
     *
     * @param mid
     * @param sessionId
     * @param fromZbjId
     * @param toZbjId
     * @param fromRongId
     * @param toRongId
     * @param msgtype
     * @param msgaction
     * @param network
     * @param clientVersion
     * @param clientChannel
     * @param clientTime
     * @param activeTime
     * @param fromSeatId
     * @param toSeatId
     * @param groupChatId
     * @param content
     * @param loginId
     * @param extra
     */
    public void doWriteChatLog(String mid, String sessionId, String fromZbjId, String toZbjId,
                               String fromRongId, String toRongId, String msgtype, int msgaction,
                               int network, String clientVersion, String clientChannel, long clientTime,
                               long activeTime, String fromSeatId, String toSeatId, long groupChatId,
                               String content, String loginId, String extra) {
        // Each argument is copied one-to-one into the request. No value is checked, defaulted or
        // derived here, so nulls and zeros are sent exactly as given.
        WriteChatLogRequest data = new WriteChatLogRequest();
        data.setMid(mid);
        data.setSessionId(sessionId);
        data.setFromZbjId(fromZbjId);
        data.setToZbjId(toZbjId);
        data.setFromRongId(fromRongId);
        data.setToRongId(toRongId);
        data.setMsgtype(msgtype);
        data.setMsgaction(msgaction);
        data.setNetwork(network);
        data.setClientVersion(clientVersion);
        data.setClientChannel(clientChannel);
        data.setClientTime(clientTime);
        data.setActiveTime(activeTime);
        data.setFromSeatId(fromSeatId);
        data.setToSeatId(toSeatId);
        data.setGroupChatId(groupChatId);
        data.setContent(content);
        data.setLoginId(loginId);
        data.setExtra(extra);
        // Sent with Tina to Config.IM_MCS_URL rather than through NewImController, and without the
        // host page, so this call does not depend on ui. Both callbacks are empty, so neither a
        // success nor a TinaException reaches the caller, and this method has no return value to
        // report the outcome.
        Tina.build()
                .host(Config.IM_MCS_URL)
                .call(data)
                .callBack(new TinaSingleCallBack<WriteChatLogResponse>() {
                    @Override
                    public void onSuccess(WriteChatLogResponse writeChatLogResponse) {

                    }

                    @Override
                    public void onFail(TinaException e) {

                    }
                })
                .request();
    }

    /**
     * 获取历史会话列表
     *
     * @param currentSeatId
     * @param nowPage
     * @param callBack
     */
    public void getConversationList(String currentSeatId, int nowPage, ZBJCallback<GetConversationListResponse> callBack) {
        GetConversationListRequest request = new GetConversationListRequest();
        // Unlike doHistory, paging is the caller's job here: nowPage is sent as given, and nothing
        // is remembered between calls.
        request.setNowPage(nowPage);
        // The seat id parameter fills the request's currentThirdUserId field.
        // getRecentContactsAndCrowds puts its seat id parameter into currentSeatId instead.
        request.setCurrentThirdUserId(currentSeatId);
        NewImController.getInstance().getConversationList(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 获取最近会话列表(联系人与群)
     *
     * @param currentSeatId
     * @param nowPage
     * @param callBack
     */
    public void getRecentContactsAndCrowds(String currentSeatId, int nowPage, ZBJCallback<GetRecentContactsAndCrowdsResponse> callBack) {
        GetRecentContactsAndCrowdsRequest request = new GetRecentContactsAndCrowdsRequest();
        request.setNowPage(nowPage);
        request.setCurrentSeatId(currentSeatId);
        NewImController.getInstance().getRecentContactsAndCrowds(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 标记已读状态
     *
     * @param kefuId
     * @param currentSeatId
     * @param targetId
     * @param callBack
     */
    public void clearUnreadMsgStatus(String kefuId, String currentSeatId, String targetId, ZBJCallback<ClearUnreadMsgStatusResponse> callBack) {
        // All three ids are copied unchanged into the request; nothing here checks them or decides
        // which conversation is affected.
        ClearUnreadMsgStatusRequest request = new ClearUnreadMsgStatusRequest();
        request.setKefuId(kefuId);
        request.setCurrentSeatId(currentSeatId);
        request.setTargetId(targetId);
        NewImController.getInstance().clearUnreadMsgStatus(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 删除聊天会话列表中的联系人
     *
     * @param currentCustomerId
     * @param currentSeatId
     * @param employerRongCloudId
     * @param callBack
     */
    public void deleteContact(String currentCustomerId, String currentSeatId, String employerRongCloudId, ZBJCallback<DeleteContactResponse> callBack) {
        // The three ids go unchanged into DeleteContactRequest.
        DeleteContactRequest request = new DeleteContactRequest();
        request.setCurrentCustomerId(currentCustomerId);
        request.setCurrentSeatId(currentSeatId);
        request.setEmployerRongCloudId(employerRongCloudId);
        NewImController.getInstance().deleteContact(new ZBJRequestData(ui, request, callBack));
    }

    /**
     * 删除聊天会话列表中的群
     *
     * @param currentThirdUserId
     * @param currentSeatId
     * @param crowdId
     * @param callBack
     */
    public void deleteCrowd(String currentThirdUserId, String currentSeatId, String crowdId, ZBJCallback<DeleteCrowdResponse> callBack) {
        // Mirrors deleteContact, but takes a third-party user id and a crowd id instead of a
        // customer id and a RongCloud id.
        DeleteCrowdRequest request = new DeleteCrowdRequest();
        request.setCurrentThirdUserId(currentThirdUserId);
        request.setCurrentSeatId(currentSeatId);
        request.setCrowdId(crowdId);
        NewImController.getInstance().deleteCrowd(new ZBJRequestData(ui, request, callBack));
    }
    
}
