/*
 * Implemented by the host app: success carries the newly bound number, or exit unset.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 设置绑定手机的结果
 */
public interface ISetBindPhoneCallback {

    void onSetSuccess(String bindedPhoneNum);

    void onUnSetExit();
}
