/*
 * Builds TotalRewardUseCase objects under Dagger's Factory contract from a single FeedConfig
 * provider. Each get() resolves that provider and passes the value to newInstance, which always
 * constructs a new use case. newInstance can also be called directly with a ready FeedConfig.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.usecase;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TotalRewardUseCase_Factory implements Factory<TotalRewardUseCase> {
  private final Provider<FeedConfig> feedConfigProvider;

  public TotalRewardUseCase_Factory(Provider<FeedConfig> feedConfigProvider) {
    this.feedConfigProvider = feedConfigProvider;
  }

  @Override
  public TotalRewardUseCase get() {
    return newInstance(feedConfigProvider.get());
  }

  public static TotalRewardUseCase_Factory create(Provider<FeedConfig> feedConfigProvider) {
    return new TotalRewardUseCase_Factory(feedConfigProvider);
  }

  public static TotalRewardUseCase newInstance(FeedConfig feedConfig) {
    return new TotalRewardUseCase(feedConfig);
  }
}
