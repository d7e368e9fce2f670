/*
 * Routes a parsed logout response by its error code: zero counts as success, and any other value
 * goes to onFailure together with the code and message.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LogoutCallback
import com.telnoren.android.allspark.net.response.LogoutResponse

import io.reactivex.functions.Consumer

/**
 * 登出的结果的反馈
 */
class LogoutResultConsumer(private val logoutCallback: LogoutCallback) : Consumer<LogoutResponse> {
    override fun accept(it: LogoutResponse) {
        if (it.errCode == 0) {
            logoutCallback.onSuccess()
        } else {
            logoutCallback.onFailure(it.errCode, it.errMsg)
        }
    }
}
