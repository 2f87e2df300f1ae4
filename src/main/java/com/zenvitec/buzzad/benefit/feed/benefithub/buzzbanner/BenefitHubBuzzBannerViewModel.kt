/*
 * Decides when the bottom banner is set up and whether it is shown. The placement id and the
 * enabled flag come from two remote config streams, and each one calls tryInitialize. Only once
 * both give usable values and the state is still Idle does it move to Initialize. It then starts
 * watching the app bar collapse state and subscribes to the bridge banner flag chosen by the entry
 * point type. From then on the state switches between Show and Hide as the app bar moves. The
 * owner must call onCleared to remove the forever observer and dispose the subscriptions.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.buzzbanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.feed.benefithub.scroll.AppBarCollapseState
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBannerConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class BenefitHubBuzzBannerViewModel(
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val appBarCollapseState: LiveData<AppBarCollapseState>,
    private val feedBannerConfigRepository: FeedBannerConfigRepository,
    private val entryPoint: EntryPoint?,
) {
    /**
     * An empty id from config is stored as null, which makes tryInitialize return early.
     */
    var placementId: String? = null
    private var bottomBannerEnabled = false
    /**
     * The state starts at Idle and no shown code sets it back, so tryInitialize gets past its Idle
     * check at most once per instance.
     */
    private val mutableState = MutableLiveData<BenefitHubBuzzBannerViewState>(BenefitHubBuzzBannerViewState.Idle)
    val state: LiveData<BenefitHubBuzzBannerViewState> get() = mutableState

    private val mutableBridgeBannerEnabled = MutableLiveData(false)
    val isBridgeBannerEnabled: LiveData<Boolean> get() = mutableBridgeBannerEnabled

    private val disposables = CompositeDisposable()
    /**
     * Kept in a field so the same instance can be passed to removeObserver.
     */
    private val appBarObserver = Observer<AppBarCollapseState> { onAppBarStateChanged(it) }

    init {
        subscribeConfigs()
    }

    fun onCleared() {
        unregisterAppBarObserver()
        disposables.dispose()
    }

    /**
     * Both streams are observed on the main thread because tryInitialize sets mutableState.value.
     * Arrival order does not matter, since each callback stores its value and retries.
     */
    private fun subscribeConfigs() {
        val placementIdDisposable = feedRemoteConfigService.feedBottomBannerPlacementId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onPlacementIdLoaded(this, it) }, ::logPlacementIdError)
        disposables.add(placementIdDisposable)

        val bottomBannerDisposable = feedRemoteConfigService.isFeedBottomBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onBottomBannerEnabled(this, it) }, ::logBottomBannerError)
        disposables.add(bottomBannerDisposable)
    }

    private fun onAppBarStateChanged(appBarCollapseState: AppBarCollapseState) {
        updateBannerState(appBarCollapseState)
    }

    /**
     * 피드 스크롤 상태에 따라 배너의 상태를 업데이트하는 함수
     * AppBarCollapseState 가 COLLAPSED 일 경우 배너를 표시하고, 그 외의 경우에는 배너를 숨김
     */
    private fun updateBannerState(appBarCollapseState: AppBarCollapseState) {
        mutableState.value = when (appBarCollapseState) {
            AppBarCollapseState.COLLAPSED -> BenefitHubBuzzBannerViewState.Show
            else -> BenefitHubBuzzBannerViewState.Hide
        }
    }

    private fun registerAppBarObserver() {
        // observeForever is not bound to a lifecycle, so only onCleared removes it. If the
        // LiveData already holds a value, it is delivered now and replaces Initialize with Show or
        // Hide.
        appBarCollapseState.observeForever(appBarObserver)
    }

    private fun unregisterAppBarObserver() {
        appBarCollapseState.removeObserver(appBarObserver)
    }

    /**
     * 배너를 보여주기 전에 모든 조건들이 충족되었는지, 배너 상태가 Idle인지 확인 후 초기화 진행
     */
    private fun tryInitialize() {
        // For example, if id "abc" arrives while the flag is still false, this returns at the next
        // check. When true arrives later, it proceeds. Any later emission then stops at the Idle
        // check.
        val currentPlacementId = placementId ?: return
        if (bottomBannerEnabled.not()) return
        if (mutableState.value != BenefitHubBuzzBannerViewState.Idle) return

        // Initialize is posted before the app bar observer is registered, so the helper sets up
        // the banner before the first Show or Hide.
        mutableState.value = BenefitHubBuzzBannerViewState.Initialize(currentPlacementId)
        registerAppBarObserver()
        initBanner(currentPlacementId)
    }

    private fun initPopBridgeBanner(placementId: String) {
        BuzzLog.d("BenefitHubBuzzBannerViewModel", "initPopBridgeBannerConfig placementId: $placementId")

        // Added to the disposables, so onCleared disposes it.
        disposables.add(feedRemoteConfigService.isPopBridgeBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A true value publishes the placement id to the repository, and false clears it
                // to null.
                mutableBridgeBannerEnabled.value = it

                if (it) {
                    feedBannerConfigRepository.bannerPlacementId = placementId
                } else {
                    feedBannerConfigRepository.bannerPlacementId = null
                }
            }, ::logPopBridgeError))
    }

    private fun initBanner(placementId: String) {
        // A null entryPoint takes the feed path.
        if (entryPoint?.type == EntryPoint.Type.POP) {
            initPopBridgeBanner(placementId)
        } else {
            initFeedBridgeBanner(placementId)
        }

        // This is set right after subscribing. Emissions observed on the main thread arrive later,
        // so the bridge flag then overwrites it with the id or null.
        feedBannerConfigRepository.bannerPlacementId = placementId
    }

    private fun initFeedBridgeBanner(placementId: String) {
        BuzzLog.d("BenefitHubBuzzBannerViewModel", "initFeedBridgeBannerConfig placementId: $placementId")

        // Added to the disposables, so onCleared disposes it.
        disposables.add(feedRemoteConfigService.isFeedBridgeBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                mutableBridgeBannerEnabled.value = it

                if (it) {
                    feedBannerConfigRepository.bannerPlacementId = placementId
                } else {
                    feedBannerConfigRepository.bannerPlacementId = null
                }
            }, ::logFeedBridgeError))
    }

    companion object {
        /**
         * These are called with the view model passed in explicitly from the subscribe lambdas in
         * subscribeConfigs.
         */
        private fun onPlacementIdLoaded(viewModel: BenefitHubBuzzBannerViewModel, placementId: String) {
            viewModel.placementId = placementId.ifEmpty { null }
            viewModel.tryInitialize()
        }

        private fun onBottomBannerEnabled(viewModel: BenefitHubBuzzBannerViewModel, enabled: Boolean) {
            viewModel.bottomBannerEnabled = enabled
            viewModel.tryInitialize()
        }

        /**
         * Errors on these two config streams are logged at debug level. An error ends that stream,
         * so tryInitialize is not retried from it.
         */
        private fun logPlacementIdError(e: Throwable) {
            BuzzLog.d("BenefitHubBuzzBannerViewModel", "Failed to load FeedBottomBannerPlacementId", e)
        }

        private fun logBottomBannerError(e: Throwable) {
            BuzzLog.d("BenefitHubBuzzBannerViewModel", "Failed to load isFeedBottomBannerEnabled", e)
        }

        /**
         * Bridge flag errors are logged at error level. The repository keeps the id set in
         * initBanner.
         */
        private fun logPopBridgeError(e: Throwable) {
            BuzzLog.e("BenefitHubBuzzBannerViewModel", "Failed to load isPopBridgeBannerEnabled", e)
        }

        private fun logFeedBridgeError(e: Throwable) {
            BuzzLog.e("BenefitHubBuzzBannerViewModel", "Failed to load isFeedBridgeBannerEnabled", e)
        }
    }
}
