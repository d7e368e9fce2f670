/*
 * Implemented by the host app; success carries phone number, session id and user id.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 绑定手机页的结果：绑定成功，或未绑定就离开
 */
public interface IBindPhoneCallback {

    void onBindSuccess(String phoneNum, String sessionId, String userId);

    void onUnBindExit();
}
