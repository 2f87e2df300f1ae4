package com.zenvitec.buzzad.benefit.pop.eventbus

import io.reactivex.Observable

/**
 * The Pop's name for the SDK's event bus: it is the same bus, so an event published on either
 * reaches the listeners of both.
 */
object RxBus {
    fun publish(event: Any) {
        com.zenvitec.lib.rxbus.RxBus.publish(event)
    }

    fun <T> listen(eventClass: Class<T>): Observable<T> = com.zenvitec.lib.rxbus.RxBus.register(eventClass)
}
