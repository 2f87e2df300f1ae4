/*
 * Supplies the benefit hub TotalRewardUseCase by passing a FeedConfig and a FeedItemLoaderManager
 * to FeedModule.Companion. It can be used as a Provider whose get reads both inputs from their
 * providers, or through the static method, which DaggerFeedComponent calls directly with its own
 * values.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidesBenefitHubTotalRewardUseCaseFactory implements Factory<TotalRewardUseCase> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  public FeedModule_Companion_ProvidesBenefitHubTotalRewardUseCaseFactory(
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.feedItemLoaderManagerProvider = feedItemLoaderManagerProvider;
  }

  @Override
  public TotalRewardUseCase get() {
    // Both providers are read on every get. Whether the loader manager is shared depends on the
    // provider passed in, such as a DoubleCheck one.
    return providesBenefitHubTotalRewardUseCase(feedConfigProvider.get(), feedItemLoaderManagerProvider.get());
  }

  public static FeedModule_Companion_ProvidesBenefitHubTotalRewardUseCaseFactory create(
      Provider<FeedConfig> feedConfigProvider,
      Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider) {
    return new FeedModule_Companion_ProvidesBenefitHubTotalRewardUseCaseFactory(feedConfigProvider, feedItemLoaderManagerProvider);
  }

  public static TotalRewardUseCase providesBenefitHubTotalRewardUseCase(FeedConfig feedConfig,
      FeedItemLoaderManager feedItemLoaderManager) {
    // Throws NullPointerException if the module method returns null, so callers never receive a
    // null use case.
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.providesBenefitHubTotalRewardUseCase(feedConfig, feedItemLoaderManager));
  }
}
