/*
 * Checks that tracked events are stored in a local database and uploaded to a StandInServer when a
 * flush runs. Flushes run only when flush() advances a TestScheduler by ten minutes, because that
 * scheduler replaces the computation scheduler. Checks read the stored count on an io thread and
 * the server's uploaded array under its lock. pumpUntil keeps the main looper running while
 * polling, for up to ten seconds. The tests cover a successful upload, a refused upload, a failing
 * stale count and a blocked network.
 */
package com.zenvitec.bi

import android.app.Application
import android.os.Looper
import com.google.gson.JsonArray
import com.zenvitec.bi.data.repository.event.EventsDataRepository
import com.zenvitec.bi.data.repository.event.EventsDataSource
import com.zenvitec.bi.data.repository.event.local.BIDatabase
import com.zenvitec.bi.entity.Event
import com.zenvitec.bi.presentation.EventTracker
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.standin.StandInServer
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BiEventsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Installed in setUp before any tracker is built, so computation-scheduled timers take their
     * time from this clock.
     */
    private val flushClock = TestScheduler() // the flush period runs on the computation scheduler
    private lateinit var standIn: StandInServer
    private lateinit var database: BIDatabase // the store the trackers write to, opened for the checks

    @Before
    fun setUp() {
        standIn = StandInServer.start()
        RxJavaPlugins.setComputationSchedulerHandler { flushClock }
        // Opened with the same APP_ID the trackers get, so the counts below read their rows.
        database = BIDatabase.createInstance(app, APP_ID)
    }

    @After
    fun tearDown() {
        // Clears the scheduler handler so later tests get the real computation scheduler.
        RxJavaPlugins.reset()
        database.close()
        standIn.stop()
    }

    @Test
    fun trackedEventIsStoredThenUploadedAtTheFlushAndDeleted() {
        val builtTracker = BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }
        // eventTracker is static. Clearing it makes init build a tracker on this test's scheduler
        // and server.
        builtTracker.set(null, null) // drops a tracker that an earlier test's init left
        BenefitBI.init(app, APP_ID)
        // init finishes asynchronously. The field turning non-null shows a tracker exists before
        // the event is tracked.
        pumpUntil { builtTracker.get(null) != null }
        // The unit id goes in as the string "1234" and is checked below as the number 1234.
        BenefitBI.trackEvent("1234", "feed", "feed_view", mutableMapOf<String, Any?>("session_id" to "s1"))
        pumpUntil { storedEvents() == 1 }

        flush()

        // Both together: the server holds exactly one event, and the row was deleted after the
        // upload.
        pumpUntil { uploadedEvents().size() == 1 && storedEvents() == 0 }
        val uploaded = uploadedEvents()[0].asJsonObject
        assertEquals("feed_view", uploaded["name"].asString)
        assertEquals(1234L, uploaded["unit_id"].asLong)
        assertEquals("s1", uploaded["attributes"].asJsonObject["session_id"].asString)
    }

    @Test
    fun eventWhoseUploadFailedStaysForTheNextFlush() {
        val tracker = buildTracker(blocked = false)
        tracker.track(Event(1234L, "feed", "feed_view", null, System.currentTimeMillis()))
        pumpUntil { storedEvents() == 1 }
        // Refusal starts after the event is stored, so only the upload fails.
        standIn.refuse(true)

        flush()
        pumpUntil { standIn.requests(EVENTS_PATH).isNotEmpty() }
        // Half a second lets the failed response be handled, after which the event must still be
        // stored.
        idleFor(500)
        assertEquals(1, storedEvents())

        standIn.refuse(false)
        flush()
        pumpUntil { uploadedEvents().size() == 1 && storedEvents() == 0 }
    }

    @Test
    fun failedStaleCountLeavesLaterFlushesRunning() {
        val tracker = buildTracker(blocked = false)
        // Reflection reaches the tracker's repository so its local data source can be wrapped.
        val repository = EventTracker::class.java.getDeclaredField("repository").apply { isAccessible = true }.get(tracker)
        val local = EventsDataRepository::class.java.getDeclaredField("localDataSource").apply { isAccessible = true }
        val real = local.get(repository) as EventsDataSource
        // Decremented on each read. The first read of staleEventsCount errors, and later reads
        // delegate to the real source.
        var failures = 1 // the database fails the stale count once
        // Kotlin delegation forwards every other EventsDataSource member to the real source.
        local.set(repository, object : EventsDataSource by real {
            override val staleEventsCount: Single<Int>
                get() = if (failures-- > 0) Single.error(IllegalStateException("disk I/O error")) else real.staleEventsCount
        })
        tracker.track(Event(1234L, "feed", "feed_view", null, System.currentTimeMillis()))
        pumpUntil { storedEvents() == 1 }

        flush()
        // The first flush hits the failing count. The second must still upload, showing the
        // failure did not stop later flushes.
        idleFor(300)
        flush()
        pumpUntil { uploadedEvents().size() == 1 && storedEvents() == 0 }
    }

    @Test
    fun blockedNetworkKeepsEventsLocal() {
        val tracker = buildTracker(blocked = true)
        tracker.track(Event(1234L, "feed", "feed_view", null, System.currentTimeMillis()))
        pumpUntil { storedEvents() == 1 }

        flush()
        idleFor(500)

        // Neither an events request nor a deletion: the event stays local.
        assertTrue(standIn.requests(EVENTS_PATH).isEmpty())
        assertEquals(1, storedEvents())
    }

    private fun buildTracker(blocked: Boolean): EventTracker {
        val injection = Injection(app, APP_ID, APP_ID)
        // The last lambda answers whether the network is blocked, fixed per test by the blocked
        // argument.
        val config = BIConfig(BIUrlBuilder("benefit"), { emptyMap() }, { emptyMap() }, { blocked })
        return injection.buildEventTracker(config, injection.appInfoHandler)
    }

    // Room refuses the main (test) thread: the flush and the checks run on other threads.
    private fun flush() = Thread { flushClock.advanceTimeBy(10, TimeUnit.MINUTES) }.run { start(); join() }

    /**
     * Room refuses main-thread queries, so the count runs on an io thread and blocks for the
     * result.
     */
    private fun storedEvents(): Int = Single.fromCallable { database.eventDao().getEventsCount(0L) }
        .subscribeOn(Schedulers.io()).blockingGet()

    /**
     * Copies the array under the data's lock so a concurrent upload cannot change it mid-read. A
     * missing key reads as an empty array.
     */
    private fun uploadedEvents(): JsonArray = synchronized(standIn.data()) {
        standIn.data().getAsJsonArray("bi.events")?.deepCopy() ?: JsonArray()
    }

    /**
     * Polls every 20 ms and drains the main looper between checks, failing with "timed out" after
     * ten seconds.
     */
    private fun pumpUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Drains the looper for a fixed wall-clock time, for checks that something did not happen.
     */
    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private companion object {
        const val APP_ID = "1234567890"
        const val EVENTS_PATH = "/buzzbenefit/events/benefit"
    }
}
