package com.zenvitec.buzzad.benefit.feed.benefithub.bi_event

/**
 * Where a daily reward action started; value is what the BI events carry.
 */
enum class BenefitHubDailyRewardEntryPoint(val value: String) {
    /**
     * Each value is sent in BI events as is, so renaming one changes the reported data.
     */
    EventZoneButton("event_zone_button"),
    CheckInPopUp("check_in_pop_up"),
}
