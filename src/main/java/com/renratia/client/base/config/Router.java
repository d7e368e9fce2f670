/*
 * Holds route path strings as public static final constants; the class has no methods and no state
 * beyond these values, so callers only read them.
 */
package com.renratia.client.base.config;

/**
 * Every field is a compile-time String constant, so Java inlines its value into each class that
 * uses it; a changed path takes effect elsewhere only after those classes are recompiled.
 */
public class Router {
    /**
     * Paths are compared as exact, case-sensitive strings, so callers should use the constant
     * rather than retype the text; "/home/main" and "/Home/main" would be different values.
     */
    public static final String MAIN = "/home/main";
    /**
     * LOGIN and ACCOUNT_LOGIN hold different paths, "/account/login" and
     * "/bundle_account/userlogin", so they cannot stand in for each other.
     */
    public static final String LOGIN = "/account/login";
    /**
     * The first path segment groups related entries, such as the "/app/" group that starts here;
     * it is part of the value itself, not a separate setting.
     */
    public static final String ORDER_DETAIL = "/app/OrderDetailActivity";
    public static final String SHOP_BRIDGE_WEB_ACTIVITY = "/app/ZbjShopBridgeWebActivity";
    public static final String PAY_DEPOSIT_WEB_ACTIVITY = "/app/pay_deposit_web_activity";
    public static final String SHOP_DEPOSIT_WEB_ACTIVITY = "/app/ShopDepositWebActivity";
    public static final String CONVERSATION_LIST_ACTIVITY = "/app/ZbjConversationListActivity";
    public static final String ORDER_CRM = "/app/CRMActivity";
    public static final String PAY_RESULT_PAGE = "/app/PayResultActivity";
    public static final String SCAN_CODE = "/app/CaptureActivity";
    public static final String DEMAND_HALL_ACTIVITY = "/app/demand_hall_activity";
    public static final String EXCHANGE_MANAGE = "/app/OrderListHallActivity";
    public static final String SHOP_LIST_ACTIVITY = "/app/shop_list_activity";
    public static final String BAJIE_DATA= "/app/BajieDataWebActivity";
    public static final String SHOP_VIOLATION="/app/shopviolation";
    public static final String SHOP_LOGIN_WEB_ACTIVITY = "/app/ShopLoginWebActivity";
    public static final String PLAZA_EVENT = "/plaza/forum_join_event";
    public static final String BIND_PHONE = "/app/BindPhone";
    /**
     * Some paths, like this one, have three segments; nothing in this class limits how many
     * segments a value may have.
     */
    public static final String SPACE_FACTORY_DETAIL = "/space/factory/detail";
    public static final String FEEDBACKCOMMIT ="/bundle_mine/FeedbackCommitActivity";
    public static final String VIRTUAL_PHONE = "/virtual/phone";
    public static final String COMMUNITY_TOPIC_LIST="/community/topic/list";
    public static final String MY_RESERVATION = "/my/reservation";//我的预约
    public static final String MY_ORDER = "/my/order";//我的订单
    public static final String COMMUNITY_DYNAMIC_DETAIL = "/community/dynamic/detail";//话题详情页
    public static final String ADDRESS_EVENT = "/app/ADDRESS_EVENT";//地址簿
    public static final String ORDER_TRANSFER = "/bundle_platform/orderTrandfer";//订单穿梭界面
    /**
     * All six entries under "/bundle_im/" sit together from here down to MESSAGE_BOX, which keeps
     * that group easy to scan when adding another.
     */
    public static final String IM = "/bundle_im/ConversationListDynamicActivity";//会话列表
    public static final String IM_CONTACTLIST = "/bundle_im/ContactListActivity";//联系人列表
    public static final String IM_PRIVATE = "/bundle_im/im_private";  // 和平台客服的列表
    public static final String IM_BUYER_INFO = "/bundle_im/buyer_info";// 买家信息
    public static final String PRIVATE_LETTER_CHAT_ACTIVITY = "/bundle_im/PrivateLetterChatActivity";//我的私信
    public static final String MESSAGE_BOX = "/bundle_im/message_box";//消息盒子
    public static final String PLATFORM_JUMP_WEB_PAGE_RENDER ="/bundle_platform/JumpWebPageRenderActivity";
    public static final String NEW_USER_TASK_WEB = "/plaza/new_task_web"; //新用户任务web
    /**
     * COMMON_WEB and MINE_WEB are separate paths in different groups, "/bundle_platform/" and
     * "/bundle_mine/", although both name a common web page.
     */
    public static final String COMMON_WEB = "/bundle_platform/common_web"; //公用web
    public static final String FORUM_ZCLUB_SUB_PAGE_WEB = "/bundle_forum/ZClubSubPageWebActivity"; //zclub 详情web
    public static final String ORDER_NEW_WEB = "/app/order_new_web"; //新任务页面
    public static final String CLASSROOM_DETAIL_WEB_EVENT = "/bundle_forum/classroom_detail_web_event";//课程详情页
    public static final String SERVICE_ORDER_NEW_LIST = "order/supernewtask";//新任务列表页
    public static final String COURSE_DELETE_EVENT = "/bundle_mine/course_delete_event";//课程删除事件
    public static final String OFFICE_PRODUCTS_LIST ="/zwork/OfficeProductsList";  // 办公商品
    public static final String FORUM_CLASS_ROOM_LIST ="/bundle_forum/class_room_list";  // 课堂列表
    public static final String FORUM_SALON_DETAIL ="/bundle_forum/salon_detail";  // 沙龙详情
    public static final String FORUM_SALON_LIST ="/bundle_forum/salonlist";  // 沙龙列表
    public static final String TEACHER_LIST= "/bundle_forum/teacher_list";  //老师列表
    public static final String OFFICE_COMMUNITY_LIST="/zwork/CommunityList";// 社区列表
    public static final String FORUM_MAP="/bundle_forum/map";// 活动地图
//我的
    public static final String ACCOUNT_LOGIN="/bundle_account/userlogin";//登录界面
    public static final String ACCOUNT_REGIST="/bundle_account/regist";//注册界面
    public static final String ACCOUNT_AGREEMENT="/account/ACCOUNT_AGREEMENT";//注册协议界面
    public static final String ACCOUNT_ENTER="/bundle_account/enter";//注册后选择进入企业或个人界面
    public static final String ACCOUNT_USER_GUIDE="/bundle_app/guide";
    public static final String MINE_FEEDBACK = "/bundle_mine/FeedbackActivity";
    public static final String MINE_WEB = "/bundle_mine/CommonWebActivity";
    public static final String MINE_SYSTEM_VERSION = "/bundle_mine/system_version";
    /**
     * Segments keep their exact casing, so "MINE_ENTERPRISE" must be written in upper case
     * wherever this path is compared.
     */
    public static final String MINE_ENTERPRISE = "/bundle_mine/MINE_ENTERPRISE";
    public static final String MINE_PERSON = "/bundle_mine/MINE_PERSON";
    public static final String MINE_MENBER_CENTER = "/bundle_mine/menbercenter";
    public static final String MINE_MY_FOCUSE = "/bundle_mine/MyFocuseEvent";
    public static final String MINE_MY_FAVORITE = "/bundle_mine/myfavority";
    public static final String MINE_MYFEEDBACK = "/bundle_mine/mine_myfeedback";
    public static final String MINE_SETTING_NOTICE_SWITCH = "/bundle_mine/MINE_SETTING_NOTICE_SWITCH";

    /**
     * SCAN_QR and SCAN_CODE are distinct values, one under "/space/" and one under "/app/", so one
     * cannot replace the other.
     */
    public static final String SCAN_QR = "/space/scan/qr";

    /**
     * No two constants in this class share a value; keep new values unique so each path still
     * names exactly one entry.
     */
    public static final String BROWSE_IMAGE_ACTIVITY = "/app/browse_image_activity";
}
