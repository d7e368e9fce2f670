/*
 * Base for the pay-flow steps, giving null or empty defaults for phone, data, result, title,
 * onShow and disableButton so each step overrides only what it uses.
 */
package com.telnoren.finance.wallet.activity.pay;

import android.content.Context;
import android.view.View;

public abstract class BaseStep<T, V> extends StepView2<T> implements View.OnClickListener{
    BaseStep(Context context) {
        super(context);
    }
    public String getPhone() {
        return null;
    }

    @Override
    public void setData(T data) {

    }
    public V getResult(){return null;}

    public String getStepTitle() {
        return null;
    }

    public void onShow() {
    }

    @Override
    public void disableButton() {

    }
}
