/*
 * Integer codes that name request actions, one per operation such as login, ranking, task list and
 * apply, hire accept or refuse, registration, captcha checks and the contact and conversation
 * lists. The values run from 1 to 28 with no gaps and no repeats, and blank lines split them into
 * groups. They are compile-time constants, so callers get the numbers copied in and must be
 * recompiled if a value changes.
 */
package com.alvatia.witkey;

public class Actions {
	public static final int ACTION_LOGIN = 1;
	public static final int ACTION_RANKING = 2;
	public static final int ACTION_MAIN_USER_INFO = 3;
	public static final int ACTION_MY_HIRE_LIST = 4;
	public static final int ACTION_MY_JOIN_LIST = 5;
	public static final int ACTION_TASK_LIST = 6;
	public static final int ACTION_TASK_INFO = 7;
	public static final int ACTION_TASK_APPLY = 8;
	public static final int ACTION_TASK_REFUSE = 9;
	public static final int ACTION_HIRE_ACCEPT = 10;
	public static final int ACTION_HIRE_REFUSE = 11;
	public static final int ACTION_UPDATE_FACE = 12;
	public static final int ACTION_SOCITY_IS_BIND = 13;

	public static final int ACTION_IS_EXTIST_USER = 14;
	public static final int ACTION_REGISER = 15;
	public static final int ACTION_IS_PHONE = 16;
	public static final int ACTION_CAPTCHA = 17;
	public static final int ACTION_CHECK_CAPTCHA = 18;
	public static final int ACTION_IS_EXTIST_USER_PHONE = 19;
	public static final int ACTION_BASIC_USER_INFO = 20;
	public static final int ACTION_USE_VIP_CARD = 21;
	public static final int ACTION_CAPTCHA_USE = 22;
	public static final int ACTION_CERT_MOBILE = 23;
	public static final int ACTION_SOCITY_BIND = 24;

	public static final int ACTION_GET_CONTACT_INFO = 25;
	public static final int ACTION_GET_MY_TASK = 26;
	public static final int ACTION_GET_FUFU_LIST = 27;
	public static final int ACTION_GET_FUFU_UNREAD_LIST = 28;
}
