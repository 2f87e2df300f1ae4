/*
 * Runs the benefit hub's daily-reward (check-in) flow. It asks the remote config whether the
 * feature is on, fetches reward data from DailyRewardService on an IO thread, and reports the
 * results on the main thread through the constructor callbacks. The screen moves through
 * BenefitHubState values: check-in popup, detail page and interstitial, each leading back to a
 * return state, so closing one restores what was shown before it. Opening the detail page either
 * shows it at once or first requests attendance, and either way starts loading one interstitial ad
 * that showDailyRewardInterstitial uses if it has arrived. Every Rx subscription is added to the
 * shared CompositeDisposable, so disposing it stops results from being delivered.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubState
import com.zenvitec.buzzad.benefit.feed.benefithub.bi_event.BenefitHubDailyRewardEntryPoint
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The helper never updates views itself. It replaces the hub state through setStateCallback,
 * publishes reward info through setDailyRewardStateCallback, shows text through
 * setToastMessageCallback, and reads the current state back from viewModel.state.
 */
internal class BenefitHubDailyRewardViewModelHelper(
    val viewModel: BenefitHubFragmentViewModel,
    val compositeDisposable: CompositeDisposable,
    val dailyRewardService: DailyRewardService,
    val feedRemoteConfigService: FeedRemoteConfigService,
    val setStateCallback: (state: BenefitHubState) -> Unit,
    val setToastMessageCallback: (message: String) -> Unit,
    val setDailyRewardStateCallback: (rewardInfo: DailyReward) -> Unit,
) {
    companion object {
        private const val TAG = "BenefitHubDailyRewardViewModelHelper"
    }

    /**
     * Set only when the loader returns at least one ad, and never cleared in this class, so once
     * loaded it stays non-null for later calls.
     */
    var interstitialAd: NativeAd? = null
        private set

    /**
     * A disabled feature becomes an error inside flatMap, so it ends in onCheckInAvailableError
     * and Idle, exactly like a failed request.
     */
    fun checkCheckInAvailable() {
        compositeDisposable.add(
            feedRemoteConfigService.isDailyRewardEnabled
                .flatMap { isDailyRewardEnabled ->
                    getCheckInRewardIfEnabled(isDailyRewardEnabled)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dailyReward -> onCheckInAvailableResult(dailyReward) },
                    { onCheckInAvailableError(it) }
                )
        )
    }

    /**
     * Only refreshes the reward info and never changes the hub state. Failures, including the
     * disabled case, are just logged.
     */
    fun checkDailyReward() {
        compositeDisposable.add(
            feedRemoteConfigService.isDailyRewardEnabled
                .flatMap { isDailyRewardEnabled ->
                    getDailyRewardIfEnabled(isDailyRewardEnabled)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dailyReward -> updateDailyRewardState(dailyReward) },
                    { logCheckDailyRewardError(it) }
                )
        )
    }

    private fun getDailyRewardIfEnabled(isDailyRewardEnabled: Boolean): Single<DailyReward> {
        return if (isDailyRewardEnabled) {
            dailyRewardService.requestDailyReward()
        } else {
            // An error rather than an empty result lets the subscriber's error branch handle the
            // disabled case.
            Single.error(IllegalStateException("Daily reward is not enabled"))
        }
    }

    private fun getCheckInRewardIfEnabled(isDailyRewardEnabled: Boolean): Single<DailyReward> {
        return if (isDailyRewardEnabled) {
            dailyRewardService.requestDailyReward()
        } else {
            Single.error(IllegalStateException("Daily reward is not enabled"))
        }
    }

    private fun updateDailyRewardState(reward: DailyReward) {
        setDailyRewardStateCallback(reward)
    }

    private fun logCheckDailyRewardError(error: Throwable) {
        BuzzLog.d(TAG, "checkDailyReward error: $error")
    }

    private fun onCheckInAvailableResult(reward: DailyReward) {
        setDailyRewardStateCallback(reward)
        // The popup appears only if today is not yet attended and the service's isCheckInAvailable
        // flag also allows it. Otherwise the current state is wrapped in Idle.
        if (!reward.entryPoint.isAttended && dailyRewardService.isCheckInAvailable) {
            setStateCallback(BenefitHubState.ShowDailyRewardCheckIn(dailyReward = reward))
        } else {
            setStateCallback(BenefitHubState.Idle(viewModel.state.value))
        }
    }

    private fun onCheckInAvailableError(error: Throwable) {
        BuzzLog.d(TAG, "checkCheckInAvailable error: $error")
        setStateCallback(BenefitHubState.Idle(viewModel.state.value))
    }

    /**
     * The current time in milliseconds goes to the service only when the box was ticked. Either
     * way the popup is replaced by Idle.
     */
    fun onDailyRewardCheckInClosed(isDoNotShowTodayChecked: Boolean) {
        if (isDoNotShowTodayChecked) {
            dailyRewardService.doNotShowTodayChecked(System.currentTimeMillis())
        }
        setStateCallback(BenefitHubState.Idle(viewModel.state.value))
    }

    fun showDailyRewardDetailPage(dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint) {
        compositeDisposable.add(
            dailyRewardService.requestDailyReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dailyReward ->
                        handleDailyRewardDetailResult(dailyReward, dailyRewardEntryPoint)
                    },
                    { error -> onDailyRewardDetailError(error, dailyRewardEntryPoint) }
                )
        )
    }

    private fun handleDailyRewardDetailResult(
        dailyReward: DailyReward,
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint,
    ) {
        setDailyRewardStateCallback(dailyReward)
        // An attended reward shows the detail page directly. Otherwise attendance is requested
        // first, and the detail page is opened later by onAttendanceSucceeded.
        if (dailyReward.entryPoint.isAttended) {
            // Returning to the check-in popup would reopen it, so in that case the return state is
            // Idle wrapping it. Any other state is returned to as is, and the !! requires state to
            // already hold a value.
            val returnState = if (viewModel.state.value is BenefitHubState.ShowDailyRewardCheckIn) {
                BenefitHubState.Idle(viewModel.state.value)
            } else {
                viewModel.state.value!!
            }

            setStateCallback(
                BenefitHubState.ShowDailyRewardDetailPage(
                    dailyReward = dailyReward,
                    returnState = returnState
                )
            )
        } else {
            requestAttendance(dailyRewardEntryPoint)
            // The click event is sent as soon as the request starts, before its result is known.
            // The error path in onDailyRewardDetailError sends it too.
            viewModel.biEventTracker.sendEvent_DailyReward_ReceiveDailyRewardButtonClick(
                dailyRewardEntryPoint
            )
        }

        // Loading starts in both branches, before attendance completes, so an ad may be ready by
        // the time showDailyRewardInterstitial runs.
        loadInterstitialAd()
    }

    private fun onDailyRewardDetailError(
        error: Throwable,
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint,
    ) {
        BuzzLog.d(TAG, "showDailyRewardDetailPage error: $error")
        // The throwable is wrapped in AdError only to classify it for choosing the toast text.
        showErrorToast(adErrorType = AdError(error).adErrorType)
        viewModel.biEventTracker.sendEvent_DailyReward_ReceiveDailyRewardButtonClick(
            dailyRewardEntryPoint
        )
    }

    fun showDailyRewardInterstitial() {
        // From the detail page, its stored returnState is reused so that leaving the interstitial
        // skips past the detail page. From any other state, Idle wraps the current one.
        val returnState =
            if (viewModel.state.value is BenefitHubState.ShowDailyRewardDetailPage) {
                (viewModel.state.value as BenefitHubState.ShowDailyRewardDetailPage).returnState
            } else {
                BenefitHubState.Idle(viewModel.state.value)
            }

        // With no ad loaded yet, the interstitial step is skipped and the return state is applied
        // directly.
        if (interstitialAd != null) {
            setStateCallback(BenefitHubState.ShowDailyRewardInterstitial(returnState = returnState))
        } else {
            setStateCallback(returnState)
        }
    }

    private fun requestAttendance(dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint) {
        compositeDisposable.add(
            dailyRewardService.requestAttendance()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dailyReward -> onAttendanceSucceeded(dailyReward, dailyRewardEntryPoint) },
                    { error -> onRequestAttendanceError(error) }
                )
        )
    }

    private fun onRequestAttendanceError(error: Throwable) {
        BuzzLog.d(TAG, "requestAttendance error: $error")
        showErrorToast(adErrorType = AdError(error).adErrorType)
    }

    private fun onAttendanceSucceeded(
        dailyReward: DailyReward,
        dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint,
    ) {
        setDailyRewardStateCallback(dailyReward)
        // Uses the same return-state rule as handleDailyRewardDetailResult, so the new detail page
        // never returns to the check-in popup.
        val returnState = if (viewModel.state.value is BenefitHubState.ShowDailyRewardCheckIn) {
            BenefitHubState.Idle(viewModel.state.value)
        } else {
            viewModel.state.value!!
        }
        setStateCallback(BenefitHubState.ShowDailyRewardDetailPage(dailyReward, returnState))
        // The server-provided result message is shown as a toast alongside the detail page.
        setToastMessageCallback(dailyReward.details.attendanceResultMessage)
        viewModel.biEventTracker.sendEvent_DailyReward_DailyRewardReceived(
            rewardAmount = dailyReward.details.rewardPointAmount,
            isBonus = dailyReward.details.attendedDays == dailyReward.details.maxAttendableDays,
            nthConsecutiveDay = dailyReward.details.attendedDays,
            totalConsecutiveDaysForBonus = dailyReward.details.maxAttendableDays,
            dailyRewardEntryPoint = dailyRewardEntryPoint
        )
    }

    private fun loadInterstitialAd() {
        compositeDisposable.add(
            viewModel.dailyRewardInterstitialUnitId
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { dailyRewardInterstitialUnitId ->
                        if (dailyRewardInterstitialUnitId.isNotEmpty()) loadInterstitialAdWithUnitId(dailyRewardInterstitialUnitId)
                    },
                    { error ->
                        BuzzLog.d(TAG, "Failed to load interstitial unit id: $error")
                    }
                )
        )
    }

    private fun loadInterstitialAdWithUnitId(interstitialUnitId: String) {
        // A new loader is created on each call and asked for exactly one ad via count(1).
        NativeAdLoader(interstitialUnitId).loadAds(
            object : NativeAdLoader.OnAdsLoadedListener {
                override fun onAdsLoaded(nativeAds: MutableCollection<NativeAd>) {
                    // An empty result leaves any previously loaded ad in place.
                    if (nativeAds.isNotEmpty()) {
                        interstitialAd = nativeAds.first()
                    }
                }

                override fun onLoadError(error: AdError) {
                    // A load failure is only logged; showDailyRewardInterstitial then falls back
                    // to the return state unless an earlier ad exists.
                    BuzzLog.d(TAG, "Failed to load interstitial ad: $error")
                }
            },
            NativeAdLoaderParams.Builder().count(1).build()
        )
    }

    private fun showErrorToast(adErrorType: AdError.AdErrorType) {
        val message = BuzzAdBenefitBase.getInstance().core.applicationContext.getString(
            when (adErrorType) {
                // Only CONNECTION_TIMEOUT gets the check-network message; any other error type
                // gets the try-again message.
                AdError.AdErrorType.CONNECTION_TIMEOUT -> R.string.bzv_feed_daily_reward_error_message_check_network
                else -> R.string.bzv_feed_daily_reward_error_message_try_again
            }
        )

        setToastMessageCallback(message)
    }
}
