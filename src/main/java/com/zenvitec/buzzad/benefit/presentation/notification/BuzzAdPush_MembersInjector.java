/*
 * A Dagger MembersInjector that fills the five @Inject fields of BuzzAdPush from providers passed
 * in at construction. injectMembers asks each provider for a value on every call and writes it
 * straight into the matching field, which is why those fields cannot be private. The static inject
 * methods set one field each, so a component can use them without building this object.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdPush_MembersInjector implements MembersInjector<BuzzAdPush> {
  private final Provider<String> appIdProvider;

  private final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

  private final Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider;

  private final Provider<PushConfig> pushConfigProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  public BuzzAdPush_MembersInjector(Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider,
      Provider<PushConfig> pushConfigProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    this.appIdProvider = appIdProvider;
    this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
    this.launchActivityLifecycleObserverProvider = launchActivityLifecycleObserverProvider;
    this.pushConfigProvider = pushConfigProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
  }

  /**
   * Static factory that does the same work as the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<BuzzAdPush> create(Provider<String> appIdProvider,
      Provider<PrivacyPolicyManager> privacyPolicyManagerProvider,
      Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider,
      Provider<PushConfig> pushConfigProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    return new BuzzAdPush_MembersInjector(appIdProvider, privacyPolicyManagerProvider, launchActivityLifecycleObserverProvider, pushConfigProvider, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  /**
   * Fields are written in declaration order. A null from pushConfigProvider is stored as it is,
   * and it is the BuzzAdPush constructor that later rejects it.
   */
  @Override
  public void injectMembers(BuzzAdPush instance) {
    injectAppId(instance, appIdProvider.get());
    injectPrivacyPolicyManager(instance, privacyPolicyManagerProvider.get());
    injectLaunchActivityLifecycleObserver(instance, launchActivityLifecycleObserverProvider.get());
    injectPushConfig(instance, pushConfigProvider.get());
    injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCaseProvider.get());
  }

  /**
   * Carries the same qualifier as the field, so the String it receives is the one bound as the app
   * id.
   */
  @AppId
  public static void injectAppId(BuzzAdPush instance, String appId) {
    instance.appId = appId;
  }

  public static void injectPrivacyPolicyManager(BuzzAdPush instance,
      PrivacyPolicyManager privacyPolicyManager) {
    instance.privacyPolicyManager = privacyPolicyManager;
  }

  public static void injectLaunchActivityLifecycleObserver(BuzzAdPush instance,
      LaunchActivityLifecycleObserver launchActivityLifecycleObserver) {
    instance.launchActivityLifecycleObserver = launchActivityLifecycleObserver;
  }

  public static void injectPushConfig(BuzzAdPush instance, PushConfig pushConfig) {
    instance.pushConfig = pushConfig;
  }

  public static void injectIsRestrictedByFamiliesPolicyUseCase(BuzzAdPush instance,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    instance.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCase;
  }
}
