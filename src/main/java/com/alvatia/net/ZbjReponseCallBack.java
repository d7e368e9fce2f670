package com.alvatia.net;

import android.graphics.Bitmap;

/**
 * 请求数据返回
 */
public interface ZbjReponseCallBack {

    /**
     * 请求开始
     * @param requestTask
     *         请求任务
     */
    void onStart(ZbjBaseRequestTask requestTask);

    /**
     * 请求失败
     *
     * @param responseCode 响应码
     * @param result 请求结果
     */
    void onFailed(final int responseCode, final String result);

    /**
     * 请求成功
     *
     * @param result 请求结果
     */
    void onSuccess(final String result);

    /**
     * 请求成功
     *
     * @param bitmap  请求结果
     */
    void onBitmapSuccess(Bitmap bitmap);
}
