package com.telnoren.finance.counter;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * initSdk must run before changeSkin, which uses the context it stores. initParameters must run
 * before starting the counter, or the launch is refused with FAIL.
 */
public interface IZbjCounter {

    /**
     * 初始化sdk
     *
     * @param context 上下文
     * @param evnType 环境
     */
    void initSdk(Context context, EvnType evnType);

    /**
     * 初始化参数
     *
     * @param params 支付参数
     */
    void initParameters(@NonNull String params);

    /**
     * 获得回调监听
     */
    IPayCallback getPayCallback();

    /**
     * 设置支付回调监听
     *
     * @param PayResultListener 支付回调
     */
    void setPayResultListener(IPayCallback PayResultListener);

    /**
     * 取消注册回调监听
     */
    void unRegistPayResultListener();

    /**
     * 是否显示自定义的支付结果页面
     *
     * @param isShow true:自定义支付结果页面
     */
    void setShowCustomResultView(boolean isShow);

    /**
     * 铂顺安全控件设备id
     *
     * @param dorrarioDeviceId 设备id
     */
    void setDorrarioDeviceId(String dorrarioDeviceId);

    /**
     * 是否隐藏营销券（true：营销券不显示）， 默认不隐藏
     *
     * @param hide true：隐藏营销券
     */
    void setHideCoupon(boolean hide);

    /**
     * 启动收银台
     *
     * @param context 上下文
     */
    void startCounterActivity(Context context);

    /**
     * 启动收银台
     *
     * @param context     上下文
     * @param requestCode 请求码
     */
    void startCounterForResult(Context context, int requestCode);

    /**
     * 切换皮肤
     *
     * @param skinType 皮肤类型
     */
    void changeSkin(SkinType skinType);
}
