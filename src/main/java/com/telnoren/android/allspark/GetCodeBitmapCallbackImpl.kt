/*
 * Adapts CaptchaCallback to lambdas, forwarding each event's arguments unchanged to the function
 * given for it. onSuccess must be supplied; onFailure, onStart, onEnd and onException are nullable
 * and are skipped when null.
 */
package com.telnoren.android.allspark

import android.graphics.Bitmap

import com.telnoren.android.allspark.net.callback.CaptchaCallback

/**
 * 验证码回调
 */
class GetCodeBitmapCallbackImpl(private val onSuccess: (Bitmap?) -> Unit,
                                private val onFailure: ((Int, String) -> Unit)?,
                                private val onStart: ((Long) -> Unit)?,
                                private val onEnd: ((Long) -> Unit)?,
                                private val onException: ((Exception) -> Unit)?) : CaptchaCallback() {
    /**
     * The bitmap may be null and is handed on as is, so the onSuccess lambda has to cope with
     * null.
     */
    override fun onSuccess(t: Bitmap?) {
        onSuccess.invoke(t)
    }

    override fun onFailure(errCode: Int, errMsg: String) {
        onFailure?.invoke(errCode, errMsg)
    }

    override fun onStart(timestamp: Long) {
        onStart?.invoke(timestamp)
    }

    override fun onEnd(timestamp: Long) {
        onEnd?.invoke(timestamp)
    }

    override fun onException(e: Exception) {
        onException?.invoke(e)
    }
}
