/*
 * Stores each mapped event locally on a single worker thread and signals a processor, whose
 * subscription periodically uploads stored events and deletes the uploaded ones. The flush
 * pipeline is built once at construction, using a period read from the app info at that moment. In
 * each buffer window it first purges stale events, then reads, sends and deletes events in
 * batches. Each failing step is replaced with an empty or zero result, so a failed flush does not
 * end the subscription.
 */
package com.zenvitec.bi.data.repository.event

import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper
import com.zenvitec.bi.data.repository.app.AppInfoHolder
import com.zenvitec.bi.data.repository.event.remote.NetworkBlocker
import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event
import com.zenvitec.lib.BuzzLog
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

/**
 * 이벤트를 저장소에 저장하는 클래스. 이벤트는 로컬과, 원격 둘 다에 저장될 수 있다.
 */
class EventsDataRepository constructor(
    private val localDataSource: EventsDataSource,
    private val remoteDataSource: EventsDataSource,
    private val mapper: EventDataEntityMapper,
    private val appInfoHolder: AppInfoHolder,
    private val instanceName: String,
    private val networkBlocker: NetworkBlocker,
) : EventsRepository {

    /**
     * Serialized so onNext calls from different threads are not emitted concurrently.
     */
    private val eventProcessor = PublishProcessor.create<EventType>().toSerialized()

    private val threadPool = Executors.newFixedThreadPool(THREAD_SIZE)

    /**
     * Declared after eventProcessor and threadPool because property initializers run in order and
     * the pipeline uses both.
     */
    private var subscription: Disposable = startPeriodicFlush(getFlushPeriodMillis())

    override fun saveEvent(event: Event) {
        // Events the mapper turns into null are dropped without being saved or signalled.
        mapper.transform(event)?.let {
            localDataSource.saveEvents(setOf(it))
                .subscribeOn(Schedulers.from(threadPool))
                .subscribe({
                    eventProcessor.onNext(EventType.SaveEvent)
                }, {
                    BuzzLog.w(TAG, "Failed to save the event.", it)
                })
        }
    }

    /**
     * 주기적인 간격마다 로컬에서 이벤트를 읽어온 후 원격으로 전송한다. 원격으로 전송 후 이벤트 저장소에서 해당 이벤트를 삭제한다.
     */
    private fun startPeriodicFlush(period: Long): Disposable {
        // A buffer closes every period or after 500 saves, whichever comes first; a timed window
        // emits even when empty, so a flush still runs each period.
        return eventProcessor
            .buffer(period, TimeUnit.MILLISECONDS, 500)
            .filter {
                !networkBlocker.isBlocked()
            }.flatMapSingle {
                localDataSource.staleEventsCount.onErrorReturn { 0 }
            }
            .map {
                deleteStaleEvent(it)
            }
            .flatMapSingle {
                localDataSource.eventsCount.onErrorReturn { 0 }
            }
            .filter {
                it > 0
            }
            .flatMap { count ->
                val runTime = count / localDataSource.eventQueryLimit + 1

                Flowable.range(0, runTime)
            }
            .flatMapSingle {
                localDataSource.events.onErrorReturn {
                    emptyList()
                }
            }
            .flatMapSingle { eventList ->
                remoteDataSource
                    .saveEvents(eventList)
                    .onErrorReturn {
                        // A failed upload yields an empty list, so deleteEvents receives that
                        // empty list rather than the unsent events.
                        emptyList()
                    }
            }
            .observeOn(Schedulers.from(threadPool))
            .flatMapCompletable {
                localDataSource
                    .deleteEvents(it)
                    .onErrorComplete()
            }
            .subscribe({
            }, {
            })
    }

    fun deleteStaleEvent(staleEventsCount: Int){
        // Rounds up: 250 stale events with a limit of 100 run 3 deletes, 200 run 2, and 0 run
        // none.
        val runTime = staleEventsCount / localDataSource.eventQueryLimit

        Flowable
            .range(0, if (staleEventsCount % localDataSource.eventQueryLimit == 0) runTime else runTime + 1)
            .flatMapCompletable {
                localDataSource.deleteStaleEvents()
            }.subscribe({
            }, {
            })
    }

    // Clamped between 10 minutes and 3 hours
    private fun getFlushPeriodMillis(): Long {
        // period is in seconds: 300 becomes 600000, 3600 becomes 3600000, and 20000 becomes
        // 10800000; without app info the default is 600000.
        appInfoHolder.appInfo?.let {
            return min(
                max(
                    600000L,
                    it.period * 1000L
                ),
                10800000L
            )
        }

        return 600000L
    }

    enum class EventType {
        SaveEvent,
    }

    companion object {
        private const val TAG = "EventsDataRepository"
        private const val THREAD_SIZE = 1
    }
}
