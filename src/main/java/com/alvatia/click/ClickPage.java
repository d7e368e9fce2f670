/*
 * Stores a page reference as a mutable pair: a page name and the item id of its parent entry. It
 * also collects page-name constants and the two keys "PN" and "PI" under which such a pair can be
 * stored. The class never reads its own constants. NOTIFICATION has the same string as
 * ClickElement.NOTIFICATION, so the two are equal in comparisons.
 */
package com.alvatia.click;

import java.io.Serializable;

public class ClickPage implements Serializable {

	/**
	 * A fixed stream id, so serialized pages stay readable as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = -3748353004767900562L;

	/**
	 * index
	 */
	public final static String INDEX = "index";

	/**
	 * register
	 */
	public final static String REGISTER = "register";

	/**
	 * login
	 */
	public final static String LOGIN = "login";

	/**
	 * notification
	 */
	public final static String NOTIFICATION = "notification";

	/**
	 * task_detail
	 */
	public final static String TASK_DETAIL = "task_detail";

	/**
	 * bid_plan
	 */
	public final static String BID_PLAN = "bid_plan";

	/**
	 * submit
	 */
	public final static String SUBMMIT = "submit";

	/**
	 * filter钻高牌页面
	 */
	public final static String FILTER = "filter";

	/**
	 * 竞标单数详情页面
	 */
	public final static String BID_LIST = "bid_list";

	/**
	 * 我的订单列表
	 */
	public final static String ORDERS = "orders";

	/**
	 * 个人设置
	 */
	public final static String USER_INFO = "user_info";

	/**
	 * 关于页面
	 */
	public static final String ABOUT = "about";

	/**
	 * 用户中心
	 */
	public static final String USER_CENTER = "user_center";
	/**
	 * 投标方案
	 */
	public static final String BID_ONE = "bid_one";

	/**
	 * key被点击的内容 一般为开启第几页的页面
	 */
	public final static String KEY_NAME = "PN";

	/**
	 * 父层中itemid的key
	 */
	public final static String KEY_ITEMID = "PI";

	/**
	 * 竞标详情
	 */
	public final static String BID_DETAIL = "bid_detail";

	/**
	 * 消息详情
	 */
	public final static String MESSAGE_DETAIL = "message_detail";

	/**
	 * 我的呼呼
	 */
	public final static String MY_HUHU = "my_huhu";

	/**
	 * 服务商推荐详情
	 */
	public static final String RECOMMEND_DETAIL = "recommend_detail";

	/**
	 * 服务商推荐列表
	 */
	public static final String RECOMMEND_LIST = "recommend_list";

	/**
	 * 桌面
	 */
	public static final String DESKTOP = "desktop";

	/**
	 * Accepts any string, null included. Nothing checks it against the page constants above.
	 */
	private String name;
	private String itemId;

	/**
	 * Takes the page name first, then the item id. Both are String, so passing them swapped
	 * compiles without error and stores them in the wrong fields.
	 */
	public ClickPage(String name, String itemId) {
		super();
		this.name = name;
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getName() {
		return name;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setName(String name) {
		this.name = name;
	}
}
