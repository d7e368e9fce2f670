/*
 * Callbacks reporting the start, success and failure of loading or switching a skin.
 */
package com.telnoren.finance.counter.skinloader.listener;

public interface ILoaderListener {
    /**
     * 皮肤加载/切换 开始
     */
    void onStart();

    /**
     * 皮肤加载/切换 成功
     */
    void onSuccess();

    /**
     * 皮肤加载/切换 失败
     */
    void onFailed();
}
