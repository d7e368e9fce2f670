/*
 * Implemented by the host app: recovery succeeded, or the user left without recovering.
 */
package com.telnoren.sdk.login.callbacks;

/**
 * 找回密码页的结果
 */
public interface IFindBackPsdCallBack {

    void onFindBackSuccess();

    void onUnFindBackExit();
}
