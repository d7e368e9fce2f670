/*
 * String keys naming wallet screens, passed as the path to ZbjContainer.goBundle and used as keys
 * in BundleConfig's screen map. Values must match map keys exactly, since lookups use string
 * equality.
 */
package com.telnoren.finance.wallet.base;

public class ZbjScheme {
	/**
	 * This is the common prefix of every key below, and it is also a key itself, mapped to
	 * WalletActivity in BundleConfig.
	 */
	public static final String WALLET_ = "wallet_" ;
	
	/** 进入充值和提现页面 **/
	public static final String WALLET_WITH_DRAWAL = "wallet_withdrawal";
	/** 进入钱包首页 **/
	public static final String WALLET_MY_WALLET = "wallet_my_wallet";
	/** 进入账户管理页面 **/
	public static final String WALLET_ACCOUNT = "wallet_account";
	/** 进入绑卡页面 **/
	public static final String WALLET_MY_BANKCARD = "wallet_my_bankcard";
	/** 进入设置支付密码页面 **/
	public static final String WALLET_SET_PAYPASS = "wallet_set_paypass";
	/** 进入通过手机设置支付密码页面 **/
	public static final String WALLET_SET_PAYPASS_PHONE = "wallet_set_paypass_phone";
	/** 进入修改支付密码界面 **/
	public static final String WALLET_CHANGED_PAYPASS = "wallet_changed_paypass";
	/** 进入忘记支付密码界面 **/
	public static final String WALLET_PAYPASS_MANAGE = "wallet_paypass_manage";
	/** 进入补充认证阶段，两种 **/
	public static final String WALLET_FAST_VERITY = "wallet_fast_verity";
	/** 进入增加银行卡 **/
	public static final String WALLET_ADD_BANKCARD = "wallet_add_bankcard";
	/** 进入流水明细 **/
	public static final String WALLET_PAYMENT_DETAIL = "wallet_payment_detail";
	/** 进入余额列表 **/
	public static final String WALLET_BALANCE_LIST = "wallet_balance_list";
	/** 进入通过H5方式显示页面信息 **/
	public static final String WALLET_WEBVIEW_PAGE = "wallet_webview_page";
}
