/*
 * Implemented by the host app: success carries the new brand name, or exit unchanged.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 修改名称的结果
 */
public interface IModifyNameCallBack {

    void onModifySuccess(String brandName);

    void onUnModifyExit();
}
