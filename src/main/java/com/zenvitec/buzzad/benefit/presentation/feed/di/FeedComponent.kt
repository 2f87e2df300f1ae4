/*
 * Declares the Dagger graph that serves one feed unit. Its factory takes each external dependency
 * as a bound instance, FeedModule adds bindings derived from them, and the graph either hands out
 * a FeedHandler or fills the injected fields of objects built elsewhere. Scoped bindings live
 * exactly as long as the component instance. The provider keeps one instance per unit id, so these
 * bindings are shared within a unit.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModelFactory
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionView
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import dagger.BindsInstance
import dagger.Component
import retrofit2.Retrofit

/**
 * The feed's graph of one feed unit (see DaggerFeedComponent).
 */
@BuzzAdBenefitScope
@Component(modules = [FeedModule::class])
interface FeedComponent {
    /**
     * Obtains a FeedHandler from the graph. By contrast, inject(feedHandler) fills the fields of a
     * FeedHandler the caller constructed.
     */
    fun feedHandler(): FeedHandler

    fun inject(feedHandler: FeedHandler)

    /**
     * Field injection for objects that something other than the graph instantiates, so their
     * fields must be filled after construction.
     */
    fun inject(settingsFragment: SettingsFragment)

    fun inject(feedPromotionView: FeedPromotionView)

    fun inject(factory: BenefitHubFragmentViewModelFactory)

    @Component.Factory
    interface Factory {
        // Each argument becomes a binding keyed by its type. appId carries the AppId qualifier, so
        // it and clientKey, both Strings, are distinct keys; FeedComponentProvider passes the same
        // value for both. optInAndShowCommand is nullable, and the provider passes null when no
        // PopConfig unit config exists.
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String,
            @BindsInstance clientKey: String,
            @BindsInstance feedConfig: FeedConfig,
            @BindsInstance buzzAdBenefitBaseConfig: BuzzAdBenefitBaseConfig,
            @BindsInstance privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
            @BindsInstance privacyPolicyUiUseCase: PrivacyPolicyUiUseCase,
            @BindsInstance retrofit: Retrofit,
            @BindsInstance unitManager: UnitManager,
            @BindsInstance optInAndShowCommand: OptInAndShowCommand?,
            @BindsInstance authManager: AuthManager,
            @BindsInstance isRestrictedByFamiliesPolicyUseCase: IsRestrictedByFamiliesPolicyUseCase,
            @BindsInstance baseRewardUseCase: BaseRewardUseCase,
            @BindsInstance getExternalProfileUseCase: GetExternalProfileUseCase,
            @BindsInstance sdkFeedGame: SdkFeedGame,
            @BindsInstance dataStore: DataStore
        ): FeedComponent
    }
}
