/*
 * Collects string constants naming click elements and their values, and wraps the ZbjClickElement
 * key/value constructor so a caller can build an element from one of these constants. Some
 * constants are lowercase identifiers such as list or tab. The VALUE_ ones, plus CHOOSE and
 * GET_MONEY, hold Chinese UI labels instead.
 */
package com.alvatia.config;

import com.alvatia.data_report.ZbjClickElement;

public class ClickElement extends ZbjClickElement {
	/**
	 * Fixed serialization id. Changing it makes previously serialized instances of this class fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 626620691140938437L;
	
	public static final String CHOOSE = "筛选";
	public static final String TASK_LIST = "task_list";
	public static final String POST_LIST = "post_list";
	
	public static final String SERVICE_LIST = "service_list";
	
	public static final String ACTIVITY_LIST = "activity_list";
	
	public static final String SELLER_LIST = "seller_list";
	
	public static final String HIRE_LIST = "hire_list";
	
	public static final String LIST = "list";
	
	public static final String icon = "icon";
	
	public static final String TALKING_LIST = "talking_list";
	
	public static final String SUBMIT_LIST = "submit_list";
	public static final String SUBMISSION_LIST = "submission_list";
	public static final String GET_MONEY = "提现";
	public static final String BILL_LIST = "bill_list";
	
	public static final String PROCESS = "process";
	
	public static final String BAR = "bar";
	
	public static final String JUMP2ZBJURL = "jump2zbjurl";
	public static final String JUMP2TASK = "jump2task";
	public static final String VALUE_USE_OFFICIAL_PROMOTE = "使用官方推荐";
	public static final String VALUE_NEXT_STEP = "下一步";
	public static final String VALUE_DOWNLOAD = "确定下载";
	public static final String BUTTON = "button";
	public static final String VALUE_ORDER_PROCESS = "交易流程";
	
	public static final String SELECT_TAB = "select_tab";
	
	public static final String VALUE_BACK = "返回";
	public static final String VALUE_MODIFY_SURE = "确定修改";
	public static final String VALUE_FAVORITE = "收藏";
	public static final String VALUE_ADD_PIC = "添加图片";
	public static final String MESSAGE_LIST = "message_list";
	public static final String VALUE_WORK_LIST = "稿件列表";
	public static final String VALUE_CANCLE = "取消";
	public static final String INBOX_LIST = "inbox_list";
	public static final String VALUE_DELETE = "删除";
	
	public static final String tab = "tab";
	public static final String BANNER = "banner";
	public static final String MENU_LIST = "menu_list";
	
	/**
	 * The name and value differ here: the value is listbanner, not banner_list.
	 */
	public static final String BANNER_LIST = "listbanner";
	public static final String TYPE_LIST = "type_list";
	/**
	 * Same value as TYPE_LIST, so the two names are interchangeable wherever the string is
	 * compared.
	 */
	public static final String type_list = "type_list";
	public static final String INBOX = "inbox";

	/**
	 * Passes both arguments to the superclass unchanged, with no check on either.
	 */
	public ClickElement(String key, String value) {
		super(key, value);
	}

}
