/*
 * Builds the BenefitHubFragmentViewModel for the androidx ViewModelProvider, filling its
 * collaborators by field injection from the feed component registered under the "BuzzAdBenefit"
 * key. The constructor holds only the per-screen values: feed config, entry point and three
 * dispatchers. Everything else arrives through injectDependencies, which create calls before it
 * reads any injected field. Two dependencies are nullable and are passed to the view model as they
 * stand.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub

import android.app.Application
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.adid.AdIdChangeTrackService
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.profile.BenefitHubProfileBannerUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBannerConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.dagger.base.Injection

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class BenefitHubFragmentViewModelFactory(
    private val feedConfig: FeedConfig,
    private val entryPoint: EntryPoint?,
    private val mainDispatcher: CoroutineDispatcher,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModelProvider.Factory {

    /**
     * These lateinit fields stay unset until injectDependencies runs; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var context: Context
    @Inject lateinit var feedBannerConfigRepository: FeedBannerConfigRepository
    @Inject lateinit var feedItemLoaderManager: FeedItemLoaderManager
    @Inject lateinit var feedRemoteConfigService: FeedRemoteConfigService
    @Inject lateinit var dailyRewardService: DailyRewardService
    @Inject lateinit var baseRewardUseCase: BaseRewardUseCase
    @Inject lateinit var privacyPolicyManager: PrivacyPolicyManager
    @Inject lateinit var authManager: AuthManager
    @Inject lateinit var totalRewardUseCase: TotalRewardUseCase
    @Inject lateinit var optInPopUseCase: OptInPopUseCase
    @Inject lateinit var isRestrictedByFamiliesPolicyUseCase: IsRestrictedByFamiliesPolicyUseCase
    @Inject lateinit var adIdChangeTrackService: AdIdChangeTrackService
    /**
     * Unlike the lateinit fields, this starts as null with an injected setter, so the view model
     * receives null unless the component sets it.
     */
    @set:Inject var buzzRoulette: SdkFeedGame? = null
    @set:Inject var getExternalProfileUseCase: GetExternalProfileUseCase? = null

    /**
     * Casting to a nullable type turns an absent registry entry into null, which reaches the
     * IllegalStateException; an entry of another type would throw ClassCastException instead.
     */
    private fun injectDependencies() {
        val provider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        // The component is obtained for this factory's feedConfig, so the injected services belong
        // to this feed.
        provider.getFeedComponent(feedConfig).inject(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Injection happens on each create call, not in the constructor, so the SDK need only be
        // initialized by the time a view model is requested; a later call injects the fields
        // again.
        injectDependencies()

        // isAssignableFrom also accepts supertypes such as ViewModel itself, and in every accepted
        // case the unchecked cast to T holds.
        if (modelClass.isAssignableFrom(BenefitHubFragmentViewModel::class.java)) {
            // The application comes from the injected context, and the profile banner use case is
            // created fresh here rather than injected.
            return BenefitHubFragmentViewModel(
                application = context.applicationContext as Application,
                feedConfig = feedConfig,
                entryPoint = entryPoint,
                mainDispatcher = mainDispatcher,
                ioDispatcher = ioDispatcher,
                defaultDispatcher = defaultDispatcher,
                benefitHubProfileBannerUseCase = BenefitHubProfileBannerUseCase(),
                feedRemoteConfigService = feedRemoteConfigService,
                dailyRewardService = dailyRewardService,
                baseRewardUseCase = baseRewardUseCase,
                privacyPolicyManager = privacyPolicyManager,
                authManager = authManager,
                feedItemLoaderManager = feedItemLoaderManager,
                optInPopUseCase = optInPopUseCase,
                buzzRoulette = buzzRoulette,
                externalProfileUseCase = getExternalProfileUseCase,
                feedBannerConfigRepository = feedBannerConfigRepository,
                totalRewardUseCase = totalRewardUseCase,
                isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCase,
                adIdChangeTrackService = adIdChangeTrackService
            ) as T
        } else {
            // Any other requested class is rejected, so this factory serves only this one view
            // model.
            throw IllegalArgumentException()
        }
    }
}
