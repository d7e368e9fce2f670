/*
 * Turns an RxJava error into a RegisterCallback.onException call, using a new
 * IllegalStateException built from the error's message only.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.RegisterCallback

import io.reactivex.functions.Consumer

class RegisterErrorConsumer<T>(private val registerCallback: RegisterCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        registerCallback.onException(IllegalStateException(t.message))
    }
}
