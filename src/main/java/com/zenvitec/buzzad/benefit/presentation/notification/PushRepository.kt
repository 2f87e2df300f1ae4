package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.notification.domain.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.http.GET
import java.io.IOException
import java.util.Calendar

/**
 * The push's state on the device: the hours the server offers, the hours the user chose, whether
 * push is on, the server's push config and when a notification was last posted. The hours and
 * the push config come from the server (GET /api/v3/push_hours and /api/v3/push_config).
 */
class PushRepository internal constructor(
    private val dataStore: DataStore,
    private val pushHourParser: PushHourParser
) {
    interface OnFetchResultListener {
        fun onFetchSuccess()

        fun onFetchFail()
    }

    private interface PushApi {
        @GET("push_hours")
        fun getPushHours(): Call<JsonObject>

        @GET("push_config")
        fun getPushConfig(): Call<JsonObject>
    }

    /**
     * A never-stored key reads as false, so push starts off.
     */
    var isPushEnabled: Boolean
        get() = dataStore.get(KEY_PUSH_ENABLED, Boolean::class.javaObjectType) == true
        set(value) = dataStore.set(KEY_PUSH_ENABLED, value)

    /** The push config of the last fetch, or null when none was fetched. */
    val pushRemoteConfig: PushRemoteConfig?
        get() = dataStore.get(KEY_PUSH_REMOTE_CONFIG, String::class.java)
            ?.let { Gson().fromJson(it, PushRemoteConfig::class.java) }

    /**
     * These are the hours the user chose, not the ones on offer (KEY_PUSH_HOURS_OPTION).
     */
    private val pushHours: List<Int>
        get() = pushHourParser.convertFormattedStringToHours(dataStore.get(KEY_PUSH_HOURS, String::class.java) ?: "")

    /**
     * 0 means nothing has been posted yet.
     */
    private val lastNotifiedAt: Long
        get() = dataStore.get(KEY_LAST_NOTIFIED_AT, Long::class.javaObjectType) ?: 0L

    /**
     * Fetches the hours on offer and the push config, keeps both and tells the listener on the
     * main thread; a failed request keeps what was stored before.
     */
    fun fetchPushHoursOption(@Suppress("UNUSED_PARAMETER") context: Context, listener: OnFetchResultListener) {
        // Runs on the io thread. Anything thrown here, from execute() or from parsing, ends in
        // onFetchFail.
        Completable.fromAction {
            val api = Injection.retrofit.create(PushApi::class.java)
            val hours = api.getPushHours().execute()
            val config = api.getPushConfig().execute()
            val hoursBody = hours.body()
            val configBody = config.body()
            // Both bodies must be present, so one failed request means nothing from the other is
            // stored.
            if (hoursBody == null || configBody == null) {
                throw IOException("push hours: HTTP ${hours.code()}, push config: HTTP ${config.code()}")
            }
            // A body without a numeric push_hours array throws here, before anything is stored.
            val hoursOption = hoursBody.getAsJsonArray("push_hours").map { it.asInt }
            dataStore.set(KEY_PUSH_HOURS_OPTION, pushHourParser.convertHoursToFormattedString(hoursOption))
            dataStore.set(KEY_PUSH_REMOTE_CONFIG, configBody.toString())
            // Written last, so only a fetch that got this far resets the one-day wait in
            // needToFetch.
            dataStore.set(KEY_FETCHED_AT, System.currentTimeMillis())
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listener.onFetchSuccess()
            }, { error ->
                BuzzLog.e(LOG_TAG, "fetchPushHoursOption failed", error)
                listener.onFetchFail()
            })
    }

    /** The hours the server offers, as last fetched (empty before the first fetch). */
    fun getPushHoursOption(): List<Int> =
        pushHourParser.convertFormattedStringToHours(dataStore.get(KEY_PUSH_HOURS_OPTION, String::class.java) ?: "")

    /** The hours the user chose. */
    fun setPushHours(hours: List<Int>) {
        dataStore.set(KEY_PUSH_HOURS, pushHourParser.convertHoursToFormattedString(hours))
    }

    /** True before the first fetch and once the last one is a day old. */
    fun needToFetch(): Boolean {
        val fetchedAt = dataStore.get(KEY_FETCHED_AT, Long::class.javaObjectType) ?: 0L
        // Example: fetched at T, a fetch is due once now passes T + 86,400,000 ms; exactly one day
        // later is not yet.
        return fetchedAt == 0L || System.currentTimeMillis() - fetchedAt > FETCH_INTERVAL_MILLIS
    }

    /** True in a chosen hour while push is on, unless a notification was posted in this hour. */
    fun needToNotify(): Boolean =
        isPushEnabled && currentHour() in pushHours && lastNotifiedAt < startOfCurrentHour()

    /** True outside the chosen hours once a notification has been posted. */
    fun needToClearNotification(): Boolean = lastNotifiedAt > 0L && currentHour() !in pushHours

    /**
     * Setting this to now keeps needToNotify false for the rest of this hour. At 14:35 the hour
     * starts at 14:00:00.000, so a post at 14:10 blocks a new one and a post at 13:59 does not.
     */
    fun setLastNotifiedAt() {
        dataStore.set(KEY_LAST_NOTIFIED_AT, System.currentTimeMillis())
    }

    /**
     * Hour in the device's time zone, 0–23.
     */
    private fun currentHour(): Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

    /**
     * Today's date and current hour, with minutes, seconds and milliseconds zeroed, in local time.
     */
    private fun startOfCurrentHour(): Long = Calendar.getInstance().apply {
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    private companion object {
        const val LOG_TAG = "PushRepository"
        /**
         * Store keys; renaming one loses the value kept under the old name.
         */
        const val KEY_PUSH_ENABLED = "push_enabled"
        const val KEY_PUSH_HOURS_OPTION = "push_hours_option"
        const val KEY_PUSH_HOURS = "push_hours"
        const val KEY_PUSH_REMOTE_CONFIG = "push_remote_config"
        const val KEY_FETCHED_AT = "push_fetched_at"
        const val KEY_LAST_NOTIFIED_AT = "push_last_notified_at"
        /**
         * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
         */
        const val FETCH_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L
    }
}
