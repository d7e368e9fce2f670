/*
 * Observer callback invoked when the skin changes, so views can refresh.
 */
package com.telnoren.finance.counter.skinloader.listener;

/**
 * 订阅皮肤变更更新事件
 */
public interface ISkinUpdate {
    void onThemeUpdate();
}
