/*
 * Fills the dependencies of a BenefitHubFragmentViewModelFactory that already exists, following
 * Dagger's MembersInjector contract instead of passing them to a constructor. The constructor and
 * create() only store fourteen Provider objects, and nothing is resolved until injectMembers runs.
 * injectMembers calls each provider's get() once, in a fixed order, and hands each value to a
 * public static inject method. Twelve of those methods write a field of the target directly and
 * two call setters, so the target has to expose those fields and setters to this package. Because
 * the inject methods are public and static, other code can set one dependency without building the
 * injector.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub;

import android.content.Context;

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.adid.AdIdChangeTrackService;
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBannerConfigRepository;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BenefitHubFragmentViewModelFactory_MembersInjector implements MembersInjector<BenefitHubFragmentViewModelFactory> {
  /**
   * Each field holds a provider rather than a value, so the object the target receives is decided
   * by the provider at each injectMembers call, not when this injector is built.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider;

  private final Provider<DailyRewardService> dailyRewardServiceProvider;

  private final Provider<BaseRewardUseCase> baseRewardUseCaseProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<AuthManager> authManagerProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Provider<OptInPopUseCase> optInPopUseCaseProvider;

  private final Provider<FeedBannerConfigRepository> feedBannerConfigRepositoryProvider;

  private final Provider<TotalRewardUseCase> totalRewardUseCaseProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  private final Provider<AdIdChangeTrackService> adIdChangeTrackServiceProvider;

  private final Provider<SdkFeedGame> sdkFeedGameProvider;

  private final Provider<GetExternalProfileUseCase> getExternalProfileUseCaseProvider;

  /**
   * Stores the providers without calling get() on any of them. A null provider is not rejected
   * here and only fails with a NullPointerException once injectMembers reaches it.
   */
  public BenefitHubFragmentViewModelFactory_MembersInjector(
      Provider<Context> contextProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<DailyRewardService> dailyRewardServiceProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<OptInPopUseCase> optInPopUseCaseProvider,
      Provider<FeedBannerConfigRepository> feedBannerConfigRepositoryProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider,
      Provider<AdIdChangeTrackService> adIdChangeTrackServiceProvider,
      Provider<SdkFeedGame> sdkFeedGameProvider,
      Provider<GetExternalProfileUseCase> getExternalProfileUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.feedRemoteConfigServiceProvider = feedRemoteConfigServiceProvider;
    this.dailyRewardServiceProvider = dailyRewardServiceProvider;
    this.baseRewardUseCaseProvider = baseRewardUseCaseProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.authManagerProvider = authManagerProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
    this.optInPopUseCaseProvider = optInPopUseCaseProvider;
    this.feedBannerConfigRepositoryProvider = feedBannerConfigRepositoryProvider;
    this.totalRewardUseCaseProvider = totalRewardUseCaseProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
    this.adIdChangeTrackServiceProvider = adIdChangeTrackServiceProvider;
    this.sdkFeedGameProvider = sdkFeedGameProvider;
    this.getExternalProfileUseCaseProvider = getExternalProfileUseCaseProvider;
  }

  /**
   * Static entry point equivalent to the constructor; it returns the injector typed as
   * MembersInjector, so callers depend only on that interface.
   */
  public static MembersInjector<BenefitHubFragmentViewModelFactory> create(
      Provider<Context> contextProvider,
      Provider<FeedRemoteConfigService> feedRemoteConfigServiceProvider,
      Provider<DailyRewardService> dailyRewardServiceProvider,
      Provider<BaseRewardUseCase> baseRewardUseCaseProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<AuthManager> authManagerProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider,
      Provider<OptInPopUseCase> optInPopUseCaseProvider,
      Provider<FeedBannerConfigRepository> feedBannerConfigRepositoryProvider,
      Provider<TotalRewardUseCase> totalRewardUseCaseProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider,
      Provider<AdIdChangeTrackService> adIdChangeTrackServiceProvider,
      Provider<SdkFeedGame> sdkFeedGameProvider,
      Provider<GetExternalProfileUseCase> getExternalProfileUseCaseProvider) {
    return new BenefitHubFragmentViewModelFactory_MembersInjector(contextProvider, feedRemoteConfigServiceProvider, dailyRewardServiceProvider, baseRewardUseCaseProvider, privacyPolicyManagerProvider, authManagerProvider, feedItemLoaderManagerProvider, optInPopUseCaseProvider, feedBannerConfigRepositoryProvider, totalRewardUseCaseProvider, isRestrictedByFamiliesPolicyUseCaseProvider, adIdChangeTrackServiceProvider, sdkFeedGameProvider, getExternalProfileUseCaseProvider);
  }

  /**
   * Resolves every provider and assigns the results in the order listed, from the context first to
   * the external-profile use case last. Each get() runs just before its own assignment, so if one
   * provider throws, the fields set earlier stay set and the later ones stay untouched. Calling
   * this again on the same instance overwrites all fourteen dependencies with whatever the
   * providers return then.
   */
  @Override
  public void injectMembers(BenefitHubFragmentViewModelFactory instance) {
    injectContext(instance, contextProvider.get());
    injectFeedRemoteConfigService(instance, feedRemoteConfigServiceProvider.get());
    injectDailyRewardService(instance, dailyRewardServiceProvider.get());
    injectBaseRewardUseCase(instance, baseRewardUseCaseProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectAuthManager(instance, authManagerProvider.get());
    injectFeedItemLoaderManager(instance, feedItemLoaderManagerProvider.get());
    injectOptInPopUseCase(instance, optInPopUseCaseProvider.get());
    injectFeedBannerConfigRepository(instance, feedBannerConfigRepositoryProvider.get());
    injectTotalRewardUseCase(instance, totalRewardUseCaseProvider.get());
    injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCaseProvider.get());
    injectAdIdChangeTrackService(instance, adIdChangeTrackServiceProvider.get());
    // This dependency goes through setBuzzRoulette on the target instead of a field write, so any
    // logic inside that setter runs during injection and receives the SdkFeedGame value.
    injectSetBuzzRoulette(instance, sdkFeedGameProvider.get());
    // Also set through a setter, and it runs last, after every field above has been assigned, so a
    // setter that reads other injected fields finds them already filled.
    injectSetGetExternalProfileUseCase(instance, getExternalProfileUseCaseProvider.get());
  }

  /**
   * A plain field write with no null check. The target's context field must stay non-private,
   * because this class reaches it from outside while sharing its package.
   */
  public static void injectContext(BenefitHubFragmentViewModelFactory instance, Context context) {
    instance.context = context;
  }

  /**
   * Like the other field-writing methods here, it silently overwrites any earlier value, and the
   * caller cannot tell whether a value was replaced.
   */
  public static void injectFeedRemoteConfigService(
      BenefitHubFragmentViewModelFactory instance,
      FeedRemoteConfigService feedRemoteConfigService) {
    instance.feedRemoteConfigService = feedRemoteConfigService;
  }

  public static void injectDailyRewardService(BenefitHubFragmentViewModelFactory instance,
      DailyRewardService dailyRewardService) {
    instance.dailyRewardService = dailyRewardService;
  }

  public static void injectBaseRewardUseCase(BenefitHubFragmentViewModelFactory instance,
      BaseRewardUseCase baseRewardUseCase) {
    instance.baseRewardUseCase = baseRewardUseCase;
  }

  public static void injectPrivacyPolicyManager(BenefitHubFragmentViewModelFactory instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectAuthManager(BenefitHubFragmentViewModelFactory instance,
      AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectFeedItemLoaderManager(BenefitHubFragmentViewModelFactory instance,
      FeedItemLoaderManager feedItemLoaderManager) {
    instance.feedItemLoaderManager = feedItemLoaderManager;
  }

  public static void injectOptInPopUseCase(BenefitHubFragmentViewModelFactory instance,
      OptInPopUseCase optInPopUseCase) {
    instance.optInPopUseCase = optInPopUseCase;
  }

  public static void injectFeedBannerConfigRepository(BenefitHubFragmentViewModelFactory instance,
      FeedBannerConfigRepository feedBannerConfigRepository) {
    instance.feedBannerConfigRepository = feedBannerConfigRepository;
  }

  public static void injectTotalRewardUseCase(BenefitHubFragmentViewModelFactory instance,
      TotalRewardUseCase totalRewardUseCase) {
    instance.totalRewardUseCase = totalRewardUseCase;
  }

  public static void injectIsRestrictedByFamiliesPolicyUseCase(
      BenefitHubFragmentViewModelFactory instance,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    instance.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCase;
  }

  public static void injectAdIdChangeTrackService(
      BenefitHubFragmentViewModelFactory instance,
      AdIdChangeTrackService adIdChangeTrackService) {
    instance.adIdChangeTrackService = adIdChangeTrackService;
  }

  /**
   * Passes the argument through unchanged, so calling it alone replaces only the game object and
   * leaves every other dependency as it was.
   */
  public static void injectSetBuzzRoulette(BenefitHubFragmentViewModelFactory instance,
      SdkFeedGame buzzRoulette) {
    instance.setBuzzRoulette(buzzRoulette);
  }

  public static void injectSetGetExternalProfileUseCase(BenefitHubFragmentViewModelFactory instance,
      GetExternalProfileUseCase getExternalProfileUseCase) {
    instance.setGetExternalProfileUseCase(getExternalProfileUseCase);
  }
}
