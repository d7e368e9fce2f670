/*
 * Wraps a stream error's message in an IllegalStateException and hands it to the modify callback's
 * onException.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.ModifyCallback

import io.reactivex.functions.Consumer

/**
 * 头像审核的错误反馈
 */
class AuditAvatarErrorConsumer(private val modifyCallback: ModifyCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        modifyCallback.onException(IllegalStateException(it.message))
    }
}
