/*
 * Adapts CheckCallback to Kotlin lambdas: each override forwards its arguments unchanged to the
 * matching function passed in. Only onSuccess is required; the other four are nullable, so a null
 * lambda turns that event into a no-op.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.CheckCallback

/**
 * 检验用户账号是否已经注册过的回调
 */
class CheckRegisterCallbackImpl(private val onSuccess: (Boolean) -> Unit,
                                private val onFailure: ((Int, String) -> Unit)?,
                                private val onStart: ((Long) -> Unit)?,
                                private val onEnd: ((Long) -> Unit)?,
                                private val onException: ((Exception) -> Unit)?) : CheckCallback() {
    /**
     * isRegister is passed through as is; nothing here interprets it.
     */
    override fun onSuccess(isRegister: Boolean) {
        onSuccess.invoke(isRegister)
    }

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
