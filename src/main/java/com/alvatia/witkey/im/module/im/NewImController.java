/*
 * Singleton that maps each IM-related server call to one fixed relative route. Every public method
 * takes a ZBJRequestData built by the caller and passes it, together with one route string, to the
 * inherited doSampleJsonRequest. None of these methods keeps state of its own or returns a value.
 * Callers get the shared instance through getInstance and pick the method for the route they want.
 * Any result comes back through the base class and the request data, not through this class.
 */
package com.alvatia.witkey.im.module.im;

import com.telnoren.platform.base.ZbjBaseController;
import com.alvatia.net.request.ZBJRequestData;

public class NewImController extends ZbjBaseController {
	/**
	 * The single instance, left null until the first getInstance call and reused after that.
	 */
	private static NewImController controller;

	public static NewImController getInstance() {
		// The first call creates the instance; every later call returns the same object.
		if (controller == null) {
			controller = new NewImController();
		}
		return controller;
	}

	/**
	 * Private, so code outside this class can get an instance only through getInstance.
	 */
	private NewImController() {
	}

	/**
	 * 获取IM聊天记录
	 *
	 * @param zbjRequestData
	 */
	public void doHistory(ZBJRequestData zbjRequestData) {
		// The route has no host part, so only the path after the host is handed to
		// doSampleJsonRequest.
		super.doSampleJsonRequest(zbjRequestData,
				"wxdingpa/im/searchMutualChatRecord");
	}

	/**
	 * 获取福服人头像
	 *
	 * @param zbjRequestData
	 */
	public void doFuFace(ZBJRequestData zbjRequestData) {
		super.doSampleJsonRequest(zbjRequestData,
				"wxdingpa/user/getFaceBatch");
	}

	/**
	 * 生成TOKEN
	 *
	 * @param zbjRequestData
	 */
	public void doIMToken(ZBJRequestData zbjRequestData) {
		super.doSampleJsonRequest(zbjRequestData,
				"wxdingpa/user/getRongCloudLoginInfo");
	}


	/**
	 * 获取客服对应的福服人信息
	 *
	 * @param zbjRequestData
	 */
	public void doCSInfo(ZBJRequestData zbjRequestData) {
		super.doSampleJsonRequest(zbjRequestData,
				"wxdingpa/user/getSeatInfo");
	}

	/**
	 * 获取IM状态
	 *
	 * @param zbjRequestData
	 */
	public void doChangeIm(ZBJRequestData zbjRequestData) {
		// Unlike most routes here, this one sits under sys/ rather than wxdingpa/.
		super.doSampleJsonRequest(zbjRequestData,
				"sys/getImStatus");
	}


    /**
     * 发送IM消息给融云
     * @param zbjRequestData
     */
    public void snedRongData(ZBJRequestData zbjRequestData) {
        // Calls doSampleJsonRequest without the super prefix. This class does not override it, so
        // it reaches the same inherited method as the super calls do.
        doSampleJsonRequest(zbjRequestData, "imapi/sendData");
    }

    /**
     * 开关
     * @param zbjRequestData
     */
    public void isSwitchOn(ZBJRequestData zbjRequestData) {
        // Shares the imapi/ prefix with snedRongData; both call the inherited method without
        // super.
        doSampleJsonRequest(zbjRequestData, "imapi/getOffon");
    }

    /**
     * 搜索聊天联系人
     * @param zbjRequestData
     */
    public void searchUser(ZBJRequestData zbjRequestData) {
        // Same prefix and plain call style as the two methods above; only the route name differs.
        doSampleJsonRequest(zbjRequestData, "wxdingpa/im/searchChatUserByKeyword");
    }

    /**
     * 获取在线状态
     * @param zbjRequestData
     */
    public void getUserState(ZBJRequestData zbjRequestData) {
        doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getUserOnlines");
    }

    /**
     * 获取快捷回复列表
     *
     * @param zbjRequestData
     */
    public void getQuickReplyList(ZBJRequestData zbjRequestData) {
        // The four quick-reply methods share the phrase/ prefix and differ only in the action
        // word: get, delete, edit and add.
        super.doSampleJsonRequest(zbjRequestData, "phrase/getQuickPhrase");
    }

    /**
     * 删除快捷回复列表
     *
     * @param zbjRequestData
     */
    public void deleteQuickReply(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "phrase/deleteQuickPhrase");
    }

    /**
     * 编辑快捷回复
     *
     * @param zbjRequestData
     */
    public void editQuickReply(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "phrase/editQuickPhrase");
    }

    /**
     * 添加快捷回复
     *
     * @param zbjRequestData
     */
    public void addQuickReply(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "phrase/addQuickPhrase");
    }

    /**
     * 添加联系人分组
     *
     * @param zbjRequestData
     */
    public void addContactGroup(ZBJRequestData zbjRequestData) {
        // The grouping, remark, auto-reply and evaluation routes sit under imgroup/, apart from
        // the wxdingpa/im/ routes.
        super.doSampleJsonRequest(zbjRequestData, "imgroup/addGrouping");
    }

    /**
     * IM修改联系人备注名
     *
     * @param zbjRequestData
     */
    public void editContactRemark(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "imgroup/updateChatUserRemark");
    }

    /**
     * 自动回复
     *
     * @param zbjRequestData
     */
    public void getAutoReply(ZBJRequestData zbjRequestData) {
        // The get and edit auto-reply methods use one route name, AutoAnswer, with different
        // verbs.
        super.doSampleJsonRequest(zbjRequestData, "imgroup/getAutoAnswer");
    }

    /**
     * 编辑自动回复
     *
     * @param zbjRequestData
     */
    public void editAutoReply(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "imgroup/editAutoAnswer");
    }

    /**
     * IM获取购买方信息
     *
     * @param zbjRequestData
     */
    public void getBuyerInfo(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/crmInfo");
    }

    /**
     * IM是否有顾问权限
     *
     * @param zbjRequestData
     */
    public void getAdviserStatus(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/isAdviser");
    }

    /**
     * IM是否有上架服务权限
     *
     * @param zbjRequestData
     */
    public void getUpServiceStatus(ZBJRequestData zbjRequestData) {
        // The only route under services/.
        super.doSampleJsonRequest(zbjRequestData, "services/hasShelveService");
    }

    /**
     * IM转接 获取可选客服列表
     * @param zbjRequestData
     */
    public void getTransferContactList(ZBJRequestData zbjRequestData) {
        // Also under imgroup/, although it serves transfer rather than grouping.
        super.doSampleJsonRequest(zbjRequestData, "imgroup/getSubUserList");
    }


    /**
     * 按分组获取联系人
     * @param zbjRequestData
     */
    public void getContactsByGroup(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getUserDetailByGroup");
    }

    /**
     * 获取分组列表
     * @param zbjRequestData
     */
    public void getIMGroupList(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getImGroupingList");
    }

    /**
     * 获取是否为多客服
     * @param zbjRequestData
     */
    public void getBuyIMStatus(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/isMultiCustomerServer");
    }

    /**
     * 获取用户是否加入自定义客服分组
     * @param zbjRequestData
     */
    public void getUserGroupId(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getSingleGroupInfo");
    }

    /**
     * 移动分组
     * @param zbjRequestData
     */
    public void moveContactGroup(ZBJRequestData zbjRequestData) {
        // Shares imgroup/ with addContactGroup, whose route is addGrouping; this one is
        // moveGrouping.
        super.doSampleJsonRequest(zbjRequestData, "imgroup/moveGrouping");
    }

    /**
     * 卖方评价（提交接口）
     * @param zbjRequestData
     */
    public void doEvaluateMe(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "imgroup/addEvaluation");
    }

    /**
     * 获取订单对应的咨询单ID
     * @param zbjRequestData
     */
    public void createConsultantId(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/addConsultationOrder");
    }

    /**
     * 获取最近联系人
     * @param zbjRequestData
     */
    public void getRecentContacts(ZBJRequestData zbjRequestData) {
        // The method name and the route name differ; the server-side route is searchChatDialogue.
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/searchChatDialogue");
    }

    /**
     * 获取客服信息
     * @param zbjRequestData
     */
    public void getConsultInfo(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getConsultMapping");
    }

    /**
     * 保存客服信息
     * @param zbjRequestData
     */
    public void saveConsultInfo(ZBJRequestData zbjRequestData) {
        // Pairs with getConsultInfo: both use the ConsultMapping route name, with save and get
        // verbs.
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/saveConsultMapping");
    }


    /**
     * 检查是否已经评价
     * @param zbjRequestData
     */
    public void checkIsEvaluate(ZBJRequestData zbjRequestData) {
        // Shares imgroup/ with doEvaluateMe, which posts to addEvaluation.
        super.doSampleJsonRequest(zbjRequestData, "imgroup/checkIsEvaluate");
    }

    /**
     * 获取IM模块扩展配置
     * @param zbjRequestData
     */
    public void getImModuleConfig(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getImExtendConfig");
    }
    /**
     * im群组发送消息 确认
     * @param zbjRequestData
     */
    public void doIMGroupConfirm(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/groupChatCallbackConfirm");
    }

    /**
     * im   huhu帮拉人进群
     * @param zbjRequestData
     */
    public void getHuhuHelpId(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getMarkDetailListByMarkId");
    }

    /**
     * 获取群组信息
     * @param zbjRequestData
     */
    public void getGroupInfo(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getCrowdInfo");
    }

    /**
     * 查询本地所有群组信息
     * @param zbjRequestData
     */
    public void getGroupsInfo(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/listCrowds");
    }

    /**
     * 查询群组成员信息
     * @param zbjRequestData
     */
    public void getGroupMemberInfo(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getCrowdMemberInfo");
    }

    /**
     * 保存消息状态
     * @param zbjRequestData
     */
    public void putMessageState(ZBJRequestData zbjRequestData) {
        // Pairs with getMessageState. This one posts to setMessageState, while the other uses
        // getMessageStates in the plural.
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/setMessageState");
    }
    /**
     * 获取消息状态
     * @param zbjRequestData
     */
    public void getMessageState(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getMessageStates");
    }

    /**
     * 获取会话列表
     * @param zbjRequestData
     */
    public void getConversationList(ZBJRequestData zbjRequestData) {
        // The two list routes differ only in Current versus Recent; each covers both contacts and
        // crowds.
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/listCurrentContactsAndCrowds");
    }
    /**
     * 获取最近联系人和群组信息
     * @param zbjRequestData
     */
    public void getRecentContactsAndCrowds(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/listRecentContactsAndCrowds");
    }
    /**
     * 清除未读消息数
     * @param zbjRequestData
     */
    public void clearUnreadMsgStatus(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/delNotReadMessageNum");
    }
    /**
     * 删除联系人
     * @param zbjRequestData
     */
    public void deleteContact(ZBJRequestData zbjRequestData) {
        // Contact deletion uses delRecentContacts in the plural, while deleteCrowd below uses
        // delRecentCrowd in the singular.
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/delRecentContacts");
    }

    /**
     * 删除群组信息
     * @param zbjRequestData
     */
    public void deleteCrowd(ZBJRequestData zbjRequestData) {
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/delRecentCrowd");
    }

    /**
     * 消息签名
     * @param zbjRequestData
     */
    public void getSecurityKey(ZBJRequestData zbjRequestData) {
        // Like the other wxdingpa/im/ routes, the request data is passed on unchanged and no
        // result is returned here.
        super.doSampleJsonRequest(zbjRequestData, "wxdingpa/im/getIMKey");
    }

    /**
     *热销服务列表
     * @param zbjRequestData
     */
    public void hotServiceList(ZBJRequestData zbjRequestData) {
        // The only route under limittime/.
        super.doSampleJsonRequest(zbjRequestData, "limittime/searchService");
    }
}
