/*
 * Reports a stream error to the verify-message callback's onException as an IllegalStateException
 * keeping only the message, not the cause.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.VerifyMessageCallback

import io.reactivex.functions.Consumer

/**
 * 校验验证码异常
 */
class CheckVerifyCodeErrorConsumer(private val verifyMessageCallback: VerifyMessageCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        verifyMessageCallback.onException(IllegalStateException(it.message))
    }
}
