/*
 * Base class for every request callback; only onSuccess must be written, and because onFailure is
 * empty, an error a subclass does not override is dropped silently.
 */
package com.telnoren.sdk.login.core.callback;

/**
 * 登录SDK一次请求的回调：onStart -> onSuccess / onFailure -> onEnd，均在主线程
 */
public abstract class SimpleBaseCallBack<T> {

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onFailure(int errCode, String errMsg) {
    }

    public void onEnd() {
    }
}
