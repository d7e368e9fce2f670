/*
 * Contract a decoder uses to reach the scanning screen: it reads the camera manager, crop
 * rectangle and frame width, and returns each decoded result through handleDecode.
 */
package com.alvatia.bundle_scan.zxing.decode;

import android.graphics.Rect;

import com.google.zxing.Result;
import com.alvatia.bundle_scan.zxing.camera.CameraManager;

/**
 * 解析接口
 */

public interface IDecodeSuport {

    /**
     * 返回给页面的结果
     *
     * @param rawResult 解码结果
     */
    void handleDecode(Result rawResult);

    CameraManager getCameraManager();

    /**
     * 获取扫码裁剪区域
     */
    Rect getCropRect();

    /**
     * 获取扫码框宽度
     */
    int getFramingWidth();
}
