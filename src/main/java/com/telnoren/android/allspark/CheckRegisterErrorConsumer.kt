/*
 * Reports a stream error to the check callback's onException as an IllegalStateException holding
 * only its message.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.CheckCallback

import io.reactivex.functions.Consumer

/**
 * 错误反馈
 */
class CheckRegisterErrorConsumer(private val checkCallback: CheckCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        checkCallback.onException(IllegalStateException(it.message))
    }
}
