/*
 * Routes an RxJava error into LoginCallback.onException as an IllegalStateException holding only
 * the throwable's message, which may be null.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LoginCallback

import io.reactivex.functions.Consumer

class QuickLoginErrorConsumer<T>(private val loginCallback: LoginCallback) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        loginCallback.onException(IllegalStateException(t.message))
    }
}
