/*
 * Adapts a LoginCallback to Kotlin lambdas, so callers pass functions instead of subclassing. Each
 * callback event forwards its arguments unchanged to the matching lambda, and only the success
 * lambda is required.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LoginCallback
import com.telnoren.android.allspark.net.response.LoginResponse

class QuickLoginForwardingCallback(private val onSuccess: (LoginResponse) -> Unit,
                                   private val onFailure: ((Int, LoginResponse) -> Unit)?,
                                   private val onStart: ((Long) -> Unit)?,
                                   private val onEnd: ((Long) -> Unit)?,
                                   private val onException: ((Exception) -> Unit)?) : LoginCallback() {
    override fun onSuccess(t: LoginResponse) {
        onSuccess.invoke(t)
    }

    /**
     * Failure carries the whole LoginResponse along with the error code, not a message string.
     */
    override fun onFailure(errCode: Int, loginResponse:LoginResponse) {
        onFailure?.invoke(errCode,loginResponse)
    }

    /**
     * A null lambda turns the event into a no-op, and the same holds for onEnd, onException and
     * onFailure.
     */
    override fun onStart(timestamp: Long) {
        onStart?.invoke(timestamp)
    }

    override fun onEnd(timestamp: Long) {
        onEnd?.invoke(timestamp)
    }

    override fun onException(e: Exception) {
        onException?.invoke(e)
    }
}
