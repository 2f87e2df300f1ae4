/*
 * Assigns the nine injectable fields of a FeedHandler from Dagger providers. injectMembers reads
 * each provider once and calls the matching static inject method, which writes the value straight
 * into the field. FeedHandler_Factory also calls those static methods directly after constructing
 * the object. The fields are written by plain assignment from this class, so they must stay
 * non-private in FeedHandler for this to compile.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.PreloaderUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedHandler_MembersInjector implements MembersInjector<FeedHandler> {
  /**
   * Providers are kept in the same order as the constructor and create parameters, which is also
   * the order in which injectMembers assigns fields.
   */
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<UnitManager> unitManagerProvider;

  private final Provider<String> appIdProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  private final Provider<com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> benefitHubTotalRewardUseCaseProvider;

  private final Provider<PreloaderUseCase> preloaderUseCaseProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  /**
   * Parameters are positional. The two TotalRewardUseCase parameters are distinct types from
   * different packages, so mixing them up fails to compile rather than wiring the wrong value.
   */
  public FeedHandler_MembersInjector(Provider<FeedConfig> feedConfigProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> benefitHubTotalRewardUseCaseProvider,
      Provider<PreloaderUseCase> preloaderUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.unitManagerProvider = unitManagerProvider;
    this.appIdProvider = appIdProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.benefitHubTotalRewardUseCaseProvider = benefitHubTotalRewardUseCaseProvider;
    this.preloaderUseCaseProvider = preloaderUseCaseProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
  }

  /**
   * Returns the injector typed as MembersInjector<FeedHandler>, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<FeedHandler> create(Provider<FeedConfig> feedConfigProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<UnitManager> unitManagerProvider, Provider<String> appIdProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase> benefitHubTotalRewardUseCaseProvider,
      Provider<PreloaderUseCase> preloaderUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    return new FeedHandler_MembersInjector(feedConfigProvider, privacyPolicyManagerProvider, unitManagerProvider, appIdProvider, feedItemLoaderManagerProvider, totalRewardUseCaseProvider, benefitHubTotalRewardUseCaseProvider, preloaderUseCaseProvider, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  @Override
  public void injectMembers(FeedHandler instance) {
    injectFeedConfig(instance, feedConfigProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectUnitManager(instance, unitManagerProvider.get());
    injectAppId(instance, appIdProvider.get());
    injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
    // Two TotalRewardUseCase types exist. This one comes from the benefithub package and fills
    // benefitHubTotalRewardUseCase, not totalRewardUseCase.
    injectBenefitHubTotalRewardUseCase(instance, benefitHubTotalRewardUseCaseProvider.get());
    injectPreloaderUseCase(instance, preloaderUseCaseProvider.get());
    injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCaseProvider.get());
  }

  /**
   * Each static inject method is a bare field write with no null check, so a null argument is
   * stored as null and any existing value is overwritten.
   */
  public static void injectFeedConfig(FeedHandler instance, FeedConfig feedConfig) {
    instance.feedConfig = feedConfig;
  }

  public static void injectPrivacyPolicyManager(FeedHandler instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectUnitManager(FeedHandler instance, UnitManager unitManager) {
    instance.unitManager = unitManager;
  }

  /**
   * The AppId qualifier marks which String binding supplies this value, since the String type
   * alone does not identify it.
   */
  @AppId
  public static void injectAppId(FeedHandler instance, String appId) {
    instance.appId = appId;
  }

  public static void injectFeedItemLoaderManager(FeedHandler instance,
      FeedItemLoaderManager feedItemLoaderManager) {
    instance.feedItemLoaderManager = feedItemLoaderManager;
  }

  /**
   * Takes the presentation.feed.domain TotalRewardUseCase imported at the top of this class, not
   * the benefithub one handled by injectBenefitHubTotalRewardUseCase.
   */
  public static void injectTotalRewardUseCase(FeedHandler instance,
      TotalRewardUseCase totalRewardUseCase) {
    instance.totalRewardUseCase = totalRewardUseCase;
  }

  /**
   * The fully qualified parameter type is needed because the simple name TotalRewardUseCase
   * already refers to the imported domain type.
   */
  public static void injectBenefitHubTotalRewardUseCase(FeedHandler instance,
      com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase benefitHubTotalRewardUseCase) {
    instance.benefitHubTotalRewardUseCase = benefitHubTotalRewardUseCase;
  }

  public static void injectPreloaderUseCase(FeedHandler instance,
      PreloaderUseCase preloaderUseCase) {
    instance.preloaderUseCase = preloaderUseCase;
  }

  /**
   * This is the last field assigned by injectMembers, and FeedHandler_Factory also calls it last.
   */
  public static void injectIsRestrictedByFamiliesPolicyUseCase(FeedHandler instance,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    instance.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCase;
  }
}
