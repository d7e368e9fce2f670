package com.alvatia.witkey.wxapi;

import com.telnoren.platform.base.ZbjBaseActivity;

/**
 * @category 微信支付
 */
public class WXPayEntryActivity extends ZbjBaseActivity {
}
