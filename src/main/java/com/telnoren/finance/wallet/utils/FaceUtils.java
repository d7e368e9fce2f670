package com.telnoren.finance.wallet.utils;

import android.content.Context;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.face.ZBJFace;
import com.telnoren.finance.wallet.ZbjWallet;

/**
 * Desc:人脸识别工具类
 */
public class FaceUtils {

    /**
     * 人脸验证
     *
     * @param context:上下文
     * @param callback：回调方法
     */
    public static void verifyFace(Context context, IFaceCallBack callback) {
        // Read at call time, so the values ZbjWallet holds at that moment are used.
        String appId = ZbjWallet.getInstance().getAppId();
        String token = ZbjWallet.getInstance().getToken();
        String dfpCode = ZbjWallet.getInstance().getFdpCode();
        // The fourth argument (phone) is always null and the ID card OCR check is off; verifyFace and updateFace differ only in verifyStart
        // versus updateVerifyStart.
        ZBJFace.getInstance().verifyStart(context, appId, token, null, dfpCode, false, callback);
    }


    /**
     * 人脸更新
     *
     * @param context:上下文
     * @param callback：回调方法
     */
    public static void updateFace(Context context, IFaceCallBack callback) {
        String appId = ZbjWallet.getInstance().getAppId();
        String token = ZbjWallet.getInstance().getToken();
        String dfpCode = ZbjWallet.getInstance().getFdpCode();
        ZBJFace.getInstance().updateVerifyStart(context, appId, token, null, dfpCode, false, callback);
    }

}
