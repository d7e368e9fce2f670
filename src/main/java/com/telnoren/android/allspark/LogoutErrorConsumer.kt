/*
 * Reports a stream error to the logout callback's onException as an IllegalStateException carrying
 * only the message.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LogoutCallback

import io.reactivex.functions.Consumer

/**
 * 错误反馈
 */
class LogoutErrorConsumer(private val logoutCallback: LogoutCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        logoutCallback.onException(IllegalStateException(it.message))
    }
}
