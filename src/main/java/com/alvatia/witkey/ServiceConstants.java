/*
 * String endpoints used by the service layer. Most are bare relative paths with no host. A few are
 * complete URLs on another host, or on a fixed IP address and port, so they already name their own
 * server and do not depend on any base address. All are compile-time constants, so their text is
 * copied into callers at compile time, and editing one means recompiling every class that uses it.
 */
package com.alvatia.witkey;

public class ServiceConstants {

	public final static String SERVICE_LOGIN = "user/login";
	/**
	 * A full URL on a separate social host, unlike the relative paths around it.
	 */
	public final static String SERVICE_BIND_OPEN_ID_USER = "http://social.api.witkey.example/main/bindopeniduser";
	public final static String SERVICE_FRIST_CATEGORY = "category/basefristcategory";
	public final static String SERVICE_SET_INFO = "user/userpushset";
	public final static String SERVICE_CATEGORY = "category/setpushcontidion";
	public final static String SERVICE_CITY = "main/getcity";
	public final static String SERVICE_CITY_ZI = "main/getchildcity";
	public final static String SERVICE_VERSION = "main/getweikeversion";
	public final static String SERVICE_USER_INFO = "user";
	public final static String SERVICE_RANKING = "user/userphb";

	/**
	 * The path casing differs from entry to entry, for example "buy/GetMyBuyList" next to
	 * "task/myworksublist", and each string is kept exactly as written.
	 */
	public final static String SERVICE_MY_HIRE = "buy/GetMyBuyList";
	public final static String SERVICE_MY_JOIN = "task/myworksublist";
	public final static String SERVICE_GET_EMPLOY_STATE = "buy/GetEmployState";
	public final static String SERVICE_TASK_LIST = "search/intellitask";
	public final static String SERVICE_TASK_INFO = "task/info";
	public final static String SERVICE_APPLY = "work/subwork";
	public final static String SERVICE_REFUSE_PAIDAN = "handle/ContestRefusePaiDang";
	public final static String SERVICE_REFUSE = "handle/contestrefusework";
	public final static String SERVICE_ACCEPT_HIRE = "handle/employagreework";
	public final static String SERVICE_REFUSE_HIRE = "handle/employrefusework";
	public final static String SERVICE_UPDATE_FACE = "user/setface";
	public final static String SERVICE_IS_BIND_SOCIETY = "http://social.api.witkey.example/main/isbindbyopenid";

	/**
	 * These two point straight at an IP address on port 8197 over plain http, so they bypass any
	 * host-based base address.
	 */
	public final static String SERVICE_FUFU = "http://203.0.113.67:8197/api/history/conversation";
	public final static String SERVICE_FUFU_UNREAD = "http://203.0.113.67:8197/api/message/unread";
	public final static String SERVICE_VERSION_MAIN = "main/getversion";

	public final static String SERVICE_IS_USER = "user/isexistusername";
	public final static String SERVICE_IS_PHONE = "user/isexistmobile";
	public final static String SERVICE_REGISTE = "user/register";
	public final static String SERVICE_CAPTCHA = "user/getcaptcha";
	public final static String SERVICE_CHECK_CAPTCHA = "user/checkcaptcha";
	public final static String SERVICE_HIRE_STATUS = "task/getemployinfostate";
	public final static String SERVICE_ASSESS = "evaluation/getmyevallist";
	public final static String SERVICE_USE_VIP_CARD = "handle/uservipcard";
	public final static String SERVICE_CERT_MOBILE = "user/certmobile";
	public final static String SERVICE_CAPTCHA_USE = "user/getusercaptcha";
	public final static String SERVICE_FEEDBACK = "main/addfeedback";
	public final static String SERVICE_EMPLOY_PHONE = "buy/GetEmployUserPhone";
}
