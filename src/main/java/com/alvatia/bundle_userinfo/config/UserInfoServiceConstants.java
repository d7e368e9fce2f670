/*
 * Holds relative path strings, one per public static final String field, with no logic or state of
 * its own. Each value is a slash-separated path with no scheme, host or leading slash, so whatever
 * code combines it into a full address must supply those parts. The first segment groups the paths
 * by prefix, such as wxdingpa/user, pay, sys, account, shop, services, bench, task or work.
 * Because every field is a compile-time String constant, Java inlines its value into each class
 * that reads it, so changing a value needs those classes recompiled as well.
 */
package com.alvatia.bundle_userinfo.config;

/**
 * Members are read statically as UserInfoServiceConstants.NAME, since the class declares no
 * instance fields or methods.
 */
public class UserInfoServiceConstants {
	// 工作台伴侣 userinfo
    public final static String USER_BALANCE 							="wxdingpa/user/getUserBalance";
	public final static String SERVICE_USER_INFO 						= "wxdingpa/user/getUserInfo";
	public final static String SERVICE_USER_INFO_UPDATE 				= "wxdingpa/user/modifyUserNickName";
	public final static String SERVICE_TEL 								= "wxdingpa/user/getTel";
	/**
	 * Shares the wxdingpa/user prefix with SERVICE_CHANGE_PWD on the next line, and the two values
	 * differ only in their last segment.
	 */
	public final static String SERVICE_CHANGE_PWD_VCDE 					= "wxdingpa/user/getUserPhoneVCode";
	public final static String SERVICE_CHANGE_PWD 						= "wxdingpa/user/updatePwd";
	public final static String SERVICE_CERT_MOBILE 						= "wxdingpa/user/bindUserMobile";
	public final static String SERVICE_CAPTCHA_GET 						= "wxdingpa/user/getcaptcha";
	public final static String SERVICE_CHECT_USER_NEW_OR_OLD            = "wxdingpa/user/checkUserOldOrNew";
	/**
	 * This path and the two below all sit under wxdingpa/user and differ only in their final
	 * segment.
	 */
	public final static String SERVICE_GET_CAPTCHA_OLD 					= "wxdingpa/user/getCaptchaByOldBindPhone";
	public final static String SERVICE_GET_CAPTCHA_NEW 					= "wxdingpa/user/getCaptchaByNewBindPhone";
	public final static String SERVICE_GET_CAPTCHA_SUB_NEW 						= "wxdingpa/user/superSubSendVerifyCodeOld";
	/**
	 * The value is under the usermark prefix rather than wxdingpa/user, so a constant's position
	 * in this block says nothing about its prefix.
	 */
	public final static String SERVICE_EDIT_USER_REMARK                 = "usermark/editUseRemark";
    public final static String SERVICE_GET_ADD_USER_CERT                = "work/superAddUserCert";

	
	/**
	 * This path and the one below both sit under the pay prefix.
	 */
	public final static String SERVICE_UPLOAD_CHECK_REAL_NAME           = "pay/authCard";
	public final static String SERVICE_GET_MONEY_STATE                  = "pay/getWithdrawState";
	/**
	 * This value is under wxdingpa/user, while SERVICE_JAVA_UP_HEADPIC below starts with user/
	 * alone, so one path cannot be built from the other by swapping the last segment.
	 */
	public final static String SERVICE_UPDATE_AVATAR_CACHE				= "wxdingpa/user/avatarCache";
	public final static String SERVICE_GET_USER_SYS_BENCH="bench/queryUserInfoBenchChannels";
	public final static String SERVICE_JAVA_UP_HEADPIC				 = "user/avatarUpdate";
	public final static String SERVER_JAVA_AUTHORIZATION 				= "wxdingpa/user/getUserSecurityInfo";
	
	/**
	 * The value is under the sys prefix, the same group as several paths further down.
	 */
	public final static String JAVA_SYSTEM_TIME 						= "sys/systemtime";
	
	
	
	// --------------------子账户------------------
	/**
	 * 获取子账户权限
	 */
	public final static String GET_SUB_ACCOUNT_AUTH_TREE = "account/getUserAuthTree";

	/**
	 * 获取子账户列表
	 */
	public final static String GET_SUB_ACCOUNT_LIST = "account/getSubAccountList";

	/**
	 * 设置子账户权限
	 */
	public final static String SET_SUB_ACCOUNT_PERMISSION = "account/updateSubAccountAuthInfo";
	/**
	 * 获取已启用的子账户权限
	 */
	public final static String GET_SUB_ACCOUNT_ENABLED_PRIVILEGE = "account/getUserAuthList";
	/**
	 * 获取子账户岗位列表
	 */
	public final static String GET_SUB_ACCOUNT_POSITION_LIST = "account/getPositionList";
    /**
     * 获取地点信息
     */
    public final static String GET_USER_SELECTED_ADDRESS                 = "shop/getAddress";
    // 根据经纬度获取当前位置 sys
    public final static String GET_PLACE_BY_IP_OR_LATITUDE_LONGITUDE  = "sys/getRegionByCoordinate";
    //基金账户  pay
    public final static String PAY_GET_FUND_ACCOUNTTYPE  = "pay/getFundAccountType";
    /**
     * The PAY_ in the name does not match the value, which sits under sys/ and not pay/.
     */
    public final static String PAY_GET_PAYSTATUS = "sys/getPayStatus";
    /**
     * The value is under wxdingpa/user despite the PAY_ name.
     */
    public final static String PAY_GET_REAL_STATUS="wxdingpa/user/getRealStatus";

    /**
     * 获取用户背景图 sys
     */
    public final static String ACTION_USER_BACKUP = "sys/getAppBackPic";
    /**
     * 获取用户授权情况 sys
     */
    public final static String SERVICE_GET_USER_AUTHSTATUSNEW = "wxdingpa/user/getUserAuthStatusNewApp";

    /**
     * The value is task/pushTask, under the task prefix, and it is the only constant here that
     * uses that prefix.
     */
    public final static String SERVICE_GET_USER_ORDER_STATE = "task/pushTask";
    /**
     * 子账户绑定岗位
     */
    public final static String ACTION_SUB_ACCOUNT_ALLOCATION_POSITION = "account/assignPosition";

    /**
     * 获取子账户权限列表
     */
    public final static String GET_USER_AUTH_TREE = "account/getUserAuthTreeNew";

    /**
     * 获取岗位权限列表
     */
    public final static String GET_POSITION_AUTH_LIST = "account/getPositionAuthList";
    /**
     * 修改岗位授权
     */
    public final static String UPDATE_POSITION_AUTH = "account/updatePositionAuth";

    /**
     * 查询是否开店并激活
     */
    public final static String IS_ENTER                             = "shop/superOpenShopAndActive";
    /**
     * 验证是否拥有添加用户标注权限
     */
    public static final String IS_HUAMING_RIGHT                     = "wxdingpa/user/checkUserHuaming";
    /**
     * 修改用户标注
     */
    public static final String MODIFY_USER_HUAMING                  = "wxdingpa/user/superworkSetSpecilInfo";
    /**
     * 查询服务商升级服务中
     */
    public static final String CHECK_AGREE_SERVICE_UPGRADE          = "sys/checkAgreeServiceUpgrade";
    /**
     * 获取新用户类型
     */
    public static final String GET_NEW_USER_TYPE                    = "wxdingpa/user/getNewUserType";
    /**
     * 取消升级服务商
     */
    public static final String CANCEL_SERVICE_UPGRADE               = "services/cancelServiceUpgrade";
    /**
     * 升级服务商
     */
    public static final String AGREE_SERVICE_UPGRADE                = "services/agreeServiceUpgrade";
    /**
     * 查询用户信息
     */
    public static final String SUPERWORK_GET_ACCOUNT                = "wxdingpa/user/superworkGetAccount";
    /**
     * 查询用户公司信息
     */
    public static final String SUPER_WORK_USER_COMPANY_INFO         = "wxdingpa/user/superworkEnterprise";
}
