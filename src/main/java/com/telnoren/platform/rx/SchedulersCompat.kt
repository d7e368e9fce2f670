/*
 * Hands out ObservableTransformers for compose. One only moves the subscription to the io pool and
 * the delivery to the main thread; the other delegates everything to NetTransformer.
 */
package com.telnoren.platform.rx

import com.telnoren.platform.rx.transformer.NetTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Thread switching for Rx streams.
 */
object SchedulersCompat {

    /**
     * Work on the io scheduler, results on the main thread.
     */
    fun <T> applyIoSchedulers(): ObservableTransformer<T, T> {
        // Each call builds a new transformer. subscribeOn decides where the upstream work runs,
        // and observeOn decides where the downstream callbacks run.
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * For requests to the app's servers: the result codes go through NetTransformer, which also
     * applies the io schedulers.
     */
    fun <T> applyNetSchedulers(): ObservableTransformer<T, T> {
        return NetTransformer()
    }
}
