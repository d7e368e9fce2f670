/*
 * Callbacks a login screen implements to show an avatar and toggle loading.
 */
package com.alvatia.witkey.account.view;

import android.graphics.Bitmap;

public interface ILoginCallback {
    void fullAvatar(Bitmap bitmap);
    void fullAvatar(String url);
    void showLoading(boolean isShow);
}
