/*
 * Bottom list dialog that uses the base layout with no title and no extra setup.
 */
package com.telnoren.finance.wallet.activity.dialog;

import android.content.Context;

/**
 * 默认底部列表对话框
 */
public class DefaultListDialog extends BottomDialog {
    public DefaultListDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
