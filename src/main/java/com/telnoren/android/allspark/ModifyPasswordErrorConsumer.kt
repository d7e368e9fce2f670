/*
 * Reports a stream error to the modify-password callback's onException, rewrapped as an
 * IllegalStateException holding only the message.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.ModifyPasswordCallback

import io.reactivex.functions.Consumer

/**
 * 错误反馈
 */
class ModifyPasswordErrorConsumer(private val modifyPasswordCallback: ModifyPasswordCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        modifyPasswordCallback.onException(IllegalStateException(it.message))
    }
}
