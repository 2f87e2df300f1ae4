/*
 * Sends BI events for the benefit hub and keeps a client-side session that each event belongs to.
 * Every sendEvent method first builds parameters through createEventParams, which calls
 * getBiSessionId and may start a session or replace an expired one. It then calls
 * BenefitBI.trackEvent, and only after that stamps lastUserActionTime. That timestamp drives the
 * 30-minute expiry, and its setter reports each nonzero stamp with the current session ID.
 * sendEvent_Feed_SessionEnd reports the session's start and last times and then clears all three
 * session fields.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.bi_event

import android.content.Context
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.UUID

/**
 * Implements BiSessionProvider through getBiSessionId, so other code obtains the same session ID
 * these events carry.
 */
class BenefitHubBiEventTracker(
    private val unitId: String
) : BiSessionProvider {
    // Session
    private var sessionId: String? = null
    /**
     * Wall-clock milliseconds when the current session began; 0 when no session is open.
     */
    private var sessionStartTime: Long = 0L
    /**
     * Backing field for lastUserActionTime; 0 means no event has been stamped since the tracker
     * was created or the session was reset.
     */
    private var lastEventTime: Long = 0L

    // 마지막 BI 이벤트 발생 시간
    private var lastUserActionTime: Long
        get() = lastEventTime
        set(value) {
            lastEventTime = value
            // A reset to 0 in sendEvent_Feed_SessionEnd skips this report, so only event stamps
            // reach onBenefitHubEvent.
            if (lastEventTime != 0L) {
                BenefitBI.onBenefitHubEvent(applicationContext, unitId, sessionId, value)
            }
        }

    /**
     * Read from the BuzzAdBenefitBase singleton on every access rather than stored in the tracker.
     */
    private val applicationContext: Context
        get() = BuzzAdBenefitBase.getInstance().core.applicationContext

    /**
     * Uses a fresh random UUID per session. lastUserActionTime is not touched here, so it stays 0
     * until the first event after the start is stamped.
     */
    private fun startSession() {
        sessionId = UUID.randomUUID().toString()
        sessionStartTime = System.currentTimeMillis()
        BenefitBI.onBenefitHubSessionStart(applicationContext, sessionId)
    }

    override fun getBiSessionId(): String {
        if (sessionId == null) {
            startSession()
        } else if (isSessionExpired()) {
            sendEvent_Feed_SessionEnd()
            startSession()
        }

        // Non-null here because the only branches that find it null or expired end in
        // startSession.
        return sessionId!!
    }

    /**
     * Example: a last event at 1,000,000 ms makes the session expire once the clock reaches
     * 2,800,000 ms. A stamp of 0 counts as expired, so getBiSessionId called before any event is
     * stamped ends and restarts the session.
     */
    fun isSessionExpired(): Boolean {
        // Session expires 30 minutes after the last event
        return (lastUserActionTime + 1800000L) <= System.currentTimeMillis()
    }

    fun sendEvent_BuzzboosterBanner_BuzzboosterBannerClick(buzzboosterCampaignId: String?) {
        // Must run before the stamp below. Resolving the session ID first lets an expired session
        // end with its old last-event time instead of being extended by this event.
        val eventParams = createEventParams()
        eventParams["buzzbooster_campaign_id"] = buzzboosterCampaignId

        BenefitBI.trackEvent(
            unitId,
            "buzzbooster_banner",
            "buzzbooster_banner_click",
            eventParams,
        )
        // Stamping after trackEvent also triggers onBenefitHubEvent through the setter.
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_BuzzboosterBanner_BuzzboosterBannerView() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "buzzbooster_banner",
            "buzzbooster_banner_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_DailyReward_DailyRewardBottomsheetClose(
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint
    ) {
        val eventParams = createEventParams()
        // The entry point is sent as its value field, not as the enum itself.
        eventParams["daily_reward_entry_point"] = dailyRewardEntryPoint.value

        BenefitBI.trackEvent(
            unitId,
            "daily_reward",
            "daily_reward_bottomsheet_close",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_DailyReward_DailyRewardBottomsheetView(
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint
    ) {
        val eventParams = createEventParams()
        eventParams["daily_reward_entry_point"] = dailyRewardEntryPoint.value

        BenefitBI.trackEvent(
            unitId,
            "daily_reward",
            "daily_reward_bottomsheet_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_DailyReward_DailyRewardReceived(
        rewardAmount: Int,
        isBonus: Boolean,
        nthConsecutiveDay: Int,
        totalConsecutiveDaysForBonus: Int,
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint
    ) {
        val eventParams = createEventParams()
        // Reward amount and streak counts go as Ints and is_bonus as a Boolean; the map accepts
        // any value type.
        eventParams["reward_amount"] = rewardAmount
        eventParams["is_bonus"] = isBonus
        eventParams["nth_consecutive_day"] = nthConsecutiveDay
        eventParams["total_consecutive_days_for_bonus"] = totalConsecutiveDaysForBonus
        eventParams["daily_reward_entry_point"] = dailyRewardEntryPoint.value

        BenefitBI.trackEvent(
            unitId,
            "daily_reward",
            "daily_reward_received",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_DailyReward_ReceiveDailyRewardButtonClick(
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint
    ) {
        val eventParams = createEventParams()
        eventParams["daily_reward_entry_point"] = dailyRewardEntryPoint.value

        BenefitBI.trackEvent(
            unitId,
            "daily_reward",
            "receive_daily_reward_button_click",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_Error_ErrorView(
        errorCode: String,
    ) {
        val eventParams = createEventParams()
        eventParams["error_code"] = errorCode
        // The page is fixed to "feed" for every error view sent from here.
        eventParams["page"] = "feed"

        BenefitBI.trackEvent(
            unitId,
            "error",
            "error_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_Error_NoFillView(
        errorCode: String,
        retryCount: Int,
        filterName: String
    ) {
        val eventParams = createEventParams()
        eventParams["error_code"] = errorCode
        // Sent as a string, unlike filter_index, which goes as an Int.
        eventParams["nth_refresh"] = retryCount.toString()
        eventParams["filter"] = filterName

        BenefitBI.trackEvent(
            unitId,
            "error",
            "no_fill_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_Feed_AdFilterClick(
        filterName: String,
        filterIndex: Int,
    ) {
        val eventParams = createEventParams()
        eventParams["filter_name"] = filterName
        eventParams["filter_index"] = filterIndex

        BenefitBI.trackEvent(
            unitId,
            "feed",
            "ad_filter_click",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_Feed_FeedView() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "feed",
            "feed_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_Feed_ScrollDownForMoreClick() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "feed",
            "scroll_down_for_more_click",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    /**
     * Does not go through createEventParams, so ending never opens a new session. Called with no
     * open session, it reports a null ID and zero times.
     */
    fun sendEvent_Feed_SessionEnd() {
        BenefitBI.trackSessionEndEvent(
            applicationContext,
            sessionStartTime,
            lastUserActionTime,
            unitId,
            sessionId,
        )

        sessionId = null
        sessionStartTime = 0L
        // Setting 0 goes through the setter but skips onBenefitHubEvent, and it leaves
        // isSessionExpired true until the next stamp.
        lastUserActionTime = 0L
    }

    fun sendEvent_PrivacyPolicy_PrivacyPolicyAgree() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "privacy_policy",
            "privacy_policy_agree",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_PrivacyPolicy_PrivacyPolicyClose() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "privacy_policy",
            "privacy_policy_close",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_PrivacyPolicy_PrivacyPolicyNotificationView() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "privacy_policy",
            "privacy_policy_notification_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_UserProfileSubmission_UserProfileFormClose(
        filledYearOfBirth: Boolean,
        filledGender: Boolean,
    ) {
        val eventParams = createEventParams()
        eventParams["filled_year_of_birth"] = filledYearOfBirth
        eventParams["filled_gender"] = filledGender

        BenefitBI.trackEvent(
            unitId,
            "user_profile_submission",
            "user_profile_form_close",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_UserProfileSubmission_UserProfileFormSubmit(
        yearOfBirth: Int,
        gender: UserProfile.Gender
    ) {
        val eventParams = createEventParams()
        eventParams["year_of_birth"] = yearOfBirth
        // Any gender other than MALE is sent as "F".
        eventParams["gender"] = if (gender == UserProfile.Gender.MALE) "M" else "F"

        BenefitBI.trackEvent(
            unitId,
            "user_profile_submission",
            "user_profile_form_submit",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    fun sendEvent_UserProfileSubmission_UserProfileFormView() {
        val eventParams = createEventParams()

        BenefitBI.trackEvent(
            unitId,
            "user_profile_submission",
            "user_profile_form_view",
            eventParams,
        )
        lastUserActionTime = System.currentTimeMillis()
    }

    /**
     * Builds a new map for each event, seeded with session_id. Calling it can also open a session
     * or replace an expired one.
     */
    private fun createEventParams(): MutableMap<String, Any?> {
        val eventParams = mutableMapOf<String, Any?>()
        eventParams["session_id"] = getBiSessionId()
        return eventParams
    }
}
