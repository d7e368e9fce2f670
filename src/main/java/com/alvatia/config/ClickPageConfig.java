/*
 * Maps app screens to short page identifiers, keyed by the canonical class name of each activity.
 * A static initializer fills CLICK_PAGE_MAP once, when the class is first loaded, so any lookup
 * sees the full table. A class that was never put returns null from get. The mapping is
 * many-to-one: several activities share one identifier, so an identifier cannot be turned back
 * into a single screen. For example, LoginActivity's canonical name yields login.
 */
package com.alvatia.config;

import com.alvatia.app.campaign.CamPaignSignUpListActivity;
import com.alvatia.app.campaign.SignUpDetailActivity;
import com.alvatia.app.campaign.SignUpExcelActivity;
import com.alvatia.app.draft.ContactBuyerActivity;
import com.alvatia.app.draft.OfferPlanActivity;
import com.alvatia.app.draft.SubWorkActivityNew;
import com.alvatia.app.festival.FestivalWebActivity;
import com.alvatia.app.grab.GrabOrderActivity;
import com.alvatia.app.grab.SendOrderNumberActivity;
import com.alvatia.app.im.notice.NoticeItemActivity;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.main_frame.WorkStatusActivity;
import com.alvatia.app.main_frame.version.SettingAboutActivity;
import com.alvatia.app.main_frame.version.SettingActivity;
import com.alvatia.app.market.DemandHallActivity;
import com.alvatia.app.order.MyFavorityActivity;
import com.alvatia.app.order.OrderListHallActivity;
import com.alvatia.app.order.order_integration.OrderControbutionDetailActivity;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.app.paymentdetail.GetMoneyActivity;
import com.alvatia.app.paymentdetail.GetMoneyListActivity;
import com.alvatia.app.paymentdetail.PaymentDetailActivity;
import com.alvatia.app.paymentdetail.PaymentDetailListActivity;
import com.alvatia.app.qualification_certification.QualificationCertificationActivity;
import com.alvatia.app.scan_code.CaptureActivity;
import com.alvatia.app.screen.ScreenActivity;
import com.alvatia.app.shop.EditShopActivity;
import com.alvatia.app.shop.ShopListActivity;
import com.alvatia.app.shop.ShowShopWebActivity;
import com.alvatia.app.shop.coupon.CouponChartActivity;
import com.alvatia.app.shop.coupon.CouponListActivity;
import com.alvatia.app.shop.coupon.CreateCampaignCouponActivity;
import com.alvatia.app.shop.coupon.CreateCouponActivity;
import com.alvatia.app.user_center.CreateShopAnnouncementActivity;
import com.alvatia.app.user_center.FeedbackActivity;
import com.alvatia.app.user_center.LoginActivity;
import com.alvatia.app.user_center.RealNameActivity;
import com.alvatia.app.user_center.RegisterActivity;
import com.alvatia.app.user_center.TurnIntoServerActivity;
import com.alvatia.app.user_center.UserInfoActivity;
import com.alvatia.app.user_pwd.ChangePwdActivity;
import com.alvatia.app.user_pwd.ForgetPwdActivity;
import com.alvatia.imbundle.WitkeyIMActivity;
import com.alvatia.paybundle.PaySureActivity;
import com.alvatia.plugin.school.ChannelActivity;
import com.alvatia.plugin.school.SchoolHomeActivity;
import com.alvatia.plugin.school.ServiceDetailActivity;
import com.alvatia.plugin.school.ServiceWebDetailActivity;

import java.util.HashMap;

public class ClickPageConfig {
	public static final String INDEX = "index";
	public static final String USER_CENTER = "user_center";
	public static final String USER_INFO = "user_info";
	public static final String MESSAGE = "message";
	public static final String REQUIRELIST_BID = "requirelist_bid";
	public static final String MESSAGE_DETAIL = "message_detail";
	public static final String BID = "bid";
	public static final String BID_LIST = "bid_list";
	public static final String BID_PLAN = "bid_plan";
	public static final String TASK_DETAIL = "task_detail";
	public static final String REQUIRE_LIST = "requirelist";
	public static final String BID_DETAIL = "bid_detail";
	public static final String INBOX_DETAIL = "inbox_detail";
	public static final String SUBMMIT = "submit";
	public static final String PAY = "pay";
	/**
	 * Same value as BID_DETAIL, so a page tagged with either constant reports bid_detail and the
	 * two cannot be told apart.
	 */
	public static final String RECOMMEND_DETAIL = "bid_detail";
	public static final String CHAT = "chat";
	public static final String LOGIN = "login";
	/**
	 * BID_ONE, BID_READY and WB are not final. The static initializer copies their current values
	 * into the map at class load, so reassigning them later does not change existing map entries.
	 */
	public static String BID_ONE = "bid_one";
	public static String BID_READY = "bid_ready";
	public static String WB = "wb";
	 
	public static final String SETTING = "setting";
	//订单列表
	public static final String ORDERS = "orders";
	public static final String RECOMMEND_LIST = "recommend_list";
	/**
	 * The name and value differ: this reports bill_detail, and it is what PaymentDetailActivity
	 * maps to.
	 */
	public static final String PAYMENT_DETAIL = "bill_detail";
	
	
	public static final String FILTER = "filter";
	public static final String MY_ORDER = "my_order";
	public static final String SCANRESULT = "scanresult";
	public static final String REGISTER = "register";
	/**
	 * Reports collection rather than a name derived from favorite; MyFavorityActivity maps here.
	 */
	public static final String MY_FAVORITE = "collection";
	public static final String MY_HUHU = "my_huhu";
	
	public static final String ABOUT = "about";
	public static final String SERVICE_LIST = "service_list";
	
	public static final String JOINCATE = "joincate";
	/**
	 * Value is money; PaymentDetailListActivity maps to it.
	 */
	public static final String YUE = "money";
	
	/**
	 * Shares activity_list with ACTIVITY_LIST, so both names yield the same identifier.
	 */
	public static final String JOIN_ACTIVITY = "activity_list";
	
	public static final String FORGET_PASSWORD = "forget_password";
	public static final String ACTIVITY_LIST = "activity_list";
	
	public static final String ACTIVITY_DETAIL = "activity_detail";
	public static final String BRIB_DATA = "brib_data";
	public static final String BJFSB = "bjfsb";
	public static final String RESET_PASSWORD = "reset_password";
	public static final String CASH_LIST = "cash_list";
	public static final String BRIBERY_LIST = "bribery_list";
	public static final String NAME_AUTH = "name_auth";
	
	
	public static final String PREVIEW = "preview";
	
	public static final String OPEN_SHOP = "open_shop";
	
	
	public static final String SUBMISSION_LIST = "submission_list";
	
	public static final String EDIT_SERVICE = "edit_service";

	
	public static final String COLLEGE = "college";
	/**
	 * Value is column, not a college-prefixed string; ChannelActivity maps here.
	 */
	public static final String COLLEGE_COLUMN = "column";
	public static final String COLLEGE_DETAIL = "college_detail";

	public static final String ADD_BRIB_COMMON = "add_brib_common";
	public static final String ADD_BRIB_SP = "add_brib_sp";
	
	/**
	 * Value is cash. GetMoneyActivity maps here, while GetMoneyListActivity maps to cash_list.
	 */
	public static final String GET_MONEY_ACTIVITY = "cash";
	public static final String INBOX = "inbox";
	/**
	 * Keyed by Class.getCanonicalName(), the fully qualified dotted name such as
	 * com.alvatia.app.user_center.LoginActivity, so lookups must use the same form; getName()
	 * differs for nested classes. The map is public and mutable, so any caller can add or replace
	 * entries at run time.
	 */
	public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<String, String>();
	static{
		// Each put overwrites any earlier value for the same key, so when a class is listed twice
		// the last entry wins.
		CLICK_PAGE_MAP.put(ContactBuyerActivity.class.getCanonicalName(), BID_DETAIL);
		// OrderDetailActivity reports task_detail, not an order-named id.
		CLICK_PAGE_MAP.put(OrderDetailActivity.class.getCanonicalName(), TASK_DETAIL);
		CLICK_PAGE_MAP.put(TurnIntoServerActivity.class.getCanonicalName(), REQUIRE_LIST);
		CLICK_PAGE_MAP.put(UserInfoActivity.class.getCanonicalName(), USER_INFO);
		CLICK_PAGE_MAP.put(PaySureActivity.class.getCanonicalName(), PAY);
		CLICK_PAGE_MAP.put(NoticeItemActivity.class.getCanonicalName(), INBOX_DETAIL);
		CLICK_PAGE_MAP.put(WitkeyIMActivity.class.getCanonicalName(), MESSAGE);
		CLICK_PAGE_MAP.put(OfferPlanActivity.class.getCanonicalName(), BID_PLAN);
		CLICK_PAGE_MAP.put(SubWorkActivityNew.class.getCanonicalName(), SUBMMIT);
		// Both grab-order screens report bid_list, so the page id alone cannot distinguish them.
		CLICK_PAGE_MAP.put(GrabOrderActivity.class.getCanonicalName(), BID_LIST);
		CLICK_PAGE_MAP.put(SendOrderNumberActivity.class.getCanonicalName(), BID_LIST);
		CLICK_PAGE_MAP.put(LoginActivity.class.getCanonicalName(), LOGIN);
		CLICK_PAGE_MAP.put(RegisterActivity.class.getCanonicalName(), REGISTER);
		CLICK_PAGE_MAP.put(ScreenActivity.class.getCanonicalName(), FILTER);
		// OrderListHallActivity reports my_order; the ORDERS constant (orders) is not what it maps
		// to.
		CLICK_PAGE_MAP.put(OrderListHallActivity.class.getCanonicalName(), MY_ORDER);
		
		CLICK_PAGE_MAP.put(SettingAboutActivity.class.getCanonicalName(), ABOUT);
		CLICK_PAGE_MAP.put(SettingActivity.class.getCanonicalName(), SETTING);
		// RegisterActivity was already put with REGISTER above. Putting the same key and value
		// again leaves the map unchanged.
		CLICK_PAGE_MAP.put(RegisterActivity.class.getCanonicalName(), REGISTER);
		CLICK_PAGE_MAP.put(ChangePwdActivity.class.getCanonicalName(), RESET_PASSWORD);
		
		CLICK_PAGE_MAP.put(CaptureActivity.class.getCanonicalName(), SCANRESULT);
		// Uses the non-final WB and BID_READY values as they stand when the class loads.
		CLICK_PAGE_MAP.put(MainFragmentActivity.class.getCanonicalName(), WB);
		CLICK_PAGE_MAP.put(WorkStatusActivity.class.getCanonicalName(), BID_READY);
		
		
		
		// QualificationCertificationActivity reports requirelist_bid, which differs from
		// REQUIRE_LIST used by TurnIntoServerActivity.
		CLICK_PAGE_MAP.put(QualificationCertificationActivity.class.getCanonicalName(), REQUIRELIST_BID);
		
		// OrderControbutionDetailActivity maps to submission_list, a value also defined as
		// ClickElement.SUBMISSION_LIST.
		CLICK_PAGE_MAP.put(OrderControbutionDetailActivity.class.getCanonicalName(), SUBMISSION_LIST);
		
		CLICK_PAGE_MAP.put(DemandHallActivity.class.getCanonicalName(), BID);
		CLICK_PAGE_MAP.put(MyFavorityActivity.class.getCanonicalName(), MY_FAVORITE);
		
		CLICK_PAGE_MAP.put(PaymentDetailActivity.class.getCanonicalName(), PAYMENT_DETAIL);
		CLICK_PAGE_MAP.put(PaymentDetailListActivity.class.getCanonicalName(), YUE);
		
		CLICK_PAGE_MAP.put(ForgetPwdActivity.class.getCanonicalName(), FORGET_PASSWORD);
		// Uses the literal advice because no constant in this class holds that value.
		CLICK_PAGE_MAP.put(FeedbackActivity.class.getCanonicalName(), "advice");
		
		// The list and Excel sign-up screens share activity_list.
		CLICK_PAGE_MAP.put(CamPaignSignUpListActivity.class.getCanonicalName(), ACTIVITY_LIST);
		CLICK_PAGE_MAP.put(SignUpExcelActivity.class.getCanonicalName(), ACTIVITY_LIST);
		CLICK_PAGE_MAP.put(SignUpDetailActivity.class.getCanonicalName(), ACTIVITY_DETAIL);
		
		CLICK_PAGE_MAP.put(FestivalWebActivity.class.getCanonicalName(), BJFSB);
		
		
		CLICK_PAGE_MAP.put(GetMoneyActivity.class.getCanonicalName(), GET_MONEY_ACTIVITY);
		CLICK_PAGE_MAP.put(GetMoneyListActivity.class.getCanonicalName(), CASH_LIST);
		
		
		CLICK_PAGE_MAP.put(RealNameActivity.class.getCanonicalName(), NAME_AUTH);
		
		// SERVICE_LIST has the same value as ClickElement.SERVICE_LIST, so a page id and an
		// element id can coincide.
		CLICK_PAGE_MAP.put(ShopListActivity.class.getCanonicalName(), SERVICE_LIST);
		CLICK_PAGE_MAP.put(ShowShopWebActivity.class.getCanonicalName(), PREVIEW);
		CLICK_PAGE_MAP.put(EditShopActivity.class.getCanonicalName(), EDIT_SERVICE);
		
		// CreateShopAnnouncementActivity reports open_shop, not an announcement id.
		CLICK_PAGE_MAP.put(CreateShopAnnouncementActivity.class.getCanonicalName(), OPEN_SHOP);
		
		
		// The four coupon screens map to bribery_list, add_brib_common, add_brib_sp and brib_data
		// respectively.
		CLICK_PAGE_MAP.put(CouponListActivity.class.getCanonicalName(), BRIBERY_LIST);
		CLICK_PAGE_MAP.put(CreateCouponActivity.class.getCanonicalName(), ADD_BRIB_COMMON);
		CLICK_PAGE_MAP.put(CreateCampaignCouponActivity.class.getCanonicalName(), ADD_BRIB_SP);
		CLICK_PAGE_MAP.put(CouponChartActivity.class.getCanonicalName(), BRIB_DATA);
		
		
		
		CLICK_PAGE_MAP.put(SchoolHomeActivity.class.getCanonicalName(), COLLEGE);
		// ServiceDetailActivity and ServiceWebDetailActivity both report college_detail, so these
		// two screens share one id.
		CLICK_PAGE_MAP.put(ServiceDetailActivity.class.getCanonicalName(),COLLEGE_DETAIL);
		CLICK_PAGE_MAP.put(ServiceWebDetailActivity.class.getCanonicalName(), COLLEGE_DETAIL);
		CLICK_PAGE_MAP.put(ChannelActivity.class.getCanonicalName(),COLLEGE_COLUMN);
		
		
	}
}
