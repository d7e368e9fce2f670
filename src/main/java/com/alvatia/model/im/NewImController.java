/*
 * Singleton controller that maps each instant-messaging operation to a fixed server path string.
 * Every public method passes its ZBJRequestData unchanged to the inherited doSampleJsonRequest
 * together with one path, and returns nothing itself. The methods hold no state and never touch
 * the request, so what is sent depends on how the caller filled it. Paths are grouped by prefix,
 * mostly im/ and imgroup/, with others under user/, phrase/, imapi/, sys/, services/ and
 * wxdingpa/im/.
 */
package com.alvatia.model.im;

import com.alvatia.model.base.BaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewImController extends BaseController {

    /**
     * Shared instance, null until the first getInstance call creates it.
     */
    private static NewImController controller;

    public static NewImController getInstance() {
        // Lazy creation: the first call builds the instance and each later call returns that same
        // object.
        if (controller == null) {
            controller = new NewImController();
        }
        return controller;
    }

    /**
     * Private so that getInstance is the only way to obtain a controller.
     */
    private NewImController() {

    }

    /**
     * 历史会话
     *
     * @param request
     */
    public void doHistory(ZBJRequestData request) {
        // Same delegation pattern as every method in this class: only the path string differs, so
        // adding an operation means adding one method with its path.
        this.doSampleJsonRequest(request, "im/searchMutualChatRecord");
    }

    /**
     * 获取用户头像
     *
     * @param request
     */
    public void doFuFace(ZBJRequestData request) {
        // One of three paths under user/, alongside the login info and seat info paths.
        this.doSampleJsonRequest(request, "user/getFaceBatch");
    }

    /**
     * 获取IMToken
     *
     * @param request
     */
    public void doIMToken(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "user/getRongCloudLoginInfo");
    }

    /**
     * 获取客服信息
     *
     * @param request
     */
    public void doCSInfo(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "user/getSeatInfo");
    }

    /**
     * 获取IM状态
     *
     * @param request
     */
    public void doChangeIm(ZBJRequestData request) {
        // Only method routed under the sys/ prefix.
        this.doSampleJsonRequest(request, "sys/getImStatus");
    }

    /**
     * 切入会话
     *
     * @param request
     */
    public void snedRongData(ZBJRequestData request) {
        // One of two paths under imapi/, the other being used by isSwitchOn.
        this.doSampleJsonRequest(request, "imapi/sendData");
    }

    /**
     * 是否切换到融云
     *
     * @param request
     */
    public void isSwitchOn(ZBJRequestData request) {
        // Despite the name this returns no boolean; it only issues the request for the
        // imapi/getOffon path.
        this.doSampleJsonRequest(request, "imapi/getOffon");
    }

    /**
     * 搜索用户
     *
     * @param request
     */
    public void searchUser(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "im/searchChatUserByKeyword");
    }

    /**
     * 获取在线状态
     *
     * @param request
     */
    public void getUserState(ZBJRequestData request) {
        // Starts with get but returns nothing, like every other method here.
        this.doSampleJsonRequest(request, "im/getUserOnlines");
    }
    
    /**
     * 获取快捷回复列表
     *
     * @param zbjRequestData
     */
    public void getQuickReplyList(ZBJRequestData zbjRequestData) {
        // First of four phrase/ paths, covering get, delete, edit and add.
        this.doSampleJsonRequest(zbjRequestData, "phrase/getQuickPhrase");
    }
    
    /**
     * 删除快捷回复项
     *
     * @param zbjRequestData
     */
    public void deleteQuickReply(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "phrase/deleteQuickPhrase");
    }
    
    /**
     * 编辑快捷回复项
     *
     * @param zbjRequestData
     */
    public void editQuickReply(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "phrase/editQuickPhrase");
    }
    
    /**
     * 添加快捷回复项
     *
     * @param zbjRequestData
     */
    public void addQuickReply(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "phrase/addQuickPhrase");
    }
    
    /**
     * 添加联系人分组
     *
     * @param zbjRequestData
     */
    public void addContactGroup(ZBJRequestData zbjRequestData) {
        // First of eight methods under imgroup/; the others cover remarks, auto answers, sub
        // users, moving groups and evaluations.
        this.doSampleJsonRequest(zbjRequestData, "imgroup/addGrouping");
    }
    
    /**
     * 编辑联系人备注
     *
     * @param zbjRequestData
     */
    public void editContactRemark(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "imgroup/updateChatUserRemark");
    }
    
    /**
     * 获取自动回复
     *
     * @param zbjRequestData
     */
    public void getAutoReply(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "imgroup/getAutoAnswer");
    }
    
    /**
     * 编辑自动回复
     *
     * @param zbjRequestData
     */
    public void editAutoReply(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "imgroup/editAutoAnswer");
    }
    
    /**
     * 获取买家信息
     *
     * @param zbjRequestData
     */
    public void getBuyerInfo(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/crmInfo");
    }
    
    /**
     * 获取顾问状态
     *
     * @param zbjRequestData
     */
    public void getAdviserStatus(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/isAdviser");
    }
    
    /**
     * 获取是否有上架服务
     *
     * @param zbjRequestData
     */
    public void getUpServiceStatus(ZBJRequestData zbjRequestData) {
        // Only path under services/.
        this.doSampleJsonRequest(zbjRequestData, "services/hasShelveService");
    }
    
    /**
     * 获取转移客服列表
     *
     * @param zbjRequestData
     */
    public void getTransferContactList(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "imgroup/getSubUserList");
    }
    
    /**
     * 获取某个分组联系人列表
     *
     * @param zbjRequestData
     */
    public void getContactsByGroup(ZBJRequestData zbjRequestData) {
        // Lists the contacts of one group, whereas getIMGroupList fetches the groups themselves.
        this.doSampleJsonRequest(zbjRequestData, "im/getUserDetailByGroup");
    }
    
    /**
     * 获取联系人分组列表
     *
     * @param zbjRequestData
     */
    public void getIMGroupList(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/getImGroupingList");
    }
    
    /**
     * 获取购买版IM开启状态
     *
     * @param zbjRequestData
     */
    public void getBuyIMStatus(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/isMultiCustomerServer");
    }
    
    /**
     * 获取联系人分组id
     *
     * @param zbjRequestData
     */
    public void getUserGroupId(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/getSingleGroupInfo");
    }
    
    /**
     * 移动联系人分组
     *
     * @param zbjRequestData
     */
    public void moveContactGroup(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "imgroup/moveGrouping");
    }
    
    /**
     * 给服务顾问评价
     *
     * @param zbjRequestData
     */
    public void doEvaluateMe(ZBJRequestData zbjRequestData) {
        // Posts to imgroup/addEvaluation; checkIsEvaluate queries a separate imgroup/ path.
        this.doSampleJsonRequest(zbjRequestData, "imgroup/addEvaluation");
    }
    
    /**
     * 创建咨询ID
     *
     * @param zbjRequestData
     */
    public void createConsultantId(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/addConsultationOrder");
    }
    
    /**
     * 获取最近联系人列表
     *
     * @param zbjRequestData
     */
    public void getRecentContacts(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/searchChatDialogue");
    }
    
    /**
     * 获取咨询信息
     */
    public void getConsultInfo(ZBJRequestData zbjRequestData) {
        // Read side of the consult mapping pair; saveConsultInfo uses the matching save path.
        this.doSampleJsonRequest(zbjRequestData, "im/getConsultMapping");
    }
    
    /**
     * 保存咨询
     */
    public void saveConsultInfo(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/saveConsultMapping");
    }
    
    /**
     * 检测订单是否可以评价
     */
    public void checkIsEvaluate(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "imgroup/checkIsEvaluate");
    }
    
    /**
     * 获取IM功能模块配置
     *
     * @param zbjRequestData
     */
    public void getImModuleConfig(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/getImExtendConfig");
    }
    
    /**
     * im群组新增成员确认回调接口
     *
     * @param zbjRequestData
     */
    public void doIMGroupConfirm(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/groupChatCallbackConfirm");
    }
    
    /**
     * huhu会话记录列表
     *
     * @param zbjRequestData
     */
    public void getHuhuHelpId(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/getMarkDetailListByMarkId");
    }
    
    /**
     * 获取群聊详情
     */
    public void getGroupInfo(ZBJRequestData zbjRequestData) {
        // First of three crowd paths under im/: one crowd's details, the list of crowds, and
        // member info.
        this.doSampleJsonRequest(zbjRequestData, "im/getCrowdInfo");
    }
    
    /**
     * 获取群组list
     */
    public void getGroupsInfo(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/listCrowds");
    }
    
    /**
     * 查询群成员信息列表
     */
    public void getGroupMemberInfo(ZBJRequestData zbjRequestData) {
        this.doSampleJsonRequest(zbjRequestData, "im/getCrowdMemberInfo");
    }

    /**
     * 设置消息状态
     *
     * @param request
     */
    public void putMessageState(ZBJRequestData request) {
        // First of seven methods using the wxdingpa/im/ prefix instead of plain im/; they run to
        // the end of the class.
        this.doSampleJsonRequest(request, "wxdingpa/im/setMessageState");
    }

    /**
     * 获取消息状态
     *
     * @param request
     */
    public void getMessageState(ZBJRequestData request) {
        // Plural getMessageStates path, paired with the single setMessageState path.
        this.doSampleJsonRequest(request, "wxdingpa/im/getMessageStates");
    }

    /**
     * 获取会话列表
     *
     * @param request
     */
    public void getConversationList(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "wxdingpa/im/listCurrentContactsAndCrowds");
    }

    /**
     * 获取联系人列表
     *
     * @param request
     */
    public void getRecentContactsAndCrowds(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "wxdingpa/im/listRecentContactsAndCrowds");
    }

    /**
     * 清除未读消息数目
     *
     * @param request
     */
    public void clearUnreadMsgStatus(ZBJRequestData request) {
        // Like the two delete methods that follow, this returns nothing, so the outcome is not
        // visible from this controller.
        this.doSampleJsonRequest(request, "wxdingpa/im/delNotReadMessageNum");
    }

    /**
     * 删除联系人
     *
     * @param request
     */
    public void deleteContact(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "wxdingpa/im/delRecentContacts");
    }

    /**
     * 删除群组
     *
     * @param request
     */
    public void deleteCrowd(ZBJRequestData request) {
        this.doSampleJsonRequest(request, "wxdingpa/im/delRecentCrowd");
    }
    
}
