/*
 * Adapts an SDK roulette game to the benefit SDK's roulette interface. Start, notification and
 * ticket-count calls pass straight through to the game, and the asynchronous checks are wrapped in
 * RxJava Singles that run on an IO thread and report to listeners on the main thread. init must
 * run first, because it stores the feed config and the two lateinit services and registers a
 * session-ready receiver. The roulette needs an external profile before it can launch. That
 * profile is set either when the session becomes ready or lazily during an availability check, and
 * each subscription made here is kept in one CompositeDisposable.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationAction
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationServiceConfig
import com.zenvitec.buzzad.benefit.roulette.RouletteNotificationStatusListener
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class IntegratedBuzzAdBenefitRoulette(
    private val context: Context,
    private val appId: String,
    private val buzzRoulette: SdkFeedGame,
) : BuzzAdBenefitRoulette {
    private val disposables = CompositeDisposable()

    private var feedConfig: FeedConfig? = null
    /**
     * Set only by init, so reading this field or the remote config service below before init
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var getExternalProfileUseCase: GetExternalProfileUseCase
    private lateinit var buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService

    override fun init(
        feedConfig: FeedConfig?,
        getExternalProfileUseCase: GetExternalProfileUseCase,
        buzzAdBenefitRemoteConfigService: BuzzAdBenefitRemoteConfigService,
    ) {
        this.feedConfig = feedConfig
        this.getExternalProfileUseCase = getExternalProfileUseCase
        this.buzzAdBenefitRemoteConfigService = buzzAdBenefitRemoteConfigService
        initBuzzRoulette()
    }

    fun initBuzzRoulette() {
        buzzRoulette.init(context.applicationContext as Application, appId)
        SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(
                    context: Context,
                    intent: Intent,
                ) {
                    // The profile is read again from the singleton when the broadcast arrives, and
                    // feedConfig is the field's value at that moment, not at registration.
                    val userProfile = BuzzAdBenefit.getInstance().core.userProfile
                    // Without a user id no profile is set here, which leaves it to the lazy path
                    // in checkRouletteAvailability.
                    if (!TextUtils.isEmpty(userProfile.userId)) {
                        applyProfileForAd(userProfile.adId, feedConfig)
                    }
                }
            },
            BuzzAdBenefit.getInstance().core.userProfile,
        )
    }

    override fun startRoulette(
        activity: Activity,
        rouletteStartListener: RouletteStartListener,
    ) {
        // Forwards the roulette start result to the caller's listener.
        buzzRoulette.start(
            activity,
            object : SdkFeedGame.StartListener {
                override fun onSuccess() {
                    rouletteStartListener.onSuccess()
                }

                override fun onFailure() {
                    rouletteStartListener.onFailure()
                }
            },
        )
    }

    override fun checkRouletteAvailability(
        context: Context,
        userProfile: UserProfile,
        rouletteAvailabilityListener: RouletteAvailabilityListener,
    ) {
        val disposableRouletteAvailability =
            if (!buzzRoulette.isProfileSet) {
                val currentFeedConfig =
                    checkNotNull(feedConfig) { "FeedConfig is not set" }
                setRouletteProfileUserAndLaunch(context, userProfile, currentFeedConfig.unitId)
            } else {
                rouletteLaunch(context)
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { isRouletteAvailable ->
                        if (isRouletteAvailable && buzzRoulette.isAvailable) {
                            rouletteAvailabilityListener.onAvailable()
                        } else {
                            rouletteAvailabilityListener.onNotAvailable()
                        }
                    },
                    {
                        // Any error in the chain, including a failed profile fetch or launch, is
                        // reported as not available rather than passed on.
                        rouletteAvailabilityListener.onNotAvailable()
                    },
                )

        disposables.add(disposableRouletteAvailability)
    }

    override fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        val disposableRouletteAvailableTicketCount =
            getBuzzRouletteNotificationCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { rouletteAvailableTicketCountListener.onCountFetched(it) },
                    { rouletteAvailableTicketCountListener.onCountFetched(0) },
                )

        disposables.add(disposableRouletteAvailableTicketCount)
    }

    override fun setRouletteNotificationStatus(
        context: Context,
        useNotification: Boolean,
        rouletteNotificationStatusListener: RouletteNotificationStatusListener,
    ) {
        buzzRoulette.setNotificationStatus(context, useNotification, rouletteNotificationStatusListener)
    }

    override fun setRouletteNotificationServiceConfig(rouletteNotificationServiceConfig: RouletteNotificationServiceConfig) {
        buzzRoulette.notificationServiceConfig = rouletteNotificationServiceConfig
    }

    override fun getRouletteNotificationStatus(): Boolean = buzzRoulette.getNotificationStatus()

    override fun setRouletteNotificationAction(rouletteNotificationAction: RouletteNotificationAction?) {
        buzzRoulette.notificationAction = rouletteNotificationAction
    }

    private fun applyProfileForAd(
        adId: String?,
        feedConfig: FeedConfig?,
    ) {
        // Three cases skip the work: no advertising id, a profile already set, or no feed config;
        // each returns without subscribing.
        if (adId == null) return
        if (buzzRoulette.isProfileSet || feedConfig == null) return
        val disposable =
            getExternalProfile(feedConfig.unitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { externalProfile ->
                        setBuzzRouletteProfile(externalProfile, adId)
                    },
                    { error ->
                        BuzzLog.e(TAG, "Fail to get externalProfile: $error")
                    },
                )
        disposables.add(disposable)
    }

    /**
     * Chains the steps in order: fetch the external profile for the unit, apply it with the user's
     * ad id, read the feed roulette flag from remote config and store it on the roulette, then
     * emit the launch result. Because of the observeOn, the profile and flag setters run on the
     * main thread, and an error in any step is logged and still passed downstream.
     */
    fun setRouletteProfileUserAndLaunch(
        context: Context,
        profile: UserProfile,
        unitId: String,
    ): Single<Boolean> =
        getExternalProfile(unitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { externalProfile ->
                setBuzzRouletteProfile(externalProfile, profile.adId)

                isFeedRouletteEnabled()
            }
            .flatMap { isFeedRouletteEnabled ->
                setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled)

                buzzRouletteLaunch(context)
            }
            .doOnError { e ->
                BuzzLog.e(TAG, "Fail to setRouletteProfileUserAndLaunch: $e")
            }

    fun getExternalProfile(unitId: String): Single<ExternalProfile> = getExternalProfileUseCase.execute(unitId)

    fun getBuzzRouletteNotificationCount(): Single<Int> = buzzRoulette.notificationCount

    fun setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled: Boolean) {
        // Mirrors the remote feed roulette flag and is set just before each launch.
        buzzRoulette.isZenvitecEnabled = isFeedRouletteEnabled
    }

    fun setBuzzRouletteProfile(
        externalProfile: ExternalProfile,
        adId: String,
    ) {
        buzzRoulette.setProfile(externalProfile, adId)
    }

    fun isFeedRouletteEnabled(): Single<Boolean> = buzzAdBenefitRemoteConfigService.isFeedRouletteEnabled()

    /**
     * Launch path used once a profile is set: it refreshes the remote config flag on the roulette,
     * then launches, and logs and propagates any error.
     */
    fun rouletteLaunch(context: Context): Single<Boolean> =
        isFeedRouletteEnabled()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { isFeedRouletteEnabled ->
                setBuzzRouletteZenvitecEnabled(isFeedRouletteEnabled)

                buzzRouletteLaunch(context)
            }
            .doOnError { e ->
                BuzzLog.e(
                    TAG,
                    "Fail to get isFeedRouletteEnabled: $e",
                )
            }

    /**
     * Typed as a SingleSource so it can be returned directly from the flatMap lambdas above.
     */
    fun buzzRouletteLaunch(context: Context): SingleSource<Boolean> = buzzRoulette.launch(context)

    companion object {
        const val TAG = "BuzzAdBenefitRoulette"
    }
}
