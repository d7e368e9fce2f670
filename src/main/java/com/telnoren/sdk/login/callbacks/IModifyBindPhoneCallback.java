/*
 * Implemented by the host app: success carries the new phone, or exit unchanged.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 修改绑定手机的结果
 */
public interface IModifyBindPhoneCallback {

    void onModifySuccess(String phone);

    void onUnModifyExit();
}
