/*
 * By default onHelp turns the code into an ordinary onFailure and discards the payload, so
 * subclasses override it only for the codes they handle.
 */
package com.telnoren.sdk.login.core.callback;

/**
 * 需要调用方再处理的返回码（如 143 需要极验验证、6 登录保护、444 需绑定手机）走 onHelp
 */
public abstract class SimpleHelpCallBack<T> extends SimpleBaseCallBack<T> {

    public void onHelp(int code, String msg, T t) {
        onFailure(code, msg);
    }
}
