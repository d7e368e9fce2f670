/*
 * Maps fully qualified class names to page name strings, filled once when the class loads. Keys
 * are plain strings, so a lookup matches only if the caller passes the exact class name text, and
 * a name not listed yields null.
 */
package com.telnoren.finance.wallet.common;

import java.util.HashMap;

public class PageNames {

    /**
     * Public and mutable like the route map, so any code can read or replace entries.
     */
    public static HashMap<String, String> pageNames = new HashMap<String, String>();

    static {
        pageNames.put("com.telnoren.finance.wallet.activity.WalletActivity", "enter");
        pageNames.put("com.telnoren.finance.wallet.activity.MainActivity", "MWAccountManagerPage");
        // Table classes under activity.tables get their own page names alongside whole activities,
        // so a lookup can be made per table as well as per screen.
        pageNames.put("com.telnoren.finance.wallet.activity.tables.PayPasswordTable", "MWSetPasswordPage");
        pageNames.put("com.telnoren.finance.wallet.activity.tables.AddBankCardUserTable", "MWAddBankCardFirstPage");
        pageNames.put("com.telnoren.finance.wallet.activity.tables.AddBankCardMoreTable", "MWAddBankCardSecondPage");
        pageNames.put("com.telnoren.finance.wallet.activity.tables.AddBankCardSuccessTable", "MWAddBankCardThirdPage");
        pageNames.put("com.telnoren.finance.wallet.activity.BankCardActivity", "MWBankCardListPage");
        pageNames.put("com.telnoren.finance.wallet.activity.PayPassManageActivity", "MWPayPasswordPage");
        pageNames.put("com.telnoren.finance.wallet.activity.tables.EnterNewPasswordTable", "MWChangePasswordPage");
        pageNames.put("com.telnoren.finance.wallet.activity.AccountManageActivity", "MWAccountPage");
        pageNames.put("com.telnoren.finance.wallet.activity.WalletActivity", "MWWithdrawDepositPage");
        pageNames.put("com.telnoren.finance.wallet.PaymentDetailActivity", "MWTranscationDetailPage");
        pageNames.put("com.telnoren.finance.wallet.PaymentDetailActivity", "MWWithdrawDepositDetailPage");
        pageNames.put("com.telnoren.finance.wallet.PaymentDetailActivity", "MWRefundDetailPagePage");

    }

}
