/*
 * Binds the daily reward check-in bottom sheet and sends its taps to the fragment view model.
 * showDailyRewardCheckInBottomSheet first sets the description text and click listeners, then
 * shows the sheet with an animation, then sends a bottom sheet view event. A tap on the root, a
 * tap on the close button and a back press all close with doNotShowToday false. Only the "do not
 * show today" row closes with true, after it swaps its checkbox to the checked image. A back press
 * does nothing unless the state is ShowDailyRewardCheckIn.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState
import com.zenvitec.buzzad.benefit.feed.benefithub.bi_event.BenefitHubDailyRewardEntryPoint
import com.zenvitec.buzzad.benefit.feed.benefithub.bottomsheet.BenefitHubPopUpViewHelper
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDailyRewardCheckInBinding

class BenefitHubDailyRewardCheckInViewHelper(
    private val viewModel: BenefitHubFragmentViewModel,
    private val fragmentBinding: ZenvitecFragmentBenefitHubBinding,
    private val checkInBinding: ZenvitecFragmentBenefitHubDailyRewardCheckInBinding,
) {
    private fun bindDailyReward(dailyReward: DailyReward) = with(checkInBinding) {
        description.text = dailyReward.entryPoint.description
        // Sets the checked checkbox image, then closes with doNotShowToday true. bindDailyReward
        // never resets this image.
        doNotShowTodayLayout.setOnClickListener {
            doNotShowTodayCheckBoxImage.setImageResource(R.drawable.bzv_feed_daily_reward_do_not_show_today_ic_checked)
            viewModel.onDailyRewardCheckInCloseButtonClicked(doNotShowToday = true)
        }
        root.setOnClickListener {
            viewModel.onDailyRewardCheckInCloseButtonClicked(doNotShowToday = false)
        }
        closeButton.setOnClickListener {
            viewModel.onDailyRewardCheckInCloseButtonClicked(doNotShowToday = false)
        }
        ctaButton.setOnClickListener {
            viewModel.onDailyRewardAttendanceButtonClicked(BenefitHubDailyRewardEntryPoint.CheckInPopUp)
        }
    }

    fun onBackPressed() {
        // Without this check, a back press would report a close even when the check-in sheet is
        // not in the current state.
        if (viewModel.state.value !is BenefitHubState.ShowDailyRewardCheckIn) return
        viewModel.onDailyRewardCheckInCloseButtonClicked(doNotShowToday = false)
    }

    fun showDailyRewardCheckInBottomSheet(dailyReward: DailyReward) {
        // Binding runs before the sheet is shown, so its text and listeners are in place when it
        // appears. Each call replaces the earlier listeners instead of adding more.
        bindDailyReward(dailyReward)
        BenefitHubPopUpViewHelper.showBottomSheetWithAnimation(fragmentBinding, checkInBinding.root)
        viewModel.biEventTracker.sendEvent_DailyReward_DailyRewardBottomsheetView(BenefitHubDailyRewardEntryPoint.CheckInPopUp)
    }
}
