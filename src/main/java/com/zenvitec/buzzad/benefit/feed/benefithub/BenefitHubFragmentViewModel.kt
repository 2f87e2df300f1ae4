/*
 * Drives the Benefit Hub through BenefitHubState values, published in one LiveData through
 * setState. Each step's method ends by setting the next state, which the fragment renders and
 * answers with the next call. The Rx work subscribes on io and observes on the main thread, so the
 * state and the other LiveData fields are only set on the main thread. The remote feed config
 * stored by loadConfigs feeds every later list, reward and ad id request. A missing config falls
 * back to default request values. All subscriptions go into one CompositeDisposable that is
 * disposed in onCleared.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.adid.AdIdChangeTrackService
import com.zenvitec.buzzad.benefit.feed.benefithub.bi_event.BenefitHubBiEventTracker
import com.zenvitec.buzzad.benefit.feed.benefithub.bi_event.BenefitHubDailyRewardEntryPoint
import com.zenvitec.buzzad.benefit.feed.benefithub.buzzbanner.BenefitHubBuzzBannerViewModel
import com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward.BenefitHubDailyRewardViewModelHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.filter.BenefitHubFilterItem
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.profile.BenefitHubProfileBannerUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.scroll.AppBarCollapseState
import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBannerConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The Benefit Hub's state machine. The fragment renders each state and calls the next step:
 * Created, profile set, families policy, configs loaded, privacy policy granted, initial list
 * loading and loaded, ad id check, base reward, daily reward, Idle; a failed step ends in one of the
 * error states. Paging, filters and the popups move between Idle, ListLoading/ListLoaded and the
 * popup states.
 */
class BenefitHubFragmentViewModel internal constructor(
    application: Application,
    private val feedConfig: FeedConfig,
    private val entryPoint: EntryPoint?,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher,
    private val benefitHubProfileBannerUseCase: BenefitHubProfileBannerUseCase,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val dailyRewardService: DailyRewardService,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val privacyPolicyManager: PrivacyPolicyManager,
    private val authManager: AuthManager,
    private val feedItemLoaderManager: FeedItemLoaderManager,
    private val optInPopUseCase: OptInPopUseCase,
    private val buzzRoulette: SdkFeedGame?,
    private val externalProfileUseCase: GetExternalProfileUseCase?,
    private val feedBannerConfigRepository: FeedBannerConfigRepository,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val isRestrictedByFamiliesPolicyUseCase: IsRestrictedByFamiliesPolicyUseCase,
    private val adIdChangeTrackService: AdIdChangeTrackService,
) : AndroidViewModel(application) {

    /** Whether each event zone button is enabled by the remote config. */
    data class EventZoneState(val isDailyRewardEnabled: Boolean, val isRouletteEnabled: Boolean)

    /**
     * Shared with the daily reward helper, so its work is also disposed when the view model is
     * cleared.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only the base reward close timer is posted here, which is why clearing all its callbacks is
     * enough to cancel it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Set only through setState. LiveData needs setValue on the main thread, which the observeOn
     * calls below keep.
     */
    private val mutableState = MutableLiveData<BenefitHubState>()
    val state: LiveData<BenefitHubState> get() = mutableState

    val biEventTracker = BenefitHubBiEventTracker(feedConfig.unitId)
    val launcher: Launcher get() = feedConfig.launcher

    val showScrollToTopButton = MutableLiveData(false)
    val hideBaseRewardDialog = MutableLiveData(false)
    val dailyRewardState = MutableLiveData<DailyReward>()
    val toastMessage = MutableLiveData<String?>()
    val updateEventZone = MutableLiveData<EventZoneState>()
    val showProfileBanner = MutableLiveData(false)
    /**
     * Pulsed true then false, as a one-off signal rather than a lasting flag.
     */
    val openPrivacyPolicyPage = MutableLiveData(false)
    val appBarCollapseState = MutableLiveData<AppBarCollapseState>()
    val totalReward = MutableLiveData<Int>()
    val collapseAppBar = MutableLiveData<Boolean?>()
    val showInquiryPage = MutableLiveData<Boolean?>()
    val showBoosterHome = MutableLiveData<Boolean?>()
    val boosterBannerVisible = MutableLiveData(false)
    val filterItemList = MutableLiveData<List<BenefitHubFilterItem>>()
    val feedDynamicBannerPlacementId = MutableLiveData<String?>()

    /** No booster unit is configured in this SDK's feed config. */
    val isBuzzBoosterEnabled: Boolean = false

    /**
     * Index into the remote config's filters. An index outside them gives no filter query and an
     * empty filter name.
     */
    var selectedFilterIndex: Int = 0
        private set

    /** Failed loads since the last list that arrived; the error views word themselves by it. */
    var retryCount: Int = 0
        /**
         * Raised by onRefreshButtonClicked and reset to 0 once an initial list has loaded.
         */
        private set

    /**
     * Shares appBarCollapseState, so the banner sees each collapse change this view model
     * publishes.
     */
    val buzzBannerViewModel = BenefitHubBuzzBannerViewModel(feedRemoteConfigService, appBarCollapseState, feedBannerConfigRepository, entryPoint)

    /**
     * The helper reaches states, toasts and daily reward values only through these callbacks, so
     * its states pass through the same setState log.
     */
    internal val dailyRewardViewModelHelper = BenefitHubDailyRewardViewModelHelper(
        viewModel = this,
        compositeDisposable = disposables,
        dailyRewardService = dailyRewardService,
        feedRemoteConfigService = feedRemoteConfigService,
        setStateCallback = ::setState,
        setToastMessageCallback = { toastMessage.value = it },
        setDailyRewardStateCallback = { dailyRewardState.value = it },
    )

    val dailyRewardInterstitialUnitId: Single<String> get() = feedRemoteConfigService.dailyRewardInterstitialUnitId
    val dailyRewardInterstitialNativeAd: NativeAd? get() = dailyRewardViewModelHelper.interstitialAd

    /**
     * Null until loadConfigs succeeds. Until then, list, reward and ad id requests use default
     * values, and a refresh restarts from Created.
     */
    private var feedRemoteConfig: FeedRemoteConfig? = null
    /**
     * The list on screen. The initial load and filter loads replace it, and paging appends to it.
     */
    private var itemList: List<FeedListItem> = emptyList()
    /**
     * Only the latest failure is kept, and isAgePolicyError reads it.
     */
    private var lastAdError: AdError? = null
    private var privacyPolicyBottomSheetShown = false
    /**
     * Blocks a second page request while one runs. doFinally clears it on success, error or
     * dispose.
     */
    private var isLoadingMore = false

    private fun setState(state: BenefitHubState) {
        BuzzLog.d(TAG, "setState: $state")
        mutableState.value = state
    }

    fun initialize() {
        // Only the first call sets a state, so a view model kept across a fragment re-creation
        // keeps its place.
        if (mutableState.value == null) {
            setState(BenefitHubState.Created(null))
        }
    }

    fun onFragmentStateChanged() {
        setState(BenefitHubState.Created(null))
    }

    fun onFragmentResume() {
        // Only from Idle, so a resume during a load or over another popup shows no modal.
        if (mutableState.value is BenefitHubState.Idle && optInPopUseCase.shouldShowOptInAndShowPopDialog()) {
            val modal = BenefitHubState.ShowPopActivationModalDialog(optInPopUseCase)
            setState(modal)
            // The fragment tries the opt-in as the state is set; unless that failed, the modal is handled.
            if (mutableState.value === modal) setState(BenefitHubState.Idle(modal))
        }
    }

    fun checkUserProfileIsSet() {
        val userProfile: UserProfile? = authManager.getUserProfile()
        // A profile without a session key counts as not set, for example right after
        // setUserProfile before its session opens.
        if (userProfile == null || userProfile.isNotRegistered) {
            setState(BenefitHubState.ProfileNotSetError)
            return
        }
        // The banner check runs on its own, and ProfileIsSet is set without waiting for it.
        updateProfileBanner(userProfile)
        setState(BenefitHubState.ProfileIsSet)
    }

    /** The banner asks for the birth year while it is unknown, after an ad interaction (the use case's rules). */
    private fun updateProfileBanner(userProfile: UserProfile) {
        // The banner shows only if the remote flag and the use case both allow it. A config error
        // is only logged and leaves the banner as it was.
        disposables.add(
            feedRemoteConfigService.buzzBenefitUserProfileBannerEnabled
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ enabled ->
                    showProfileBanner.value = enabled && benefitHubProfileBannerUseCase.canShowProfileBanner(userProfile)
                }, { BuzzLog.d(TAG, "buzzBenefitUserProfileBannerEnabled error: $it") }),
        )
    }

    fun checkFamiliesPolicy() {
        setState(
            if (isRestrictedByFamiliesPolicyUseCase()) {
                BenefitHubState.RestrictedByFamiliesPolicyError
            } else {
                BenefitHubState.UnrestrictedByFamiliesPolicy
            },
        )
    }

    /**
     * On failure, onLoadError gets Created(null) as the state before the error.
     */
    fun loadConfigs() {
        disposables.add(
            feedRemoteConfigService.feedRemoteConfig
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    feedRemoteConfig = config
                    // Runs after feedRemoteConfig is assigned, because both calls read it.
                    // ConfigsLoaded comes last, so its handlers find the filters in place.
                    updateFilterItemList()
                    loadEventZoneAndBanners()
                    setState(BenefitHubState.ConfigsLoaded(config))
                }, { onLoadError(it, BenefitHubState.Created(null)) }),
        )
    }

    /**
     * Three separate subscriptions, so one failing config does not stop the others. The event zone
     * needs both flags; if either fails, only a log is written.
     */
    private fun loadEventZoneAndBanners() {
        disposables.add(
            Single.zip(
                feedRemoteConfigService.isDailyRewardEnabled,
                feedRemoteConfigService.isFeedRouletteEnabled,
            ) { dailyReward, roulette -> EventZoneState(dailyReward, roulette) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateEventZone.value = it }, { BuzzLog.d(TAG, "event zone config error: $it") }),
        )
        disposables.add(
            feedRemoteConfigService.feedDynamicBannerPlacementId
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ feedDynamicBannerPlacementId.value = it }, { BuzzLog.d(TAG, "dynamic banner config error: $it") }),
        )
        disposables.add(
            feedRemoteConfigService.isOptInPopEnabled
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ optInPopUseCase.setOptInPopEnabled(it) }, { BuzzLog.d(TAG, "opt-in pop config error: $it") }),
        )
    }

    fun checkPrivacyPolicy() {
        setState(
            if (privacyPolicyManager.canAllocateAd()) {
                BenefitHubState.PrivacyPolicyGranted
            } else {
                BenefitHubState.PrivacyPolicyNotGrantedError(privacyPolicyManager)
            },
        )
    }

    fun isPrivacyPolicyBottomSheetShown(): Boolean = privacyPolicyBottomSheetShown

    fun setPrivacyPolicyBottomSheetShown(shown: Boolean) {
        privacyPolicyBottomSheetShown = shown
    }

    fun onPrivacyPolicyGranted() {
        setState(BenefitHubState.PrivacyPolicyGranted)
    }

    fun onPrivacyPolicyRevoked() {
        setState(BenefitHubState.PrivacyPolicyRevokedError(privacyPolicyManager))
    }

    fun onPrivacyPolicyButtonClicked() {
        setState(BenefitHubState.PrivacyPolicyNotGrantedError(privacyPolicyManager))
    }

    fun processPrivacyPolicyGrantedState() {
        setState(BenefitHubState.InitialListLoading)
    }

    fun processInitialListLoadingState() {
        // The total reward loads in parallel with the list. Its failure is only logged and does
        // not affect the list state.
        loadTotalReward()
        disposables.add(
            fetchList(refresh = true)
                .subscribe({ items ->
                    if (items.isEmpty()) {
                        // An empty first page is handled like a server's empty answer. It becomes
                        // a CampaignError that keeps InitialListLoading as the state before it.
                        onLoadError(AdError(AdError.AdErrorType.EMPTY_RESPONSE), BenefitHubState.InitialListLoading)
                    } else {
                        itemList = items
                        setState(BenefitHubState.InitialListLoaded(items))
                    }
                }, { onLoadError(it, BenefitHubState.InitialListLoading) }),
        )
    }

    /**
     * Resets the retries, logs the feed view, and moves on to the ad id check.
     */
    fun processInitialListLoadedState() {
        resetRetryCount()
        biEventTracker.sendEvent_Feed_FeedView()
        setState(BenefitHubState.CheckAdIdChanged)
    }

    private fun loadTotalReward() {
        // Uses the feed's own request data and not the selected filter, so the total stays the
        // same across filters. On error the old total stays shown.
        val requestData = feedRemoteConfig?.feedRequestData
        disposables.add(
            totalRewardUseCase.getReward(true, requestData?.getRevenueTypes(), requestData?.getCategories(), requestData?.getCpsCategories())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ reward ->
                    totalRewardUseCase.cacheReward(reward)
                    totalReward.value = reward
                }, { BuzzLog.d(TAG, "total reward error: $it") }),
        )
    }

    /** The list of the selected filter: the feed's request with the filter's ad query, if any. */
    private fun fetchList(refresh: Boolean): Single<List<FeedListItem>> {
        // The filter's query wins field by field. A filter with revenueTypes ["CPS"] and no
        // categories sends CPS but takes the categories from the feed data. Without a config, the
        // request goes to V3_ADS for ZENVITEC_AD, without articles.
        val requestData = feedRemoteConfig?.feedRequestData
        val filterQuery = feedRemoteConfig?.filters?.getOrNull(selectedFilterIndex)?.adConfig?.queryParams
        return feedItemLoaderManager.getFeedListItemLoader(feedConfig).fetch(
            refresh,
            filterQuery?.revenueTypes?.toTypedArray() ?: requestData?.getRevenueTypes(),
            filterQuery?.categories?.toTypedArray() ?: requestData?.getCategories(),
            filterQuery?.cpsCategories?.toTypedArray() ?: requestData?.getCpsCategories(),
            requestData?.getShouldLoadArticle() == true,
            requestData?.requestTarget ?: com.zenvitec.buzzad.benefit.core.ad.RequestTarget.V3_ADS,
            requestData?.getAdnetworkCampaignTypes() ?: arrayOf(com.zenvitec.buzzad.benefit.core.models.AdnetworkCampaignType.ZENVITEC_AD),
            requestData?.getForceRevenueTypes(),
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** Network failures, server failures, empty answers and the rest each get their own state. */
    private fun onLoadError(throwable: Throwable, beforeState: BenefitHubState) {
        // A non-AdError throwable is wrapped first. For example, SERVER_ERROR becomes ServerError.
        // Only CampaignError keeps beforeState; a type not listed ends in UnknownError with its
        // message.
        val adError = throwable as? AdError ?: AdError(throwable)
        lastAdError = adError
        BuzzLog.d(TAG, "load error: ${adError.adErrorType} $throwable")
        setState(
            when (adError.adErrorType) {
                AdError.AdErrorType.CONNECTION_TIMEOUT, AdError.AdErrorType.WAITING_FOR_RESPONSE -> BenefitHubState.NetworkError(adError)
                AdError.AdErrorType.SERVER_ERROR -> BenefitHubState.ServerError(adError)
                AdError.AdErrorType.EMPTY_RESPONSE, AdError.AdErrorType.INVALID_PARAMETERS,
                AdError.AdErrorType.GOOGLE_AGE_POLICY -> BenefitHubState.CampaignError(adError, beforeState)
                else -> BenefitHubState.UnknownError("${adError.adErrorType}: ${throwable.message}")
            },
        )
    }

    /**
     * Each press counts as a retry. Without a config the hub starts over from Created, so the
     * configs load again; otherwise it reloads the initial list.
     */
    fun onRefreshButtonClicked() {
        retryCount += 1
        setState(if (feedRemoteConfig == null) BenefitHubState.Created(null) else BenefitHubState.InitialListLoading)
    }

    fun resetRetryCount() {
        retryCount = 0
    }

    fun isAgePolicyError(): Boolean = lastAdError?.adErrorType == AdError.AdErrorType.GOOGLE_AGE_POLICY

    fun onAgePolicyError() {
        showProfileBanner.value = false
    }

    /**
     * With no ad id known, the check is skipped. A failed check also continues to CheckBaseReward,
     * so this step cannot stop the flow.
     */
    fun checkAdIdChanged() {
        val adId = authManager.getUserProfile()?.adId
        if (adId == null) {
            setState(BenefitHubState.CheckBaseReward)
            return
        }
        val requestData = feedRemoteConfig?.feedRequestData
        disposables.add(
            adIdChangeTrackService.trackAdIdChange(false, requestData?.getRevenueTypes(), requestData?.getCategories(), requestData?.getCpsCategories(), adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ changed ->
                    setState(if (changed) BenefitHubState.ShowAdIdChangedDialog else BenefitHubState.CheckBaseReward)
                }, { setState(BenefitHubState.CheckBaseReward) }),
        )
    }

    fun onAdIdChangedDialogClosedWithYes() {
        // Yes and No act alike here: both store the current ad id and go on to the base reward.
        authManager.getUserProfile()?.adId?.let { adIdChangeTrackService.storeAdId(it) }
        setState(BenefitHubState.CheckBaseReward)
    }

    fun onAdIdChangedDialogClosedWithNo() {
        authManager.getUserProfile()?.adId?.let { adIdChangeTrackService.storeAdId(it) }
        setState(BenefitHubState.CheckBaseReward)
    }

    /**
     * Without a profile the base reward is skipped. A disabled reward system counts as 0, which
     * shows no popup, as does a failed fetch.
     */
    fun checkBaseReward() {
        val userProfile = authManager.getUserProfile()
        if (userProfile == null) {
            setState(BenefitHubState.CheckDailyReward)
            return
        }
        disposables.add(
            feedRemoteConfigService.buzzBenefitRewardSystemEnabled
                .flatMap { enabled ->
                    if (enabled) {
                        baseRewardUseCase.fetchFeedBaseReward(userProfile.userId, userProfile.adId, userProfile.userDeviceId, feedConfig.unitId)
                            .map { it.amount }
                    } else {
                        Single.just(0)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ amount ->
                    setState(if (amount > 0) BenefitHubState.ShowBaseRewardPopup("${amount}P") else BenefitHubState.CheckDailyReward)
                }, { setState(BenefitHubState.CheckDailyReward) }),
        )
    }

    fun startBaseRewardCloseTimer() {
        // Reset to false first, so a flag left true by an earlier popup does not close this one at
        // once. After 3000 ms it turns true, and the state is left for the fragment to move.
        hideBaseRewardDialog.value = false
        mainHandler.postDelayed({ hideBaseRewardDialog.value = true }, BASE_REWARD_POPUP_DURATION_MS)
    }

    fun onBaseRewardDialogCloseButtonClicked() {
        // Cancels the pending close timer. The state moves on only if the popup is still shown, so
        // a late second click cannot skip a later step.
        mainHandler.removeCallbacksAndMessages(null)
        if (mutableState.value is BenefitHubState.ShowBaseRewardPopup) {
            setState(BenefitHubState.CheckDailyReward)
        }
    }

    fun onListLoaded() {
        // Idle is what enables paging and the opt-in modal on resume.
        setState(BenefitHubState.Idle(null))
    }

    fun onFilterClicked(index: Int) {
        // The selection, the chip list and the click event change even without a config; only the
        // load is skipped then. The event is sent after the list update, so it reads the new
        // filter's name.
        selectedFilterIndex = index
        updateFilterItemList()
        biEventTracker.sendEvent_Feed_AdFilterClick(getCurrentFilterName(), index)
        if (feedRemoteConfig == null) return
        setState(BenefitHubState.ListLoading)
        disposables.add(
            fetchList(refresh = true).subscribe({ items ->
                if (items.isEmpty()) {
                    // An empty filtered list is a CampaignError that returns to Idle, while the
                    // old itemList stays as it was.
                    onLoadError(AdError(AdError.AdErrorType.EMPTY_RESPONSE), BenefitHubState.Idle(null))
                } else {
                    itemList = items
                    setState(BenefitHubState.ListLoaded(items, BenefitHubFragment.ScrollTo.TOP))
                }
            }, { onLoadError(it, BenefitHubState.Idle(null)) }),
        )
    }

    private fun updateFilterItemList() {
        // Chips are rebuilt from the config's filters with their index, and only the selected one
        // is marked. The list is empty without a config.
        filterItemList.value = feedRemoteConfig?.filters.orEmpty().mapIndexed { index, filter ->
            BenefitHubFilterItem(filter.name.orEmpty(), index, index == selectedFilterIndex)
        }
    }

    fun getCurrentFilterName(): String = filterItemList.value?.getOrNull(selectedFilterIndex)?.name.orEmpty()

    /** At the footer (the row after the last item) the next page is loaded and appended. */
    fun onItemListScrollStateIdle(lastCompletelyVisibleItemPosition: Int) {
        // For example, with 20 items a fully visible position of 19 or 20 loads the next page, and
        // 18 does not.
        if (mutableState.value !is BenefitHubState.Idle || isLoadingMore || itemList.isEmpty()) return
        if (lastCompletelyVisibleItemPosition < itemList.size - 1) return
        isLoadingMore = true
        setState(BenefitHubState.ListLoading)
        disposables.add(
            fetchList(refresh = false)
                .doFinally { isLoadingMore = false }
                .subscribe({ items ->
                    itemList = itemList + items
                    setState(BenefitHubState.ListLoaded(itemList, BenefitHubFragment.ScrollTo.STAY))
                }, { onLoadError(it, BenefitHubState.Idle(null)) }),
        )
    }

    fun onSwipeUpAndScrollDown() {
        showScrollToTopButton.value = true
    }

    fun onSwipeDownAndScrollUp() {
        showScrollToTopButton.value = false
    }

    fun setNewAppBarCollapseState(state: AppBarCollapseState) {
        appBarCollapseState.value = state
    }

    fun onScrollInducerButtonClicked() {
        biEventTracker.sendEvent_Feed_ScrollDownForMoreClick()
        collapseAppBar.value = true
    }

    fun getBuzzBenefitHeaderEnabled(): Single<Boolean> = feedRemoteConfigService.buzzBenefitHeaderEnabled

    fun onInquiryButtonClicked() {
        showInquiryPage.value = true
    }

    fun onOpenPrivacyPolicyButtonClicked() {
        // LiveData delivers true at once to active observers and then stores false. An observer
        // that subscribes later, for example after re-creation, does not open the page again.
        openPrivacyPolicyPage.value = true
        openPrivacyPolicyPage.value = false
    }

    fun onProfileBannerClicked() {
        setState(BenefitHubState.ShowProfileBottomSheet)
    }

    fun onProfileBannerCloseButtonClicked() {
        // The close time goes to the use case, whose rules decide when the banner may show again.
        benefitHubProfileBannerUseCase.setProfileBannerClosedTimestamp(System.currentTimeMillis())
        showProfileBanner.value = false
    }

    fun onProfileBottomSheetCloseButtonClicked() {
        // Idle carries the closed sheet as its previous state.
        setState(BenefitHubState.Idle(BenefitHubState.ShowProfileBottomSheet))
    }

    /** The profile is set again with the chosen birth year and gender, then the hub starts over. */
    fun onProfileBottomSheetSubmitButtonClicked(selectedBirthYear: Int, selectedGender: UserProfile.Gender) {
        // Without a current profile nothing happens. The new profile carries no session, so
        // setUserProfile opens a fresh one.
        val userId = authManager.getUserProfile()?.userId ?: return
        showProfileBanner.value = false
        disposables.add(
            authManager.setUserProfile(UserProfile(userId, selectedGender, selectedBirthYear))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ setState(BenefitHubState.Created(BenefitHubState.ShowProfileBottomSheet)) },
                    { onLoadError(it, BenefitHubState.Idle(BenefitHubState.ShowProfileBottomSheet)) }),
        )
    }

    fun setUserInteractedWithAd() {
        optInPopUseCase.setUserInteractedWithAd()
        benefitHubProfileBannerUseCase.setUserInteractedWithAd()
        // The banner is checked again, since the interaction just recorded can change the use
        // case's answer.
        authManager.getUserProfile()?.let { updateProfileBanner(it) }
    }

    fun onPopActivationFailed() {
        // The use case is told not to show the dialog again until the Benefit Hub restarts, and
        // the hub returns to Idle.
        optInPopUseCase.setDoNotShowDialogUntilRestartBenefitHub()
        setState(BenefitHubState.Idle(null))
    }

    fun checkRouletteAvailability(callback: (Boolean) -> Unit) {
        // False when no roulette is given.
        callback(buzzRoulette?.isAvailable == true)
    }

    fun navigateToRoulette(activity: Activity) {
        // Does nothing without a roulette; its outcome is only logged.
        buzzRoulette?.start(activity, object : SdkFeedGame.StartListener {
            override fun onSuccess() {
                BuzzLog.d(TAG, "navigateToRoulette: started")
            }

            override fun onFailure() {
                BuzzLog.d(TAG, "navigateToRoulette: failed")
            }
        })
    }

    fun boosterBannerOnError() {
        boosterBannerVisible.value = false
    }

    fun boosterBannerOnLoading() {
    }

    fun boosterBannerOnSuccess() {
        boosterBannerVisible.value = true
    }

    fun onDailyRewardAttendanceButtonClicked(dailyRewardEntryPoint: BenefitHubDailyRewardEntryPoint) {
        dailyRewardViewModelHelper.showDailyRewardDetailPage(dailyRewardEntryPoint)
    }

    fun onDailyRewardCheckInCloseButtonClicked(doNotShowToday: Boolean) {
        biEventTracker.sendEvent_DailyReward_DailyRewardBottomsheetClose(BenefitHubDailyRewardEntryPoint.CheckInPopUp)
        dailyRewardViewModelHelper.onDailyRewardCheckInClosed(doNotShowToday)
    }

    fun onDailyRewardDetailPageCloseButtonClicked() {
        dailyRewardViewModelHelper.showDailyRewardInterstitial()
    }

    fun onDailyRewardInterstitialCloseButtonClicked() {
        val current = mutableState.value
        // Goes back to the state the interstitial names. If the current state is another one, the
        // hub goes to Idle with that state as its previous one.
        setState((current as? BenefitHubState.ShowDailyRewardInterstitial)?.returnState ?: BenefitHubState.Idle(current))
    }

    fun getDailyRewardDetailBannerPlacementId(): Single<String> = feedRemoteConfigService.dailyRewardDetailBannerPlacementId

    fun getDailyRewardInterstitialBannerPlacementId(): Single<String> = feedRemoteConfigService.dailyRewardInterstitialBannerPlacementId

    override fun onCleared() {
        // The timer is cleared and all subscriptions are disposed, so no pending callback or load
        // sets a state after clearing.
        mainHandler.removeCallbacksAndMessages(null)
        buzzBannerViewModel.onCleared()
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        private const val TAG = "BenefitHubFragmentViewModel"
        private const val BASE_REWARD_POPUP_DURATION_MS = 3000L
    }
}
