/*
 * Builds ShowPopUseCase instances for Dagger from nine Providers, one for each constructor
 * argument. create wraps the providers in a factory, and get resolves every provider on each call.
 * Both get and the static newInstance end in the same ShowPopUseCase constructor; newInstance
 * takes values that are already resolved. The factory holds no instance of its own, so every get
 * call returns a new ShowPopUseCase. Whether the dependencies inside it are shared depends on how
 * each Provider is scoped.
 */
package com.zenvitec.buzzad.benefit.pop.application;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowPopUseCase_Factory implements Factory<ShowPopUseCase> {
  /**
   * Each provider field is read only in get, once per call. None is null-checked here, so a null
   * provider fails when get is called, not when the factory is built.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the String passed as unitId to newInstance, so any binding of a plain String in
   * the graph feeds this argument.
   */
  private final Provider<String> stringProvider;

  private final Provider<FeedHandler> feedHandlerProvider;

  private final Provider<DataStore> dataStoreProvider;

  private final Provider<PopConfig> popConfigProvider;

  private final Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider;

  private final Provider<PopIntervalPolicy> popIntervalPolicyProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  /**
   * Stores the providers without resolving them, so building the factory creates none of the
   * dependencies.
   */
  public ShowPopUseCase_Factory(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider, Provider<PopConfig> popConfigProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<PopIntervalPolicy> popIntervalPolicyProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.stringProvider = stringProvider;
    this.feedHandlerProvider = feedHandlerProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.popConfigProvider = popConfigProvider;
    this.customPreviewMessageUseCaseProvider = customPreviewMessageUseCaseProvider;
    this.popIntervalPolicyProvider = popIntervalPolicyProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
  }

  @Override
  public ShowPopUseCase get() {
    // The arguments are positional and are resolved left to right in the order of the
    // ShowPopUseCase constructor. If any provider's get throws, the build stops there and the
    // providers after it are never asked.
    return newInstance(contextProvider.get(), stringProvider.get(), feedHandlerProvider.get(), dataStoreProvider.get(), popConfigProvider.get(), customPreviewMessageUseCaseProvider.get(), popIntervalPolicyProvider.get(), privacyPolicyManagerProvider.get(), isRestrictedByFamiliesPolicyUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor; the returned factory has not resolved anything yet.
   */
  public static ShowPopUseCase_Factory create(Provider<Context> contextProvider,
      Provider<String> stringProvider, Provider<FeedHandler> feedHandlerProvider,
      Provider<DataStore> dataStoreProvider, Provider<PopConfig> popConfigProvider,
      Provider<CustomPreviewMessageUseCase> customPreviewMessageUseCaseProvider,
      Provider<PopIntervalPolicy> popIntervalPolicyProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    return new ShowPopUseCase_Factory(contextProvider, stringProvider, feedHandlerProvider, dataStoreProvider, popConfigProvider, customPreviewMessageUseCaseProvider, popIntervalPolicyProvider, privacyPolicyManagerProvider, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  /**
   * Passes the resolved values unchanged to the constructor and adds no checks. Because get routes
   * through here, the provider path and the direct path always reach the constructor with the same
   * argument order.
   */
  public static ShowPopUseCase newInstance(Context context, String unitId,
      FeedHandler feedHandler, DataStore dataStore, PopConfig popConfig,
      CustomPreviewMessageUseCase customPreviewMessageUseCase, PopIntervalPolicy popIntervalPolicy,
      PrivacyPolicyManager privacyPolicyManager,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    return new ShowPopUseCase(context, unitId, feedHandler, dataStore, popConfig, customPreviewMessageUseCase, popIntervalPolicy, privacyPolicyManager, isRestrictedByFamiliesPolicyUseCase);
  }
}
