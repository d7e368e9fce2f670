/*
 * Bottom list dialog titled with the select-bank string.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;

import com.telnoren.finance.wallet.R;

/**
 * 银行列表对话框
 */
public class BankListDialog extends BottomDialog {

    public BankListDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // A String argument selects BottomDialog's setTitle(String) overload, so the title appears
        // in the layout's dialog_title view.
        setTitle(context.getString(R.string.select_bank));
    }
}
