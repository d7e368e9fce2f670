/*
 * Forwards LoginCallback events to lambdas; success and failure go only to the lambdas, with the
 * failure carrying the full LoginResponse. For onStart, onEnd and onException the base
 * LoginCallback implementation runs first and the lambda second, so any base behaviour happens
 * before caller code sees the event.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LoginCallback
import com.telnoren.android.allspark.net.response.LoginResponse

class VerifyLoginProtectForwardingCallback(private val onSuccess: (LoginResponse) -> Unit,
                                           private val onFailure: ((Int, LoginResponse) -> Unit)?,
                                           private val onStart: ((Long) -> Unit)?,
                                           private val onEnd: ((Long) -> Unit)?,
                                           private val onException: ((Exception) -> Unit)?) : LoginCallback() {
    /**
     * There is no super call here, so the base success handling is replaced by the lambda.
     */
    override fun onSuccess(t: LoginResponse) {
        onSuccess.invoke(t)
    }

    override fun onFailure(errCode: Int, loginResponse: LoginResponse) {
        onFailure?.invoke(errCode, loginResponse)
    }

    override fun onStart(timestamp: Long) {
        super.onStart(timestamp)
        onStart?.invoke(timestamp)
    }

    override fun onEnd(timestamp: Long) {
        super.onEnd(timestamp)
        onEnd?.invoke(timestamp)
    }

    override fun onException(e: Exception) {
        super.onException(e)
        onException?.invoke(e)
    }

}
