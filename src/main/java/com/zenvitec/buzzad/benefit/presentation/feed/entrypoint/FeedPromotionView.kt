/*
 * Shows a feed promotion in an ad slot and opens the feed when any of its views is clicked.
 * Construction reads the feed config, injects a view model from the provider for that feed unit,
 * and hands it the promotion. It then sets click listeners on every non-null view, starts a
 * visibility tracker and binds the fixed resources. After that, two view model subjects drive
 * updates: a base reward amount that rewrites the title and call to action, and an open-feed
 * signal that starts the navigator. Call clear() to dispose the subscriptions, detach the
 * listeners and stop tracking.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Binds a [FeedPromotion] to its views and opens the feed when one of them is clicked.
 */
class FeedPromotionView internal constructor(
        feedPromotion: FeedPromotion,
        private val nativeAdView: NativeAdView,
        private val mediaView: MediaView,
        private val ctaView: CtaView?,
        private val titleTextView: TextView?,
        private val descriptionTextView: TextView?,
        private val iconImageView: ImageView?,
        private val sponsoredLayout: ViewGroup?,
        private val customClickableViews: List<View?>
) {
    /**
     * Filled by inject() in the init block; any use before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject internal lateinit var viewModel: FeedPromotionViewModel

    /**
     * This initializer runs before the init block, so a missing feed config stops construction
     * before injection is tried.
     */
    private val feedConfig = BuzzAdBenefitBase.getInstance().config.feedConfig
            ?: throw IllegalStateException("Default feed config is not set. Please set feed config using BuzzAdBenefitConfig.Builder")

    /**
     * Views that currently carry this class's click listener, kept so the listeners can be
     * detached later; entries may be null.
     */
    private val clickableViews = mutableListOf<View?>()
    private val disposables = CompositeDisposable()
    private var visibilityTracker: VisibilityTracker? = null

    init {
        val feedComponentProvider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        feedComponentProvider.getFeedComponent(feedConfig.unitId).inject(this)

        // Besides storing the promotion, this builds the navigator and starts the first base
        // reward fetch.
        viewModel.init(feedPromotion)
        setClickableViews(collectClickableViews())

        // Each time the tracker reports the ad as visible, onImpressed starts another reward
        // fetch, so the title and call to action are refreshed on every new impression.
        this.visibilityTracker = VisibilityTracker(nativeAdView, 0.5f).apply {
            addOnVisibilityChangeListener { isVisible ->
                if (isVisible) {
                    viewModel.onImpressed()
                }
            }
        }

        // baseRewardAmount is a PublishSubject, so an amount emitted before this subscribes is not
        // replayed to this view.
        this.bindFeedPromotion()

    }

    /**
     * The nativeAdView container is included too, so a click anywhere on the ad opens the feed. A
     * view listed in customClickableViews that is already here simply gets the same listener
     * again.
     */
    private fun collectClickableViews(): MutableList<View?> {
        return mutableListOf<View?>().apply {
            add(ctaView)
            add(mediaView)
            add(sponsoredLayout)
            add(titleTextView)
            add(iconImageView)
            add(descriptionTextView)
            add(nativeAdView)
            addAll(customClickableViews)
        }
    }

    private fun clearClickListeners() {
        // Null entries are skipped. Emptying the list lets the next setClickableViews start fresh.
        clickableViews.mapNotNull { it }.forEach { it.setOnClickListener(null) }
        clickableViews.clear()
    }

    /**
     * Disposing this view's subscriptions first keeps late emissions away from views being torn
     * down. viewModel.clear() also nulls the promotion and navigator, and init runs only in the
     * constructor, so the instance cannot be rebound afterwards.
     */
    fun clear() {
        this.disposables.clear()
        viewModel.clear()
        clearClickListeners()

        mediaView.let {
            it.setDrawable(null)
        }
        visibilityTracker?.destroy()
        visibilityTracker = null
    }

    private fun setPublisherIcon(publisherIconDrawableId: Int) {
        iconImageView?.setImageResource(publisherIconDrawableId)
    }

    private fun setTitle(titleId: Int) {
        val context = nativeAdView.context ?: return
        titleTextView?.text = context.resources.getString(titleId)
    }

    /**
     * getQuantityString picks the plural form for the locale and point, and format fills in the
     * number; in English, 1 picks the "one" form and 5 the "other" form, with 5 substituted.
     */
    private fun setTitleWithBaseReward(titleId: Int, point: Int) {
        val context = nativeAdView.context ?: return
        titleTextView?.let { titleTextView ->
            val pluralTitle = context.resources.getQuantityString(titleId, point)
            titleTextView.text = String.format(pluralTitle, point)
        }
    }

    private fun setCreativeDrawable(creativeDrawableId: Int) {
        mediaView.setDrawable(creativeDrawableId)
    }

    /**
     * Shows the call to action in its reward-not-available state, which is also the fallback when
     * the amount is 0.
     */
    private fun setCtaText(ctaId: Int) {
        val context = nativeAdView.context ?: return
        val ctaText = context.resources.getString(ctaId)
        ctaView?.renderViewRewardNotAvailableState(ctaText)
    }

    /**
     * Same plural handling as the title; the call to action switches to its reward-available state
     * and also receives the raw amount.
     */
    private fun renderRewardAvailableCta(ctaId: Int, point: Int) {
        val context = nativeAdView.context ?: return
        val pluralText = context.resources.getQuantityString(ctaId, point)

        val pluralCtaText = String.format(pluralText, point)

        ctaView?.renderViewRewardAvailableState(pluralCtaText, point)
    }

    private fun setDescription(description: String?) {
        descriptionTextView?.text = description
    }

    /**
     * Old listeners are removed first, so views from an earlier call do not keep stale listeners.
     */
    private fun setClickableViews(clickableViews: List<View?>) {
        clearClickListeners()

        this.clickableViews.addAll(clickableViews)

        this.clickableViews.mapNotNull { it }.forEach { clickableView->
            clickableView.setOnClickListener { view ->
                view.context?.let {
                    // A click only signals the view model; navigation happens in the openFeed
                    // subscription on the main thread.
                    viewModel.onClick()
                }
            }
        }
    }

    /**
     * The fixed parts are bound at once from resource ids, with the plain title and no-reward call
     * to action. Both are replaced when a reward amount arrives.
     */
    private fun bindFeedPromotion() {
        this.viewModel.feedPromotion?.let { feedPromotion ->
            setCreativeDrawable(feedPromotion.creativeId)
            setPublisherIcon(feedPromotion.publisherIconId)
            setTitle(feedPromotion.titleId)
            setDescription(feedPromotion.description)
            setCtaText(feedPromotion.ctaId)
        }

        disposables.add(this.viewModel.openFeed
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Each onClick emission opens the feed using the ad view's context.
                            openFeed(nativeAdView.context)
                        },
                        ::logError
                ))
        disposables.add(this.viewModel.baseRewardAmount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { baseRewardAmount ->
                            renderBaseRewardAmount(baseRewardAmount)
                        },
                        ::logSubscriptionError
                ))
    }

    private fun logError(throwable: Throwable) {
        BuzzLog.d(LOG_TAG, throwable)
    }

    private fun logSubscriptionError(throwable: Throwable) {
        BuzzLog.d(LOG_TAG, throwable)
    }

    /**
     * For example, an amount of 100 sets the reward title, if titleWithBaseRewardId exists
     * (otherwise the current title stays), and the reward call to action for 100. An amount of 0,
     * which is also what a failed fetch emits, restores the plain title and call to action.
     * Nothing happens once clear() has nulled the promotion.
     */
    private fun renderBaseRewardAmount(baseRewardAmount: Int) {
        val feedPromotion = viewModel.feedPromotion ?: return

        if (baseRewardAmount > 0) {
            feedPromotion.titleWithBaseRewardId?.let { titleResId ->
                setTitleWithBaseReward(titleResId, baseRewardAmount)
            }
            renderRewardAvailableCta(feedPromotion.ctaWithBaseRewardId, baseRewardAmount)
        } else {
            setTitle(feedPromotion.titleId)
            setCtaText(feedPromotion.ctaId)
        }
    }

    private fun openFeed(context: Context) {
        // Does nothing after clear(), because the navigator is then null.
        viewModel.navigator?.open(context)
    }

    companion object {
        private const val LOG_TAG = "FeedPromotionView"
    }
}
