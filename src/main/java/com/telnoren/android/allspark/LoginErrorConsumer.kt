/*
 * Reports a stream error to the login callback's onException as an IllegalStateException built
 * from its message.
 */
package com.telnoren.android.allspark

import com.telnoren.android.allspark.net.callback.LoginCallback

import io.reactivex.functions.Consumer

class LoginErrorConsumer(private val loginCallback: LoginCallback) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        loginCallback.onException(IllegalStateException(it.message))
    }
}
