/*
 * Defines the page names used for click statistics as string constants and builds CLICK_PAGE_MAP,
 * which looks up the statistics name to report for a page class. The map is filled once in the
 * static initializer, mostly from these constants and partly from literal names. Keys take two
 * forms: getCanonicalName() of imported activity and fragment classes, and fully qualified names
 * written out as text for classes referenced nowhere else. Code that reports a page looks up its
 * class name here; a class with no entry gets null from get.
 */
package com.alvatia.config;

import com.renratia.client.biz_space.index.IndexSpaceFragment2;
import com.alvatia.activity.AdWindowActivity;
import com.alvatia.activity.PushCheckWindowActivity;
import com.alvatia.app.campaign.SignUpExcelActivity;
import com.alvatia.app.draft.OfferPlanActivity;
import com.alvatia.app.draft.SubWorkActivityNew;
import com.alvatia.app.main_frame.AttentionDataManageActivity;
import com.alvatia.app.main_frame.BaJieNewsWebActivity;
import com.alvatia.app.main_frame.CustomModuleManageActivity;
import com.alvatia.app.main_frame.UserGuideActivity;
import com.alvatia.app.main_frame.WorkButton;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.market.SearchListActivity;
import com.alvatia.app.order.OrderSearchResultActivity;
import com.alvatia.app.order.order_integration.ModifyOrderPriceActivity;
import com.alvatia.app.order.order_integration.OrderControbutionDetailActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.scan_code.CaptureActivity;
import com.alvatia.app.scan_code.ScanCodeLoginActivity;
import com.alvatia.app.scan_code.ServiceCodeAcitivity;
import com.alvatia.app.scan_code.ShopCodeActivity;
import com.alvatia.app.screen.PlaceCategoryActivity;
import com.alvatia.app.shop.ShopInfoActivity;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.app.shop.ShowShopWebActivity;
import com.alvatia.app.shop.coupon.CouponChartActivity;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.app.shop.coupon.CreateCouponActivity;
import com.alvatia.witkey.account.activity.LoginActivity;
import com.alvatia.witkey.account.activity.RegisterActivity;
import com.alvatia.witkey.mine.fragment.IndexMineFragment;
import com.alvatia.witkey.plaza.IndexPlazaFragment;

import java.util.HashMap;

/**
 * 页面统计名称，以及页面类名到统计名称的映射
 */
public class AppClickPageConfig {

	public static final String SCANRESULT = "scanresult";

	public static final String SCAN_CODE = "scan";
	
	public static final String QR_CODE_SHOP = "QR_Code_shop";
	
	public static final String QR_code_service = "QR_code_service";

	public static final String GET_MONEY_ACTIVITY = "cash";

	public static final String CASH_LIST = "cash_list";

	public static final String BAJIE_JIJIAN = "bjjj";

	
	/*****************公共选择*****************************/
	public static final String SST_SHOP_LIST = "sst_shop_register";

	public static final String SST_SERVICE_LIST = "sst_select_commodity";


	/****************立予购选******************************/
	// 立予购报名页面
	public static final String LYG_ACTIVITY_DETAIL = "lyg_activity_detail";

	// 联系人填写页面
	public static final String LYG_ACTIVITY_CONTACT = "lyg_activity_contact";

	// 担保选择
	public static final String LYG_ACTIVITY_GUARANTEE = "lyg_activity_guarantee";

	// 论坛选择
	public static final String LYG_SELECT_FORUM = "lyg_select_forum";

	// 选择商品
	public static final String LYG_SELECT_COMMODITY = "lyg_select_commodity";

	public static final String LYG_SELECT_REGISTER = "lyg_select_commodity";
	
	/****************  END  ******************************/

	public static final String LOGIN = "login";

	public static final String REGISTER = "register";

	public static final String FORGET_PASSWORD = "forget_password";

	public static final String RESET_PASSWORD = "reset_password";

	public static final String INDEX = "index";
	
	public static final String RE_SEVICE = "re_sevice";

	public static final String BID_DETAIL = "bid_detail";

	public static final String CHAT_DETAIL = "chat_detail";

	public static final String MESSAGE_DETAIL = "message_detail";

	public static final String DYNAMIC_LIST = "dynamic_list";// 客服消息

	public static final String CHAT = "chat";

	public static final String BJFSB = "bjfsb";// 八戒帆书榜

	public static final String BAJIE_NEWS = "topnews";// 八戒头条

	public static final String BAJIE_ZHAOBIAO = "bjzb";// 八戒招标
	public static final String BAJIE_ZHONGBAO = "bjzbao";// 八戒众包

	public static final String COLLEGE = "college";// 八戒学院

	public static final String COLLEGE_COLUMN = "column";// 课程栏目

	public static final String COLLEGE_DETAIL = "college_detail";// 课程详情

	public static final String SUBMMIT = "submit"; // 订单提交

	public static final String BID_LIST = "bid_list";

	public static final String BID_PLAN = "bid_plan";

	public static final String PAY_RESULT = "pay_result";

	/**
	 * Reported for OrderDetailActivity through CLICK_PAGE_MAP.
	 */
	public static final String TASK_DETAIL = "task_detail";

	/**
	 * Reported for ShowShopWebActivity through CLICK_PAGE_MAP.
	 */
	public static final String PREVIEW = "preview_service";

	public static final String CALL_PRIVATE = "call_private";

	/**
	 * Not final, unlike most constants here, so code can assign a different name to it at runtime.
	 */
	public static String BID_READY = "bid_ready";

	public static String BID_ONE = "bid_one";

	/**
	 * Reported for DemandHallActivity through CLICK_PAGE_MAP.
	 */
	public static final String BID = "bid";

	public static final String PAY = "pay";

	public static final String REQUIRELIST_BID = "requirelist_bid";

	public static final String USER_CENTER = "user_center"; // 个人中心

	public static final String MY_HUHU = "my_huhu";

	public static final String MY_FAVORITE = "collection"; // “我”-我的收藏

	public static final String SETTING = "setting"; // 设置

	public static final String ADVERT_WINDOW = "advert_window"; // 广告弹窗

	public static final String ABOUT = "about"; // 关于我们

	public static final String MESSAGE = "message";

	public static final String MY_ORDER = "my_order"; // 订单

	public static final String DATA_SETTING = "data_setting"; // 关注数据设置

	public static final String SERVICE_LIST = "service_list"; // 商铺

	public static final String ADD_SERVICE = "add_service";

	public static final String EDIT_SERVICE = "add_service";

	public static final String SHOP_DATA = "shop_data";

	public static final String YUE = "money";// 余额界面

	/**
	 * Reported for PlaceCategoryActivity through CLICK_PAGE_MAP.
	 */
	public static final String FILTER = "filter";// 筛选界面

	public static final String INBOX = "inbox"; // 收件箱

	public static final String SUBMISSION_LIST = "submission_list"; // 提成收入

	public static final String INBOX_DETAIL = "inbox_detail"; // 收件箱

	public static final String NAME_AUTH = "name_auth";

	public static final String BUSINESS_CARD = "business_card";

	public static final String SEARCH_RESULT_ORDER = "search_result";

	public static final String FILTER_RESULT_ORDER = "filter_result_order";

	public static final String SEARCH_ORDER = "search_order";

	public static final String SEARCH_TASK = "search_task";

	public static final String COMMENT_REPLY = "Comment_reply";

	public static final String PAYMENT_DETAIL = "bill_detail"; // 查看交易明细

	public static final String SNS_MESSAGE = "sns_ message"; // 论坛消息

	/**
	 * Not final, so it can be reassigned; CLICK_PAGE_MAP copies the value it held when the static
	 * block ran, and later changes don't reach the map.
	 */
	public static String WBSET = "wb_setting"; // 个性设置首页

	/**
	 * Not final either; the map entry for WorkButton keeps whatever value this held during class
	 * initialization.
	 */
	public static String WB = "wb"; // 工作台首页

	public static final String ORDERS = "orders";

	public static final String DYNAMIC_SERVICE = "dynamic_service";

	public static final String DYNAMIC_RED = "dynamic_red";

	public static final String DYNAMIC_SELECTED = "dynamic_selected";
	
	public static final String DYNAMIC_RADIO = "dynamic_radio";

	public static final String ACTIVITY_DETAIL = "activity_detail";
	
	public static final String USER_INFO = "user_info";

	public static final String ADD_BRIB_COMMON = "add_brib_common";

	public static final String ADD_BRIB_SP = "add_brib_sp";

	public static final String BRIBERY_LIST = "bribery_list";

	public static final String BRIB_DATA = "brib_data";

	public static final String MODIFY_PRICE_PAGE = "edit_price";

	public static final String MODIFY_SERVICE_DESC_PAGE = "intr_service";

	public static final String ACTIVITY_LIST = "activity_list";

	public static final String JOINCATE = "joincate";

	public static final String JOIN_ACTIVITY = "activity_list";

	public static final String PUSH_WINDOW = "push_window";

	public static final String SALE_LIST = "sale_list";// 销售列表

	public static final String ZCLUB_CALENDAR = "Zclubcalendar";// 论坛活动横幅

	public static final String RECOMMEND_LIST = "recommend_list";// 推荐威客

	// 页面类名 -> 统计用页面名称
	public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<String,String>();
	static {
		// The static block runs once, when the class is first initialized, so every entry is
		// present before other code can read the map. getCanonicalName() yields dotted names such
		// as com.alvatia.app.order.order_integration.OrderDetailActivity, so a lookup must pass
		// the same form; for a nested class getName() would use '$' where this key has '.', and
		// the lookup would miss.
		CLICK_PAGE_MAP.put(OrderDetailActivity.class.getCanonicalName(), TASK_DETAIL);
		// Keys written as strings are not checked by the compiler: renaming or moving
		// PayResultActivity leaves this key unchanged, and lookups for the moved class then return
		// null.
		CLICK_PAGE_MAP.put("com.alvatia.app.paymentdetail.PayResultActivity", PAY_RESULT);
		CLICK_PAGE_MAP.put(OfferPlanActivity.class.getCanonicalName(), BID_PLAN);
		// Maps the submission page to SUBMMIT, whose value is "submit".
		CLICK_PAGE_MAP.put(SubWorkActivityNew.class.getCanonicalName(), SUBMMIT);
		CLICK_PAGE_MAP.put("com.alvatia.app.grab.GrabOrderActivity", BID_LIST);
		CLICK_PAGE_MAP.put(LoginActivity.class.getCanonicalName(), LOGIN);
		CLICK_PAGE_MAP.put(RegisterActivity.class.getCanonicalName(), REGISTER);
		CLICK_PAGE_MAP.put("com.alvatia.app.order.VirtualPhoneActivity", CALL_PRIVATE);
		CLICK_PAGE_MAP.put(PlaceCategoryActivity.class.getCanonicalName(), FILTER);
		CLICK_PAGE_MAP.put(CaptureActivity.class.getCanonicalName(), SCAN_CODE);
		CLICK_PAGE_MAP.put(ScanCodeLoginActivity.class.getCanonicalName(), SCANRESULT);
		CLICK_PAGE_MAP.put(ShopCodeActivity.class.getCanonicalName(), QR_CODE_SHOP);
		CLICK_PAGE_MAP.put(ServiceCodeAcitivity.class.getCanonicalName(), QR_code_service);
		// Stores the current text of WB, "wb", as the value; reassigning WB afterwards leaves this
		// entry as it was.
		CLICK_PAGE_MAP.put(WorkButton.class.getCanonicalName(), WB);
		CLICK_PAGE_MAP.put(CustomModuleManageActivity.class.getCanonicalName(), WBSET);
		CLICK_PAGE_MAP.put(OrderControbutionDetailActivity.class.getCanonicalName(), SUBMISSION_LIST);
		CLICK_PAGE_MAP.put(DemandHallActivity.class.getCanonicalName(), BID);
		CLICK_PAGE_MAP.put(SignUpExcelActivity.class.getCanonicalName(), ACTIVITY_LIST);
		CLICK_PAGE_MAP.put(ShopListActivity.class.getCanonicalName(), SERVICE_LIST);
		CLICK_PAGE_MAP.put(ShowShopWebActivity.class.getCanonicalName(), PREVIEW);
		// Text key again, so this entry only matches while PubServiceActivity keeps this exact
		// package and name.
		CLICK_PAGE_MAP.put("com.alvatia.app.shop.PubServiceActivity",ADD_SERVICE);
		CLICK_PAGE_MAP.put(CouponListActivity.class.getCanonicalName() , BRIBERY_LIST);
		CLICK_PAGE_MAP.put(CreateCouponActivity.class.getCanonicalName() , ADD_BRIB_COMMON);
		CLICK_PAGE_MAP.put("com.alvatia.app.shop.coupon.CreateCampaignCouponActivity" , ADD_BRIB_SP);
		CLICK_PAGE_MAP.put(CouponChartActivity.class.getCanonicalName() , BRIB_DATA);
		CLICK_PAGE_MAP.put(BaJieNewsWebActivity.class.getCanonicalName() , BAJIE_NEWS);
		CLICK_PAGE_MAP.put(OrderSearchResultActivity.class.getCanonicalName(), SEARCH_RESULT_ORDER);
		CLICK_PAGE_MAP.put(SearchListActivity.class.getCanonicalName(), SEARCH_TASK);
		CLICK_PAGE_MAP.put(ModifyOrderPriceActivity.class.getCanonicalName(), MODIFY_PRICE_PAGE);
		CLICK_PAGE_MAP.put(AttentionDataManageActivity.class.getCanonicalName(), DATA_SETTING);
		CLICK_PAGE_MAP.put(ShopInfoActivity.class.getCanonicalName(), SHOP_DATA);
		// The name "start" is given as a literal rather than a constant, so it appears nowhere
		// else in this class.
		CLICK_PAGE_MAP.put(UserGuideActivity.class.getCanonicalName(),"start");
		
		// Both window pages use their class's canonical name as the key, so moving either class
		// into another package updates its key automatically.
		CLICK_PAGE_MAP.put(AdWindowActivity.class.getCanonicalName(), ADVERT_WINDOW);
		CLICK_PAGE_MAP.put(PushCheckWindowActivity.class.getCanonicalName(), PUSH_WINDOW);
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.activity.CalendarActivity", ZCLUB_CALENDAR);
		
		/*********************  主页底部tab    **********************/
		CLICK_PAGE_MAP.put(IndexPlazaFragment.class.getCanonicalName(), "square");
		// The literal "wb" equals the initial value of WB, but it is a separate string, so
		// changing WB does not change what HomeFragment reports.
		CLICK_PAGE_MAP.put("com.alvatia.app.main_frame.HomeFragment", "wb");
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.IndexForumCommonWebFragment", "club");
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.IndexForumCommonWebFragment", "club");
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.IndexForumCommonWebFragment", "club");
		// The community tab fragment comes from another package, and its key is still its own
		// canonical name, so any class reached by import can be registered this way.
		CLICK_PAGE_MAP.put(IndexSpaceFragment2.class.getCanonicalName(), "community");
		// The "me" tab reports under USER_CENTER, the same name defined for the personal center
		// page.
		CLICK_PAGE_MAP.put(IndexMineFragment.class.getCanonicalName(), USER_CENTER);
		
		/*********************  圈子入口定义    **********************/
		// ZClubFragment (the community home page) is not in this version: its name stays in the map.
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.ZClubFragment", "Communityhome");
		// Classroom and salon entries use text keys with literal names, so they match only classes
		// with these exact fully qualified names.
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.ClassroomFragment2", "course");
		CLICK_PAGE_MAP.put("com.alvatia.witkey.forum.SalonFragment", "activitieshome");
	}

}
