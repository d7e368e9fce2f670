/*
 * Holds the relative request paths of a remote service as string constants, grouped by the Chinese
 * section comments into areas such as order grabbing, private letters, dynamics, shop setup,
 * payment, activity signup, coupons and hot shops. The class has no methods and no logic; other
 * code reads the fields by name. Each value is a slash-separated path of one or more module
 * segments followed by an action segment, with no leading slash, scheme, host or query string.
 * Most fields are static final String literals, which javac inlines into every class that reads
 * them. The coupon and hot-shop fields at the end are plain static fields and stay assignable at
 * run time.
 */
package com.alvatia.config;

/**
 * The class is public and declares no constructor, so Java gives it a public no-argument one, but
 * every member is static and nothing depends on an instance. Several names hold the same literal.
 * SERVICE_GET_REASON and SERVICE_GET_RECORD both hold task/getReason. GET_SHOP_DEPOSIT_INFO and
 * SERVICE_GET_ZHAOBIAO_MONEY_RATE both hold bond/getUserDepositSummaryInfo. SERVICE_GET_STATE and
 * SERVICE_SIGNUP both hold activity/refund/service/signupService. Editing one field leaves its
 * twin unchanged, so search for a path by its value as well as by its name. Other pairs differ
 * only in a leading wxdingpa segment, as GET_CREDIT_INFO and SERVICE_GET_ZHAOBIAO_REPUTATION_RATE
 * do, and are not interchangeable.
 */
public class ServiceConstants {

	//--------------------版本升级接口---------------------
	//版本升级
	public static final String SERVICE_WITKEY_VERSION = "sys/version";

	//--------------------跳转页面接口----------------------
	//支付跳转url
	public static final String PAY_TO_ZBJPAYPAGE = "open/toZbjPayPage";
	//反馈跳转url
	public static final String FEED_BACK_TO_WAP_PAGE = "open/toFeedBackPage";
	//订阅客服页面
	public static final String GO_TO_PROMOTE_DESKSERVICE = "open/toWapSubscribeCustomerServicePage";
	//店铺wap页面
	public static final String SHOP_TO_WAPSHOP_PAGE = "open/toWapShopPage";
	//通用登录
	public static final String COMMON_LOGIN = "open/toCommonLogin";

	//--------------------抢单接口---------------------
	//抢单列表
	public static final String SERVER_JAVA_GRAB_ORDER_LIST = "task/getHistoryList";
	//抢单列表 New
	public static final String SERVER_JAVA_GRAB_ORDER_LIST_FOR_BID= "task/getHistoryListNewRecmd";
	//抢单详情
	public static final String SERVER_GRAB_ORDER_DETAIL_STATUS = "bid/getWorkBenchStatus";
	//非直接购买订单详情查询
	public static final String SERVER_GRAB_NO_DIRECT_ORDER_DETAIL_STATUS = "nondirect/getWorkBenchStatus";
	//直接购买订单详情查询
	public static final String SERVER_GRAB_DIRECT_ORDER_DETAIL_STATUS = "trade/direct/bench/current/get";
	//抢单详情二期接口，用于判断是否中标之后的
	public static final String SERVER_GRAB_ORDER_DETAIL_SUB_STATUS = "work/getBidCondition";
	//是否允许抢单
	public static final String SERVER_IS_AGREE_BID = "bid/bidLimit";
	//是否允许抢单（新）
	public static final String SERVER_PAY_MODE_BID = "bid/bidLimitNew";
	//是否弹出引导
	public static final String IS_POP_GUIDER = "wxdingpa/sys/isPopGuider";	
	//推荐中标订单详情
	public static final String ACTION_GET_ORDER_AND_CRM_TASK_INFO = "wxdingpa/order/getRecommendBidOrder";
	//关闭推荐中标订单
	public static final String ACTION_CLOSE_PAIDAN = "wxdingpa/order/closeRecommendBidOrder";
	//获取ECRM任务详情
	public static final String ACTION_GET_ORDER_AND_CRM_TASK_INFO_BY_TASK_ID = "task/getEcrmTaskDetail";
	//是否已同意费用协议
	public static final String SERVER_IS_AGREE_FEE = "services/isAgreeFee";
	//同意费用协议
	public static final String SERVER_AGREE_FEE= "services/agreeFee";
	//获取派单
	public static final String ACTION_GRAB_ORDER_GET_ORDER = "order/getSendOrder";
	//获取任务文件
	public static final String SERVER_GRAB_ORDER_GETFILEPATH = "task/getFile";
	//日志上传
	public static final String LOG_UPLOAD = "sys/add";
	//开始接单
	public static final String ACTION_GRAB_ORDER_WORKING_STATUS = "duty/onDutyNew";
	//获取接单状态
	public static final String ACTION_GRAB_ORDER_WORK_STATUS = "duty/getDutyStatusNew";
	//抢单停止接单
	public static final String ACTION_GRAB_ORDER_OFF_WORK = "duty/offDutyNew";
	//是否正在接单
	public static final String ACTION_GRAB_IS_WORKING = "duty/isOnDutyNew";
	//剩余投标次数
	public static final String ACTION_GRAB_LEAVE_COUNT = "user/getBids";
	//立即投标
    public static final String ACTION_BID_IMMEDIATELY = "bid/bid";
    //接受推荐订单
    public static final String ACTION_BID_FOR_NEW_BID_ORDER = "bid/acceptRecmd";
    //直接购买订单接单
    public static final String ACTION_BID_DIRECT_ORDER = "bidNew/acceptCompatibleRecmd";
    //获取接单响应时间
    public static final String ACTION_GET_ACCEPT_RESPONSE_TIME = "bidNew/getAcceptResponseTime";
    //直接购买订单列表
    public static final String ACTION_GET_GRAB_ORDER_LIST = "bidNew/getCompatibleRecmdList";
    //未回复直接购买订单数量
    public static final String ACTION_GET_NO_RESPONSE_NUM = "bidNew/getNoResponseCompatibleRecmdListCount";
    //拒绝投标
    public static final String ACTION_REFUSE_BID = "bid/refuseNew";
    //投标订单状态
    public static final String GET_BID_ORDER_STATUS = "bid/bidStatus";
    //取消订单
    public static final String ACTION_CANCEL_ORDER = "trade/cancelOrder";
    //获取交易工作台状态
    public static final String ACTION_GET_TRADE_BENCH_STATUS = "trade/getTradeBenchStatus";
    //拒绝退款
    public static final String ACTION_REFUSE_REFUND = "trade/noAgreeRefund";
    //同意退款
    public static final String ACTION_AGREE_REFUND = "trade/agreeRefund";
    //拒绝交易
    public static final String ACTION_REFUSE_TRADE = "trade/refuseTrade";
    //获取拒绝交易原因
    public static final String SERVICE_GET_REFUSE_TRADE_REASON = "trade/getTradeReason";
    //接受交易
    public static final String ACTION_COM_ACCEPT_ORDER = "trade/comAccept";
    //提醒买家托管
    public static final String ACTION_REMIND_BUYER_HOST = "trade/noticeBuyerHost";
    //添加直接购买订单跟进记录
    public static final String SERVICE_SUB_DIRECT_ORDER_RECORD = "trade/follow/record/add";
    //查询支付明细
    public static final String QUERY_PAY_DETAIL_HAS_AUTH = "trade/queryPayDetailBySellerIdHasAuth";
    //标记已联系买家
    public static final String MARK_CONNECTED_BUYER = "task/markConnection";
    //文件上传
    public final static String FILE_UPLOAD_PARAMS = "work/queryQnyUploadParam";
    /**
     * The modifier order public final static means the same as public static final. Like most
     * fields above, this is a compile-time constant: javac copies the literal into each class that
     * reads it. If the path changes here, a class compiled earlier keeps the old text until it is
     * recompiled too. The path sits in the work module with FILE_UPLOAD_PARAMS, which is reached
     * under the same file upload heading, and its action segment names an upload of service case
     * pictures.
     */
    public final static String FILE_UPLOAD_SERVICE_CASE_PICS = "work/uploadServiceCasePics";
    /**
     * This is a third work-module path under the file upload heading, and like the two above it is
     * a compile-time constant inlined into its readers. Its field name says mark while its action
     * segment is markingTraceability, so match on the value when tracing which request a caller
     * sends.
     */
    public final static String FILE_MARK_TRACEABILITY = "work/markingTraceability";

	//获取用户绑定案例列表
	public static final String ACTION_GET_USER_CASE_BIND_LIST = "cases/getUserCaseBindList";

	//获取用户案例列表
	public static final String ACTION_GET_USER_CASE_LIST = "cases/getUserCaseList";

	//提交绑定案例接口
	public static final String ACTION_SUBMIT_CASE = "cases/bindCasesToWorks";

	//----------------------初始化---------------------
	//安全初始化
	public static final String SECURE_INIT = "sys/init";

	//--------------------workindex接口---------------------
	//workindex广告背景图获取
	public static final String GET_ADVER = "sys/getAdBackPic";
	//workindex获取启动页
	public static final String GET_FLASH_IMAGE = "sys/getSplash";	

	//-------------------CRM 客户管理接口--------------------
	//编辑服务信息
	public static final String SERVICE_EDIT_SHOP = "services/editServiceInfo";
	//获取服务信息
	public static final String SERVICE_GET_SHOP_INFO = "services/getServiceInfo";

	//获取未读消息数
	public static final String SERVICE_USER_GET_UNREAD_HUHU_NUM = "user/getHuHuUnreadNum";

	//添加任务记录
	public static final String SERVICE_ADD_RECORD = "task/addRecordSelf";
	//添加跟进记录
	public static final String SERVICE_SUB_RECORD = "task/addRecord";

	//获取隐私号码
	public static final String SERVICE_GET_VIRTUAL_PHONE = "privacynumber/getPhone";

	//修改联系电话
	public static final String SERVICE_MODIFY_CONTACT_PHONE = "privacynumber/updateCallingNumber";

	//修改商家电话
	public static final String SERVICE_UPDATE_SELLER_PHONE = "privacynumber/updateSellerPhone";

	//是否为客户
	public static final String CHECK_IS_CUSTOMER = "im/checkIsCustomer";


	//---------------------私信部分接口---------------------
	//获取私信用户信息
	public static final String SERVICE_GET_USER_LETTER_INFO = "letter/getLetterUserMsg";
	//查询私信类型
	public static final String SERVICE_QUERY_LETTER_TYPES = "letter/queryLetterTypesNew";
	//按类型查询私信
	public static final String SERVICE_QUERY_LETTERS_BY_TYPE = "letter/queryLettersByType";
	//批量设置私信已读
	public static final String SERVICE_READ_LETTER_BATCH = "letter/readLetterBatch";
	//全部私信已读
	public static final String SERVICE_READ_ALL_LETTER = "letter/readAllLetter";
	//批量删除私信
	public static final String SERVICE_DELETE_LETTER_BATCH = "letter/deleteLetterBatch";

	//修改昵称
	public static final String SERVICE_CHANGE_NICK_NAME = "privacynumber/updateNickName";

	//获得通知列表
	public static final String SERVICE_USER_MSG_NOTICE = "advice/getAdviceList";
	//点击推送列表,已读
	public static final String SERVICE_USER_MSG_NOTICE_READ = "advice/updateAdviceRead";
	//获取点赞推送列表
	public static final String SERVICE_USER_MSG_PRISE = "advice/getDynamicPraiseList";
	//获取评论列表
	public static final String SERVICE_USER_MSG_PINGLUN = "advice/getDynamicCommentList";
	//批量设置点赞或评论已读
	public static final String SERVICE_USER_MSG_PRISE_READ = "advice/batchSetPraiseOrCommentIsRead";
	//动态评论列表 
	public static final String SHOP_DYNAMIC_NEWS_PINGLUNLIST = "advice/getDynamicCommentList";

	//获取动态可选服务列表 
	public static final String SERVICE_GET_BROADCAST_SHOP_LIST = "services/getServiceListForDynamic";
	//动态点赞列表 
	public static final String SHOP_DYNAMIC_NEWS_ZANLIST = "advice/getDynamicPraiseList";

	//删除联系电话
	public static final String SERVICE_DELETE_CONTACT_PHONE = "privacynumber/deleteCallingNumber";
	//分页查询全部任务
	public static final String SERVICE_GET_TRAD_INFO_LIST = "privacynumber/pagedQueryAllTask";

	//发送私信
	public static final String SERVICE_USER_SEND_PRIVATE_LETTER = "letter/sendPrivateLetter";
	//未读评论、点赞人数
	public static final String GET_UNREADMSG_COUNT = "advice/getUnReadDynamicMessageDetailCount";
	//私信页面
	public static final String SERVICE_USER_PRIVATE_LETTER_CHAT = "letter/getLetterMsgList";
	//私信列表
	public static final String SERVICE_USER_PRIVATE_LETTER_LIST = "letter/getLetterUserList";
	//客户绑定详情
	public static final String SERVICE_GET_CUSTOMER_INFO = "privacynumber/findDetailBind";
	//客户列表
	public static final String SERVICE_GET_CUSTOMER_LISET = "privacynumber/pagedBindInfoForDP";

	//添加联系电话
	public static final String SERVICE_ADD_CONTACT_PHONE = "privacynumber/addCallingNumber";

	//---------------------动态部分接口---------------------
	//动态删除
	public static final String SHOP_DYNAMIC_DELETE_DYNAMIC = "community/deleteDynamic";
	//点赞、取消点赞
	public static final String SHOP_DYNAMIC_ADD_PRAISE = "community/praise";
	//获得精选动态列表
	public static final String SHOP_DYNAMIC_ADD_JING_LIST = "community/getDynamicList";
	//发布的动态列表列表
	public static final String SHOP_DYNMAIC_GET_DYNAMICLIST = "community/getDynamicList";
	//通过动态Id获取动态详情
	public static final String SHOP_DYNMAIC_GET_DYNAMICBYID = "community/getDynamicById";
	//评论删除
	public static final String SHOP_DYNAMIC_DELETE_COMMENT = "community/deleteComment";
	//动态评论
	public static final String SHOP_DYNAMIC_ADD_COMMENT = "community/addComment";
	//获取动态数量变化
	public static final String SHOP_DYNMAIC_GET_DYNAMICCOUNT = "community/getDynamicCount";
	//获取动态评论列表
	public static final String SHOP_DYNMAIC_GET_COMMENTLIST = "community/getCommentList";
	//发布一条动态
	public static final String SHOP_DYNAMIC_PUBLISH_DYNAMIC = "community/publishDynamic";
	//举报
	public static final String SHOP_DYNAMIC_REPORT_RECORD = "community/reportRecord";
	//本周发布动态数量
	public static final String SHOP_DYNAMIC_GET_WEEK_PUBLISH_NUM = "community/getThisWeekDynamicCount";
	//全部发布动态数量
	public static final String SHOP_DYNAMIC_GET_ALL_PUBLISH_NUM = "community/getAllPublishDynamicCount";
	//动态可选优惠券列表
	public static final String SHOP_GET_DYNAMIC_COUNONSLIST = "coupon/getDynamicCounonsList";

	//保存用户选择的频道
	public static final String SERVICE_UPLOAD_SELECTED_MODULE = "bench/superworkEditUserChannel";
	//获取更多信息
	public static final String SERVICE_QUERY_MORE_INFO = "shop/getSkyHawkInfo";
	//拉取工作台频道列表
	public static final String SERVICE_GET_BENCH_CHANNELS = "bench/queryBenchChannelNew";
	//工作台关注数据
	public static final String SERVICE_QUERY_ATTENTION_DATA = "bench/superworkAttentionData";
	//查询关注数据
	public static final String SERVICE_GET_FOCUS_DATAS = "bench/queryAttentionData";
	//按id查询关注数据
	public static final String SERVICE_GET_FOCUS_DATAS_BY_ID = "bench/queryAttentionDataById";
	//获取用户全部类目
	public static final String SERVICE_GET_USER_ALL_CATEGORY = "categoryNew/getUserCategoryWithTree";
	//获取工作台tab列表
	public static final String SERVICE_QUERY_BENCH_TAB = "bench/queryBenchTab";
	//查询工作台首页
	public static final String SERVICE_QUERY_BENCH_HOME_PAGES = "bench/queryBenchHomePages";
	//更新用户关注
	public static final String SERVICE_UPDATE_USER_ATTENTION = "bench/updateUserAttention";
	//获取融云id
	public static final String SERVICE_GET_IM_ID = "task/getChatRongCloudId";
	//提醒买家
	public static final String SERVICE_REMIND_WRITE = "task/noticeBuyer";
	//通知买家付款
	public static final String SERVICE_ACCEPT_SOURCE_FILE = "trade/noticeBuyerPay";
	//渠道通知买家付款
	public static final String TASK_DETAIL_ACCEPT = "trade/channelNoticeBuyerPay";
	//上传交易源文件
	public static final String SERVICE_UPLOAD_FILE = "trade/addSourceFile";
	//获取交易源文件
	public static final String SERVICE_GET_FILE = "trade/getSoucreFile";	
	//获取原因
	public static final String SERVICE_GET_REASON = "task/getReason";
	//获取原因
	public static final String SERVICE_GET_RECORD = "task/getReason";
	//任务详情
	public static final String ACTION_JAVA_TASKINFO = "task/taskDetail";
	//添加收藏
	public static final String ACTION_JAVA_COLLECTION = "favorite/addFavorite";
	//取消收藏
	public static final String ACTION_JAVA_CANCELFAVORITE = "favorite/delFavorite";
	//雇佣服务
	public static final String ACTION_JAVA_HIRE_SERVICE = "order/service";
	//投稿任务
	public static final String ACTION_JAVA_CONTRIBUTION = "order/task";
	//修改分期项状态
	public static final String SERVICE_GONGQI_ACCEPT_SOURCE_FILE = "agreement/modifyItemStatus";
	//上传分期文件
	public static final String SERVICE_GONGQI_UPLOAD_FILE = "agreement/stageupload";
	//查看文件
	public static final String SERVICE_GET_GONGQI_FILE = "agreement/stageQueryFiles";
	//修改任务报价
	public static final String MODIFY_PRICE = "task/editOrderTask";
	//新任务列表
	public static final String SERVICE_ORDER_NEW_LIST = "order/newtask";
	//获取用户类目
	public static final String SERVICE_GET_USER_CATEGORY = "categoryNew/getUserCategory";
	//放弃投标
	public static final String NOTICE_SERVER_SEND_BID = "bid/giveUpBid";

	//今日接单量
	public static final String GET_ORDER_ACCEPT_TODAY = "task/getOrderAcceptToday";	
	//放弃任务
	public static final String SERVICE_GIVEUP_TASK = "task/giveUpTask";
	//剩余作品数
	public static final String SERVICE_LEFT_WORK_NUM = "exam/getRemainWorkNum";
	//首次跟进
	public static final String FIRST_FOLLOW_FOR_BID_NEW_ORDER = "task/firstFollow";
	//全量行业
	public static final String GET_ALL_INDUSTRIES = "task/getAllIndustries";

	//获取信用信息
	public static final String GET_CREDIT_INFO = "wxdingpa/credit/getCreditInfo";

	//服务面板接口
	//检查服务是否可以升级接口
	public static final String SERVICE_CHECK_SERVICE_UPGRADE_STATE = "services/checkServiceUpgradeState";
	//获取已报名服务列表
	public static final String SERVICE_GET_SIGN_LIST = "activity/refund/service/getShopSignupedServices";
	//获取签约服务状态
	public static final String SERVICE_GET_STATE = "activity/refund/service/signupService";
	//获取最新承诺书
	public static final String SERVICE_CAMP_LOOK = "activity/refund/service/getNewestCommitment";
	//签署活动承诺书
	public static final String SERVICE_CAMP_SIGN = "activity/refund/service/signActivityCommitment";  
	//查询是否签署了协议
	public static final String SERVICE_CAMP_STATE = "activity/refund/service/isSignCommitment";
	//提交服务报名
	public static final String SERVICE_SIGNUP = "activity/refund/service/signupService";
	//取消报名接口
	public static final String SERVICE_DEL_SIGN = "activity/refund/service/removeServiceSignup";
	//退出申请接口
	public static final String SERVICE_APPLY_QUIT = "activity/refund/service/applyExitServiceSignup";
	//活动列表
	public static final String SERVICE_CAMPAIGN_LIST = "activity/getActivitiesListNew";
	//提现记录
	public static final String SERVICE_GET_MONEY_LIST = "pay/withdrawList"; 
	//提现手续费规则
	public static final String SERVICE_GET_COUNTER_RULE = "pay/getWithdrawPoundageRule"; 
	//银行卡列表
	public static final String SERVICE_GET_CARD_LIST = "pay/getBankCardList"; 
	//提现接口
	public static final String SERVICE_GET_MONEY = "pay/withdraw"; 
	//获得提现验证码接口
	public static final String SERVICE_GET_PHONE_KEY = "pay/getWithdrawCode"; 
	//报名引导
	public static final String SERVICE_SIGN_LEAD = "activity/refund/service/getSignupGuide";
	//商家报名信息
	public static final String SHOP_GET_SIGN_INFO = "activity/refund/shop/signup/info";
	//shop提交报名申请
	public static final String SHOP_SIGN = "activity/refund/shop/signup";
	//取消报名接口
	public static final String SHOP_DEL_SIGN = "activity/refund/shop/remove/signup";
	//商家申请退出
	public static final String SHOP_APPLY_QUIT = "activity/refund/shop/exit/apply";
	//活动报名
	public static final String SERVICE_CAMPAIGN_EXCEL = "activity/enrollActivity";
	//活动详情
	public static final String SERVICE_GET_CAMPAIGN_EXCEL = "activity/getPartActivityDetail";
	//获取最新报名店铺信息
	public static final String SERVICE_COMMIT_FORM = "activity/refund/service/getNewlyServiceSignupShopInfo";

	//------------------------------商家基础接口---------------------------------
	//是否已开店
	public static final String SERVICE_IS_OPEN_SHOP = "shop/isOpenShopNew";
	//是否在七月之前开店
	public static final String SERVICE_OPEN_SHOP_BEFORE_JULY = "shop/checkOpenShopBeforeJuly";
	//开店任务是否完成
	public static final String SERVICE_IS_OPEN_SHOP_TASK_FINISH = "shop/isOpenShopTaskFinish";
	//设置开店完成
	public static final String SET_OPEN_SHOP_DONE = "shop/setOpenShopDoneNew";
	//获取开店状态
	public static final String GET_OPEN_SHOP_STATE = "shop/getOpenShopStateNew";
	//获得服务商总的商机豆数
	public static final String SERVICE_GET_TOTAL_BUSINESS_BEANS = "wxdingpa/user/getTotalBusinessBean";
	//按步骤获得商机豆
	public static final String SERVICE_GET_BUSINESS_BEANS_BY_STEP = "wxdingpa/user/getBusinessBean";
	//赠送商机豆
	public static final String SERVICE_GIVE_BUSINESS_BEAN = "wxdingpa/user/giveBusinessBean";
	//获得热门城市信息
	public static final String SERVICE_GET_HOT_REGION = "wxdingpa/user/getHotCities";
	//开店时获得所有城市信息
	public static final String SERVICE_GET_REGION = "wxdingpa/user/getAllRegionList";
	//获得服务商基本信息
	public static final String SERVICE_GET_SHOPINFO = "shop/getShopInfoNew";
	//更新店铺地址
	public static final String SERVICE_UPDATE_SHOP_ADDRESS = "shop/updateShopAddress";
	//获取保证金信息
	public static final String GET_SHOP_DEPOSIT_INFO = "bond/getUserDepositSummaryInfo";
	//新手引导进度
	public static final String SERVICE_NEW_GUIDE_PROGRESS = "wxdingpa/user/getNewHandStep";
	//是否已入驻自定义类目
	public static final String SERVICE_GET_CUSTOM_CATEGORY_STATE = "customCategory/isEnterCustomCategory";
	//类目配置状态
	public static final String SERVICE_GET_CATE_CONFIG_STATUS = "categoryNew/fetchConfigurationStatus";
	//获取子入驻类目
	public static final String SERVICE_GET_OPEN_CATEGORY1 = "category/getChildrenEnterCategory";
	//获取入驻类目
	public static final String SERVICE_GET_OPEN_CATEGORY2 = "category/getEnterCategory23";
	//提交类目扩展信息
	public static final String ACTION_CATEGORY_UPDATE_COMMIT = "category/setCategoryExtUpdate";
	//获取用户商城资质状态
	public static final String ACTION_VERIFICATION_CREDENTIAL = "category/getUserMallStatus";
	//服务wap页面
	public static final String SERVICE_GET_WAP_URL = "open/toWapServicePage";
	//获取用户接单类目
	public final static String SERVICE_GET_ZHAOBIAO_CATEGORY_RATE = "categoryNew/getUserCategoryForOrder";

	//------------------------------支付相关接口---------------------------------
	//用户金额明细
	public static final String PAYMENT_DETAIL = "wxdingpa/user/getUserAmount";
	//是否存在电子合同
	public static final String ACTION_HAS_ELECTRON_CONTRACT = "agreement/hasElectronContract";
	//获取收银台
	public static final String PAY_GET_CASHIER = "order/getCashier";
	//创建保证金订单
	public static final String SERVICE_CREATE_BOND_ORDER = "bond/createBondOrder";
	//获得保证金信息
	public static final String SERVICE_GET_JOIN_DEPOSIT_INFO = "bond/getJoinDepositInfo";
	//创建订单
	public static final String SERVICE_CREATE_PROMISSE_ORDER = "order/createOrder";
	//获取活动报名导航
	public static final String SERVICE_CAMPAIGN_SIGNUP_MARKET_CLASSIFY_LIST = "activity/refund/service/getRefundNavRoom";
	//搜索任务
	public static final String SERVICE_SEARCH_TASK = "task/searchTask";
	//推送消息统计
	public static final String SERVICE_PUSH_MESSAGE_STATISTIC = "wxdingpa/sys/pushMesgStatistic";
	//设置推送登录信息
	public static final String SERVICE_SET_PUSH_USER = "wxdingpa/user/setLoginInfo";

	//-------------------------- 实名及会员接口-------------------------------
	//实名认证提交信息
	public static final String SERVICE_UPLOAD_REALNAME = "wxdingpa/user/authentication";
	//获取实名认证状态
	public static final String SERVICE_REALNAME_VERIFY = "wxdingpa/user/isHandPic";
	//更新即将过期信息
	public static final String SERVICE_DELAY_REALNAME = "wxdingpa/user/updateWillExpireInfo";
	//获取会员级别
	public static final String SERVICE_MEMBER_LEVEL = "wxdingpa/user/getMemberLevel";
	//获取支付验证码
	public static final String SERVICE_CAPTCHA_USE = "wxdingpa/user/getPayCaptcha";
	//获取用户电子卡信息
	public static final String SERVICE_GET_USER_CARD_INFO = "wxdingpa/user/getUserECard";
	//获取额度
	public static final String GET_YIJIFU_QUOTA = "wxdingpa/user/getYjhQuota";

	//--------------------------- 活动接口---------------------------------
	//活动首页banner
	public static final String SERVICE_INDEX_BANNER = "sys/getActivityIndexBanner";
	//按条件查询活动列表
	public static final String SERVICE_COUPON_CAMPAIGN_LIST = "activity/getActivitiesListByCondition";

	//----------------------服务接口-------------------
	//编辑服务
	public static final String SERVICE_EDIT_SERVICE = "services/editService";
	//获取basic服务详情
	public static final String SERVICE_GET_BASIC_SERVICE = "services/getVerboseServiceInfo";
	//发布服务
	public static final String SERVICE_RELEASE_SERVICE = "services/releaseService";
	//服务上下线
	public static final String SERVICE_UP_DOWN_SHOP = "services/onoffLineService";
	//服务列表
	public static final String SERVICE_GET_SHOP_LIST = "services/getServiceList";
	//未报名服务列表
	public static final String SERVICE_GET_UN_SELECT_SHOP_LIST = "services/getUnEnrolledServiceList";
	//获取服务规格信息
	public static final String GET_VERBOSE_SERVICE_SPECINFO = "service/specification/getVerboseServiceSpecInfoJson";
	//取消推荐服务
	public static final String SERVICE_CANCEL_RECOMMEND = "services/cancelRecmmendService";
	//删除服务
	public static final String SERVICE_CANCEL_SHOP = "services/deleteService";
	//添加推荐服务
	public static final String SERVICE_ADD_RECOMMEND = "services/addRecommendService";
	//类目引导
	public static final String SERVICE_DEMAND_GUIDE = "category/guide";
	//修改店铺名字
	public static final String SERVICE_UPDATE_SHOP_NAME = "shop/updateShopName";
	//创建或编辑评价
	public static final String SERVICE_CREATE_AND_EDITEVAL = "evaluation/createAndEditEval";
	//查询评价
	public static final String SERVICE_QUERY_EVALUATION = "evaluation/queryEvaluation";
	//获取专场名称
	public static final String SERVICE_GET_HALL = "task/getSpecialNames";
	//店铺简介修改 
	public static final String SERVICE_UPDATE_SHOP_INTRO = "shop/updateShopIntro";
	//店铺名字审核状态 
	public static final String SERVICE_GET_SHOPNAME_STATUS = "shop/getShopNameStatus";
	//通过地图设置店铺地址 
	public static final String SERVICE_SET_SHOP_ADDRESS = "shop/setAddressByMaps";
	//店铺简介审核状态
	public static final String SERVICE_GET_SHOPINTRO_STATUS = "shop/getShopIntroStatus";
	//获取店铺信息步骤
	public static final String SERVICE_GET_SHOPINFO_STEP = "shop/getShopInfoStep";
	//获取商品详情
	public static final String SERVICE_GET_GOOD_DETAIL = "task/getGoodsDetail";
	//作品列表
	public static final String SERVICE_WORK_LIST = "work/getWorkList";
	//提交作品
	public static final String SERVICE_APPLY_2 = "work/subWork";
	//编辑作品
	public static final String SERVICE_EDIT_WORK = "work/editWork";
	//作品评论
	public static final String SERVICE_WORK_REPLY = "work/workComment";
	//作品评论列表
	public static final String SERVICE_WORK_REPLY_LIST = "work/queryWorkComments";
	//未报名服务产品列表
	public static final String GET_UNSIGNED_SPU_SERVICE_LIST = "spu/getSpuServiceList";
	//已报名服务产品列表
	public static final String GET_SIGNED_SPU_SERVICE_LIST = "spu/searchSignUpServiceSpus";
	//报名一个服务
	public static final String ENROLL_SERVICE = "spu/enrollActivity";
	//获得服务产品详情
	public static final String SERVICE_GET_SPU_DETAIL = "spu/getSpuDetail";
	//绑定服务产品列表
	public static final String BIND_SPU_SERVICE = "spu/bindSpuService";
	//解除绑定服务产品列表
	public static final String DELETE_SPU_SERVICE = "spu/deleteSpuService";
	//编辑服务产品列表
	public static final String EDIT_SPU_SERVICE = "spu/editBindedSpuService";
	//获取任务数量
	public static final String BIT_COUNT = "task/getCount";
	//获得一级分类
	public static final String SERVICE_SIGNED_CATEGORY = "category/getStairCategory";
	//创建报价
	public static final String CREATE_QUOTE = "quote/createQuote";
	//查询报价
	public static final String QUERY_QUOTE = "quote/queryQuote";
	//编辑报价
	public static final String EDIT_QUOTE = "quote/editQuote";
	//购买隐藏投标工具
	public static final String SERVICE_GET_BUY_HIDDEN_BID = "bid/buyTools";
	//隐藏投标基础信息
	public static final String SERVICE_GET_HIDDEN_BID_INFO = "bid/getBidHideBaseInfo";
	//是否已购买隐藏投标
	public static final String SERVICE_GET_IS_BUY_HIDE_BID = "work/getBidHideMsg";
	//获取信用信息
	public static final String SERVICE_GET_ZHAOBIAO_REPUTATION_RATE = "credit/getCreditInfo";
	//获取保证金信息
	public static final String SERVICE_GET_ZHAOBIAO_MONEY_RATE = "bond/getUserDepositSummaryInfo";
	//店铺是否活跃
	public static final String SERVICE_GET_ZHAOBIAO_SHOP_RATE = "shop/isShopActive";
	//获取是否交了保证金
	public static final String SERVICE_GET_ZHAOBIAO_BOND_BID = "bond/hasBondBid";
	//检查服务商信息
	public static final String SERVICE_CHECK_PROVIDER = "activity/checkProviderInfo";
	//检查报名的状态
	public static final String SERVICE_CHECK_SIGN_UP_STATUS = "activity/checkSignUpStatus";
	//查询88统计
	public static final String SERVICE_QUERY_88_STATICTIS = "trade/query88Statistics";
	//报名引导
	public static final String GET_SIGNUP_GUIDE = "activity/zero/getSignupGuide";
	//导航列表
	public static final String GET_NAVIGATION_LIST = "activity/zero/getNavigationList";
	//导航服务列表
	public static final String GET_NAVIGATION_SERVICELIST = "activity/zero/getNavigationServiceList";
	//报名
	public static final String ACTION_ENROLL = "activity/zero/enroll";
	//取消报名
	public static final String REMOVE_ENROLLMENT = "activity/zero/removeEnrollment";
	//申请退出
	public static final String APPLY_FOR_EXITING = "activity/zero/applyForExiting";
	//获取剩余金额及手续费
	public static final String SERVICE_GET_SELLER_MONEY_RATE = "trade/getLeftAmountAndFee";
	//获取顾问助手
	public static final String GET_ADVISER_HELPER  = "task/getAdviserHelper";
	//提交顾问助手
	public static final String SUB_ADVISER_HELPER  = "task/subAdviserHelper";
	//订单进度数量
	public static final String GET_ORDER_PROGRESS_COUNT  = "wxdingpa/order/getOrderProgressCount";
	//查询服务商违约单
	public static final String QUERY_VIOLATIONS = "wxdingpa/credit/queryViolations";

	//------------------------------优惠券-------------------------------------
	public static String ACTION_GET_COUPONS_LIST="coupon/getCouponsList";
	/**
	 * From here to the end of the class the fields drop final, so each is an ordinary static
	 * variable rather than a compile-time constant. Readers fetch the current value when their
	 * code runs, any code in any package can assign a different path, and a new literal here takes
	 * effect without recompiling the readers. Such a value also cannot appear where Java demands a
	 * constant expression, such as a switch case label or an annotation attribute. Stopping a
	 * coupon uses its own action, separate from deleteCoupon further down, and the two fields are
	 * not interchangeable.
	 */
	public static String ACTION_STOP_COUPON="coupon/stopCoupon";
	/**
	 * Creating a coupon has its own coupon-module path. The amount, restriction and share actions
	 * below are separate paths with separate fields, so a change to this one does not carry over
	 * to them.
	 */
	public static String ACTION_CREATE_COUPON="coupon/createCoupon";
	/**
	 * Counting the coupon amount and updating it, further down, are two distinct actions that
	 * share the word Amount. Each field holds only its own action, so the two must be changed
	 * separately.
	 */
	public static String ACTION_COUNT_COUPON_AMOUNT="coupon/countCouponAmount";
	/**
	 * The use list is a separate coupon-module action from the coupon list held in
	 * ACTION_GET_COUPONS_LIST just above this group. Both action segments contain List, so check
	 * the full value to tell which of the two a caller sends.
	 */
	public static String ACTION_GET_COUPON_USE_LIST="coupon/getCouponUseList";
	/**
	 * Among the coupon paths, this is the only action segment that ends in ByType. Any selection
	 * by type travels with the request rather than in the path itself.
	 */
	public static String ACTION_GET_RESTRICT_COUPON_VALUE="coupon/restrictCouponValueByType";
	/**
	 * Deleting a coupon is its own action, distinct from the stopCoupon path above. The two are
	 * held in different fields, so wiring one does not reach the other.
	 */
	public static String ACTION_DELETE_COUPON = "coupon/deleteCoupon";
	/**
	 * Sharing a coupon and fetching a share token, at the end of this group, are separate paths
	 * with separate fields. A caller that needs both must read both fields.
	 */
	public static String ACTION_SHARE_COUPON = "coupon/shareCoupon";
	/**
	 * This field sits under the coupon heading but its path is in the agent module, not coupon. A
	 * rename of the coupon module segment would have to skip it, and ACTION_CONSENT_AGREEMENT
	 * below is the other agent-module path in the group.
	 */
	public static String ACTION_JOIN_AGENT_STATUS = "agent/joinAgentStatus";
	/**
	 * Updating the coupon amount is a separate action from countCouponAmount. Because this field
	 * is not final, the value a caller sees is whatever was last assigned here, initially this
	 * literal.
	 */
	public static String ACTION_UPDATE_COUPON_AMOUNT = "coupon/updateCouponAmount";
	/**
	 * Like ACTION_JOIN_AGENT_STATUS, this path lives in the agent module despite the coupon
	 * heading. Its field name and its action segment both read as consent agreement.
	 */
	public static String ACTION_CONSENT_AGREEMENT = "agent/consentAgreement";
	/**
	 * The coupon rules path is in the activity module, the same module that holds activity paths
	 * earlier in the class such as SERVICE_CAMPAIGN_LIST and SERVICE_COUPON_CAMPAIGN_LIST. It does
	 * not sit in the coupon module like its neighbours.
	 */
	public static String ACTION_GET_COUPON_RULES = "activity/getCouponRules";
	/**
	 * This path fetches a token tied to a shared coupon id and sits apart from the shareCoupon
	 * action above. Like every field in this group, its value is mutable and read at run time
	 * rather than inlined.
	 */
	public static String ACTION_GET_SHARE_COUPON_ID_TOKEN = "coupon/getShareCouponIdToken";


	//------------------------------热门商家-------------------------------------
	public static String GET_HOT_SHOP_LIST = "limittime/queryPromotionList";
	/**
	 * The hot-shop fields are also non-final, so what was said for the coupon group applies here
	 * too. Most of their paths sit in the limittime module, and the action segments are built
	 * around Promotion rather than the hot shop wording of the field names. Search by value when
	 * mapping a field to its action.
	 */
	public static String GET_HOT_SHOP_DETAIL = "limittime/queryPromotion";
	/**
	 * The field is named for adding a hot shop, and its action segment is addPromotion in the
	 * limittime module. Its permission check is held separately in CHECK_ADD_HOT_SHOP, the next
	 * field.
	 */
	public static String ADD_HOT_SHOP = "limittime/addPromotion";
	/**
	 * This check is specific to adding, as its action checkAddPromotionAuth shows. It is a
	 * separate path from the general hot-shop check in CHECK_HOT_SHOP, and the two fields are not
	 * interchangeable.
	 */
	public static String CHECK_ADD_HOT_SHOP = "limittime/checkAddPromotionAuth";
	/**
	 * Unlike the other limittime actions, this one names HotShop rather than Promotion. It is an
	 * authorization check distinct from checkAddPromotionAuth above.
	 */
	public static String CHECK_HOT_SHOP = "limittime/checkHotShopAuth";
	/**
	 * The field name says edit while the action segment is updatePromotion. Match on the value,
	 * not the field name, when locating which request a caller sends.
	 */
	public static String EDIT_HOT_SHOP = "limittime/updatePromotion";
	/**
	 * The delete action stays in the limittime module alongside add and update. Its action segment
	 * is deletePromotion, following the same Promotion naming as the rest of this group.
	 */
	public static String DEL_HOT_SHOP = "limittime/deletePromotion";
	/**
	 * Service search is reached here through the limittime module with the action searchService.
	 * It is separate from the services-module list paths defined earlier, such as
	 * SERVICE_GET_SHOP_LIST.
	 */
	public static String GET_HOT_SERVICE_LIST = "limittime/searchService";
	/**
	 * This path and the next one leave the limittime module for the wangpu module. A rename of the
	 * limittime segment would not touch these two fields, and the field name uses the segment as
	 * it stands.
	 */
	public static String CHECK_WANG_PU = "wangpu/getAuthInfo";
	/**
	 * This second wangpu-module path returns a hot shop price list, as its action
	 * getHotShopPriceList names. Like the rest of this group, it is a mutable static field whose
	 * current value is read when the code runs.
	 */
	public static String GET_WANGPU_PRICE = "wangpu/getHotShopPriceList";
}
