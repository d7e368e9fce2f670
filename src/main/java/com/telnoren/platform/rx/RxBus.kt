/*
 * One process-wide subject carries every event. toObservable filters it by class, so a subscriber
 * gets only events of that type posted after it subscribed.
 */
package com.telnoren.platform.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Event bus on RxJava: send posts an event to every current subscriber of its type.
 */
object RxBus {

    /**
     * Serialized so that send calls from several threads are delivered one at a time.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    fun send(event: Any) {
        bus.onNext(event)
    }

    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
