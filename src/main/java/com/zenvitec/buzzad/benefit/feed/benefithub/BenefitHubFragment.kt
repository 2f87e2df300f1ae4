/*
 * Hosts a benefit feed screen run as a state machine: BenefitHubFragmentViewModel publishes a
 * BenefitHubState, and renderState either updates views for it or calls the view model method for
 * the next step. onCreateView reads the FeedConfig and EntryPoint arguments, then builds the view
 * model, the header adapter and the helpers for popups, errors and toasts. onViewCreated wires up
 * the lists, the app bar and every LiveData observer, and only then calls viewModel.initialize().
 * The binding, the shared disposables and the app bar listener live as long as the view and are
 * released in onDestroyView.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.booster.external.BannerFragment
import com.zenvitec.booster.external.BannerFragmentListener
import com.zenvitec.booster.external.BuzzBooster
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.base.internal.bi_event.BiSessionProvider
import com.zenvitec.buzzad.benefit.base.internal.dailyreward.domain.model.DailyReward
import com.zenvitec.buzzad.benefit.feed.benefithub.adid.AdIdChangedDialog
import com.zenvitec.buzzad.benefit.feed.benefithub.bi_event.BenefitHubDailyRewardEntryPoint
import com.zenvitec.buzzad.benefit.feed.benefithub.bottomsheet.BenefitHubPopUpViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.buzzbanner.BenefitHubBuzzBannerViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward.BenefitHubDailyRewardCheckInViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward.BenefitHubDailyRewardCtaButtonViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward.BenefitHubDailyRewardDetailPageViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.dailyreward.BenefitHubDailyRewardInterstitialViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.error.BenefitHubFullscreenErrorViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.filter.BenefitHubFilterItemDecoration
import com.zenvitec.buzzad.benefit.feed.benefithub.filter.BenefitHubFilterListAdapter
import com.zenvitec.buzzad.benefit.feed.benefithub.filter.BenefitHubFilterViewHolder
import com.zenvitec.buzzad.benefit.feed.benefithub.header.DefaultBenefitHubHeaderAdapter
import com.zenvitec.buzzad.benefit.feed.benefithub.list.BenefitHubListAdapter
import com.zenvitec.buzzad.benefit.feed.benefithub.list.BenefitHubListDivider
import com.zenvitec.buzzad.benefit.feed.benefithub.list.BenefitHubListFooterDecoration
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.profile.BenefitHubProfileBottomSheetViewHelper
import com.zenvitec.buzzad.benefit.feed.benefithub.scroll.AppBarCollapseListener
import com.zenvitec.buzzad.benefit.feed.benefithub.scroll.AppBarCollapseState
import com.zenvitec.buzzad.benefit.feed.benefithub.toast.BenefitHubToastViewHelper
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBaseRewardDialogBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDailyRewardCheckInBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.errortracker.BuzzRemoteLog
import com.google.android.material.appbar.AppBarLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers

/**
 * Built through the companion getInstance functions, so the arguments bundle always carries the
 * FeedConfig and EntryPoint that onCreateView reads back.
 */
class BenefitHubFragment : Fragment() {
    /**
     * Tells updateList where to move the feed after a new list is in place. scrollListTo jumps to
     * position 0 for TOP and to the last item, which is the appended footer, for BOTTOM. STAY
     * leaves the position unchanged.
     */
    enum class ScrollTo {
        TOP,
        BOTTOM,
        STAY,
    }

    /**
     * Holds the header-enabled subscription and is also handed to the detail page and interstitial
     * helpers. It is cleared, not disposed, in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only between onCreateView and onDestroyView. Callbacks that may fire after the view is
     * gone, such as the app bar listener and setEventZone, test this field directly instead of
     * reading binding.
     */
    private var _binding: ZenvitecFragmentBenefitHubBinding? = null

    /**
     * Throws through requireNotNull when read outside the view's lifetime, so only code that runs
     * while the view exists may use it.
     */
    private val binding
        get() = requireNotNull(_binding)

    /**
     * Filled from the arguments in onCreateView. Every later lifecycle method and handler assumes
     * that onCreateView has already run.
     */
    private lateinit var entryPoint: EntryPoint
    private lateinit var feedConfig: FeedConfig
    private lateinit var buzzAdFeedTheme: BuzzAdFeedTheme

    /**
     * Either the header adapter supplied by the config or the default one. updateHeader uses it to
     * build a fresh header view for each reward value.
     */
    private lateinit var headerAdapter: FeedHeaderViewAdapter
    private lateinit var errorViewHelper: BenefitHubFullscreenErrorViewHelper
    private lateinit var buzzBannerViewHelper: BenefitHubBuzzBannerViewHelper
    private lateinit var dailyRewardCtaButtonViewHelper: BenefitHubDailyRewardCtaButtonViewHelper
    private lateinit var dailyRewardCheckInViewHelper: BenefitHubDailyRewardCheckInViewHelper
    private lateinit var dailyRewardDetailPageViewHelper: BenefitHubDailyRewardDetailPageViewHelper
    private lateinit var dailyRewardInterstitialViewHelper: BenefitHubDailyRewardInterstitialViewHelper
    private lateinit var profileBottomSheetViewHelper: BenefitHubProfileBottomSheetViewHelper
    private lateinit var toastViewHelper: BenefitHubToastViewHelper
    private lateinit var filterListAdapter: BenefitHubFilterListAdapter

    /**
     * Assigned only when showAdIdChangedDialog runs. This is why dismissBeforeStatePopup checks
     * isInitialized before calling dismiss.
     */
    private lateinit var adIdChangedDialog: AdIdChangedDialog

    /**
     * Obtained from a ViewModelProvider scoped to this fragment, so the same instance survives
     * configuration changes while the views and helpers around it are rebuilt.
     */
    private lateinit var viewModel: BenefitHubFragmentViewModel
    /**
     * Holds the offset from the previous app bar callback. AppBarLayout offsets are 0 when fully
     * expanded and grow more negative as the bar collapses, so an increase from this value means
     * the bar is expanding.
     */
    var appBarOffsetBefore: Int = 0

    /**
     * Exposes the view model's event tracker to callers as a BiSessionProvider. Reading it before
     * onCreateView has set viewModel fails, because that property is lateinit.
     */
    val biSessionProvider: BiSessionProvider
        get() = viewModel.biEventTracker

    /**
     * Kept in a field so the same instance added in onViewCreated can be removed in onDestroyView.
     */
    private val appBarCollapseListener =
        object : AppBarCollapseListener() {
            override fun onOffsetChanged(
                appBarLayout: AppBarLayout,
                offset: Int,
            ) {
                super.onOffsetChanged(appBarLayout, offset)
                // Offset callbacks can still arrive after onDestroyView has cleared the binding.
                // Returning here keeps the binding getter from throwing.
                if (_binding == null) {
                    return
                }

                // Worked example: a move from -200 to -150 is an increase, so the bar is expanding
                // and the flags leave out SNAP, which lets it stop at any height. An equal or
                // smaller offset, such as -150 to -200 while collapsing, adds SCROLL_FLAG_SNAP, so
                // a part-way scroll settles fully open or fully closed.
                if (appBarOffsetBefore < offset) {
                    (binding.collapsedLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                } else {
                    (binding.collapsedLayout.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }
                // Stored after the flags are chosen, so the next callback compares against this
                // offset.
                appBarOffsetBefore = offset
            }

            override fun onStateChanged(
                appBarLayout: AppBarLayout,
                state: AppBarCollapseState,
            ) {
                // Hands the new collapse state to the view model. The fragment observes
                // viewModel.appBarCollapseState in onViewCreated and refreshes the scroll inducer
                // button from it.
                viewModel.setNewAppBarCollapseState(state)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container. The fragment framework adds the returned
        // root view itself.
        _binding = ZenvitecFragmentBenefitHubBinding.inflate(inflater, container, false)

        // The cast is to a non-null type, so a missing EXTRA_FEED_CONFIG argument throws at this
        // point. Both getInstance overloads always put a config in the bundle.
        feedConfig = arguments?.getSerializable(EXTRA_FEED_CONFIG) as FeedConfig
        // A missing entry point does not fail. It falls back to Type.UNKNOWN instead.
        entryPoint = arguments?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)
            ?: EntryPoint(EntryPoint.Type.UNKNOWN)
        // The theme is looked up by the config's unitId. It supplies the navigation bar title and
        // is passed to the error helper and the list adapter.
        buzzAdFeedTheme = FeedThemeManager.get(feedConfig.unitId)

        BuzzLog.d(TAG, "onCreateView. entryPoint: $entryPoint")

        // The factory is used only when no view model exists yet for this fragment. On recreation
        // the earlier instance is returned, and these constructor arguments are not applied again.
        viewModel = ViewModelProvider(
            this,
            BenefitHubFragmentViewModelFactory(
                feedConfig = feedConfig,
                mainDispatcher = Dispatchers.Main,
                ioDispatcher = Dispatchers.IO,
                defaultDispatcher = Dispatchers.Default,
                entryPoint = entryPoint,
            ),
        ).get(BenefitHubFragmentViewModel::class.java)

        // A header adapter built by the FeedConfig takes priority. The default adapter, backed by
        // the view model, is used only when buildHeaderViewAdapter returns null.
        headerAdapter = feedConfig.buildHeaderViewAdapter() ?: DefaultBenefitHubHeaderAdapter(requireContext(), viewModel)

        // Each helper keeps the binding inflated just above, so every one of them is created again
        // whenever onCreateView runs.
        errorViewHelper = BenefitHubFullscreenErrorViewHelper(
            buzzAdFeedTheme,
            binding.fullscreenErrorView,
            viewModel,
        )

        dailyRewardCtaButtonViewHelper = BenefitHubDailyRewardCtaButtonViewHelper(binding)

        // The check-in, detail page, interstitial and profile helpers each receive their own
        // content binding, inflated up front, along with the main fragment binding.
        dailyRewardCheckInViewHelper = BenefitHubDailyRewardCheckInViewHelper(
            viewModel,
            binding,
            ZenvitecFragmentBenefitHubDailyRewardCheckInBinding.inflate(layoutInflater),
        )

        // Shares the fragment's disposables, so this helper's subscriptions are cleared together
        // with the header subscription in onDestroyView, where its onDestroy is also called.
        dailyRewardDetailPageViewHelper = BenefitHubDailyRewardDetailPageViewHelper(
            layoutInflater,
            disposables,
            binding,
            viewModel,
            ZenvitecFragmentBenefitHubDailyRewardDetailPageBinding.inflate(layoutInflater),
        )

        dailyRewardInterstitialViewHelper = BenefitHubDailyRewardInterstitialViewHelper(
            this,
            disposables,
            binding,
            viewModel,
            ZenvitecFragmentBenefitHubDailyRewardInterstitialBinding.inflate(layoutInflater),
        )

        profileBottomSheetViewHelper = BenefitHubProfileBottomSheetViewHelper(
            requireActivity(),
            viewModel,
            binding,
            ZenvitecFragmentBenefitHubProfileBottomSheetDialogBinding.inflate(layoutInflater),
        )

        toastViewHelper = BenefitHubToastViewHelper(binding)

        filterListAdapter = BenefitHubFilterListAdapter(viewModel)

        // Registered with viewLifecycleOwner, so the callback goes away with the view. While a
        // daily reward or profile popup state is current, back is handed to that helper. In any
        // other state, including a null value before the first state arrives, the activity
        // finishes.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    when (viewModel.state.value) {
                        is BenefitHubState.ShowDailyRewardCheckIn -> dailyRewardCheckInViewHelper.onBackPressed()
                        is BenefitHubState.ShowDailyRewardDetailPage -> dailyRewardDetailPageViewHelper.onBackPressed()
                        is BenefitHubState.ShowDailyRewardInterstitial -> dailyRewardInterstitialViewHelper.onBackPressed()
                        is BenefitHubState.ShowProfileBottomSheet -> profileBottomSheetViewHelper.onBackPressed()
                        else -> requireActivity().finish()
                    }
                }
            },
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A non-null bundle means the view is being rebuilt from saved state. The view model is
        // notified before any observer is attached or initialize is called.
        if (savedInstanceState != null) {
            viewModel.onFragmentStateChanged()
        }
        // Depends on entryPoint and feedConfig, which onCreateView has already set.
        updateNavigationBar()
        observeHeaderEnabled()

        binding.navigationBar.title.text = requireContext().resources.getString(buzzAdFeedTheme.navigationBarTitle)
        binding.navigationBar.backButton.setOnClickListener(::handleBackButtonClick)

        binding.profileBanner.root.setOnClickListener(::handleProfileBannerClick)
        binding.profileBanner.profileBannerCloseButton.setOnClickListener(::handleProfileBannerCloseClick)

        // A horizontal filter strip. Item animations are turned off, and the decoration is given
        // the spacing_s dimension.
        binding.filterListView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = filterListAdapter
            itemAnimator = null
            addItemDecoration(
                BenefitHubFilterItemDecoration(
                    resources.getDimensionPixelSize(com.zenvitec.buzz_resource.R.dimen.zenvitec_spacing_s),
                ),
            )
        }

        // setHasFixedSize(true) tells RecyclerView that adapter changes do not alter the view's
        // own size, so it can skip a full relayout of the parent.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(BenefitHubListDivider())
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int,
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Computed on every scroll state change but reported only when scrolling
                        // stops. The value is -1 when no item is completely visible.
                        val lastCompletelyVisibleItemPosition =
                            (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            viewModel.onItemListScrollStateIdle(lastCompletelyVisibleItemPosition)
                        }
                    }

                    override fun onScrolled(
                        recyclerView: RecyclerView,
                        dx: Int,
                        dy: Int,
                    ) {
                        super.onScrolled(recyclerView, dx, dy)
                        // A positive dy means the content moved toward the end of the list. Zero
                        // or negative dy goes to the scroll-up handler, and that includes the
                        // zero-distance call RecyclerView makes after a layout.
                        if (dy > 0) {
                            viewModel.onSwipeUpAndScrollDown()
                        } else {
                            viewModel.onSwipeDownAndScrollUp()
                        }
                    }
                },
            )
            // The footer decoration and the adapter are attached after the divider and the scroll
            // listener. The adapter shares the theme, the config and the view model.
            addItemDecoration(BenefitHubListFooterDecoration())
            adapter = BenefitHubListAdapter(buzzAdFeedTheme, feedConfig, viewModel)
            itemAnimator = null
        }

        // The guard swallows taps with an empty listener, so the views underneath cannot be
        // clicked while it is visible.
        binding.clickGuard.setOnClickListener(::noOpClick)
        // Paired with removeOnOffsetChangedListener in onDestroyView.
        binding.appBarLayout.addOnOffsetChangedListener(appBarCollapseListener)

        binding.scrollToTopButton.root.setOnClickListener(::handleScrollToTopClick)
        binding.scrollInducerButton.setOnClickListener(::handleScrollInducerClick)

        // Every observer is bound to viewLifecycleOwner, so each stops with the view, and a
        // rebuilt view receives the latest value of each LiveData again.
        viewModel.showScrollToTopButton.observe(viewLifecycleOwner, ::setScrollToTopVisible)
        viewModel.hideBaseRewardDialog.observe(viewLifecycleOwner, ::onHideBaseRewardDialog)
        viewModel.dailyRewardState.observe(viewLifecycleOwner, ::updateDailyRewardCta)
        viewModel.toastMessage.observe(viewLifecycleOwner, ::showToast)
        viewModel.updateEventZone.observe(viewLifecycleOwner, ::updateEventZone)

        BuzzLog.d(TAG, "TRACK_DEBUG onViewCreated")

        // Every BenefitHubState passes through renderState. A state that is redelivered after the
        // view is rebuilt runs its branch again.
        viewModel.state.observe(viewLifecycleOwner, ::renderState)
        viewModel.showProfileBanner.observe(viewLifecycleOwner, ::setProfileBannerVisible)
        viewModel.openPrivacyPolicyPage.observe(viewLifecycleOwner, ::onPrivacyPolicyOpenRequested)
        viewModel.appBarCollapseState.observe(viewLifecycleOwner, ::onAppBarCollapseStateChanged)
        viewModel.totalReward.observe(viewLifecycleOwner, ::updateHeader)
        viewModel.collapseAppBar.observe(viewLifecycleOwner, ::handleCollapseAppBar)
        viewModel.showInquiryPage.observe(viewLifecycleOwner, ::showInquiryPageFromState)

        // Booster observers are attached only when the booster is enabled. With it disabled,
        // booster banner visibility is changed only by the age policy branch of CampaignError.
        if (viewModel.isBuzzBoosterEnabled) {
            viewModel.showBoosterHome.observe(viewLifecycleOwner, ::showBoosterHome)
            viewModel.boosterBannerVisible.observe(viewLifecycleOwner, ::setBoosterBannerVisible)
        }

        // After submitting the filters, the selected index is brought into view. It is centered
        // through its view holder when one is already laid out at that position; otherwise the
        // list smooth-scrolls to that index.
        viewModel.filterItemList.observe(viewLifecycleOwner) { filterList ->
            filterListAdapter.submitList(filterList)
            val viewHolder =
                binding.filterListView.findViewHolderForAdapterPosition(viewModel.selectedFilterIndex)
                    as? BenefitHubFilterViewHolder
            viewHolder?.scrollToCenter() ?: binding.filterListView.smoothScrollToPosition(viewModel.selectedFilterIndex)
        }

        // Created here rather than in onCreateView because it needs viewLifecycleOwner and the
        // banner view from the current binding.
        buzzBannerViewHelper = BenefitHubBuzzBannerViewHelper(
            viewLifecycleOwner,
            viewModel.buzzBannerViewModel,
            binding.buzzBannerView,
        )

        // Called last, so every observer above is in place before the view model starts producing
        // states.
        viewModel.initialize()
    }

    override fun onResume() {
        BuzzLog.d(TAG, "TRACK_DEBUG onResume. state: ${viewModel.state.value}")
        super.onResume()
        // Lets the view model react each time the screen returns to the foreground, after the
        // framework's own resume work.
        viewModel.onFragmentResume()
    }

    override fun onPause() {
        BuzzLog.d(TAG, "TRACK_DEBUG onPause. state: ${viewModel.state.value}")
        super.onPause()
    }

    /**
     * The binding is still set while the listener is removed and the helpers are torn down. It is
     * nulled only after super, so none of these calls meets a null binding.
     */
    override fun onDestroyView() {
        binding.appBarLayout.removeOnOffsetChangedListener(appBarCollapseListener)
        headerAdapter.onDestroyView()
        dailyRewardDetailPageViewHelper.onDestroy()
        dailyRewardInterstitialViewHelper.onDestroy()
        disposables.clear()
        super.onDestroyView()
        _binding = null
    }

    /**
     * The flag is fetched on the io scheduler and applied on the main thread. An error is only
     * logged, which leaves the header at its layout visibility. The subscription joins disposables
     * so it ends with the view.
     */
    private fun observeHeaderEnabled() {
        val headerEnabledSubscription =
            viewModel.getBuzzBenefitHeaderEnabled()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateHeaderVisibility(it)
                }, { throwable ->
                    logHeaderEnabledError(throwable)
                })

        disposables.add(headerEnabledSubscription)
    }

    private fun updateHeaderVisibility(enabled: Boolean) {
        binding.headerLayout.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    private fun logHeaderEnabledError(throwable: Throwable) {
        BuzzLog.e(TAG, "getBuzzBenefitHeaderEnabled error", throwable)
    }

    /**
     * Both POP entry types hide the bar whatever the config says; otherwise
     * feedConfig.navigationBarVisibility decides. Example: CUSTOM_FRAGMENT with visibility true
     * shows the bar, while POP with true hides it.
     */
    private fun updateNavigationBar() {
        binding.navigationBar.root.visibility =
            if (entryPoint.type != EntryPoint.Type.POP && entryPoint.type != EntryPoint.Type.POP_SERVICE_NOTI && feedConfig.navigationBarVisibility) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The button shows only when the booster container is visible, the state is Idle and the app
     * bar is EXPANDED, and a banner view event is sent each time it is shown. A null collapse
     * state returns early, so the button keeps its current visibility. Any other unmet condition
     * hides it.
     */
    private fun updateScrollInducer() {
        if (binding.boosterBannerContainer.visibility == View.VISIBLE && (viewModel.state.value is BenefitHubState.Idle)) {
            val appBarCollapseState = viewModel.appBarCollapseState.value ?: return
            binding.scrollInducerButton.visibility =
                when (appBarCollapseState) {
                    AppBarCollapseState.EXPANDED -> {
                        viewModel.biEventTracker.sendEvent_BuzzboosterBanner_BuzzboosterBannerView()
                        View.VISIBLE
                    }
                    else -> View.GONE
                }
            return
        }
        binding.scrollInducerButton.visibility = View.GONE
    }

    /**
     * A new dialog is built on every call, and the latest one is kept for dismissBeforeStatePopup.
     * Both the yes answer and the no answer are reported back to the view model.
     */
    private fun showAdIdChangedDialog() {
        adIdChangedDialog =
            AdIdChangedDialog(requireContext()).apply {
                listener = (
                    object : AdIdChangedDialog.AdIdChangedDialogListener {
                        override fun onAdIdChangedDialogDismissedWithNo() {
                            viewModel.onAdIdChangedDialogClosedWithNo()
                        }

                        override fun onAdIdChangedDialogDismissedWithYes() {
                            viewModel.onAdIdChangedDialogClosedWithYes()
                        }
                    }
                )
            }
        adIdChangedDialog.show()
    }

    /**
     * Reuses a banner fragment already attached under TAG_BANNER, or asks BuzzBooster for a new
     * one that carries this listener. The listener reaches only a newly created fragment. If
     * BuzzBooster returns null, nothing is committed.
     */
    private fun loadBoosterBanner() {
        if (!viewModel.isBuzzBoosterEnabled) return

        val listener =
            object : BannerFragmentListener {
                override fun onError() {
                    BuzzLog.d(TAG, "Booster banner onError. Hide booster banner.")
                    viewModel.boosterBannerOnError()
                }

                override fun onLoading() {
                    BuzzLog.d(TAG, "Booster banner onLoading")
                    viewModel.boosterBannerOnLoading()
                }

                override fun onSuccess() {
                    BuzzLog.d(TAG, "Booster banner onSuccess")
                    viewModel.boosterBannerOnSuccess()
                }
            }
        var fragment: Fragment? = childFragmentManager.findFragmentByTag(TAG_BANNER)
        if (fragment == null) {
            fragment = BuzzBooster.getBannerFragment(listener)
        }
        if (fragment != null) {
            childFragmentManager
                .beginTransaction()
                .replace(com.zenvitec.buzzad.benefit.presentation.feed.R.id.boosterBannerContainer, fragment, TAG_BANNER)
                .commit()
        }
    }

    /**
     * Collapses on any emitted value, including false or null, because the argument is not read.
     */
    private fun handleCollapseAppBar(collapse: Boolean?) {
        collapseAppBar()
    }

    private fun collapseAppBar() {
        binding.appBarLayout.setExpanded(false)
    }

    /**
     * Only a true value acts on the event. False leaves the dialog as it is.
     */
    private fun onHideBaseRewardDialog(hide: Boolean) {
        if (hide) {
            hideBaseRewardDialog()
        }
    }

    /**
     * Only a true value opens the page.
     */
    private fun onPrivacyPolicyOpenRequested(openRequested: Boolean) {
        if (openRequested) {
            openPrivacyPolicyPage()
        }
    }

    private fun showInquiryPage() {
        InquiryManager.showInquiryPage(requireContext(), feedConfig.unitId)
    }

    /**
     * Opens the inquiry page for any emitted value; the argument is ignored.
     */
    private fun showInquiryPageFromState(show: Boolean?) {
        showInquiryPage()
    }

    /**
     * Does nothing when the booster is disabled, because getBooster then returns null.
     */
    private fun showBoosterHome(show: Boolean?) {
        getBooster()?.showHome(requireActivity())
    }

    /**
     * Never touches BuzzBooster while the view model reports the booster as disabled.
     */
    private fun getBooster(): BuzzBooster? {
        return if (viewModel.isBuzzBoosterEnabled) {
            BuzzBooster.getInstance()
        } else {
            null
        }
    }

    /**
     * In setup order the chain goes Created, profile check, families policy check, config loading,
     * privacy policy check, then initial list loading and loaded. Each branch calls the view model
     * method for that step. Error states show a fullscreen error view or an error list item
     * instead. States not listed fall through to the empty else branch.
     */
    private fun renderState(state: BenefitHubState) {
        BuzzLog.d(TAG, "TRACK_DEBUG state observe: $state")

        when (state) {
            is BenefitHubState.Created -> {
                // Covers the screen with the default background and the progress view until a
                // later state hides the guard.
                setClickGuard(com.zenvitec.buzz_resource.R.color.zenvitec_benefit_hub_background_default, true)
                if (state.beforeState == BenefitHubState.ShowProfileBottomSheet) {
                    // Fake Click으로 First tab을 선택한다.
                    viewModel.onFilterClicked(0)
                }
                // Closes any popup from the previous state before the profile check starts.
                dismissBeforeStatePopup(state.beforeState)
                viewModel.checkUserProfileIsSet()
            }
            is BenefitHubState.ProfileIsSet -> {
                // Clears any error view left over from an earlier attempt before the families
                // policy check runs.
                errorViewHelper.hideFullscreenErrorView()
                viewModel.checkFamiliesPolicy()
            }
            is BenefitHubState.ProfileNotSetError -> {
                errorViewHelper.showProfileNotSetErrorView()
            }
            is BenefitHubState.UnrestrictedByFamiliesPolicy -> {
                // Removes any error view before configs load.
                errorViewHelper.hideFullscreenErrorView()
                viewModel.loadConfigs()
            }
            is BenefitHubState.RestrictedByFamiliesPolicyError -> {
                errorViewHelper.showAgePolicyErrorView()
            }
            is BenefitHubState.ConfigsLoaded -> {
                viewModel.checkPrivacyPolicy()
            }
            is BenefitHubState.PrivacyPolicyGranted -> {
                (binding.filterListView.adapter as BenefitHubFilterListAdapter).refresh()
                // Hides any error view shown before consent was given, then lets the view model
                // continue the flow.
                errorViewHelper.hideFullscreenErrorView()
                viewModel.processPrivacyPolicyGrantedState()
            }
            is BenefitHubState.PrivacyPolicyNotGrantedError -> {
                // Three skeleton rows fill the list behind the consent UI. updateList hides the
                // click guard, so setClickGuard runs afterwards to show it again as a transparent
                // layer with no progress view.
                updateList(
                    listOf(
                        FeedListItem.SkeletonView,
                        FeedListItem.SkeletonView,
                        FeedListItem.SkeletonView,
                    ),
                    ScrollTo.TOP,
                )
                setClickGuard(com.zenvitec.buzz_resource.R.color.bz_transparent_color, useProgress = false)
                showPrivacyPolicyConsent(state.privacyPolicyManager)
            }
            is BenefitHubState.PrivacyPolicyRevokedError -> {
                errorViewHelper.showPrivacyPolicyNotGrantedErrorView()
            }
            is BenefitHubState.InitialListLoading -> {
                // Starts the booster banner load together with the first list load.
                // loadBoosterBanner returns at once when the booster is disabled.
                loadBoosterBanner()
                showLoading()
                viewModel.processInitialListLoadingState()
            }
            is BenefitHubState.InitialListLoaded -> {
                // setClickGuard sets the transparent background and hides the progress view, and
                // updateList then hides the guard itself.
                setClickGuard(com.zenvitec.buzz_resource.R.color.bz_transparent_color, false)
                updateList(state.itemList, ScrollTo.TOP)
                (childFragmentManager.findFragmentByTag(TAG_BANNER) as? BannerFragment)?.reload()
                // Any attached booster banner has just been reloaded along with the new list.
                viewModel.processInitialListLoadedState()
            }
            is BenefitHubState.CheckAdIdChanged -> {
                // These check states only hand control to the view model; the view changes nothing
                // here.
                viewModel.checkAdIdChanged()
            }
            is BenefitHubState.CheckBaseReward -> {
                viewModel.checkBaseReward()
            }
            is BenefitHubState.CheckDailyReward -> {
                viewModel.dailyRewardViewModelHelper.checkCheckInAvailable()
            }
            is BenefitHubState.ShowBaseRewardPopup -> {
                showBaseRewardPopup(state.baseReward)
            }
            is BenefitHubState.ShowDailyRewardCheckIn -> {
                dailyRewardCheckInViewHelper.showDailyRewardCheckInBottomSheet(state.dailyReward)
            }
            is BenefitHubState.ShowDailyRewardDetailPage -> {
                dailyRewardDetailPageViewHelper.showDailyRewardDetailBottomSheet(state.dailyReward)
            }
            is BenefitHubState.ShowDailyRewardInterstitial -> {
                // The bottom sheet closes first, and the interstitial is shown only in the
                // completion callback of the hide animation.
                BenefitHubPopUpViewHelper.hideBottomSheetWithAnimation(binding) {
                    dailyRewardInterstitialViewHelper.showDailyRewardInterstitial()
                }
            }
            is BenefitHubState.ShowAdIdChangedDialog -> {
                showAdIdChangedDialog()
            }
            is BenefitHubState.Idle -> {
                // Clears loading and refreshes the scroll inducer, since Idle is the only state in
                // which it may show. It then closes the popup left by the previous state.
                hideLoading()
                updateScrollInducer()
                dismissBeforeStatePopup(state.beforeState)
            }
            is BenefitHubState.ListLoading -> {
                // A transparent guard blocks taps while the next page loads, and the progress view
                // shows on top.
                showClickGuard()
                showLoading()
            }
            is BenefitHubState.ListLoaded -> {
                // The view model is told the list is loaded and its retry count is reset, so the
                // next network error is handled as a first attempt.
                updateList(state.itemList, state.scrollTo)
                viewModel.onListLoaded()
                viewModel.resetRetryCount()
            }
            is BenefitHubState.ShowProfileBottomSheet -> {
                showProfileBottomSheet()
            }
            is BenefitHubState.ShowPopActivationModalDialog -> {
                showPopActivationDialog(state.optInPopUseCase)
            }
            is BenefitHubState.CampaignError -> {
                // Clears loading and the guard, and closes any popup from the previous state.
                hideLoading()
                hideClickGuard()
                dismissBeforeStatePopup(state.beforeState)
                // The list becomes a single error item, plus the footer that updateList appends,
                // shown from the top.
                updateList(
                    listOf(FeedListItem.ErrorView(state.adError, "BenefitHubFragment BenefitHubState.CampaignError")),
                    ScrollTo.TOP,
                )
                updateScrollInducer()
                /* 나이 정책 에러인 경우에는 부스터 배너와 필터 영역을 gone 하고 이벤트 존을 갱신한다 */
                if (viewModel.isAgePolicyError()) {
                    viewModel.onAgePolicyError()
                    binding.boosterBannerContainer.visibility = View.GONE
                    binding.filterListView.visibility = View.GONE
                    // false hides the daily reward button, and null keeps the roulette button's
                    // current visibility. The event zone therefore stays visible only if roulette
                    // is already shown.
                    setEventZone(false, null)
                }
            }
            is BenefitHubState.ServerError -> {
                errorViewHelper.showServerErrorView()
                updateScrollInducer()
            }
            is BenefitHubState.NetworkError -> {
                // Loading and the guard are cleared only on the first failure, when retryCount is
                // 0. On retries they stay as they are while the error view receives the count.
                if (viewModel.retryCount == 0) {
                    hideLoading()
                    hideClickGuard()
                }
                errorViewHelper.showNetworkErrorView(state.adError, viewModel.retryCount)
                updateScrollInducer()
            }
            is BenefitHubState.UnknownError -> {
                // Reported remotely with the state's debug message before the generic error view
                // is shown.
                BuzzRemoteLog.sendUnknownError(BuzzRemoteLog.UnknownError(TAG, "state observed: ${state.debugMessage}"))
                errorViewHelper.showUnknownErrorView()
                updateScrollInducer()
            }
            is BenefitHubState.Finish -> {
                // Closes the hosting activity rather than only this fragment.
                requireActivity().finish()
            }
            else -> {}
        }
    }

    /**
     * Works on a copy, so the caller's list is untouched. Example: three skeleton rows become four
     * items, with Footer last.
     */
    private fun appendFooter(itemList: List<FeedListItem>): List<FeedListItem> {
        return itemList.toMutableList().apply {
            add(FeedListItem.Footer)
        }.toList()
    }

    /**
     * Closes the popup the previous state showed. The four bottom sheet states animate the sheet
     * away. The interstitial, and any other non-null state, closes the modal dialog. The ad id
     * dialog is dismissed only if it was ever created. A null state does nothing.
     */
    private fun dismissBeforeStatePopup(beforeState: BenefitHubState?) {
        if (beforeState == null) return

        if (beforeState is BenefitHubState.ShowBaseRewardPopup ||
            beforeState is BenefitHubState.ShowDailyRewardCheckIn ||
            beforeState is BenefitHubState.ShowDailyRewardDetailPage ||
            beforeState is BenefitHubState.ShowProfileBottomSheet
        ) {
            BenefitHubPopUpViewHelper.hideBottomSheetWithAnimation(binding)
        } else if (beforeState is BenefitHubState.ShowDailyRewardInterstitial) {
            BenefitHubPopUpViewHelper.hideModalDialog(binding)
        } else if (beforeState is BenefitHubState.ShowAdIdChangedDialog) {
            if (::adIdChangedDialog.isInitialized) {
                adIdChangedDialog.dismiss()
            }
        } else {
            BenefitHubPopUpViewHelper.hideModalDialog(binding)
        }
    }

    /**
     * Scrolling happens in the callback passed to submitList, not right away. The loading view,
     * the click guard and the fullscreen error are hidden immediately, without waiting for that
     * callback.
     */
    private fun updateList(
        itemList: List<FeedListItem>,
        scrollTo: ScrollTo,
    ) {
        BuzzLog.d(TAG, "TRACK_DEBUG updateList: itemList=$itemList, scrollTo=$scrollTo")
        val adapter =
            binding.recyclerView.adapter as BenefitHubListAdapter
        adapter.submitList(appendFooter(itemList)) {
            scrollListTo(scrollTo)
        }
        hideLoadingView()
        hideClickGuard()
        errorViewHelper.hideFullscreenErrorView()
    }

    /**
     * Shows the guard with the given background colour. The progress view follows useProgress, so
     * false also hides a spinner that was already showing.
     */
    private fun setClickGuard(
        @ColorRes background: Int,
        useProgress: Boolean,
    ) {
        binding.clickGuard.visibility = View.VISIBLE
        binding.clickGuard.setBackgroundResource(background)
        binding.loadingView.visibility = if (useProgress) View.VISIBLE else View.GONE
    }

    /**
     * Maps the view model's remote config flags onto the event zone buttons.
     */
    private fun updateEventZone(state: BenefitHubFragmentViewModel.EventZoneState) {
        showEventZoneWithRoulette(state.isDailyRewardEnabled, state.isRouletteEnabled)
    }

    private fun showEventZoneWithRoulette(
        isDailyRewardEnabledByRemoteConfig: Boolean,
        isRemoteConfigRouletteEnabled: Boolean,
    ) {
        // Roulette needs both the remote config flag and a runtime availability check. If the
        // availability callback runs after the view is gone, setEventZone returns at its binding
        // check.
        if (isRemoteConfigRouletteEnabled) {
            viewModel.checkRouletteAvailability { rouletteAvailable ->
                setEventZone(isDailyRewardEnabledByRemoteConfig, rouletteAvailable)
            }
        } else {
            setEventZone(isDailyRewardEnabledByRemoteConfig, false)
        }
    }

    /**
     * A null argument means keep that button as it is, judged from its current visibility. When
     * neither button is enabled, the whole zone is hidden. Example: (true, null) with roulette
     * currently hidden shows only the daily reward button.
     */
    private fun setEventZone(
        isDailyRewardEnabledByRemoteConfig: Boolean?,
        isRouletteEnabledByRemoteConfig: Boolean?,
    ) {
        if (_binding == null) {
            BuzzLog.i(TAG, "setEventZone: binding is null")
            return
        }

        val isDailyRewardEnabled: Boolean =
            isDailyRewardEnabledByRemoteConfig ?: (binding.eventZoneDailyReward.eventButtonLayout.visibility == View.VISIBLE)

        val isRouletteEnabled: Boolean =
            isRouletteEnabledByRemoteConfig ?: (binding.eventZoneRoulette.eventButtonLayout.visibility == View.VISIBLE)

        if (!isDailyRewardEnabled && !isRouletteEnabled) {
            binding.eventZone.visibility = View.GONE
        } else {
            binding.eventZone.visibility = View.VISIBLE

            // Icon, text and click handler are set again on every call, so repeated calls leave
            // the same result.
            if (isDailyRewardEnabled) {
                binding.eventZoneDailyReward.apply {
                    eventButtonIcon.setImageResource(com.zenvitec.buzz_resource.R.drawable.zenvitec_icon_daily_reward)
                    eventButtonDescription.text =
                        getString(com.zenvitec.buzzad.benefit.presentation.feed.R.string.zenvitec_benefit_hub_event_zone_daily_reward_description)
                    eventButtonLayout.visibility = View.VISIBLE
                    eventButtonLayout.setOnClickListener(::handleDailyRewardClick)
                }
            } else {
                binding.eventZoneDailyReward.eventButtonLayout.visibility = View.GONE
            }

            if (isRouletteEnabled) {
                binding.eventZoneRoulette.apply {
                    eventButtonIcon.setImageResource(com.zenvitec.buzz_resource.R.drawable.zenvitec_icon_roulette)
                    eventButtonDescription.text =
                        getString(com.zenvitec.buzzad.benefit.presentation.feed.R.string.zenvitec_benefit_hub_event_zone_roulette_description)
                    eventButtonLayout.visibility = View.VISIBLE
                    eventButtonLayout.setOnClickListener(::handleRouletteClick)
                }
            } else {
                binding.eventZoneRoulette.eventButtonLayout.visibility = View.GONE
            }

            // Only when both buttons are shown are the arrows removed and each button given
            // spacing_s horizontal and spacing_l vertical padding. No other branch changes the
            // arrows or the padding.
            if (isDailyRewardEnabled && isRouletteEnabled) {
                binding.eventZoneDailyReward.eventButtonArrow.visibility = View.GONE
                binding.eventZoneRoulette.eventButtonArrow.visibility = View.GONE

                val sizeS = resources.getDimensionPixelSize(com.zenvitec.buzz_resource.R.dimen.zenvitec_spacing_s)
                val sizeL = resources.getDimensionPixelSize(com.zenvitec.buzz_resource.R.dimen.zenvitec_spacing_l)

                binding.eventZoneDailyReward.root.setPadding(sizeS, sizeL, sizeS, sizeL)
                binding.eventZoneRoulette.root.setPadding(sizeS, sizeL, sizeS, sizeL)
            }
        }
    }

    private fun showProfileBottomSheet() {
        profileBottomSheetViewHelper.showProfileBottomSheet()
    }

    /**
     * tryEnablePop gets the root view. A false result is reported to the view model as a failed
     * activation.
     */
    private fun showPopActivationDialog(optInPopUseCase: OptInPopUseCase) {
        if (!optInPopUseCase.tryEnablePop(binding.root)) {
            viewModel.onPopActivationFailed()
        }
    }

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    /**
     * Shows a transparent, tap-blocking layer without changing the progress view.
     */
    private fun showClickGuard(): Unit {
        binding.clickGuard.setBackgroundResource(com.zenvitec.buzz_resource.R.color.bz_transparent_color)
        binding.clickGuard.visibility = View.VISIBLE
    }

    private fun hideClickGuard() {
        binding.clickGuard.visibility = View.GONE
    }

    /**
     * Resets the guard to transparent and hides both the guard and the progress view.
     */
    private fun hideLoading() {
        binding.clickGuard.setBackgroundResource(com.zenvitec.buzz_resource.R.color.bz_transparent_color)
        binding.clickGuard.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
    }

    /**
     * Hides only the progress view and leaves the click guard as it is.
     */
    private fun hideLoadingView() {
        binding.loadingView.visibility = View.GONE
    }

    /**
     * The view model's shown flag keeps a second consent UI from opening when this state is
     * rendered again, for example when it is redelivered after the view is rebuilt. The flag is
     * cleared once the user answers, and the answer decides between granted and revoked.
     */
    private fun showPrivacyPolicyConsent(privacyPolicyManager: PrivacyPolicyManager) {
        if (viewModel.isPrivacyPolicyBottomSheetShown()) return

        viewModel.setPrivacyPolicyBottomSheetShown(true)
        viewModel.biEventTracker.sendEvent_PrivacyPolicy_PrivacyPolicyNotificationView()

        privacyPolicyManager.showConsentUI(
            requireContext(),
            object : PrivacyPolicyEventListener {
                override fun onUpdated(accepted: Boolean) {
                    viewModel.setPrivacyPolicyBottomSheetShown(false)
                    if (accepted) {
                        viewModel.onPrivacyPolicyGranted()
                        viewModel.biEventTracker.sendEvent_PrivacyPolicy_PrivacyPolicyAgree()
                    } else {
                        viewModel.onPrivacyPolicyRevoked()
                        viewModel.biEventTracker.sendEvent_PrivacyPolicy_PrivacyPolicyClose()
                    }
                }
            },
        )
    }

    /**
     * The local binding shadows the fragment's binding. this.binding is the host for the bottom
     * sheet, and the inflated dialog is its content. A tap anywhere on the dialog closes it, and
     * the view model also starts a close timer.
     */
    private fun showBaseRewardPopup(baseReward: String) {
        val binding = ZenvitecFragmentBenefitHubBaseRewardDialogBinding.inflate(layoutInflater)
        binding.baseRewardDialogIconText.text = baseReward
        binding.root.setOnClickListener(::handleBaseRewardDialogClick)
        BenefitHubPopUpViewHelper.showBottomSheetWithAnimation(this.binding, binding.root)
        viewModel.startBaseRewardCloseTimer()
    }

    /**
     * Whether closed by a tap or by the hideBaseRewardDialog event, the view model is told only
     * after the hide animation finishes.
     */
    private fun hideBaseRewardDialog() {
        BenefitHubPopUpViewHelper.hideBottomSheetWithAnimation(binding) {
            viewModel.onBaseRewardDialogCloseButtonClicked()
        }
    }

    /**
     * Example: with 5 items, BOTTOM scrolls to position 4. An empty or missing adapter leaves the
     * list where it is, and STAY does nothing.
     */
    private fun scrollListTo(scrollTo: ScrollTo) {
        when (scrollTo) {
            ScrollTo.TOP -> {
                binding.recyclerView.scrollToPosition(0)
            }
            ScrollTo.BOTTOM -> {
                val count = binding.recyclerView.adapter?.itemCount ?: 0
                if (count > 0) {
                    binding.recyclerView.scrollToPosition(count - 1)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A null message is ignored.
     */
    private fun showToast(message: String?) {
        message ?: return
        toastViewHelper.showToast(message)
    }

    /**
     * Uses the nullable context, so a call after detach returns quietly. When no app can handle
     * the VIEW intent, the exception is logged and a short toast is shown instead.
     */
    private fun openPrivacyPolicyPage() {
        val context = context ?: return
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(context.getString(com.zenvitec.buzzad.benefit.base.R.string.bz_privacy_policy_url))
        }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            BuzzLog.d(TAG, "Opening privacy policy page is failed.", e)
            Toast.makeText(context, context.getString(com.zenvitec.buzzad.browser.R.string.bz_browser_error_browser), Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * The argument keys under which getInstance stores the config and the entry point, read
         * back in onCreateView.
         */
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment.EXTRA_FEED_CONFIG"
        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragment.EXTRA_ENTRY_POINT"
        private const val TAG = "BenefitHubFragment"
        /**
         * Tag under which the booster banner fragment is added, and later looked up again for
         * reuse and reload.
         */
        private const val TAG_BANNER = "banner"

        /**
         * Without a config, it falls back to the global FeedConfig held by BuzzAdBenefitBase, cast
         * to FeedConfig. The entry point is always CUSTOM_FRAGMENT.
         */
        fun getInstance(feedConfig: FeedConfig? = null): BenefitHubFragment {
            return getInstance(
                feedConfig = feedConfig ?: (BuzzAdBenefitBase.getInstance().config.feedConfig as FeedConfig),
                entryPoint = EntryPoint(EntryPoint.Type.CUSTOM_FRAGMENT),
            )
        }

        /**
         * Puts both values into the arguments, so they survive fragment recreation.
         */
        fun getInstance(
            feedConfig: FeedConfig,
            entryPoint: EntryPoint,
        ): BenefitHubFragment {
            return BenefitHubFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_FEED_CONFIG, feedConfig)
                    putParcelable(EXTRA_ENTRY_POINT, entryPoint)
                }
            }
        }
    }

    private fun handleProfileBannerClick(view: View) {
        viewModel.onProfileBannerClicked()
    }

    /**
     * Attached to the click guard only so that it consumes taps.
     */
    private fun noOpClick(view: View) {
        // NoOp
    }

    private fun handleProfileBannerCloseClick(view: View) {
        viewModel.onProfileBannerCloseButtonClicked()
    }

    /**
     * Scrolls smoothly to the top, expands the app bar and hides the button at once, without
     * waiting for the next showScrollToTopButton value.
     */
    private fun handleScrollToTopClick(view: View) {
        binding.recyclerView.smoothScrollToPosition(0)
        binding.appBarLayout.setExpanded(true)
        binding.scrollToTopButton.root.visibility = View.GONE
    }

    private fun handleScrollInducerClick(view: View) {
        viewModel.onScrollInducerButtonClicked()
    }

    /**
     * Goes through the activity's back handling, so the dispatcher callback registered in
     * onCreateView decides the outcome exactly as for the system back button.
     */
    private fun handleBackButtonClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun handleDailyRewardClick(view: View) {
        // Tags the request as coming from the event zone button.
        viewModel.onDailyRewardAttendanceButtonClicked(BenefitHubDailyRewardEntryPoint.EventZoneButton)
    }

    /**
     * Needs the activity to start navigation to the roulette.
     */
    private fun handleRouletteClick(view: View) {
        viewModel.navigateToRoulette(requireActivity())
    }

    /**
     * Driven by boosterBannerVisible. updateScrollInducer reads this container's visibility to
     * decide whether its button may show.
     */
    private fun setBoosterBannerVisible(visible: Boolean) {
        binding.boosterBannerContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun setScrollToTopVisible(show: Boolean) {
        binding.scrollToTopButton.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setProfileBannerVisible(show: Boolean) {
        binding.profileBanner.root.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The state argument is not read. updateScrollInducer takes the current value straight from
     * the view model.
     */
    private fun onAppBarCollapseStateChanged(state: AppBarCollapseState) {
        updateScrollInducer()
    }

    // ui components click listener
    private fun handleBaseRewardDialogClick(view: View) {
        hideBaseRewardDialog()
    }

    /**
     * A new header view is created and bound for every totalReward value, and it replaces whatever
     * the header layout held before.
     */
    private fun updateHeader(reward: Int) {
        val headerView = headerAdapter.onCreateView(requireContext(), binding.headerLayout)
        headerAdapter.onBindView(headerView, reward)

        binding.headerLayout.apply {
            removeAllViews()
            addView(headerView)
        }
    }

    /**
     * The CTA button helper redraws from each daily reward value the view model publishes.
     */
    private fun updateDailyRewardCta(dailyReward: DailyReward) {
        dailyRewardCtaButtonViewHelper.update(dailyReward)
    }
}
