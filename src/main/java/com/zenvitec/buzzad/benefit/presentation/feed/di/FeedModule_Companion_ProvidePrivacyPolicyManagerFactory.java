/*
 * Supplies the feed graph with a PrivacyPolicyManager that FeedModule.Companion builds from a
 * grant use case and a UI use case. The constructor and create() only store the two providers, so
 * nothing is resolved until get() runs. Each get() asks both providers again, grant first, and
 * passes the values to the static providePrivacyPolicyManager, so any sharing of instances is left
 * to the providers.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidePrivacyPolicyManagerFactory implements Factory<PrivacyPolicyManager> {
  private final Provider<PrivacyPolicyGrantUseCase> privacyPolicyGrantUseCaseProvider;

  private final Provider<PrivacyPolicyUiUseCase> privacyPolicyUiUseCaseProvider;

  public FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(
      Provider<PrivacyPolicyGrantUseCase> privacyPolicyGrantUseCaseProvider,
      Provider<PrivacyPolicyUiUseCase> privacyPolicyUiUseCaseProvider) {
    this.privacyPolicyGrantUseCaseProvider = privacyPolicyGrantUseCaseProvider;
    this.privacyPolicyUiUseCaseProvider = privacyPolicyUiUseCaseProvider;
  }

  @Override
  public PrivacyPolicyManager get() {
    return providePrivacyPolicyManager(privacyPolicyGrantUseCaseProvider.get(), privacyPolicyUiUseCaseProvider.get());
  }

  public static FeedModule_Companion_ProvidePrivacyPolicyManagerFactory create(
      Provider<PrivacyPolicyGrantUseCase> privacyPolicyGrantUseCaseProvider,
      Provider<PrivacyPolicyUiUseCase> privacyPolicyUiUseCaseProvider) {
    return new FeedModule_Companion_ProvidePrivacyPolicyManagerFactory(privacyPolicyGrantUseCaseProvider, privacyPolicyUiUseCaseProvider);
  }

  public static PrivacyPolicyManager providePrivacyPolicyManager(
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCase) {
    // If the module method returns null, checkNotNullFromProvides throws here, so no caller is
    // ever injected with a null manager.
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.providePrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase));
  }
}
