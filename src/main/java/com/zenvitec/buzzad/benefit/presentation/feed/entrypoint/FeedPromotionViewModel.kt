/*
 * Holds the state behind a feed promotion view: the promotion, a navigator into the feed, and two
 * PublishSubjects the view subscribes to. init stores the promotion, builds the navigator for its
 * placement type and starts a base reward fetch. onImpressed repeats that fetch, and onClick emits
 * on openFeed. Each fetch pushes its amount, or 0 on failure, to baseRewardAmount. clear disposes
 * pending fetches and nulls the promotion and navigator.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

class FeedPromotionViewModel @Inject constructor(
        private val feedConfig: FeedConfig,
        private val authManager: AuthManager,
        private val baseRewardUseCase: BaseRewardUseCase
) {

    /**
     * Emits every fetched amount, or 0 after a failure, without replay; subscribers only see
     * values emitted after they subscribe.
     */
    val baseRewardAmount: PublishSubject<Int> = PublishSubject.create<Int>()
    val openFeed: PublishSubject<Unit> = PublishSubject.create<Unit>()

    /**
     * Holds the fetch subscriptions. Repeated impressions add overlapping fetches here until
     * clear().
     */
    private val disposables = CompositeDisposable()

    var feedPromotion: FeedPromotion? = null
    var navigator: BuzzAdNavigator? = null

    private fun currentUserProfile(): UserProfile = this.authManager.userProfile

    fun clear() {
        this.disposables.clear()
        navigator = null
        feedPromotion = null
    }

    fun init(feedPromotion: FeedPromotion) {
        this.feedPromotion = feedPromotion

        // Throws for any placement type other than CAROUSEL, so init, and the view constructor
        // that calls it, fails for those.
        this.navigator = createFeedNavigator(feedPromotion.fromPlacementType, feedPromotion.fromUnitId)
        subscribeBaseRewardAmount()
    }

    private fun createFeedNavigator(placementType: PlacementType, fromUnitId: String): BuzzAdNavigator {
        val entryPointType = placementType.toEntryPointType()
        if (entryPointType != null) {
            return BuzzAdFeed.createFeedNavigator(feedConfig).apply { setEntryPoint(EntryPoint(entryPointType, fromUnitId)) }
        } else {
            throw IllegalStateException("Invalid PlacementType: $placementType")
        }
    }

    private fun PlacementType.toEntryPointType(): EntryPoint.Type? {
        // CAROUSEL is the only mapped type; every other type gives null.
        return when (this) {
            PlacementType.CAROUSEL -> EntryPoint.Type.CAROUSEL_SLIDE
            else -> null
        }
    }

    fun onClick() {
        this.openFeed.onNext(Unit)
    }

    fun onImpressed() {
        subscribeBaseRewardAmount()
    }

    private fun subscribeBaseRewardAmount() {
        disposables.add(
                fetchBaseRewardAmount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    emitBaseRewardAmount(it)
                                },
                                {
                                    // Any failure, including a profile that is not ready, is
                                    // logged and turned into 0, so the view falls back to the
                                    // plain title and call to action.
                                    BuzzLog.d(LOG_TAG, it)
                                    emitBaseRewardAmount(0)
                                }
                        )
        )
    }

    private fun emitBaseRewardAmount(amount: Int) {
        this.baseRewardAmount.onNext(amount)
    }

    private fun fetchBaseRewardAmount(): Single<Int> {
        // This guard checks that userId is non-null before the !! below. The profile is read again
        // for each argument.
        if (!this.authManager.userProfile.isUserProfileReady()) {
            return Single.error(Throwable("Cannot fetch base reward amount"))
        }

        return baseRewardUseCase.fetchFeedBaseReward(
                publisherUserId = currentUserProfile().userId!!,
                adId = currentUserProfile().adId,
                deviceId = currentUserProfile().userDeviceId,
                unitId = feedConfig.unitId)
                .map {
                    // Only the amount from the reward result is passed on.
                    it.amount
                }
    }

    private fun UserProfile?.isUserProfileReady(): Boolean {
        // The receiver is nullable, so this check also treats a null profile as not ready.
        return this != null && userId != null && adId != null && !isNotRegistered()
    }

    companion object {
        private const val LOG_TAG = "FeedPromotionViewModel"
    }
}
