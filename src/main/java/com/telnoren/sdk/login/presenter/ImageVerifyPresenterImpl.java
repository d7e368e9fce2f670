/*
 * Fetches the captcha bitmap for a seed through LoginSDKCore.getCaptchaBitMap and drives
 * ImageVerifyDialogView from the callback. Loading is shown in onStart, the bitmap goes to
 * onCaptchaImageLoad in onSuccess, and loading is hidden in onEnd. No onFailure is overridden
 * here, so a failed fetch gets whatever SimpleBaseCallBack does by default.
 */
package com.telnoren.sdk.login.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.core.callback.SimpleBaseCallBack;
import com.telnoren.sdk.login.dialog.ImageVerifyDialogView;

/**
 * 按 seed 取图形验证码图片，取图时弹窗显示加载
 */
public class ImageVerifyPresenterImpl implements ImageVerifyPresenter {

    private Context context;
    private ImageVerifyDialogView view;

    public ImageVerifyPresenterImpl(Context context, ImageVerifyDialogView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadCaptcha(long seed) {
        LoginSDKCore.getInstance().getCaptchaBitMap(seed, new SimpleBaseCallBack<Bitmap>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                view.onCaptchaImageLoad(bitmap);
            }

            @Override
            public void onEnd() {
                view.hideLoading();
            }
        });
    }
}
