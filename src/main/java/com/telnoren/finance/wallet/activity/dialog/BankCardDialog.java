/*
 * Only sets the bank-card string as the title on BottomDialog; this constructor attaches no
 * adapter to the list.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;

import com.telnoren.finance.wallet.R;

/**
 * 银行卡选择对话框: a bottom list (dialog_list) of the user's bank cards.
 */
public class BankCardDialog extends BottomDialog {

    public BankCardDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTitle(context.getString(R.string.bankcard));
    }
}
