/*
 * Extends ZbjClickPage with the key names and action-name strings used for click statistics. The
 * constructor passes a page name and item id unchanged to the superclass, so any recording
 * behaviour lives there. The action strings can serve as the page name, for example new
 * ClickPage(ClickPage.BID_DETAIL, taskId).
 */
package com.alvatia.config;

import com.alvatia.click.ZbjClickPage;

/**
 * 统计分析
 */
public class ClickPage extends ZbjClickPage {
	private static final long serialVersionUID = -3748353004767900562L;
	public static final String KEY_NAME = "PN";// 页面名称
	public static final String KEY_ITEMID = "PI";// 需求id
	
	/** 操作名称 **/
	public static final String BID_ONE = "bid_one";// 一键投标
	public static final String BID_LIST = "bid_list";// 投标列表
	public static final String RECOMMEND_LIST = "recommend_list";// 推荐列表
	public static final String RECOMMEND_DETAIL = "recommend_detail";// 推荐详情
	public static final String BID_DETAIL = "bid_detail";// 投标详情
	public static final String ORDERS = "orders";// 个人工作室
	public static final String BID_PLAN = "bid_plan";// 确认投标
	public static final String SUBMMIT = "submit";// 投标提交
	public static final String FILTER = "filter";// 过滤任务列表
	public static final String TASK_DETAIL = "task_detail";// 任务详情
	public static final String MY_HUHU = "my_huhu";// 我的呼呼
	public static final String DESKTOP = "desktop";// 桌面
	public static final String NOTIFICATION = "notification";// 消息盒子
	public static final String MESSAGE_DETAIL = "message_detail";// 消息详情
	public static final String USER_CENTER = "user_center";// 用户中心
	public static final String USER_INFO = "user_info";// 修改个人资料
	public static final String ABOUT = "about";// 关于
	public static final String LOGIN = "login";// 登录
	public static final String REGISTER = "register";// 注册
	public static final String INDEX = "index";// 发布首页
	
	/**
	 * This is the only constructor, so every instance is built with both values. Nothing is
	 * checked here, and null goes through to ZbjClickPage as given.
	 */
	public ClickPage(String pageName, String itemId) {
		super(pageName, itemId);
	}
}
