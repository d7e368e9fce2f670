/*
 * Delivers an RxJava error to SecurityCodeCallback.onException as an IllegalStateException that
 * carries the original message, which may be null.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.SecurityCodeCallback

import io.reactivex.functions.Consumer

class SendMessageSecurityCodeErrorConsumer<T>(private val securityCodeCallback: SecurityCodeCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        securityCodeCallback.onException(IllegalStateException(t.message))
    }
}
