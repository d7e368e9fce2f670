/*
 * Holds string constants for the mine module's network calls and web pages, with no methods and no
 * state beyond them. Most constants are relative endpoint paths written without a leading slash.
 * The WEB_ constants are full page addresses built by appending a page path to a base value from
 * com.telnoren.platform.config.Config: JAVA_WEB_BASE_RUL, WEB_ZWORK or JAVA_WEB_PIG_COIN_URL. No
 * separator is inserted between the two parts, so the base value decides how they join. Every
 * field is static final, so callers read them directly and nothing needs to be set up first.
 */
package com.alvatia.witkey.mine.config;

/**配置常量类
 */
public class Config {

	// {{ webJava
	public static final String SERVER_GRAB_ORDER_GETFILEPATH = "task/getFile";
	/**
	 * These two paths carry no leading slash and no query string. WEB_ORDER_TOOLS_DETAIL and
	 * WEB_ORDER_COMMUNITY_DETAIL further down are different: they end in ?orderId=, so an order id
	 * must be appended to make a full address.
	 */
	public static final String SERVICE_GET_SERVER_EAREA = "wxdingpa/category/serviceField";
	public static final String SERVICE_GET_USER_CARD_INFO = "wxdingpa/user/getUserECard";
	
    //webjava
	/**
	 * 收藏列表请求地址
	 */
	public static final String SERVICE_FAVORITY_JAVA_LIST = "favorite/getFavoriteListByUserId";
	/**
	 * 登录页面获取启动图片和广告链接
	 */
	public static final String GET_FLASH_IMAGE = "sys/getSplash";
	/**
	 * 取消收藏
	 */
	public static final String ACTION_JAVA_CANCELFAVORITE = "favorite/delFavorite";
     /**
      * 雇主删除提醒取消收藏
      */
	public static final String URL_DYNAMIC_BBS_LIST = "favorite/queryAndDeletePost";
	
	/**
     * 报名成功评论界面服务器相册
     */
	public static final String FILE_UPLOAD_PARAMS = "work/superQueryQnyUploadParam";
	/**
	 * 七牛上传
	 */
	public static final String FILE_UPLOAD_SERVICE_CASE_PICS = "work/uploadServiceCasePics";
	
	// }}
	
  /**
     * webjava升级
     * 版本号
     */
    public static final String SERVICE_WITKEY_VERSION = "sys/version";
    /**
     * 服务超市打开官网
     */
    public static final String WEB_SHOP = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL + "my-shop-info.html";
    /**
     * 法人身份打开页面
     */
    @Deprecated
    public static final String WEB_DISABILITY = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL + "disability.html";
    /**
     * 学生认证打开页面
     */
    @Deprecated
    public static final String WEB_STUDENT_VALIDATE = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL + "student-validate.html";
	
	/**
     * 代码跳转接口
     */
	public static final String URL_INDEX_MINE_CODE = "bench/getUserCodeJumpToIndex";
	/**
     * jobs插槽
     */
	public static final String URL_INDEX_MINE_ITEM = "bench/superworkUserInfoBenchChannels";
	
	/**
	 * 设置企业实体详细地址
	 */
	public static final String URL_UPDATE_ENTERPRISE = "wxdingpa/user/updateBusiness";
	
	/**
	 * 获取企业实体详细信息
	 */
	public static final String URL_ENTERPRISE_INFO = "wxdingpa/user/businessInfo";
	
	/**
	 * Built the same way as WEB_SHOP: the JAVA_WEB_BASE_RUL value followed directly by
	 * shop-class.html.
	 */
	public static final String WEB_SHOPLEVEL = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL + "shop-class.html";
	/**
	 * 打开我的VIP页面
	 */
	public static final String WEB_VIPCENTER =  com.telnoren.platform.config.Config.WEB_ZWORK + "super/vipCenter";
	
	/**
	 * 打开服务工具订单详情页面
	 */
	public static final String WEB_ORDER_TOOLS_DETAIL = com.telnoren.platform.config.Config.WEB_ZWORK + "super/toolOrderDetail?orderId=";
	/**
	 * 打开社区订单详情页面
	 */
	public static final String WEB_ORDER_COMMUNITY_DETAIL = com.telnoren.platform.config.Config.WEB_ZWORK + "super/orderDetail?orderId=";
	
	/**
	 * 服务工具订单列表
	 */
	public static final String URL_ORDER_TOOLS = "market/getToolMarketOrderList";

	/**
	 * 根据交易号获取订单详情页面的优喵id
	 */
	public static final String URL_ORDER_TOOLS_FOR_PIGCOIN = "order/queryOrderIdByTradNo";
	/**
	 * 根据交易号获取订单详情页面的优喵id
	 */
	public static final String URL_ORDER_TOOLS_FOR_ToolPAYID = "market/getOrderIdByTradNo";
	/**
	 * 优喵跳转地址
	 */
	public static final String WEB_PIG_COIN = com.telnoren.platform.config.Config.JAVA_WEB_PIG_COIN_URL+ "fe/dist-dp/index.html#/zhubi/mine";

	/**
	 * 地区,基础信息接口
	 */
	public static final String URL_REGION = "wxdingpa/user/getAllRegionList";

	
	/**
	 * b2b个人信息--获取
	 */
	public static final String URL_PERSON = "wxdingpa/user/superworkGetAccount";
	/**
	 * These feedback paths share the wxdingpa/sys prefix with URL_FEEDBACK below and differ only
	 * in their last segment: getAdviceBackList, getFeedbackDesc and getFeedbackRecord.
	 */
	public static final String URL_GET_FEEDBACK_LIST = "wxdingpa/sys/getAdviceBackList";
	public static final String URL_GET_FEEDBACK_ITEM_DETAIL = "wxdingpa/sys/getFeedbackDesc";
	public static final String URL_GET_FEEDBACK_RECORD = "wxdingpa/sys/getFeedbackRecord";
	public static final String URL_PERSON_CARD = "wxdingpa/usercard/superworkGetUserCard";
	
	public static final String URL_ZWORK_INFO = "wxdingpa/user/superZworkInfo";
	public static final String URL_ZWORK_ENTERPRISE = "wxdingpa/user/superworkEnterprise";
	/**
	 * Holds the same path string as URL_ZWORK_ENTERPRISE, so both constants address the same
	 * endpoint.
	 */
	public static final String URL_ZWORK_COMPANY_SCALE = "wxdingpa/user/superworkEnterprise";
	
	/**
	 * 用户认证信息
	 */
	public static final String URL_AUTH = "wxdingpa/usercert/getUserCertList";


    /**
     * A full page address made from JAVA_WEB_BASE_RUL plus shop-label.html. The GET_SHOP_LABEL
     * constant further down is a separate relative server path, not this page.
     */
    public static final String WEB_SHOP_LABEL_PAGE = com.telnoren.platform.config.Config.JAVA_WEB_BASE_RUL+"shop-label.html";

	//个人信息修改--修改
	public static final String URL_PERSON_UPDATE = "wxdingpa/user/superworkSetAccount";

	
	/**
     * 提交反馈意见
     */
	public static final String URL_FEEDBACK = "wxdingpa/sys/feedBack";


	/**
	 * 新消息配置信息
	 */
	public static final String URL_NOTICE_CONFIG = "letter/getNewMsgSet";
	/**
	 * Pairs with URL_NOTICE_CONFIG_PRIVATE_UPDATE. The two paths differ only in the get/set prefix
	 * of the same letter resource.
	 */
	public static final String URL_NOTICE_CONFIG_PRIVATE = "letter/getPrivateLetterSwitch";
	/**
	 * 是否接收私信
	 */
	public static final String URL_NOTICE_CONFIG_PRIVATE_UPDATE = "letter/setPrivateLetterSwitch";
	/**
	 * 提醒方式
	 */
	public static final String URL_NOTICE_CONFIG_UPDATE = "letter/modNewMsgSet";
	
	/**
	 *我的收藏--课程列表
	 */
	public final static String URL_COURSEFAVORITE_LIST = "wxdingpa/zschool/favorite";
	//取消收藏课程
	public final static String URL_DELETECOURSEFAVORITE = "wxdingpa/zschool/cancelfavorite";

	/**
	 * 更新用户证书
	 */
	public static final String UPDATE_USER_CERTIFICATE = "wxdingpa/user/updateUserCertificate";

	/**
	 * 删除用户证书
	 */
	public static final String DEL_USER_CERTIFICATE = "wxdingpa/user/delUserCertificate";
	/**
	 * 查询用户证书
	 */
	public static final String GET_USER_CERTIFICATE = "wxdingpa/user/getUserCertificate";

    /**
     * 店铺标签
     */
    public static final String GET_SHOP_LABEL = "wxdingpa/user/personalTag";

    /**
     * 增加证书
     */
    public static final String ADD_USER_CERTIFICATE = "wxdingpa/user/addUserCertificate";

    /**
     * The learning-record paths sit under wxdingpa/zschool, alongside the course favorite paths
     * above. The organization save and query paths sit under wxdingpa/organization.
     */
    public final static String GET_LEARNING_RECORD_LIST = "wxdingpa/zschool/getLearningRecordList";
	public final static String REMOVE_LEARNING_RECORD = "wxdingpa/zschool/removeLearningRecord" ;
	public final static String SAVE_ORGANIZATION = "wxdingpa/organization/saveOrganization";
	public final static String QUERY_ORGANIZATION = "wxdingpa/organization/queryOrganization";

	/**
	 * These two paths use the zworkapi/myzwork prefix rather than wxdingpa, so a change to one
	 * prefix does not carry over to the other.
	 */
	public static final String GET_COLLECT_LIST = "zworkapi/myzwork/getZworkCollectList";

	public static final String GET_SUBSCRIBE_LIST = "zworkapi/myzwork/getZworkSubscribeList";

	/**
	 * 查询学习状态
	 */
	public static final String GET_LEARNING_STATUS = "wxdingpa/zschool/getLearningStatus";

	/**
	 * 我的课程信息
	 */
	public static final String GET_MY_COURSE_INFO = "wxdingpa/zschool/getMyCourseInfo";
	private static final String tag = "";

	/***-------------------------------------------------------------web相关----------------------------------------**/
	private static final String tag_web = "";

}
