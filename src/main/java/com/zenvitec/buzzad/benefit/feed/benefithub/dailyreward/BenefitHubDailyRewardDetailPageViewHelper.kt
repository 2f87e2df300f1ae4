/*
 * Shows and drives the daily reward detail bottom sheet of the benefit hub: a description, a
 * tooltip, a row of attendance stamps, a notice overlay and a banner ad. At construction it
 * subscribes to the banner placement id through the fragment's disposable container and configures
 * the banner when a non-empty id arrives. showDailyRewardDetailBottomSheet binds one DailyReward,
 * resumes the banner and slides the sheet in. The tooltip runs through three chained alpha
 * animators: show, then hold, then hide. Close taps and back presses end in hideDetailPage, which
 * stops the tooltip, pauses the banner and reports the close to the view model.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState
import com.zenvitec.buzzad.benefit.feed.benefithub.bottomsheet.BenefitHubPopUpViewHelper
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.dailyreward.DailyRewardThemeHelper
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale

/**
 * The banner subscription is added to fragmentCompositeDisposable, so its lifetime follows that
 * container rather than this helper; onDestroy releases only the banner view.
 */
class BenefitHubDailyRewardDetailPageViewHelper(
    private val layoutInflater: LayoutInflater,
    private val fragmentCompositeDisposable: CompositeDisposable,
    private val fragmentBinding: ZenvitecFragmentBenefitHubBinding,
    private val viewModel: BenefitHubFragmentViewModel,
    private val detailPageBinding: ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding,
) {
    /**
     * These stay null until bindDetails runs, so starting or cancelling the tooltip before the
     * first show does nothing; each bind replaces all three.
     */
    private var tooltipShowAnimator: ObjectAnimator? = null
    private var tooltipHoldAnimator: ObjectAnimator? = null
    private var tooltipHideAnimator: ObjectAnimator? = null

    /**
     * The subscription starts here, before any show, so the banner may be configured before or
     * after the sheet is first displayed.
     */
    init {
        subscribeBannerPlacementId()
    }

    /**
     * The placement id is fetched on the io scheduler and delivered on the main thread, because
     * configureBannerConfig touches a view.
     */
    private fun subscribeBannerPlacementId() {
        fragmentCompositeDisposable.add(
            viewModel.getDailyRewardDetailBannerPlacementId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::configureBannerConfig, ::logBannerError),
        )
    }

    /**
     * An empty id returns early and leaves the banner unconfigured.
     */
    private fun configureBannerConfig(placementId: String) {
        if (placementId.isEmpty()) return
        val config =
            BuzzBannerConfig.Builder()
                .bannerSize(BuzzBanner.BannerSize.W320XH50)
                .placementId(placementId)
                .build()

        detailPageBinding.buzzBannerView.setBuzzBannerConfig(config)
    }

    /**
     * A failure is only logged at debug level; the stream ends on error, so the banner stays
     * unconfigured for this helper's lifetime.
     */
    private fun logBannerError(error: Throwable) {
        BuzzLog.d(TAG, "getDailyRewardDetailBannerPlacementId error: $error")
    }

    /**
     * Content is bound before the sheet animates in; the banner's onResume here pairs with the
     * onPause in hideDetailPage.
     */
    fun showDailyRewardDetailBottomSheet(dailyReward: DailyReward) {
        bindDetails(dailyReward)
        detailPageBinding.buzzBannerView.onResume()
        BenefitHubPopUpViewHelper.showBottomSheetWithAnimation(fragmentBinding, detailPageBinding.root)
    }

    /**
     * Listeners are reassigned on every call. Setting a no-op listener makes noticeLayout
     * clickable, so taps on it are consumed there.
     */
    private fun bindDetails(dailyReward: DailyReward) {
        detailPageBinding.root.setOnClickListener(::onRootClick)
        detailPageBinding.closeButton.setOnClickListener(::onCloseButtonClick)
        detailPageBinding.noticeLayout.setOnClickListener(::noOpClick)

        // Tooltip Animator 설정
        tooltipHideAnimator =
            ObjectAnimator.ofFloat(detailPageBinding.tooltipMessage, "alpha", 1f, 0f).apply {
                duration = TOOLTIP_HIDE_ANIMATION_DURATION_MS
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Setting GONE only at the end keeps the tooltip visible while it fades;
                        // Android's Animator.cancel also reports onAnimationEnd, so a cancel hides
                        // it too.
                        override fun onAnimationEnd(animation: Animator) {
                            detailPageBinding.tooltipMessage.visibility = View.GONE
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
            }

        // Animating alpha from 1 to 1 changes nothing on screen; it serves as a 3000 ms timer
        // between the fade-in and the fade-out.
        tooltipHoldAnimator =
            ObjectAnimator.ofFloat(detailPageBinding.tooltipMessage, "alpha", 1f, 1f).apply {
                duration = TOOLTIP_HOLD_ANIMATION_DURATION_MS
                addListener(
                    object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        // Chaining through the nullable field means the hide step runs whichever
                        // hide animator the latest bind stored.
                        override fun onAnimationEnd(animation: Animator) {
                            tooltipHideAnimator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
            }

        tooltipShowAnimator =
            ObjectAnimator.ofFloat(detailPageBinding.tooltipMessage, "alpha", 0f, 1f).apply {
                duration = TOOLTIP_SHOW_ANIMATION_DURATION_MS
                addListener(
                    object : Animator.AnimatorListener {
                        // The view becomes VISIBLE when the fade-in starts, so it can fade from
                        // alpha 0 instead of popping in.
                        override fun onAnimationStart(animation: Animator) {
                            detailPageBinding.tooltipMessage.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            tooltipHoldAnimator?.start()
                        }

                        override fun onAnimationCancel(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}
                    },
                )
            }

        // 텍스트 데이터 바인딩
        detailPageBinding.description.text =
            dailyReward.details.description ?: String.format(
                Locale.US,
                getApplicationContext().getString(R.string.bzv_feed_daily_reward_detail_page_description),
                dailyReward.details.attendedDays,
            )
        // The tooltip text is set at bind time but the tooltip itself only appears when
        // tooltipButton is tapped.
        detailPageBinding.tooltipMessage.text = dailyReward.details.tooltipMessage

        // 리워드 현황 및 유의사항 리스트 바인딩
        renderStamps(dailyReward)
        // Locale.US in the description format above keeps the day count in ASCII digits on any
        // device locale; a non-null details.description is used as is.
        renderNotices(dailyReward)

        // 버튼 클릭 리스너 설정
        detailPageBinding.tooltipButton.setOnClickListener(::onTooltipButtonClick)
        detailPageBinding.noticeButton.setOnClickListener(::onNoticeButtonClick)
    }

    /**
     * Worked example: maxDays 7 and attendedDays 3 give six point stamps plus a gift stamp;
     * indices 0 to 2 are activated, the bubble goes on index 3, and the row holds 7 stamps with 6
     * dividers. With attendedDays 7 all seven are active, the gift is open and no bubble is shown.
     */
    private fun renderStamps(dailyReward: DailyReward) {
        with(detailPageBinding.stampListLayout) {
            /* clear to reuse LayoutView */
            removeAllViews()

            val currentDays = dailyReward.details.attendedDays
            val maxDays = dailyReward.details.maxAttendableDays
            // A negative or overflowing attendance leaves the stamp row empty rather than
            // indexing past the list in activateStamps or subList; zero days shows every stamp
            // inactive with the bubble on the first. The layout was already cleared above, so
            // stale stamps never remain.
            if (currentDays < 0 || maxDays < 1 || currentDays > maxDays) {
                BuzzLog.d(TAG, "addStamp: invalid attendedDays($currentDays) or maxAttendableDays($maxDays)")
                return
            }

            val stampList: ArrayList<View> = ArrayList(maxDays)
            val stampPointText =
                String.format(
                    Locale.US,
                    getApplicationContext().getString(R.string.bzv_feed_daily_reward_detail_page_stamp_point),
                    dailyReward.details.rewardPointAmount,
                )

            // Only maxDays - 1 point stamps are made because the last slot is always the gift
            // stamp; maxDays 1 yields the gift stamp alone and no dividers.
            addInactiveStamps(stampList, numberOfStamp = maxDays - 1, stampPointText)
            addLastStamp(stampList, isLastDay = currentDays == maxDays)
            // Activation must follow both adds, since with currentDays equal to maxDays it also
            // reaches the gift stamp at the last index.
            activateStamps(stampList, currentDays)
            highlightTomorrowBubble(stampList, currentDays)

            // subList stops before the last index, so a divider goes between stamps but never
            // after the final one.
            addViewsWithDividers(detailPageBinding.stampListLayout, stampList.subList(0, stampList.lastIndex))
            detailPageBinding.stampListLayout.addView(stampList.last())
        }
    }

    /**
     * Inflating with a null parent discards the layout's own params, so they are set here; weight
     * 1 shares the row's spare width equally among stamps.
     */
    private fun addInactiveStamps(
        stampList: ArrayList<View>,
        numberOfStamp: Int,
        stampPointText: String,
    ) {
        repeat(numberOfStamp) {
            val stampItem =
                layoutInflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page_stamp_item, null).apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                }

            stampItem.findViewById<View>(R.id.stampBackground).apply {
                setBackgroundResource(R.drawable.bzv_feed_daily_reward_stamp_background_inactive)
                DailyRewardThemeHelper.setTint(context, background, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_brand_primary_light)
            }

            stampItem.findViewById<TextView>(R.id.pointText).apply {
                text = stampPointText
                setTextColor(ContextCompat.getColor(context, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_brand_primary))
            }

            stampList.add(stampItem)
        }
    }

    /**
     * The gift stamp hides its point text and shows the gift icon; only when attendance is full
     * does it switch to the open-gift drawable, otherwise the layout's default icon stays.
     */
    private fun addLastStamp(
        stampList: ArrayList<View>,
        isLastDay: Boolean,
    ) {
        val stampItem =
            layoutInflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page_stamp_item, null).apply {
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            }

        stampItem.findViewById<View>(R.id.stampBackground).apply {
            setBackgroundResource(R.drawable.bzv_feed_daily_reward_stamp_background_inactive)
            DailyRewardThemeHelper.setTint(context, background, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_brand_primary_light)
        }

        stampItem.findViewById<TextView>(R.id.pointText).visibility = View.GONE
        stampItem.findViewById<ImageView>(R.id.giftIcon).visibility = View.VISIBLE

        if (isLastDay) {
            stampItem.findViewById<ImageView>(R.id.giftIcon)
                .setImageResource(R.drawable.bzv_feed_daily_reward_ic_gift_open)
        }

        stampList.add(stampItem)
    }


    /**
     * day counts attended days, so index day is the next unattended stamp: 0 marks the first, and
     * a full row (day equal to size) marks none.
     */
    private fun highlightTomorrowBubble(
        stampList: ArrayList<View>,
        day: Int,
    ) {
        if (day < stampList.size) {
            stampList[day].findViewById<View>(R.id.tomorrowBubble).visibility = View.VISIBLE
        }
    }


    /**
     * Callers must keep numberOfStamp at or below stampList.size; renderStamps's guard ensures
     * this before calling.
     */
    private fun activateStamps(
        stampList: ArrayList<View>,
        numberOfStamp: Int,
    ) {
        repeat(numberOfStamp) {
            stampList[it].findViewById<View>(R.id.stampBackground).apply {
                setBackgroundResource(R.drawable.bzv_feed_daily_reward_stamp_background_active)
                DailyRewardThemeHelper.setTint(context, background, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_brand_primary)
            }

            stampList[it].findViewById<TextView>(R.id.pointText)
                .setTextColor(ContextCompat.getColor(getApplicationContext(), com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_text_overlay))
        }
    }

    /**
     * Each child is followed by a 12 dp divider in the brand colour; the caller adds the last
     * stamp itself to avoid a trailing divider.
     */
    private fun addViewsWithDividers(
        layout: LinearLayout,
        childList: List<View>,
    ) {
        childList.forEach { child ->
            layout.addView(child)
            layout.addView(
                View(layout.context).apply {
                    // The divider matches the stamp row's height, which the stamps set.
                    layoutParams = LinearLayout.LayoutParams(DIVIDER_WIDTH_DP.dpToPx(), LinearLayout.LayoutParams.MATCH_PARENT)
                    setBackgroundColor(ContextCompat.getColor(context, com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_brand_primary))
                },
            )
        }
    }

    /**
     * Previous notice rows are removed first so rebinding never stacks duplicates; an empty notice
     * list leaves the overlay without rows.
     */
    private fun renderNotices(dailyReward: DailyReward) {
        detailPageBinding.noticeList.removeAllViews()
        dailyReward.details.notice.forEach { notice ->
            val noticeItem =
                layoutInflater.inflate(R.layout.bzv_fragment_feed_daily_reward_detail_page_notice_item, null).apply {
                    findViewById<TextView>(R.id.noticeItemText).text = notice
                }

            detailPageBinding.noticeList.addView(noticeItem)
        }

        detailPageBinding.noticeBackButton.setOnClickListener(::onNoticeBackClick)
    }

    /**
     * Tapping outside the content and tapping the close button take the same path.
     */
    private fun onRootClick(view: View) {
        hideDetailPage()
    }

    private fun onCloseButtonClick(view: View) {
        hideDetailPage()
    }

    private fun onTooltipButtonClick(view: View) {
        startTooltipAnimation()
    }

    private fun onNoticeButtonClick(view: View) {
        showNotice()
    }

    private fun onNoticeBackClick(view: View) {
        hideNotice()
    }

    /**
     * Acts only while the state is ShowDailyRewardDetailPage: an open notice overlay closes first,
     * and a second back press closes the page.
     */
    fun onBackPressed() {
        if (viewModel.state.value !is BenefitHubState.ShowDailyRewardDetailPage) return

        if (detailPageBinding.noticeLayout.isVisible) {
            hideNotice()
        } else {
            hideDetailPage()
        }
    }

    /**
     * Must be called when the owning fragment is destroyed so the banner view is released.
     */
    fun onDestroy() {
        detailPageBinding.buzzBannerView.onDestroy()
    }

    /**
     * Cancelling first ends the tooltip, hiding the notice means the next show opens on the main
     * page, and the banner is paused before the view model learns of the close.
     */
    private fun hideDetailPage() {
        cancelAnimations()
        hideNotice()
        detailPageBinding.buzzBannerView.onPause()
        viewModel.onDailyRewardDetailPageCloseButtonClicked()
    }

    /**
     * Starts only when none of the three animators is running, so taps during the roughly 3.2 s
     * cycle are ignored rather than restarting it.
     */
    private fun startTooltipAnimation() {
        tooltipShowAnimator?.let { showAnimator ->
            if (!showAnimator.isRunning &&
                tooltipHoldAnimator?.isRunning == false &&
                tooltipHideAnimator?.isRunning == false
            ) {
                showAnimator.start()
            }
        }
    }

    /**
     * Order matters: cancelling show fires its end listener and starts hold, cancelling hold then
     * starts hide, and cancelling hide sets the tooltip GONE, so the chain always ends hidden.
     */
    private fun cancelAnimations() {
        tooltipShowAnimator?.cancel()
        tooltipHoldAnimator?.cancel()
        tooltipHideAnimator?.cancel()
    }

    /**
     * The tooltip is stopped before the overlay opens so it does not keep cycling behind the
     * notice.
     */
    private fun showNotice() {
        cancelAnimations()
        detailPageBinding.noticeLayout.visibility = View.VISIBLE
    }

    private fun hideNotice() {
        detailPageBinding.noticeLayout.visibility = View.GONE
    }

    /**
     * Adding 0.5 rounds to the nearest pixel: 12 dp at density 2.625 is 31.5, plus 0.5 gives 32.
     */
    private fun Int.dpToPx(): Int = (this * getApplicationContext().resources.displayMetrics.density + 0.5f).toInt()

    /**
     * Resources and strings come from the SDK singleton's application context rather than from a
     * view.
     */
    private fun getApplicationContext(): Context = BuzzAdBenefitBase.getInstance().core.applicationContext

    private fun noOpClick(view: View) {
        // click consumed
    }

    companion object {
        private const val TAG = "BenefitHubDailyRewardDetailPageViewHelper"

        private const val DIVIDER_WIDTH_DP = 12

        /**
         * Show, hold and hide together keep the tooltip on screen for about 3200 ms per tap.
         */
        private const val TOOLTIP_SHOW_ANIMATION_DURATION_MS = 100L
        private const val TOOLTIP_HOLD_ANIMATION_DURATION_MS = 3000L
        private const val TOOLTIP_HIDE_ANIMATION_DURATION_MS = 100L
    }
}
