/*
 * Maps route name strings to the Activity classes that open them, filled once when the class
 * loads. Callers look a name up in the public map, and a name not listed yields null from
 * HashMap.get.
 */
package com.telnoren.finance.wallet.common;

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

import java.util.HashMap;

/**
 * 存放activity对应的路由（页面名称）的map
 */
public class ActivityRoutes {

    /**
     * Public and mutable, so any code can add or replace a route at run time.
     */
    public static HashMap<String, Class<? extends Activity>> routes =
            new HashMap<String, Class<? extends Activity>>();

    static {
        routes.put("wallet_", WalletActivity.class);
        // Several keys share one Activity class: OneTableActivity serves both this key and
        // wallet_withdrawal, and StepTableActivity serves three keys. The class alone therefore
        // does not tell which page was asked for.
        routes.put("wallet_set_paypass", OneTableActivity.class);
        routes.put("wallet_set_paypass_phone", StepTableActivity.class);
        routes.put("wallet_my_wallet", LoadMainActivity.class);
        routes.put("wallet_withdrawal", OneTableActivity.class);
        routes.put("wallet_payment_detail", PaymentDetailActivity.class);
        routes.put("wallet_account", AccountManageActivity.class);
        routes.put("wallet_my_bankcard", BankCardActivity.class);
        routes.put("wallet_paypass_manage", PayPassManageActivity.class);
        routes.put("wallet_changed_paypass", StepTableActivity.class);
        routes.put("wallet_add_bankcard", StepTableActivity.class);
        routes.put("wallet_balance_list", BalanceListActivity.class);
        routes.put("wallet_webview_page", WebViewActivity.class);
    }
}
