/*
 * A centred loading dialog built from block_dialog; touches outside it do not close it.
 */
package com.telnoren.finance.counter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.telnoren.finance.counter.R;

/**
 * 请求进行中的遮罩加载框
 */
public class BlockDialog extends Dialog {

    public BlockDialog(Context context) {
        super(context, R.style.ActionSheetDialog);
        setContentView(R.layout.block_dialog);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);
    }
}
