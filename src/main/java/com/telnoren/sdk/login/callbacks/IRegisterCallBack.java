/*
 * Implemented by the host app: success carries token and user id, or exit unregistered.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 注册页的结果
 */
public interface IRegisterCallBack {

    void onRegisterSuccess(String token, String userId);

    void onUnRegisterExit();
}
