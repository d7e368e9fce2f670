/*
 * Ignores the time it receives and returns the observable given at construction, so a flatMap
 * after the time fetch subscribes to that same request again.
 */
package com.telnoren.platform.rx.transformer

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * After the server time is fetched, runs the original request again.
 */
class ServiceTimeFlatMap<T>(private val observable: Observable<T>) : Function<Long, ObservableSource<T>> {

    override fun apply(time: Long): ObservableSource<T> {
        return observable
    }
}
