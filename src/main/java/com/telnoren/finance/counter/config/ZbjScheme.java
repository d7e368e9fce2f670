package com.telnoren.finance.counter.config;

/**
 * 跳转页面名称配置
 */
public class ZbjScheme {
    // 普通支付 主页面
    public static final String COUNTER_ACTIVITY = "counter_activity";
    // 支付 失败回调页面
    public static final String PAY_FAIL = "pay_fail";
    // 支付 成功回调页面
    public static final String PAY_SUCCESS = "pay_success";

}
