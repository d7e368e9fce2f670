/*
 * Routes an RxJava error to VerifyMessageCallback.onException, wrapped as an IllegalStateException
 * whose message copies the error's, possibly null.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.VerifyMessageCallback

import io.reactivex.functions.Consumer

class VerifySecurityCodeErrorConsumer<T>(private val verifyMessageCallback: VerifyMessageCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        verifyMessageCallback.onException(IllegalStateException(t.message))
    }
}
