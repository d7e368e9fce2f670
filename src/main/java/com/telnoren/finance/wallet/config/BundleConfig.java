/*
 * Static table mapping ZbjScheme keys to the activity classes that show them, filled once when the
 * class loads. It is public and mutable, so a later put replaces an entry for every reader.
 */
package com.telnoren.finance.wallet.config;

import android.app.Activity;

import com.telnoren.finance.wallet.activity.AccountManageActivity;
import com.telnoren.finance.wallet.activity.BalanceListActivity;
import com.telnoren.finance.wallet.activity.BankCardActivity;
import com.telnoren.finance.wallet.activity.LoadMainActivity;
import com.telnoren.finance.wallet.activity.OneTableActivity;
import com.telnoren.finance.wallet.activity.PayPassManageActivity;
import com.telnoren.finance.wallet.activity.PaymentDetailActivity;
import com.telnoren.finance.wallet.activity.StepTableActivity;
import com.telnoren.finance.wallet.activity.WalletActivity;
import com.telnoren.finance.wallet.activity.WebViewActivity;
import com.telnoren.finance.wallet.base.ZbjScheme;

import java.util.HashMap;

public class BundleConfig {

	/**
	 * Keys are compared with equals, so a path must match a ZbjScheme value exactly to find its
	 * class.
	 */
	public static HashMap<String, Class<? extends Activity>> bundleMap = new HashMap<String, Class<? extends Activity>>() ;
	
	static {
		// Several keys share one class: OneTableActivity serves two keys and StepTableActivity
		// serves three. The class alone therefore does not tell which key opened it.
		bundleMap.put(ZbjScheme.WALLET_, WalletActivity.class);
		//点击“设置支付密码”, 跳转页面
		bundleMap.put(ZbjScheme.WALLET_SET_PAYPASS, OneTableActivity.class);
		//通过手机验证码设置支付密码界面
		bundleMap.put(ZbjScheme.WALLET_SET_PAYPASS_PHONE, StepTableActivity.class);
		//我的钱包入口界面
		bundleMap.put(ZbjScheme.WALLET_MY_WALLET, LoadMainActivity.class);
		//进入充值和提现页面
		bundleMap.put(ZbjScheme.WALLET_WITH_DRAWAL, OneTableActivity.class);
		//流水明细界面
		bundleMap.put(ZbjScheme.WALLET_PAYMENT_DETAIL, PaymentDetailActivity.class);
		//账户管理界面
		bundleMap.put(ZbjScheme.WALLET_ACCOUNT, AccountManageActivity.class);
		//绑卡管理
		bundleMap.put(ZbjScheme.WALLET_MY_BANKCARD, BankCardActivity.class);
		//支付密码管理界面
		bundleMap.put(ZbjScheme.WALLET_PAYPASS_MANAGE, PayPassManageActivity.class);
		//修改支付密码界面
		bundleMap.put(ZbjScheme.WALLET_CHANGED_PAYPASS, StepTableActivity.class);
		//进入增加银行卡
		bundleMap.put(ZbjScheme.WALLET_ADD_BANKCARD, StepTableActivity.class);
		//余额列表
		bundleMap.put(ZbjScheme.WALLET_BALANCE_LIST, BalanceListActivity.class);
		//进入通过H5方式显示页面信息
		bundleMap.put(ZbjScheme.WALLET_WEBVIEW_PAGE, WebViewActivity.class);
	}
}
