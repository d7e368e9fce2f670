/*
 * Holds one clicked element as a mutable pair of strings, a name and a content, and gathers string
 * constants that callers can use as those values or as map keys. The class never reads its own
 * constants. It only stores whatever the constructor and setters are given.
 */
package com.alvatia.click;

import java.io.Serializable;

public class ClickElement implements Serializable {

	/**
	 * Display labels wrapped in 「」 brackets, one per constant through VALUE_USE_OFFICIAL_PROMOTE.
	 * Only the string value matters in any comparison.
	 */
	public static final String VALUE_DOWNLOAD = "「确定下载」";
	public static final String VALUE_DELETE = "「删除」";
	public static final String VALUE_ADD_PIC = "「添加图片」";
	public static final String VALUE_FAVORITE = "「收藏」";
	public static final String VALUE_BACK = "「返回」";
	public static final String VALUE_NEXT_STEP = "「下一步」";
	public static final String VALUE_CANCLE = "「取消」";
	public static final String VALUE_USE_OFFICIAL_PROMOTE = "「使用官方推荐」";

	private static final long serialVersionUID = 626620691140938437L;

	/**
	 * These are two-letter keys. KEY_NAME here is "EN", while ClickPage.KEY_NAME is "PN", so keys
	 * from the two classes stay distinct in a shared map.
	 */
	public final static String KEY_CONTENT = "EC";
	public final static String KEY_NAME = "EN";

	/**
	 * [筛选] 分类筛选id值
	 */
	public static final String CHOOSE = "[筛选]";

	/**
	 * type_list key
	 */
	public static final String type_list = "type_list";

	/**
	 * Holds the same string as the lower-case type_list, so either constant matches the same value
	 * in equals comparisons.
	 */
	public static final String TYPE_LIST = "type_list";

	/**
	 * button
	 */
	public final static String BUTTON = "button";

	/**
	 * notification
	 */
	public final static String NOTIFICATION = "notification";

	/**
	 * hire_list
	 */
	public final static String HIRE_LIST = "hire_list";
	
	/**
	 * paidan_banner
	 */
	public final static String PAIDAN_BANNER = "banner";
	

	/**
	 * 客服通知
	 */
	public static final String MESSAGE_LIST = "message_list";

	/**
	 * 客服对话
	 */
	public static final String TALKING_LIST = "talking_list";

	/**
	 * 服务商职业列表
	 */
	public static final String SERVICE_LIST = "service_list";

	public static final String MENU_LIST = "menu_list";

	public static final String SUBMIT_LIST = "submit_list";

	/**
	 * 服务商任务列表
	 */
	public static final String TASK_LIST = "task_list";

	/**
	 * 图标
	 */
	public static final String ICON = "icon";

	/**
	 * 投稿图片
	 */
	public static final String SUBMISSION_LIST = "submission_list";

	/**
	 * Both fields take whatever the constructor receives, null included. Nothing checks them
	 * against the constants above.
	 */
	private String name;
	private String content;

	/**
	 * Arguments come in field order, name first and then content. Both are String, so swapping
	 * them still compiles.
	 */
	public ClickElement(String name, String content) {
		super();
		this.name = name;
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setName(String name) {
		this.name = name;
	}
}
