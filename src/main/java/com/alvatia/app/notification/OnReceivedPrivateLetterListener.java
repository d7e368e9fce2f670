/*
 * Callback that receives a context and a private-letter push's jump parameters.
 */
package com.alvatia.app.notification;

import android.content.Context;

import com.alvatia.app.notification.bean.PushDataParam;

/**
 * 处理收到私信
 */
public interface OnReceivedPrivateLetterListener {
    void onReceivedPrivateLetter(Context context, PushDataParam pushDataParam);
}
