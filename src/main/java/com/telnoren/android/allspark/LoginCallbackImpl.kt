/*
 * Adapts LoginCallback to lambdas, passing each event straight to the function given for it; a
 * null optional lambda turns its event into a no-op.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LoginCallback
import com.telnoren.android.allspark.net.response.LoginResponse

class LoginCallbackImpl(private val onSuccess: (LoginResponse) -> Unit,
                        private val onFailure: ((Int, LoginResponse) -> Unit)?,
                        private val onStart: ((Long) -> Unit)?,
                        private val onEnd: ((Long) -> Unit)?,
                        private val onException: ((Exception) -> Unit)?) : LoginCallback() {
    override fun onSuccess(t: LoginResponse) {
        onSuccess.invoke(t)
    }

    /**
     * Failure carries the whole LoginResponse rather than a message string, so the caller can read
     * any of its fields alongside the error code.
     */
    override fun onFailure(errCode: Int, loginResponse: LoginResponse) {
        onFailure?.invoke(errCode, loginResponse)
    }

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
