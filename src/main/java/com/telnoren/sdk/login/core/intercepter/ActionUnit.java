/*
 * Single-method callback that SimpleCall runs once, after it has cleared its own state.
 */
package com.telnoren.sdk.login.core.intercepter;

/**
 * SimpleCall 在所有检查都通过后执行的动作
 */
public interface ActionUnit {

    void call();
}
