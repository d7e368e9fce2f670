/*
 * Implemented by the host app to receive the outcome of the login page.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 登录页的结果：登录成功（会话、用户、登录方式、是否新用户），或未登录就离开
 */
public interface ILoginCallback {

    void onLoginSuccess(String sessionId, String userId, int from, boolean isNewUser);

    void onUnLoginExit();
}
