/*
 * Dagger implementation of PushComponent. factory().create(...) checks the arguments, and the
 * private constructor keeps them as fields. inject then fills a BuzzAdPush's members from those
 * fields, and context() hands back the bound context. The app id, push config and the three use
 * cases are shared by reference across every injection.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush;
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.notification.LaunchActivityLifecycleObserver;
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import dagger.internal.Preconditions;

/**
 * Holds the push's graph. Nothing is scoped: each injection builds its own PrivacyPolicyManager
 * and LaunchActivityLifecycleObserver.
 */
public final class DaggerPushComponent implements PushComponent {
  /**
   * Bound instances from create, held for the component's lifetime; only pushConfig may be null.
   */
  private final Context context;

  private final String appId;

  private final PushConfig pushConfig;

  private final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;

  private final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;

  private final IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase;

  private DaggerPushComponent(Context contextParam, String appIdParam, PushConfig pushConfigParam,
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCaseParam,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCaseParam,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCaseParam) {
    this.context = contextParam;
    this.appId = appIdParam;
    this.pushConfig = pushConfigParam;
    this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCaseParam;
    this.privacyPolicyUiUseCase = privacyPolicyUiUseCaseParam;
    this.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCaseParam;
  }

  public static PushComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Built from the two bound use cases, so every manager this component hands out works on the
   * same use case objects and the same stored consent.
   */
  private PrivacyPolicyManager privacyPolicyManager() {
    return new PrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase);
  }

  @Override
  public Context context() {
    return context;
  }

  @Override
  public void inject(BuzzAdPush buzzAdPush) {
    injectBuzzAdPush(buzzAdPush);
  }

  /**
   * Sets the five members through BuzzAdPush_MembersInjector and returns the instance it was
   * given.
   */
  private BuzzAdPush injectBuzzAdPush(BuzzAdPush instance) {
    BuzzAdPush_MembersInjector.injectAppId(instance, appId);
    BuzzAdPush_MembersInjector.injectPrivacyPolicyManager(instance, privacyPolicyManager());
    BuzzAdPush_MembersInjector.injectLaunchActivityLifecycleObserver(instance, new LaunchActivityLifecycleObserver());
    // May pass null, since create does not check pushConfig.
    BuzzAdPush_MembersInjector.injectPushConfig(instance, pushConfig);
    BuzzAdPush_MembersInjector.injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCase);
    return instance;
  }

  /**
   * The only way to build the component, since its constructor is private.
   */
  private static final class Factory implements PushComponent.Factory {
    @Override
    public PushComponent create(Context context, String appId, PushConfig pushConfig,
        PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
        PrivacyPolicyUiUseCase privacyPolicyUiUseCase,
        IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
      // Dagger's checkNotNull throws a NullPointerException on a null argument; pushConfig is not
      // checked, matching its nullable type in PushComponent.Factory.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(privacyPolicyGrantUseCase);
      Preconditions.checkNotNull(privacyPolicyUiUseCase);
      Preconditions.checkNotNull(isRestrictedByFamiliesPolicyUseCase);
      return new DaggerPushComponent(context, appId, pushConfig, privacyPolicyGrantUseCase, privacyPolicyUiUseCase, isRestrictedByFamiliesPolicyUseCase);
    }
  }
}
