/*
 * Builds OptInPopUseCase objects from a FeedConfig and an OptInAndShowCommand under Dagger's
 * Factory contract, with create() wrapping the two providers.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.popmodal;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OptInPopUseCase_Factory implements Factory<OptInPopUseCase> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<OptInAndShowCommand> optInAndShowCommandProvider;

  public OptInPopUseCase_Factory(Provider<FeedConfig> feedConfigProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.optInAndShowCommandProvider = optInAndShowCommandProvider;
  }

  @Override
  public OptInPopUseCase get() {
    // Each call resolves both providers, feed config first, and passes the values to newInstance.
    // That always constructs a new use case, so this factory never hands out the same object
    // twice. If a provider throws, no use case is built.
    return newInstance(feedConfigProvider.get(), optInAndShowCommandProvider.get());
  }

  public static OptInPopUseCase_Factory create(Provider<FeedConfig> feedConfigProvider,
      Provider<OptInAndShowCommand> optInAndShowCommandProvider) {
    return new OptInPopUseCase_Factory(feedConfigProvider, optInAndShowCommandProvider);
  }

  public static OptInPopUseCase newInstance(FeedConfig feedConfig,
      OptInAndShowCommand optInAndShowCommand) {
    return new OptInPopUseCase(feedConfig, optInAndShowCommand);
  }
}
