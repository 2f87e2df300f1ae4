/*
 * Each request runs AdServer.get on an RxJava io thread when subscribed, maps the JSON to
 * DailyReward with Gson, and stores the result as the cache. The do-not-show time is a Long per
 * unit, keyed by the prefix plus unitId, and is 0 when never set.
 */
package com.zenvitec.buzzad.benefit.base.internal.dailyreward.data

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.repository.DailyRewardRepository
import com.zenvitec.buzzad.benefit.core.ad.AdServer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * A unit's daily reward from the server (GET /api/v3/daily_reward; the attendance is a GET of
 * /api/v3/daily_reward/attendance with the reward callback), the last one kept in memory, the
 * "do not show today" time in the preferences.
 */
internal class DailyRewardRepositoryImpl(
    private val unitId: String,
    private val preferences: SharedPreferences
) : DailyRewardRepository {
    /**
     * Volatile because it is written on io threads and read by hasDailyRewardCache on any thread;
     * only its presence is used.
     */
    @Volatile
    private var cache: DailyReward? = null

    override fun getDailyReward(): Single<DailyReward> =
        request("/api/v3/daily_reward", mapOf("unit_id" to unitId))

    override fun requestAttendance(rewardCallback: String): Single<DailyReward> =
        request("/api/v3/daily_reward/attendance", mapOf("unit_id" to unitId, "reward_callback" to rewardCallback))

    override fun hasDailyRewardCache(): Boolean = cache != null

    /**
     * Example: unit "u1" reads the key do-not-show-today-checked-u1.
     */
    override fun getDoNotShowTodayCheckedTimestamp(): Long = preferences.getLong(KEY_DO_NOT_SHOW + unitId, 0L)

    override fun setDoNotShowTodayCheckedTimestamp(timestamp: Long) {
        preferences.edit().putLong(KEY_DO_NOT_SHOW + unitId, timestamp).apply()
    }

    private fun request(path: String, query: Map<String, Any?>): Single<DailyReward> = Single.fromCallable {
        val json: JsonObject = AdServer.get(path, query)
        // Both the plain fetch and the attendance answer replace the cache; a failed call leaves
        // it as it was.
        Gson().fromJson(json, DailyReward::class.java).also { cache = it }
    }.subscribeOn(Schedulers.io())

    private companion object {
        const val KEY_DO_NOT_SHOW = "do-not-show-today-checked-"
    }
}
