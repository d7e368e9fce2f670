/*
 * Adapts a VerifyMessageCallback to lambdas for checking a security code. Each event is forwarded
 * with its original arguments: the VerifyMessageResponse on success, an error code and message on
 * failure, timestamps on start and end, and the exception otherwise.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.VerifyMessageCallback
import com.telnoren.android.allspark.net.response.VerifyMessageResponse

class VerifySecurityCodeForwardingCallback(private val onSuccess: (VerifyMessageResponse) -> Unit,
                                           private val onFailure: ((Int, String) -> Unit)?,
                                           private val onStart: ((Long) -> Unit)?,
                                           private val onEnd: ((Long) -> Unit)?,
                                           private val onException: ((Exception) -> Unit)?) : VerifyMessageCallback() {
    override fun onSuccess(t: VerifyMessageResponse) {
        onSuccess.invoke(t)
    }

    /**
     * A null onFailure lambda makes failures silent, as with the other optional lambdas.
     */
    override fun onFailure(errCode: Int, errMsg: String) {
        onFailure?.invoke(errCode, errMsg)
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
