/*
 * Reports a stream error to the captcha callback's onException as an IllegalStateException that
 * carries only the message.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.CaptchaCallback

import io.reactivex.functions.Consumer

/**
 * 错误请求的回调
 */
class GetCodeBitmapErrorConsumer(private val captchaCallback: CaptchaCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        captchaCallback.onException(IllegalStateException(it.message))
    }
}
