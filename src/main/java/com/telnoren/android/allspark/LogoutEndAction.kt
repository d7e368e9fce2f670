/*
 * Reports the current time in epoch milliseconds to the logout callback's onEnd when the stream
 * finishes.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LogoutCallback

import io.reactivex.functions.Action

/**
 * 请求结束的反馈
 */
class LogoutEndAction(private val logoutCallback: LogoutCallback) : Action {
    override fun run() {
        logoutCallback.onEnd(System.currentTimeMillis())
    }
}
