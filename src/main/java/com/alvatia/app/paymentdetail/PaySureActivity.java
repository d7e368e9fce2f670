package com.alvatia.app.paymentdetail;

import com.alvatia.af.BaseActivity;

/**
 *  支付确认页面
 */
public class PaySureActivity extends BaseActivity {
}
