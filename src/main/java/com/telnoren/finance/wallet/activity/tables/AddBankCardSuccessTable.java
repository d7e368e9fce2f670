/*
 * Final step of adding a bank card: it shows a fixed success layout with nothing to bind, and any
 * click sent to it finishes the host activity.
 */
package com.telnoren.finance.wallet.activity.tables;

import android.app.Activity;
import android.view.View;

import com.telnoren.finance.wallet.R;

/**
 * 设置银行卡成功显示
 */

public class AddBankCardSuccessTable extends BaseStepTableLayout {
    private Activity mActivity = null;

    public AddBankCardSuccessTable(Activity ac) {
        super(ac);
        this.mActivity = ac;
    }

    @Override
    public int getResource() {
        return R.layout.wallet_addcard_success_table;
    }

    @Override
    public void initView() {
    }

    @Override
    public void bind() {
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
