/*
 * Static table from fully qualified class names to the page labels used for click statistics,
 * filled once when the class loads.
 */
package com.telnoren.finance.wallet.config;

import java.util.HashMap;

public class ClickPageConfig {

	/**
	 * A later put with the same key replaces the earlier value. WalletActivity therefore ends with
	 * MWWithdrawDepositPage rather than enter, and the three PaymentDetailActivity puts leave only
	 * MWRefundDetailPagePage.
	 */
	public static HashMap<String, String> CLICK_PAGE_MAP = new HashMap<String, String>() ;
		
	static {
		//开通钱包界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.WalletActivity", "enter");
		//进入我的钱包界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.MainActivity", "MWAccountManagerPage");
		//设置支付密码界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.tables.PayPasswordTable", "MWSetPasswordPage");
		//添加银行卡首页
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.tables.AddBankCardUserTable", "MWAddBankCardFirstPage");
		//添加银行卡号选择银行
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.tables.AddBankCardMoreTable", "MWAddBankCardSecondPage");
		//添加银行卡号填写卡号信息
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.tables.AddBankCardSuccessTable", "MWAddBankCardThirdPage");
		//银行列表卡页
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.BankCardActivity", "MWBankCardListPage");
		//支付密码管理
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.PayPassManageActivity", "MWPayPasswordPage");
		//修改支付密码
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.tables.EnterNewPasswordTable", "MWChangePasswordPage");
		//进入账户管理界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.AccountManageActivity", "MWAccountPage");
		//进入提现额度界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.activity.WalletActivity", "MWWithdrawDepositPage");
		//进入交易界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.PaymentDetailActivity", "MWTranscationDetailPage");
		//进入提现交易界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.PaymentDetailActivity", "MWWithdrawDepositDetailPage");
		//进入退款交易界面
		CLICK_PAGE_MAP.put("com.telnoren.finance.wallet.PaymentDetailActivity", "MWRefundDetailPagePage");
	}
}
