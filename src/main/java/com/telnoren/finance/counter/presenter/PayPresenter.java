/*
 * Declares the payment entry points: start an Alipay payment from an order string, check that
 * WeChat is installed, and send a WeChat pay request.
 */
package com.telnoren.finance.counter.presenter;

import android.app.Activity;
import android.content.Context;

import com.telnoren.finance.counter.model.WXPayData;

public interface PayPresenter {
    void toPayAli(Activity ac, String data);
    boolean hasInstalledWX(Context context, String appId);
    void toPayWX(Activity ac, WXPayData data);
}
