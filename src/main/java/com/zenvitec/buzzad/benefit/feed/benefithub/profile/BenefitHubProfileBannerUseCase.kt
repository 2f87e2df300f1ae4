/*
 * Decides whether the profile banner may appear and records when it was closed.
 * canShowProfileBanner passes only after setUserInteractedWithAd has been called on this instance
 * and when the profile's birthYear is 0. It also needs the stored close time to fall on a
 * different calendar day than now. setProfileBannerClosedTimestamp writes that time as text to a
 * cache file, which every check reads back, while the interaction flag lives only in this
 * instance.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.profile

import android.content.Context

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.utils.FileUtils

import java.util.Calendar
import java.util.Date

internal class BenefitHubProfileBannerUseCase {
    private var userInteractedWithAd: Boolean = false

    private val appContext: Context
        get() = BuzzAdBenefitBase.getInstance().core.applicationContext

    private fun readClosedTimestamp(): Long {
        return try {
            // A missing, empty or non-numeric cache file lands in the catch and yields 0, which
            // falls on a day long before now, so the banner counts as due.
            FileUtils.readCache(appContext, PROFILE_BANNER_CLOSED_TIMESTAMP_FILENAME).toLong()
        } catch (_: Exception) {
            0L
        }
    }

    fun canShowProfileBanner(userProfile: UserProfile): Boolean {
        if (!userInteractedWithAd) return false
        // Only a profile with birthYear 0 qualifies; for example, 1990 returns false here.
        if (userProfile.birthYear != 0) return false

        val currentTimestamp = System.currentTimeMillis()
        val pastTimestamp = readClosedTimestamp()

        return isTimeToShowAgain(pastTimestamp, currentTimestamp)
    }

    fun setProfileBannerClosedTimestamp(closedTimestamp: Long) {
        FileUtils.writeCache(
            appContext,
            PROFILE_BANNER_CLOSED_TIMESTAMP_FILENAME,
            closedTimestamp.toString()
        )
    }

    fun setUserInteractedWithAd() {
        userInteractedWithAd = true
    }

    private fun isTimeToShowAgain(pastTimestamp: Long, currentTimestamp: Long): Boolean {
        // A stored time at or after now returns true at once, so a future timestamp never blocks
        // the banner.
        if (pastTimestamp >= currentTimestamp) {
            return true
        }

        val pastCalendar = toCalendar(pastTimestamp)
        val currentCalendar = toCalendar(currentTimestamp)

        // Days are compared in the default Calendar time zone. Closing at 23:50 and checking at
        // 00:10 the next local day allows the banner; closing at 00:10 and checking at 23:50 the
        // same day does not.
        return !isSameDay(pastCalendar, currentCalendar)
    }

    private fun toCalendar(timestamp: Long): Calendar {
        return Calendar.getInstance().apply {
            time = Date(timestamp)
        }
    }

    /**
     * Both YEAR and DAY_OF_YEAR must match, since day 40 of two different years would otherwise
     * count as the same day.
     */
    private fun isSameDay(calendar: Calendar, other: Calendar): Boolean {
        return calendar.get(Calendar.YEAR) == other.get(Calendar.YEAR) &&
            calendar.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
    }

    companion object {
        private const val PROFILE_BANNER_CLOSED_TIMESTAMP_FILENAME =
            "com.zenvitec.buzzad.benefit.feed.benefithub.profile.profile_banner_closed_timestamp.txt"
    }
}
