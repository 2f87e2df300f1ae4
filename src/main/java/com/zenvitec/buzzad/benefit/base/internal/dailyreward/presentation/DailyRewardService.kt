/*
 * Keeps one daily reward state per unit id and exposes it as LiveData. requestDailyReward and
 * requestAttendance run use cases backed by the repository and record the time of each success.
 * They post the result to the LiveData on the main looper, or post null on failure, and pass the
 * same value or error downstream. requestAttendance reads the reward callback from the last posted
 * value, so a successful requestDailyReward must have been delivered first. The stale checks
 * compare a stored timestamp with today's calendar day, both for the last successful response and
 * for the do-not-show-today timestamp kept by the repository.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.di.DailyRewardProvider
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.FetchDailyRewardUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.GetDailyRewardUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.GetDoNotShowTodayCheckedTimestampUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.HasDailyRewardCacheUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.RequestDailyRewardAttendanceUseCase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.usecase.SetDoNotShowTodayCheckedTimestampUseCase
import com.zenvitec.buzzad.benefit.core.ad.AdError
import io.reactivex.Single
import java.util.Calendar
import java.util.Date

/**
 * Every use case below wraps the one repository instance obtained for this unit id, so the cache
 * and the do-not-show timestamp they read and write are shared within the service.
 */
class DailyRewardService(private val unitId: String) {

    private val dailyRewardRepository: DailyRewardRepository = DailyRewardProvider.getDailyRewardRepository(unitId)

    private val fetchDailyRewardUseCase: FetchDailyRewardUseCase = FetchDailyRewardUseCase(dailyRewardRepository)

    private val getDailyRewardUseCase: GetDailyRewardUseCase = GetDailyRewardUseCase(dailyRewardRepository)

    private val hasDailyRewardCacheUseCase: HasDailyRewardCacheUseCase = HasDailyRewardCacheUseCase(dailyRewardRepository)

    private val requestDailyRewardAttendanceUseCase: RequestDailyRewardAttendanceUseCase = RequestDailyRewardAttendanceUseCase(dailyRewardRepository)

    private val getDoNotShowTodayCheckedTimestampUseCase: GetDoNotShowTodayCheckedTimestampUseCase = GetDoNotShowTodayCheckedTimestampUseCase(dailyRewardRepository)

    private val setDoNotShowTodayCheckedTimestampUseCase: SetDoNotShowTodayCheckedTimestampUseCase = SetDoNotShowTodayCheckedTimestampUseCase(dailyRewardRepository)

    // 오늘 수령 여부를 알 수 없다면 null
    private val dailyRewardLiveData = MutableLiveData<DailyReward?>()

    val dailyReward: LiveData<DailyReward?>
        get() = dailyRewardLiveData

    /**
     * Written by both success handlers. The start value 0L is an epoch time on a long-past day, so
     * isCacheExpired is true until the first success.
     */
    private var lastSuccessResponseTimestamp = 0L

    fun doNotShowTodayChecked(checkedTimestamp: Long) {
        setDoNotShowTodayCheckedTimestampUseCase.invoke(checkedTimestamp)
    }

    fun hasDailyRewardCache(): Boolean {
        return hasDailyRewardCacheUseCase.invoke()
    }

    val isCacheExpired: Boolean
        get() = isStaleTimestamp(lastSuccessResponseTimestamp)

    /**
     * True when the stored do-not-show-today timestamp is not from today. For example, a check
     * made yesterday at 23:50 and read today at 00:10 gives a different DAY_OF_YEAR, so check-in
     * is available again.
     */
    val isCheckInAvailable: Boolean
        get() {
            val lastCheckedTimestamp = getDoNotShowTodayCheckedTimestampUseCase.invoke()

            return isStaleTimestamp(lastCheckedTimestamp)
        }

    fun requestAttendance(): Single<DailyReward> {
        // This is only set once a successful fetch has been posted. The LiveData is updated later
        // through the main looper, so reading it right after requestDailyReward emits may still
        // see the earlier value.
        val rewardCallback = dailyReward.value?.entryPoint?.rewardCallback

        // Without a callback there is no attendance request to send, so the caller gets a
        // NOT_INITIALIZED AdError and no use case runs.
        if (rewardCallback == null) {
            return Single.error(
                AdError(
                    AdError.AdErrorType.NOT_INITIALIZED,
                ),
            )
        }

        // On success the returned reward replaces the LiveData value. On any error the LiveData is
        // cleared and the original error is passed on unchanged.
        return requestDailyRewardAttendanceUseCase.invoke(rewardCallback)
            .flatMap { handleAttendanceSuccess(this, it) }
            .onErrorResumeNext { handleAttendanceError(this, it) }
    }

    fun requestDailyReward(): Single<DailyReward> {
        return getDailyRewardUseCase.invoke()
            .flatMap { handleDailyRewardSuccess(this, it) }
            .onErrorResumeNext { handleDailyRewardError(this, it) }
    }

    private fun toCalendar(timestamp: Long): Calendar {
        return Calendar.getInstance().apply {
            time = Date(timestamp)
        }
    }

    /**
     * A timestamp counts as stale when it does not fall on the current calendar day, using the
     * default time zone from Calendar.getInstance.
     */
    private fun isStaleTimestamp(pastTimestamp: Long): Boolean {
        val currentTimestamp = System.currentTimeMillis()

        return if (pastTimestamp >= currentTimestamp) {
            // 현재 이후의 시각이면 만료된 것으로 본다
            true
        } else {
            !isSameDay(toCalendar(pastTimestamp), toCalendar(currentTimestamp))
        }
    }

    /**
     * Both fields must match, because DAY_OF_YEAR alone would treat the same date in different
     * years as equal.
     */
    private fun isSameDay(calendar: Calendar, other: Calendar): Boolean {
        val sameYear = calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR)
        val sameDayOfYear = calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)

        return sameYear && sameDayOfYear
    }

    companion object {
        /**
         * Keyed by unit id, so repeated getInstance calls for one unit share the same LiveData and
         * timestamps.
         */
        private val instances = mutableMapOf<String, DailyRewardService>()

        /**
         * Creates the service the first time a unit id is requested and returns the stored one
         * afterwards. The !! holds because the key was just inserted if it was absent.
         */
        fun getInstance(unitId: String): DailyRewardService {
            if (instances.containsKey(unitId).not()) {
                instances[unitId] = DailyRewardService(unitId)
            }

            return instances[unitId]!!
        }

        /**
         * The timestamp is recorded before posting, so isCacheExpired turns false as soon as the
         * Single emits, while the LiveData update runs later on the main thread.
         */
        private fun handleDailyRewardSuccess(service: DailyRewardService, dailyReward: DailyReward): Single<DailyReward> {
            service.lastSuccessResponseTimestamp = System.currentTimeMillis()

            Handler(Looper.getMainLooper()).post {
                postDailyRewardValue(service, dailyReward)
            }

            return Single.just(dailyReward)
        }

        private fun postDailyRewardValue(service: DailyRewardService, dailyReward: DailyReward) {
            service.dailyRewardLiveData.value = dailyReward
        }

        private fun handleAttendanceSuccess(service: DailyRewardService, dailyReward: DailyReward): Single<DailyReward> {
            service.lastSuccessResponseTimestamp = System.currentTimeMillis()

            Handler(Looper.getMainLooper()).post {
                postAttendanceRewardValue(service, dailyReward)
            }

            return Single.just(dailyReward)
        }

        private fun postAttendanceRewardValue(service: DailyRewardService, dailyReward: DailyReward) {
            service.dailyRewardLiveData.value = dailyReward
        }

        /**
         * Clearing the LiveData makes later requestAttendance calls fail with NOT_INITIALIZED
         * until a new fetch succeeds; the subscriber still receives the original error.
         */
        private fun handleAttendanceError(service: DailyRewardService, throwable: Throwable): Single<DailyReward> {
            Handler(Looper.getMainLooper()).post {
                clearDailyRewardAfterAttendanceError(service)
            }

            return Single.error(throwable)
        }

        private fun clearDailyRewardAfterAttendanceError(service: DailyRewardService) {
            service.dailyRewardLiveData.value = null
        }

        /**
         * Same as the attendance error path: the LiveData is cleared on the main looper and the
         * error is re-emitted.
         */
        private fun handleDailyRewardError(service: DailyRewardService, throwable: Throwable): Single<DailyReward> {
            Handler(Looper.getMainLooper()).post {
                clearDailyRewardAfterError(service)
            }

            return Single.error(throwable)
        }

        private fun clearDailyRewardAfterError(service: DailyRewardService) {
            service.dailyRewardLiveData.value = null
        }
    }
}
