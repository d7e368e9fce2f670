/*
 * Final step of the add-card flow: shows the success layout and, as the step's click listener,
 * finishes the activity on any click, leaving disableButton empty.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.app.Activity;
import android.view.View;

import com.telnoren.finance.wallet.R;

public class AddCardSuccessStep extends BaseStep {
    private Activity mActivity = null;

    public AddCardSuccessStep(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public int getResource() {
        return R.layout.wallet_addcard_success_table;
    }

    @Override
    public void disableButton() {

    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
