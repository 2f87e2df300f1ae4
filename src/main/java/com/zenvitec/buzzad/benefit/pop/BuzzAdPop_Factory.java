/*
 * Supplies BuzzAdPop to the dependency graph. It keeps one Provider per constructor argument, and
 * on each get it pulls a value from every provider and passes them in constructor order to
 * newInstance. create and the public constructor take the same five providers. newInstance builds
 * an instance straight from values.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuzzAdPop_Factory implements Factory<BuzzAdPop> {
  private final Provider<Context> contextProvider;

  private final Provider<BuzzAdPopOptInManager> optInManagerProvider;

  private final Provider<PopConfig> popConfigProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> familiesPolicyUseCaseProvider;

  public BuzzAdPop_Factory(Provider<Context> contextProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<PopConfig> popConfigProvider, Provider<PopEventTracker> popEventTrackerProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> familiesPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.optInManagerProvider = optInManagerProvider;
    this.popConfigProvider = popConfigProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.familiesPolicyUseCaseProvider = familiesPolicyUseCaseProvider;
  }

  /**
   * Nothing is cached here. Every get call asks each provider again and builds a new BuzzAdPop, so
   * a single shared instance has to come from the component that uses this factory.
   */
  @Override
  public BuzzAdPop get() {
    return newInstance(contextProvider.get(), optInManagerProvider.get(), popConfigProvider.get(), popEventTrackerProvider.get(), familiesPolicyUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same five providers in the same order.
   */
  public static BuzzAdPop_Factory create(Provider<Context> contextProvider,
      Provider<BuzzAdPopOptInManager> optInManagerProvider,
      Provider<PopConfig> popConfigProvider, Provider<PopEventTracker> popEventTrackerProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> familiesPolicyUseCaseProvider) {
    return new BuzzAdPop_Factory(contextProvider, optInManagerProvider, popConfigProvider, popEventTrackerProvider, familiesPolicyUseCaseProvider);
  }

  /**
   * Because it sits in the pop package, it can call BuzzAdPop's package-private constructor. The
   * argument order matches that constructor exactly.
   */
  public static BuzzAdPop newInstance(Context context, BuzzAdPopOptInManager optInManager,
      PopConfig popConfig, PopEventTracker popEventTracker,
      IsRestrictedByFamiliesPolicyUseCase familiesPolicyUseCase) {
    return new BuzzAdPop(context, optInManager, popConfig, popEventTracker, familiesPolicyUseCase);
  }
}
