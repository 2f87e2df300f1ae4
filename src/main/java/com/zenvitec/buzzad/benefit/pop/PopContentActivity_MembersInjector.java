/*
 * Copies seven dependencies into a PopContentActivity by implementing Dagger's MembersInjector.
 * The constructor keeps one Provider per dependency. injectMembers asks each provider for a value
 * and hands it to the matching static inject method, which writes it straight into the activity
 * field. The static methods can also be called on their own to set a single field.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopContentActivity_MembersInjector implements MembersInjector<PopContentActivity> {
  private final Provider<PopConfig> popConfigProvider;

  private final Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  private final Provider<PopEventTracker> popEventTrackerProvider;

  /**
   * Supplies the String written to popUnitId. Nothing in its type tells it apart from any other
   * String provider, so the caller must pass the one meant for the pop unit id.
   */
  private final Provider<String> popUnitIdProvider;

  private final Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider;

  /**
   * Supplies the SdkFeedGame that ends up in the activity's buzzRoulette field.
   */
  private final Provider<SdkFeedGame> buzzRouletteProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  public PopContentActivity_MembersInjector(Provider<PopConfig> popConfigProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> popUnitIdProvider,
      Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    this.popConfigProvider = popConfigProvider;
    this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.popUnitIdProvider = popUnitIdProvider;
    this.overlayPermissionUseCaseProvider = overlayPermissionUseCaseProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
  }

  /**
   * Only forwards to the constructor. Providers are not checked for null here, so a null provider
   * fails only later, when injectMembers calls get on it.
   */
  public static MembersInjector<PopContentActivity> create(Provider<PopConfig> popConfigProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> popUnitIdProvider,
      Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    return new PopContentActivity_MembersInjector(popConfigProvider, pottoStateUseCaseProvider, popEventTrackerProvider, popUnitIdProvider, overlayPermissionUseCaseProvider, buzzRouletteProvider, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  @Override
  public void injectMembers(PopContentActivity instance) {
    // Each injectMembers call asks every provider again, so whether the activity gets a shared or
    // a fresh object depends on how each binding is scoped. Fields are filled in this order; if a
    // provider throws, the fields after it stay unset.
    injectPopConfig(instance, popConfigProvider.get());
    injectPottoStateUseCase(instance, pottoStateUseCaseProvider.get());
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectPopUnitId(instance, popUnitIdProvider.get());
    injectOverlayPermissionUseCase(instance, overlayPermissionUseCaseProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectIsRestrictedByFamiliesPolicyUseCase(instance, isRestrictedByFamiliesPolicyUseCaseProvider.get());
  }

  /**
   * Writes the field directly, so popConfig must not be private in PopContentActivity; the same
   * holds for every inject method below. The value is stored as given, null included.
   */
  public static void injectPopConfig(PopContentActivity instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectPottoStateUseCase(PopContentActivity instance,
      PottoStateUseCase pottoStateUseCase) {
    instance.pottoStateUseCase = pottoStateUseCase;
  }

  public static void injectPopEventTracker(PopContentActivity instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  @PopUnitId
  public static void injectPopUnitId(PopContentActivity instance, String popUnitId) {
    instance.popUnitId = popUnitId;
  }

  public static void injectOverlayPermissionUseCase(PopContentActivity instance,
      OverlayPermissionUseCase overlayPermissionUseCase) {
    instance.overlayPermissionUseCase = overlayPermissionUseCase;
  }

  public static void injectBuzzRoulette(PopContentActivity instance, SdkFeedGame buzzRoulette) {
    instance.buzzRoulette = buzzRoulette;
  }

  public static void injectIsRestrictedByFamiliesPolicyUseCase(PopContentActivity instance,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    instance.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCase;
  }
}
