/*
 * Adapts LogoutCallback to lambdas. For onStart, onEnd and onException the superclass version is
 * called first and the optional lambda second, so any behavior in the base class runs before the
 * caller's code; onSuccess and onFailure go straight to the lambdas.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LogoutCallback

/**
 * 登出的回调的实现
 */
class LogoutCallbackImpl(
    private val onSuccess: () -> Unit,
    private val onFailure: ((Int, String) -> Unit)?,
    private val onStart: ((Long) -> Unit)?,
    private val onEnd: ((Long) -> Unit)?,
    private val onException: ((Exception) -> Unit)?
) : LogoutCallback() {
    /**
     * Success has no payload, so there is nothing to forward.
     */
    override fun onSuccess() {
        onSuccess.invoke()
    }

    override fun onFailure(errCode: Int, errMsg: String) {
        onFailure?.invoke(errCode, errMsg)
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
