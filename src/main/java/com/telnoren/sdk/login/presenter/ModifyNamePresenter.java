/*
 * Declares brand-name submission, either plain or with a reason for the change.
 */
package com.telnoren.sdk.login.presenter;

/**
 * 修改品牌名Presenter
 */
public interface ModifyNamePresenter {

    void submitBrandName(final String brandName);

    void modifyBrandName2(final String brandName, final String reason);
}
