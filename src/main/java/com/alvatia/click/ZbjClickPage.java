/*
 * A serializable page descriptor stored inside each ClickLog row: a page name, usually one of the
 * constants below, plus an optional item id, which ZbjClickManager sends as the PN and PI
 * parameters.
 */
package com.alvatia.click;

import java.io.Serializable;

public class ZbjClickPage implements Serializable {
	
	/**
	 * These keys match the query parameter names used when the URL is built.
	 */
	public final static String KEY_NAME="PN";
	public final static String KEY_ITEMID="PI";
	
	public final static String DESKTOP="desktop";
	public final static String NOTIFICATION="notification";
	public final static String REGISTER="register";//注册
	public final static String LOGIN="login";//登录
	public final static String INDEX="index";//今天
	public final static String SUBMMIT="submit";//发单
	public final static String BID_PLAN="bid_plan";//承接计划
	public final static String BID_LIST="bid_list";//承接列表
	public final static String TASK_DETAIL="task_detail";//任务详情(主页推送)
	public final static String MESSAGE_DETAIL="message_detail";//通知详情(通知列表)
	public final static String BID_DETAIL="bid_detail";//承接详情(通知列表)
	public final static String ABOUT="about";//关于
	public final static String FILTER="filter";//过滤
	public final static String MY_HUHU="my_huhu";//我的呼呼
	public final static String ORDERS="orders";//订单
	public final static String BID_ONE="bid_one";//参与任务
	public final static String USER_CENTER="user_center";//个人中心
	public final static String USER_INFO="user_info";//获取个人信息
	public final static String RECOMMEND_DETAIL="recommend_detail";//推荐任务
	public final static String RECOMMEND_LIST="recommend_list";//推荐列表
	/**
	 * A fixed value keeps stored rows readable across class changes; changing it makes older rows
	 * fail to load, and doNextLog then deletes them.
	 */
	private static final long serialVersionUID = -3748353004767900562L;
	private String name;
	/**
	 * May be null, in which case PI is left out of the URL.
	 */
	private String itemId;
	
	
	public ZbjClickPage(String name,String itemId) {
		this.name=name;
		this.itemId=itemId;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getItemId() {
		return itemId;
	}


	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	
	
}
