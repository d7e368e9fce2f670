/*
 * Names of clickable elements used for click reporting. The first group holds lowercase English
 * element types, and the second group holds Chinese UI labels. The constructor passes both values
 * straight to ZbjClickElement.
 */
package com.telnoren.school.config;

import com.alvatia.data_report.ZbjClickElement;

public class ClickElement extends ZbjClickElement {

	public final static String BANNER = "banner";
	public final static String BAR = "bar";
	public final static String BUTTON = "button";
	public final static String JUMP2TASK = "jump2task";
	public final static String PROCESS = "process";
	public final static String tab = "tab";
	public final static String LIST = "list";
	public final static String TASK_LIST = "task_list";
	public final static String SUBMISSION_LIST = "submission_list";
	public final static String HIRE_LIST = "hire_list";
	public final static String SELLER_LIST = "seller_list";
	public final static String icon = "icon";
	public final static String TYPE_LIST = "type_list";
	public final static String SELECT_TAB = "select_tab";
	public final static String SEARCH_BAR = "search_bar";
	public final static String INBOX = "inbox";
	public final static String INBOX_LIST = "inbox_list";
	public final static String SUBMIT_LIST = "submit_list";
	public final static String POST_LIST = "post_list";
	public final static String TALKING_LIST = "talking_list";
	public final static String BILL_LIST = "bill_list";
	public final static String MENU_LIST = "menu_list";
	public final static String SPU_LIST = "spu_list";
	public final static String JUMP2ZBJURL = "jump2zbjurl";
	public final static String ACTIVITY_LIST ="activity_list";
	/**
	 * The value is "listbanner", not "banner_list".
	 */
	public final static String BANNER_LIST ="listbanner";
	public final static String SERVICE_LIST ="service_list";
	/**
	 * This holds the same string as TYPE_LIST, so the two constants always compare equal.
	 */
	public final static String type_list = "type_list";
	public final static String MESSAGE_LIST = "message_list";


	/**
	 * From here on, the constants hold Chinese button labels rather than English element types.
	 */
	public final static String CHOOSE = "筛选";
	public final static String GET_MONEY = "提现";
	public final static String VALUE_ADD_PIC = "添加图片";
	public final static String VALUE_MODIFY_SURE = "确定修改";
	public final static String VALUE_DELETE = "删除";
	public final static String VALUE_CANCLE = "取消";
	public final static String VALUE_BACK = "返回";
	public final static String VALUE_DOWNLOAD = "下载手猪";
	public final static String VALUE_USE_OFFICIAL_PROMOTE = "使用官方推荐";
	public final static String VALUE_NEXT_STEP = "下一步";
	public final static String VALUE_ORDER_PROCESS = "交易流程";
	public final static String VALUE_WORK_LIST = "稿件列表";
	public final static String VALUE_FAVORITE = "收藏";

	/**
	 * enValue and ecValue are handed to ZbjClickElement unchanged.
	 */
	public ClickElement(String enValue, String ecValue) {
		super(enValue, ecValue);
	}

}
