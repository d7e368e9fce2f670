/*
 * Holds the request paths for the instant-messaging features as public static final strings, with
 * no methods and no changing state. Each value is a slash-separated path with no leading slash or
 * scheme, grouped by prefix: wxdingpa/im for conversations, crowds, message states and
 * consultation mappings; wxdingpa/user for faces, login info and seat info; imgroup for
 * evaluations, groupings, auto answers and sub-user lists; phrase for quick phrases; imapi for
 * sending data and its switch. There are also single paths under task, services, sys, limittime
 * and user.
 */
package com.alvatia.witkey.im;

/**
 * Several field names differ from the paths they hold. SERVICE_SET_MSG_STATUS holds
 * delNotReadMessageNum, SERVICE_GET_RECENT_COTACTS holds searchChatDialogue, and
 * SERVICE_GET_GROUP_ID holds getSingleGroupInfo. Pick a constant by its value, not its name. Three
 * paths return contact-and-crowd lists: listRecentContactsAndCrowds for recent contacts with their
 * messages, listCurrentContactsAndCrowds for the current conversation list, and searchChatDialogue
 * for historical contacts.
 */
public class ServiceConstants {
    // 获取IM安全key
    public static final String SERVICE_GET_SECURITYKEY = "wxdingpa/im/getIMKey";

    // 获取最近联系人和消息
    public static final String SERVICE_GET_RECENT_CONTACTS_AND_CROWDS = "wxdingpa/im/listRecentContactsAndCrowds";


    // 删除最近联系人和消息
    public static final String SERVICE_DELETE_RECENT_CONTACTS = "wxdingpa/im/delRecentContacts";
    //删除最近联系人群消息
    public static final String SERVICE_DELETE_RECENT_CROWD = "wxdingpa/im/delRecentCrowd";

    // 群聊回调确认
    public static final String  SERVICE_IM_GROUP_CONFIRM = "wxdingpa/im/groupChatCallbackConfirm";


	// 获取当前会话列表信息
	public static final String SERVICE_GET_CONVERSATION_LIST = "wxdingpa/im/listCurrentContactsAndCrowds";
	// 获取群组列表信息
	public static final String SERVICE_GET_GROUPS_INFO = "wxdingpa/im/listCrowds";
	// 获取群组信息
	public static final String SERVICE_GET_GROUP_INFO = "wxdingpa/im/getCrowdInfo";
	// 获取单聊群组信息
	public static final String SERVICE_GET_GROUP_ID = "wxdingpa/im/getSingleGroupInfo";
	// 获取群成员信息
	public static final String SERVICE_GET_GROUP_MEMBER_INFO = "wxdingpa/im/getCrowdMemberInfo";
	// 获取消息状态
	public static final String SERVICE_GET_MESSAGE_STATE = "wxdingpa/im/getMessageStates";

	// 设置消息状态
	public static final String SERVICE_SET_MESSAGE_STATE = "wxdingpa/im/setMessageState";

	// 批量获取用户头像
	public static final String USER_GET_FACE_BATCH = "wxdingpa/user/getFaceBatch";

	// 清除未读消息数
	public static final String SERVICE_SET_MSG_STATUS = "wxdingpa/im/delNotReadMessageNum";

	// 按分组获取联系人
	public static final String SERVICE_GET_CONTACTS_BY_GROUP = "wxdingpa/im/getUserDetailByGroup";

	// 获取联系人信息
	public static final String SERVICE_GET_BUYER_INFO = "wxdingpa/im/crmInfo";

	// 获取历史联系人列表
	public static final String SERVICE_GET_RECENT_COTACTS = "wxdingpa/im/searchChatDialogue";

	// 获取咨询映射信息
	public static final String SERVICE_GET_CONSULT_INFO = "wxdingpa/im/getConsultMapping";

	// 添加咨询单
	public static final String SERVICE_ADD_CONSUTA_ID = "wxdingpa/im/addConsultationOrder";

	// 保存咨询映射信息
	public static final String SERVICE_SAVE_CONSULT_INFO = "wxdingpa/im/saveConsultMapping";
	// 获取IM扩展配置
	public static final String SERVICE_GET_IM_MODULE_CONFIG = "wxdingpa/im/getImExtendConfig";
	// 获取IMToken
	public static final String SERVICE_GET_IM_TOEKN = "wxdingpa/user/getRongCloudLoginInfo";
    // 获取IM客服ID
    public static final String SERVICE_GET_IM_ID = "task/getChatRongCloudId";
    // 查询客服信息
    public static final String SERVICE_GET_CS_INFO = "wxdingpa/user/getSeatInfo";
	// 判断是否为顾问
	public static final String SERVICE_GET_ADVISER_STATUS = "wxdingpa/im/isAdviser";
	// 是否有上架服务
	public static final String SERVICE_GET_SERVICE_STATUS = "services/hasShelveService";
	// 发送融云数据
	public static final String SERVICE_SEND_RONG_DATA = "imapi/sendData";
	// 添加评价
	public static final String SERVICE_EVALUATE_ME = "imgroup/addEvaluation";
	// 获取快捷回复
	public static final String SERVICE_GET_QUICK_REPLY = "phrase/getQuickPhrase";
	// 获取IM状态
	public static final String SERVICE_GET_IM_STATUS = "sys/getImStatus";
	// 获取IM用户状态
	public static final String SERVICE_GET_USER_STATE = "wxdingpa/im/getUserOnlines";
	// 获取可转接的子账号列表
	public static final String SERVICE_GET_TRANSFER_CONTACT = "imgroup/getSubUserList";
	// 根据标记ID获取详情列表
	public static final String SERVICE_GET_HUHU_HELP_ID = "wxdingpa/im/getMarkDetailListByMarkId";
	// 获取发送数据开关
	public static final String SERVICE_SWITCH_SEND_RONG_DATA = "imapi/getOffon";
	// 判断是否多客服
	public static final String SERVICE_BUY_IM_STATUS = "wxdingpa/im/isMultiCustomerServer";
	// 获取自动回复
	public static final String SERVICE_GET_AUTO_REPLY = "imgroup/getAutoAnswer";
	// 编辑自动回复
	public static final String SERVICE_EDIT_AUTO_REPLY = "imgroup/editAutoAnswer";
	// 获取IM分组列表
	public static final String SERVICE_GET_IM_GROUP_LIST = "wxdingpa/im/getImGroupingList";
	// 新建联系人分组
	public static final String SERVICE_ADD_CONTACT_GROUP = "imgroup/addGrouping";
	// 移动联系人至分组
	public static final String SERVICE_MOVE_CONTACT_GROUP = "imgroup/moveGrouping";
	// 更新联系人备注名
	public static final String SERVICE_EDIT_CONTACT_REMARK = "imgroup/updateChatUserRemark";
	// 获取热门服务
	public static final String GET_HOT_SERVICE_LIST = "limittime/searchService";
	// 检查是否已评价
	public static final String SERVICE_CHECK_EVALUATE = "imgroup/checkIsEvaluate";
	// 获取huhu没读数
	public static final String SERVICE_USER_GET_UNREAD_HUHU_NUM = "user/getHuHuUnreadNum";

    //获取服务端聊天消息记录
    public static final String SERVICE_GET_IM_HISTORY = "wxdingpa/im/searchMutualChatRecord";

    //新增快捷回复
    public static final String SERVICE_ADD_QUICK_REPLY = "phrase/addQuickPhrase";
    //删除快捷回复
    public static final String SERVICE_DELETE_QUICK_REPLY = "phrase/deleteQuickPhrase";
    //编辑快捷回复
    public static final String SERVICE_EDIT_QUICK_REPLY = "phrase/editQuickPhrase";

    // 搜索用户
    public static final String SERVICE_SEARCH_USER = "wxdingpa/im/searchChatUserByKeyword";
}
