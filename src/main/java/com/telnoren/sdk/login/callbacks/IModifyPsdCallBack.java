/*
 * Implemented by the host app: the password changed, or the user left without changing it.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 修改密码的结果
 */
public interface IModifyPsdCallBack {

    void onModifySuccess();

    void onUnModifyExit();
}
