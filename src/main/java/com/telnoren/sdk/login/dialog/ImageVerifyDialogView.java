/*
 * Screen side of the image-captcha presenter: the bitmap is delivered between showLoading and
 * hideLoading.
 */
package com.telnoren.sdk.login.dialog;

import android.graphics.Bitmap;

/**
 * What the presenter asks of its screen.
 */
public interface ImageVerifyDialogView {

    void hideLoading();

    void onCaptchaImageLoad(Bitmap data);

    void showLoading();
}
