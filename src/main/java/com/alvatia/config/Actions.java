/*
 * Maps each named request kind to a fixed int code, with only public static final constants and no
 * methods or state. Codes fall into a range below 100, a range from 2002 to 2811, and the single
 * value 1011. Declaration order does not follow numeric order. Each constant is a compile-time int
 * that javac copies into every class using it, so a changed number takes effect elsewhere only
 * after those classes are recompiled. Most codes are distinct, but three numbers are each declared
 * twice.
 */
package com.alvatia.config;

/**
 * There is no instance state, so every constant is read through the class name and no object is
 * needed.
 */
public class Actions {

	/**
	 * Similar names do not imply related values. For example, ACTION_WORK is 13 and
	 * ACTION_WORK_LIST is 9.
	 */
	public final static int ACTION_WORK_LIST = 9;//查看某单的竞标者列表

	public final static int ACTION_MY_JOIN_LIST = 2005;

	public final static int ACTION_MY_HIRE_LIST = 2004;

	public final static int ACTION_MY_HIRE = 78;

	public final static int ACTION_IS_PHONE = 15;

	public final static int ACTION_READ_NOTICE = 12;

	public final static int ACTION_GET_NOTICE = 11;

	public final static int ACTION_WORK = 13;//投标

	public final static int ACTION_MAIN_USER = 14;

	public final static int ACTION_MAIN_USER_INFO = 2003;

	public final static int ACTION_RANKING = 2002;

	public final static int ACTION_CERT_MOBILE = 19;

	public final static int ACTION_LOGIN = 1;

	public final static int ACTION_LOGIN_OUT = 59;

	public final static int ACTION_IS_EXTIST_USER = 21;

	public final static int ACTION_IS_EXTIST_USER_PHONE = 20;

	public final static int ACTION_REGISER = 22;//注册

	public final static int ACTION_CAPTCHA = 16;//验证

	public final static int ACTION_FEEDBACK = 2;//意见反馈

	public final static int ACTION_CHECK_CAPTCHA = 17;//检测验证码是否有效

	public final static int ACTION_CAPTCHA_USE = 18;//校验的验证码的有效性并置位无效

	public static final int ACTION_DEL_NOTICE = 23;//删除通知

	public static final int ACTION_GET_FUFU_LIST = 24;//获取全部通知

	public static final int ACTION_GET_FUFU_UNREAD_LIST = 25;//获取全部未读通知

	public final static int ACTION_WORK_COMMENT = 29;

	public final static int ACTION_GET_USER_BALANCE = 31;//请求获取用户余额

	public final static int ACTION_PAY_ORDER_1 = 32;//支付宝充值

	public final static int ACTION_GET_FUFU_FACE_LIST = 76;//获取好友列表

	public static final int ACTION_GET_FUFU_FACE_ONEUSER = 83;//获取单个用户的图像

	public static final int ACTION_TASK_PUSH_LIST = 2029;//发布时给的推荐 

	public static final int ACTION_FILTER = 2031;//分类筛选

	public static final int ACTION_SECOND_CATEGORY = 2030;//二级分类

	public static final int ACTION_TASK_INFO = 7;//作品详情

	public static final int ACTION_TASK_APPLY = 2008;

	public static final int ACTION_BASIC_USER_INFO = 2020;//基本资料修改

	public static final int ACTION_USER_INFO_UPDATE = 40;//用户资料更新

	public static final int ACTION_SOCITY_BIND = 2024;//用户绑定腾讯微博

	public static final int ACTION_GET_CONTACT_INFO = 2025;

	public static final int ACTION_VIP_USER_INFO = 2044;//对vip的操作

	/**
	 * ACTION_JAVA_CONTRIBUTION below also has the value 2063. Code comparing a received number
	 * can't tell the two apart, and a switch can carry only one of them as a case label.
	 */
	public static final int ACTION_WORK_REPLY = 2063;//回复

	public static final int ACTION_GRAB_LEAVE_COUNT = 2069;

	public static final int ACTION_HIRE_ACCEPT = 2010;

	public static final int ACTION_HIRE_REFUSE = 2011;

	public final static int ACTION_VERIFICATION_CREDENTIAL = 2068;//手动申请验证资格

	/**
	 * 2811 is the largest code declared. It sits next to ACTION_VERIFICATION_CREDENTIAL (2068) by
	 * name only.
	 */
	public final static int ACTION_VERIFICATION_CREDENTIAL_AUTO = 2811;

	/**
	 * 2065 is shared with ACTION_JAVA_PAIDAN, and ACTION_AUTHORIZATION's 2064 is shared with
	 * ACTION_JAVA_HIRE_SERVICE. The same limit on telling them apart applies as for 2063.
	 */
	public final static int ACTION_BID_REFUSE = 2065;//点击不想做了

	public final static int ACTION_BID_BID = 2066;//点击评价

	public final static int ACTION_MARK_CONNECTED_BUYER = 2067;//批量联系雇主

	public final static int ACTION_AUTHORIZATION = 2064;//雇主授权

	public final static int ACTION_COLLECTION = 2033;//用户对任务的收藏

	public final static int ACTION_ALL_CATEGORY = 2059;//辅助类目接口

	public final static int ACTION_JOIN_SPECIAL_CATEGORY = 2805;//加入分类

	public final static int ACTION_BID_COUNT = 2809;//竞标剩余数量

	public final static int ACTION_SIGNED_CATEGORY = 2808;//购买类目id

	public final static int ACTION_LEFT_COUNT_STEP = 2807;//获取竞标剩余次数与计步器步数下限数据

	public final static int ACTION_SYSTEM_VERSION = 2052;//获取是否需要升级

	public final static int ACTION_DEL_COLLECTION = 2053;//删除收藏

	public final static int ACTION_UP_DOWN = 2048;

	public final static int ACTION_JAVA_TASK_INFO = 2061;//获取任务详情

	/**
	 * Same number as ACTION_WORK_REPLY, so either name yields the int 2063 at run time.
	 */
	public final static int ACTION_JAVA_CONTRIBUTION = 2063;//投稿

	public final static int ACTION_JAVA_GET_HEADPIC = 2062;//获取投稿头像

	public final static int ACTION_JAVA_COLLECTION = 2060;//收藏夹

	public final static int ACTION_JAVA_PAIDAN_HUHU = 88;//发布任务

	/**
	 * 2064 and 2065 here repeat ACTION_AUTHORIZATION and ACTION_BID_REFUSE. An equality test
	 * against either name of a pair succeeds for both.
	 */
	public final static int ACTION_JAVA_HIRE_SERVICE = 2064;//雇佣服务商

	public final static int ACTION_JAVA_PAIDAN = 2065;//t拍单拍完之后不可以有竞标（排单）

	public final static int ACTION_INCOME = 2039;//收益证明

	public final static int ACTION_USE_VIP_CARD = 2021;



	public final static int ACTION_FAVORITY = 2037;//挽留

	public final static int ACTION_ORDERMANAGER_MYWORK = 2040;//我的工作

	public final static int ACTION_ORDERMANAGER_MYHIRE = 2041;//我的招聘

	public final static int ACTION_ORDERMANAGER_MYPAI = 2042;//我的排单

	public final static int ACTION_WORK_STATUS_STEP = 2806;//阶段状态

	public final static int ACTION_AUTHEN_STATUS = 2081;//验证资格状态

	public final static int ACTION_GRAB_ORDER_LIST = 2074;//抢单列表

	public final static int ACTION_GRAB_ORDER_LIST_STATUS = 2075;//抢单列表中码办的状态

	public final static int ACTION_GRAB_ORDER_CANCEL = 2077;

	public final static int ACTION_GRAB_ORDER_DETAIL_STATUS = 2076;//码办的抢单报价页面，用户的授权状态

	public final static int ACTION_GET_ABILITY = 98;

	/**
	 * This code is 90, while ACTION_JOIN_SPECIAL_CATEGORY above is 2805, even though both carry
	 * the same remark.
	 */
	public final static int ACTION_JOIN_CATEGORY = 90;//加入分类

	public final static int ACTION_GRAB_ORDER_WORK = 2071;//抢单下标包月打包套餐

	public final static int ACTION_GET_PAY_ORDER = 2073;

	public final static int ACTION_GET_NOW_ORDER = 95;

	public final static int ACTION_GET_OPEN_CATEGORY = 93;

	public final static int ACTION_GRAB_ORDER_GET_ORDER = 2072;

	public final static int ACTION_REGISTRATION_STATUS = 2080;//游客报名

	public final static int ACTION_GET_BID_ORDER_STATUS = 2078;

	public final static int ACTION_GET_USER_CONDITIONS = 94;


	public final static int ACTION_GET_ROOT_CATEGORY = 91;

	public final static int ACTION_GET_TREE_CATEGORY = 92;

	public final static int ACTION_GET_CAPTCHER = 99;

	public final static int ACTION_USER_BACKUP = 89;

	public final static int ACTION_ACCEPT_PROMISSE_FINISH = 96;

	public final static int ACTION_DEVICE_INFO = 74;

	public final static int ACTION_SYSTEM_TIME = 75;

	public final static int ACTION_UPLOAD_REALNAME = 97;

	public final static int ACTION_ASSESS_LIST = 81;

	public final static int ACTION_USER_NOTICE = 44;

	public final static int ACTION_PUSH_INFO = 42;

	public final static int ACTION_PUSH = 41;

	public final static int ACTION_UPDATE_FACE = 39;

	public final static int ACTION_PAY_ORDER_2 = 66;

	public final static int ACTION_NOTICE_IS_READS = 65;

	/**
	 * ACTION_GET_CAPTCHA (2043) and ACTION_GET_CAPTCHA1 (64) are distinct codes, as are
	 * ACTION_CAPTCHA (16) and ACTION_GET_CAPTCHER (99). Near-identical names must not be swapped.
	 */
	public final static int ACTION_GET_CAPTCHA = 2043;

	public final static int ACTION_GET_CAPTCHA1 = 64;

	/**
	 * 1011 is the only code that falls between the low range and the 2000s range.
	 */
	public static final int ACTION_COMIC_USER_CATEGORY = 1011;

	public final static int ACTION_NEW_FILTER = 86;
	
	public final static int ACTION_CREATE_QUOTE = 2082;

	public final static int ACTION_QUERY_QUOTE = 2084;
	
	public final static int ACTION_EDIT_QUOTE = 2083;

	public final static int ACTION_NOTICE_SERVER_SEND_BID = 2079;
	
	public static final int ACTION_NO_EMAIL_FEED_BACK = 87;
	
	
	
	
	/**
	 * 确认验收
	 */
	public final static int ACTION_CATEGORY_COMMIT = 2810;



// ------------------------------------------查看某任务下的所有竞标者

	public final static int ACTION_OTHER_USER_CONTACT = 67;

// ---------------------------------------查看某用户的跟进记录

	public final static int ACTION_OTHER_USER_CONTACT_FUFU = 68;

	// ---------------------------------------查看某个用户联系方式

	public final static int ACTION_OTHER_USER_CONTACT_PHONE = 69;

	/**
	 * Together with ACTION_LOGIN (1) and ACTION_FEEDBACK (2), this gives the three smallest codes.
	 */
	public final static int ACTION_SOCITY_IS_BIND = 3;

}
