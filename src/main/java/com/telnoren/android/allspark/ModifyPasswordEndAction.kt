/*
 * Reports the current time in epoch milliseconds to the modify-password callback's onEnd when the
 * stream finishes.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.ModifyPasswordCallback

import io.reactivex.functions.Action

/**
 * 请求结束的反馈
 */
class ModifyPasswordEndAction(private val modifyPasswordCallback: ModifyPasswordCallback) : Action {
    override fun run() {
        modifyPasswordCallback.onEnd(System.currentTimeMillis())
    }
}
