/*
 * Reports an RxJava error to a ModifyCallback by wrapping its message, possibly null, in an
 * IllegalStateException passed to onException.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.ModifyCallback

import io.reactivex.functions.Consumer

class ModifyUserNameErrorConsumer<T>(private val modifyCallback: ModifyCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        modifyCallback.onException(IllegalStateException(t.message))
    }
}
