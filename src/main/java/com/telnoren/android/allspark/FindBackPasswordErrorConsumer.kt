/*
 * Passes a stream error to the find-back-password callback's onException as an
 * IllegalStateException, dropping the original type and stack trace.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.FindBackPasswordCallback

import io.reactivex.functions.Consumer

/**
 * 密码找回请求错误的回调
 */
class FindBackPasswordErrorConsumer(private val findBackPasswordCallback: FindBackPasswordCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        findBackPasswordCallback.onException(IllegalStateException(it.message))
    }
}
