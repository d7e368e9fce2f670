/*
 * Thin facade over the IM controller. Each public method takes a typed request and a typed
 * callback, bundles them with the host page given at construction into one ZBJRequestData, and
 * hands that bundle to the matching method on NewImController.getInstance(). No method returns a
 * value or keeps any state beyond the host page, so results reach the caller only through the
 * callback it supplied. Calls that need no parameters build an empty ZbjBaseRequest themselves, so
 * their callers pass only a callback.
 */
package com.alvatia.witkey.im.logic;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.model.hot_shop.HotServiceRequest;
import com.alvatia.witkey.im.module.HotShopServiceResponse;
import com.alvatia.app.im.module.MessageStateGetRequest;
import com.alvatia.app.im.module.MessageStateGetResponse;
import com.alvatia.app.im.module.MessageStatePutRequest;
import com.alvatia.app.im.module.MessageStatePutResponse;
import com.alvatia.model.im.AddContactGroupRequest;
import com.alvatia.model.im.AddQuickReplyRequest;
import com.alvatia.witkey.im.module.im.ContactTransferRequest;
import com.alvatia.witkey.im.module.im.ContactTransferResponse;
import com.alvatia.witkey.im.module.im.DeleteQuickReplyRequest;
import com.alvatia.model.im.EditAutoReplyRequest;
import com.alvatia.model.im.EditContactRemarkRequest;
import com.alvatia.model.im.EditQuickReplyRequest;
import com.alvatia.model.im.GetAutoRelyRequest;
import com.alvatia.witkey.im.module.im.GetAutoRelyResponse;
import com.alvatia.witkey.im.module.im.GetBuyIMStatusResponse;
import com.alvatia.witkey.im.module.im.GetBuyerInfoRequest;
import com.alvatia.model.im.GetBuyerInfoResponse;
import com.alvatia.model.im.GetConsultRequest;
import com.alvatia.model.im.GetConsultResponse;
import com.alvatia.witkey.im.module.im.GetIMKeyEntity;
import com.alvatia.witkey.im.module.im.GetUpServiceStatusResponse;
import com.alvatia.witkey.im.module.im.GetUserGroupIdRequest;
import com.alvatia.model.im.GetUserGroupIdResponse;
import com.alvatia.witkey.im.module.im.HasAdviserResponse;
import com.alvatia.witkey.im.module.im.IMGroupConfirmRequest;
import com.alvatia.witkey.im.module.im.IMGroupListRequest;
import com.alvatia.witkey.im.module.im.IMGroupListResponse;
import com.alvatia.witkey.im.module.im.ImModuleConfigResponse;
import com.alvatia.witkey.im.module.im.MoveContactGroupRequest;
import com.alvatia.witkey.im.module.im.NewImController;
import com.alvatia.model.im.QuickReplyRequest;
import com.alvatia.witkey.im.module.im.QuickReplyResponse;

public class ImLogic {

    /**
     * Host page shared by every call on this instance. Only the constructor assigns it and nothing
     * in this class reassigns it, so all requests from one ImLogic go out tied to the same page.
     */
    private ZBJRequestHostPage ui;

    /**
     * The host page stored here is passed with every request this instance sends.
     */
    public ImLogic(ZBJRequestHostPage ui) {
        // No null check is made, so whatever is passed here, including null, is put unchanged into
        // every ZBJRequestData this instance builds.
        this.ui = ui;
    }

    //获取快捷回复列表
    public void getQuickReplyList(QuickReplyRequest request, ZBJCallback<QuickReplyResponse> callback) {
        // The request, callback and host page travel together in one ZBJRequestData. The
        // controller is looked up through getInstance() on each call rather than held in a field.
        NewImController.getInstance().getQuickReplyList(new ZBJRequestData(ui, request, callback));
    }

    //删除快捷回复列表
    public void deleteQuickReply(DeleteQuickReplyRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        // Like the other add, edit and delete calls here, the callback is typed to the plain
        // ZbjBaseResponse rather than to a dedicated response class.
        NewImController.getInstance().deleteQuickReply(new ZBJRequestData(ui, request, callback));
    }

    //编辑快捷回复
    public void editQuickReply(EditQuickReplyRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().editQuickReply(new ZBJRequestData(ui, request, callback));
    }

    //添加快捷回复
    public void addQuickReply(AddQuickReplyRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().addQuickReply(new ZBJRequestData(ui, request, callback));
    }

    //添加联系人分组
    public void addContactGroup(AddContactGroupRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().addContactGroup(new ZBJRequestData(ui, request, callback));
    }

    //编辑联系人备注
    public void editContactRemark(EditContactRemarkRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().editContactRemark(new ZBJRequestData(ui, request, callback));
    }

    //获取自动回复
    public void getAutoReply(GetAutoRelyRequest request, ZBJCallback<GetAutoRelyResponse> callback) {
        NewImController.getInstance().getAutoReply(new ZBJRequestData(ui, request, callback));
    }

    //编辑自动回复
    public void editAutoReply(EditAutoReplyRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().editAutoReply(new ZBJRequestData(ui, request, callback));
    }

    //获取买家信息
    public void getBuyerInfo(GetBuyerInfoRequest request, ZBJCallback<GetBuyerInfoResponse> callback) {
        // The request class comes from module.im and the response class from model.im. Only the
        // callback's type parameter ties GetBuyerInfoResponse to this call.
        NewImController.getInstance().getBuyerInfo(new ZBJRequestData(ui, request, callback));
    }

    //获取顾问状态
    public void getAdviserStatus(ZBJCallback<HasAdviserResponse> callback) {
        // This query takes no parameters, yet ZBJRequestData still needs a request object, so an
        // empty ZbjBaseRequest is built here. getUpServiceStatus, getBuyIMStatus and
        // getImModuleConfig follow the same pattern.
        ZbjBaseRequest request = new ZbjBaseRequest();
        NewImController.getInstance().getAdviserStatus(new ZBJRequestData(ui, request, callback));
    }

    //获取服务升级申请状态
    public void getUpServiceStatus(ZBJCallback<GetUpServiceStatusResponse> callback) {
        ZbjBaseRequest request = new ZbjBaseRequest();
        NewImController.getInstance().getUpServiceStatus(new ZBJRequestData(ui, request, callback));
    }

    //获取转移的联系人列表
    public void getTransferContactList(ContactTransferRequest request, ZBJCallback<ContactTransferResponse> callback) {
        NewImController.getInstance().getTransferContactList(new ZBJRequestData(ui, request, callback));
    }

    //获取已加入群列表
    public void getIMGroupList(IMGroupListRequest request, ZBJCallback<IMGroupListResponse> callback) {
        NewImController.getInstance().getIMGroupList(new ZBJRequestData(ui, request, callback));
    }

    //获取IM开关状态
    public void getBuyIMStatus(ZBJCallback<GetBuyIMStatusResponse> callback) {
        ZbjBaseRequest request = new ZbjBaseRequest();
        NewImController.getInstance().getBuyIMStatus(new ZBJRequestData(ui, request, callback));
    }

    //获取用户等级
    public void getUserGroupId(GetUserGroupIdRequest request, ZBJCallback<GetUserGroupIdResponse> callback) {
        // As with getBuyerInfo, the request type is in module.im and the response type in
        // model.im.
        NewImController.getInstance().getUserGroupId(new ZBJRequestData(ui, request, callback));
    }

    // 移动联系人分组
    public void moveContactGroup(MoveContactGroupRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().moveContactGroup(new ZBJRequestData(ui, request, callback));
    }


    // 获取咨询的信息
    public void getConsultInfo(GetConsultRequest request, ZBJCallback<GetConsultResponse> callback) {
        NewImController.getInstance().getConsultInfo(new ZBJRequestData(ui, request, callback));
    }

    //获取各个模块开关配置
    public void getImModuleConfig(ZBJCallback<ImModuleConfigResponse> callback) {
        ZbjBaseRequest request = new ZbjBaseRequest();
        NewImController.getInstance().getImModuleConfig(new ZBJRequestData(ui, request, callback));
    }

    //群组确认
    public void doIMGroupConfirm(IMGroupConfirmRequest request, ZBJCallback<ZbjBaseResponse> callback) {
        NewImController.getInstance().doIMGroupConfirm(new ZBJRequestData(ui, request, callback));
    }

    //设置用户的消息状态
    public void setMessageState(MessageStatePutRequest request, ZBJCallback<MessageStatePutResponse> callback){
        // The public name says set, but the controller method it forwards to is putMessageState,
        // so a search of the controller for a set method finds nothing.
        NewImController.getInstance().putMessageState(new ZBJRequestData(ui, request, callback));
    }

    //获取消息状态
    public void getMessageState(MessageStateGetRequest request, ZBJCallback<MessageStateGetResponse> callback){
        NewImController.getInstance().getMessageState(new ZBJRequestData(ui, request, callback));
    }

    //获取密钥
    public void getSecurityKey(GetIMKeyEntity.Request request, ZBJCallback<GetIMKeyEntity> callback){
        // Input is the nested GetIMKeyEntity.Request type and the callback receives the outer
        // GetIMKeyEntity, so one class describes both sides of this call.
        NewImController.getInstance().getSecurityKey(new ZBJRequestData(ui, request, callback));
    }

    //获取热门服务
    public void getHotServiceList(HotServiceRequest request, ZBJCallback<HotShopServiceResponse> uiCallBack){
        // This method and searchShop below forward to the same controller method, hotServiceList,
        // with the same request and response types. Any difference between a hot-service listing
        // and a shop search must therefore be carried by the fields set on the HotServiceRequest.
        NewImController.getInstance().hotServiceList(new ZBJRequestData(ui, request, uiCallBack));
    }

    //拉取公共店铺
    public void searchShop(HotServiceRequest request, ZBJCallback<HotShopServiceResponse> callback){
        NewImController.getInstance().hotServiceList(new ZBJRequestData(ui, request, callback));
    }


}
