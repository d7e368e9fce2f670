/*
 * One-call contract that loads the image captcha belonging to a given seed.
 */
package com.telnoren.sdk.login.presenter;

/**
 * 图形验证码弹窗的 Presenter
 */
public interface ImageVerifyPresenter {

    void loadCaptcha(long seed);
}
