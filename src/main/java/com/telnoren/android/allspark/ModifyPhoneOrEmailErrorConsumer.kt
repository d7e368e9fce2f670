/*
 * Reports a stream error to the modify callback's onException as an IllegalStateException keeping
 * only its message, not its type or cause.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.ModifyCallback

import io.reactivex.functions.Consumer

/**
 * 修改手机号或者邮箱错误
 */
class ModifyPhoneOrEmailErrorConsumer(private val modifyCallback: ModifyCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        modifyCallback.onException(IllegalStateException(it.message))
    }
}
