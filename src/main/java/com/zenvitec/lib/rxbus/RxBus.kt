package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * The SDK's event bus: an event published here reaches every current subscriber of its class.
 */
object RxBus {
    /**
     * toSerialized lets several threads publish at once. A PublishSubject keeps no past events, so
     * a late subscriber misses them.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        bus.onNext(event)
    }

    /**
     * ofType also passes events of subclasses of eventClass.
     */
    fun <T> register(eventClass: Class<T>): Observable<T> = bus.ofType(eventClass)
}
