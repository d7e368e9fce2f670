/*
 * Static entry points to FaceUtils: startVerify calls verifyFace, while startReVerify and
 * startOverdueVerify both call updateFace and so behave the same; results come back through the
 * IFaceCallBack.
 */
package com.telnoren.finance.wallet.util;

import android.content.Context;

import com.telnoren.face.IFaceCallBack;
import com.telnoren.finance.wallet.utils.FaceUtils;

/**
 * 钱包里的人脸验证入口：首次验证走 verifyStart，重新验证和过期后验证走 updateVerifyStart
 */
public class FaceVerifier {

    public static void startVerify(Context context, IFaceCallBack callback) {
        FaceUtils.verifyFace(context, callback);
    }

    public static void startReVerify(Context context, IFaceCallBack callback) {
        FaceUtils.updateFace(context, callback);
    }

    public static void startOverdueVerify(Context context, IFaceCallBack callback) {
        FaceUtils.updateFace(context, callback);
    }
}
