/*
 * Base RxJava Observer that passes each emitted value to the abstract call. If call throws, the
 * exception is wrapped in SubscribeException, sent to onError and reported to Bugly. The default
 * onError only logs.
 */
package com.telnoren.platform.rx

import android.os.Looper
import com.tencent.bugly.crashreport.CrashReport
import com.telnoren.platform.common.exception.SubscribeException
import com.telnoren.platform.utils.MLog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Describe : Rx订阅抽象类
 */
abstract class RxSubscribe<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: T) {
        try {
            call(t)
        } catch (e: Exception) {
            // Wrapped so onError can tell a failure inside call from an upstream stream error.
            onError(SubscribeException(e))
            CrashReport.postCatchedException(e)
        }
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Logs whether the error arrived on the main thread, which depends on the upstream
        // schedulers.
        MLog.e("isUiThread:" + (Looper.getMainLooper() == Looper.myLooper()), e)
    }

    override fun onComplete() {

    }

    abstract fun call(result: T)
}
