/*
 * Builds a FeedHandler for Dagger in two steps: get passes four provider values to the constructor
 * through newInstance, then hands the new object to the static inject methods of
 * FeedHandler_MembersInjector, one per injected field, before returning it. It holds thirteen
 * providers because the constructor values and the field values for feedConfig, unitManager, appId
 * and privacyPolicyManager come from separate providers. create and the public constructor take
 * the same thirteen providers in the same order.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.PreloaderUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedHandler_Factory implements Factory<FeedHandler> {
  /**
   * The first four providers supply the constructor arguments, and the member-prefixed providers
   * below supply the same types again for field injection after construction.
   */
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<UnitManager> unitManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  /**
   * These member providers fill fields that the constructor also receives. They are read only
   * after newInstance returns, and their values are what those fields hold when get returns.
   */
  private final Provider<FeedConfig> memberFeedConfigProvider;

  private final Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider;

  private final Provider<UnitManager> memberUnitManagerProvider;

  private final Provider<String> memberAppIdProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> benefitHubTotalRewardUseCaseProvider;

  private final Provider<PreloaderUseCase> preloaderUseCaseProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  /**
   * Arguments are positional and several share a type: two each of Provider<String>,
   * Provider<FeedConfig>, Provider<UnitManager> and Provider<PrivacyPolicyManager>. Swapping two
   * of the same type still compiles but wires the wrong values, so the order must match create.
   */
  public FeedHandler_Factory(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> memberFeedConfigProvider,
      Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider,
      Provider<UnitManager> memberUnitManagerProvider, Provider<String> memberAppIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> benefitHubTotalRewardUseCaseProvider,
      Provider<PreloaderUseCase> preloaderUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.memberFeedConfigProvider = memberFeedConfigProvider;
    this.memberPrivacyPolicyManagerProvider = memberPrivacyPolicyManagerProvider;
    this.memberUnitManagerProvider = memberUnitManagerProvider;
    this.memberAppIdProvider = memberAppIdProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.benefitHubTotalRewardUseCaseProvider = benefitHubTotalRewardUseCaseProvider;
    this.preloaderUseCaseProvider = preloaderUseCaseProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
  }

  @Override
  public FeedHandler get() {
    // Each provider is read once per get call, and the constructor runs before any field is
    // assigned. For example, appIdProvider supplies the constructor's appId, and
    // memberAppIdProvider is read later and written to the appId field.
    FeedHandler instance = newInstance(feedConfigProvider.get(), unitManagerProvider.get(), appIdProvider.get(), privacyPolicyManagerProvider.get());
    // Field assignments run after construction, so any value the constructor stored in feedConfig,
    // privacyPolicyManager, unitManager or appId is replaced by the member provider's value.
    FeedHandler_MembersInjector.injectFeedConfig(instance, memberFeedConfigProvider.get());
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance, memberPrivacyPolicyManagerProvider.get());
    FeedHandler_MembersInjector.injectUnitManager(instance, memberUnitManagerProvider.get());
    FeedHandler_MembersInjector.injectAppId(instance, memberAppIdProvider.get());
    // These five fields are not constructor arguments, so code in the FeedHandler constructor
    // cannot rely on them holding the injected values.
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
    // The benefit hub TotalRewardUseCase is a different type from the presentation one and goes to
    // the separate benefitHubTotalRewardUseCase field.
    FeedHandler_MembersInjector.injectBenefitHubTotalRewardUseCase(instance, benefitHubTotalRewardUseCaseProvider.get());
    FeedHandler_MembersInjector.injectPreloaderUseCase(instance, preloaderUseCaseProvider.get());
    FeedHandler_MembersInjector.injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCaseProvider.get());
    // The result is returned without caching, so each get call builds a new FeedHandler.
    return instance;
  }

  public static FeedHandler_Factory create(Provider<FeedConfig> feedConfigProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<FeedConfig> memberFeedConfigProvider,
      Provider<PrivacyPolicyManager> memberPrivacyPolicyManagerProvider,
      Provider<UnitManager> memberUnitManagerProvider, Provider<String> memberAppIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> benefitHubTotalRewardUseCaseProvider,
      Provider<PreloaderUseCase> preloaderUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    return new FeedHandler_Factory(feedConfigProvider, unitManagerProvider, appIdProvider, privacyPolicyManagerProvider, memberFeedConfigProvider, memberPrivacyPolicyManagerProvider, memberUnitManagerProvider, memberAppIdProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider, benefitHubTotalRewardUseCaseProvider, preloaderUseCaseProvider, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  /**
   * This calls only the four-argument constructor, so a FeedHandler built this way gets none of
   * the field injection that get performs.
   */
  public static FeedHandler newInstance(FeedConfig feedConfig, UnitManager unitManager,
      String appId, PrivacyPolicyManager privacyPolicyManager) {
    return new FeedHandler(feedConfig, unitManager, appId, privacyPolicyManager);
  }
}
