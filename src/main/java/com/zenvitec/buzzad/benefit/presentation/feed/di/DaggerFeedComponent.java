/*
 * Builds the feed feature's object graph with Dagger. The nested factory checks the required
 * inputs, and the constructor stores them and then calls initialize. initialize sets up the four
 * providers, two of them memoized, so one FeedRemoteConfigCacheDataSource and one
 * FeedItemLoaderManager are shared for the life of a component. Inputs passed to the factory are
 * handed on as they are, and other objects are built anew by a create method on each request. The
 * public entry points either build a FeedHandler or fill the fields of an object handed in,
 * through the matching MembersInjector.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.buzzad.benefit.base.internal.dailyreward.presentation.DailyRewardService;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModelFactory;
import com.zenvitec.buzzad.benefit.feed.benefithub.BenefitHubFragmentViewModelFactory_MembersInjector;
import com.zenvitec.buzzad.benefit.feed.benefithub.adid.AdIdChangeTrackService;
import com.zenvitec.buzzad.benefit.feed.benefithub.popmodal.OptInPopUseCase;
import com.zenvitec.buzzad.benefit.feed.benefithub.usecase.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBannerConfigRepository;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper;
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.PreloaderUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionView;
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionViewModel;
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionView_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerFeedComponent implements FeedComponent {
  private final DaggerFeedComponent component = this;

  /**
   * Wraps the DataStore passed in; its only reader is the cache data source factory set up in
   * initialize.
   */
  private Provider<DataStore> dataStoreProvider;

  /**
   * Memoized with DoubleCheck, so every FeedRemoteConfigRepositoryImpl this component builds
   * receives the same cache data source instance, while its other parts are new each time.
   */
  private Provider<FeedRemoteConfigCacheDataSource> feedRemoteConfigCacheDataSourceProvider;

  /**
   * Wraps the same UnitManager that is also stored in unitManager, so the loader manager factory
   * can read it through a Provider.
   */
  private Provider<UnitManager> unitManagerProvider;

  /**
   * Memoized, so feed handlers, both total reward use cases, the preloader and the benefit hub
   * view model factory all receive one shared FeedItemLoaderManager per component.
   */
  private Provider<FeedItemLoaderManager> feedItemLoaderManagerProvider;

  private final Context context;

  private final String clientKey;

  private final Retrofit retrofit;

  private final IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase;

  private final FeedConfig feedConfig;

  private final BaseRewardUseCase baseRewardUseCase;

  private final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;

  private final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;

  private final AuthManager authManager;

  private final OptInAndShowCommand optInAndShowCommand;

  private final String appId;

  private final SdkFeedGame sdkFeedGame;

  private final UnitManager unitManager;

  private final GetExternalProfileUseCase getExternalProfileUseCase;

  /**
   * Private, so instances come only from factory(); by the time this runs, the factory has already
   * rejected null for each input it checks.
   */
  private DaggerFeedComponent(
      Context contextParam,
      String appIdParam,
      String clientKeyParam,
      FeedConfig feedConfigParam,
      BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfigParam,
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCaseParam,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCaseParam,
      Retrofit retrofitParam,
      UnitManager unitManagerParam,
      OptInAndShowCommand optInAndShowCommandParam,
      AuthManager authManagerParam,
      IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCaseParam,
      BaseRewardUseCase baseRewardUseCaseParam,
      GetExternalProfileUseCase getExternalProfileUseCaseParam,
      SdkFeedGame sdkFeedGameParam,
      DataStore dataStoreParam) {

    this.context = contextParam;
    this.clientKey = clientKeyParam;
    this.retrofit = retrofitParam;
    this.isRestrictedByFamiliesPolicyUseCase = isRestrictedByFamiliesPolicyUseCaseParam;
    this.feedConfig = feedConfigParam;
    this.baseRewardUseCase = baseRewardUseCaseParam;
    this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCaseParam;
    this.privacyPolicyUiUseCase = privacyPolicyUiUseCaseParam;
    this.authManager = authManagerParam;
    this.optInAndShowCommand = optInAndShowCommandParam;
    this.appId = appIdParam;
    this.sdkFeedGame = sdkFeedGameParam;
    this.getExternalProfileUseCase = getExternalProfileUseCaseParam;
    this.unitManager = unitManagerParam;

    // Must run before any create or inject method, because those read the provider fields it sets.
    // It uses only the parameters, so the field assignments above need not come first.
    initialize(
        contextParam,
        appIdParam,
        clientKeyParam,
        feedConfigParam,
        buzzAdBenefitBaseConfigParam,
        privacyPolicyGrantUseCaseParam,
        privacyPolicyUiUseCaseParam,
        retrofitParam,
        unitManagerParam,
        optInAndShowCommandParam,
        authManagerParam,
        isRestrictedByFamiliesPolicyUseCaseParam,
        baseRewardUseCaseParam,
        getExternalProfileUseCaseParam,
        sdkFeedGameParam,
        dataStoreParam);
  }

  /**
   * The returned factory holds no state. Each create call on it yields an independent component
   * with its own memoized cache data source and loader manager.
   */
  public static FeedComponent.Factory factory() {
    return new FeedComponentFactory();
  }

  /**
   * Passes appId as the preferences name, so components built with the same context and appId ask
   * the module for the same name; the module method is called again on every call.
   */
  private SharedPreferences createSharedPreferences() {
    return FeedModule_Companion_ProvidesSharedPreferencesFactory.providesSharedPreferences(context, appId);
  }

  /**
   * Builds a new FeedHandler on every call. The constructor gets one freshly built
   * PrivacyPolicyManager, then injectFeedHandler sets the fields, including another
   * PrivacyPolicyManager built separately.
   */
  private FeedHandler createFeedHandler() {
    return injectFeedHandler(
        FeedHandler_Factory.newInstance(
            feedConfig, unitManager, appId, createPrivacyPolicyManager()));
  }

  /**
   * Each call builds a new repository under the use case, so between use cases only the cache data
   * source inside is shared.
   */
  private FeedRemoteConfigUseCase createFeedRemoteConfigUseCase() {
    return new FeedRemoteConfigUseCase(createFeedRemoteConfigRepositoryImpl());
  }

  /**
   * Takes the unit id from feedConfig at each call and wraps a new FeedRemoteConfigUseCase, so the
   * benefit hub factory and each preloader get their own service.
   */
  private FeedRemoteConfigService createFeedRemoteConfigService() {
    return new FeedRemoteConfigService(context, feedConfig.getUnitId(), createFeedRemoteConfigUseCase());
  }

  /**
   * Combines the shared cache source with a remote source, a default source and a mapper, all
   * three built new for this repository.
   */
  private FeedRemoteConfigRepositoryImpl createFeedRemoteConfigRepositoryImpl() {
    return new FeedRemoteConfigRepositoryImpl(
        clientKey,
        feedRemoteConfigCacheDataSourceProvider.get(),
        createFeedRemoteConfigRemoteDataSource(),
        new FeedRemoteConfigDefaultDataSource(),
        new FeedRemoteConfigMapper());
  }

  private FeedRemoteConfigRemoteDataSource createFeedRemoteConfigRemoteDataSource() {
    // The remote source gets Retrofit and the families policy use case alongside context and
    // client key, so any request it makes can take that policy into account.
    return new FeedRemoteConfigRemoteDataSource(
        context, clientKey, retrofit, isRestrictedByFamiliesPolicyUseCase);
  }

  private OptInPopUseCase createOptInPopUseCase() {
    return new OptInPopUseCase(feedConfig, optInAndShowCommand);
  }

  /**
   * This is the presentation-layer TotalRewardUseCase. It is a different type from the benefithub
   * one built in createBenefitHubTotalRewardUseCase, even though both take the same inputs.
   */
  private com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase createTotalRewardUseCase() {
    return FeedModule_Companion_ProvidesTotalRewardUseCaseFactory
      .providesTotalRewardUseCase(feedConfig, feedItemLoaderManagerProvider.get());
  }

  /**
   * The benefit hub type, built around the same memoized loader manager as the presentation-layer
   * use case above, even though each call returns a new use case.
   */
  private TotalRewardUseCase createBenefitHubTotalRewardUseCase() {
    return FeedModule_Companion_ProvidesBenefitHubTotalRewardUseCaseFactory
      .providesBenefitHubTotalRewardUseCase(feedConfig, feedItemLoaderManagerProvider.get());
  }

  /**
   * Builds its own PrivacyPolicyManager and FeedRemoteConfigService instead of reusing those given
   * elsewhere; only the loader manager is shared.
   */
  private PreloaderUseCase createPreloaderUseCase() {
    return new PreloaderUseCase(
      feedConfig,
        createPrivacyPolicyManager(),
        createFeedRemoteConfigService(),
        feedItemLoaderManagerProvider.get());
  }

  private FeedBannerConfigRepository createFeedBannerConfigRepository() {
    return new FeedBannerConfigRepository(context);
  }

  /**
   * Not cached. Feed handler construction, its field injection, the preloader and the benefit hub
   * factory each get a separate manager built from the same two privacy use cases.
   */
  private PrivacyPolicyManager createPrivacyPolicyManager() {
    return FeedModule_Companion_ProvidePrivacyPolicyManagerFactory
      .providePrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase);
  }

  private AdIdChangeTrackService createAdIdChangeTrackService() {
    // The preferences come from createSharedPreferences, so they are the ones named by appId.
    return new AdIdChangeTrackService(feedConfig, createSharedPreferences());
  }

  private DailyRewardService createDailyRewardService() {
    // feedConfig is the only input the module method receives here.
    return FeedModule_Companion_ProvideDailyRewardServiceFactory.provideDailyRewardService(feedConfig);
  }

  private FeedPromotionViewModel createFeedPromotionViewModel() {
    // Built from three stored inputs, so each FeedPromotionView gets its own view model over
    // shared auth and reward objects.
    return new FeedPromotionViewModel(feedConfig, authManager, baseRewardUseCase);
  }

  /**
   * Unlike inject(FeedHandler), this also constructs the handler, so callers get a distinct
   * instance on each call.
   */
  @Override
  public FeedHandler feedHandler() {
    return createFeedHandler();
  }

  @Override
  public void inject(BenefitHubFragmentViewModelFactory factory) {
    injectBenefitHubFragmentViewModelFactory(factory);
  }

  @SuppressWarnings("unchecked")
  private void initialize(
      final Context contextParam,
      final String appIdParam,
      final String clientKeyParam,
      final FeedConfig feedConfigParam,
      final BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfigParam,
      final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCaseParam,
      final PrivacyPolicyUiUseCase privacyPolicyUiUseCaseParam,
      final Retrofit retrofitParam,
      final UnitManager unitManagerParam,
      final OptInAndShowCommand optInAndShowCommandParam,
      final AuthManager authManagerParam,
      final IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCaseParam,
      final BaseRewardUseCase baseRewardUseCaseParam,
      final GetExternalProfileUseCase getExternalProfileUseCaseParam,
      final SdkFeedGame sdkFeedGameParam,
      final DataStore dataStoreParam) {
    // InstanceFactory wraps the given object and rejects null, so get returns that same DataStore
    // every time.
    this.dataStoreProvider = InstanceFactory.create(dataStoreParam);
    // DoubleCheck runs the wrapped factory at most once, and later get calls return the first
    // instance. It must come after dataStoreProvider is set, because the factory is created over
    // that provider.
    this.feedRemoteConfigCacheDataSourceProvider = DoubleCheck.provider(FeedRemoteConfigCacheDataSource_Factory.create(this.dataStoreProvider));
    this.unitManagerProvider = InstanceFactory.create(unitManagerParam);
    // The same memoization applies to the loader manager. It is built lazily from
    // unitManagerProvider on the first get, so this line has to follow the one that sets that
    // provider.
    this.feedItemLoaderManagerProvider = DoubleCheck.provider(FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory.create(this.unitManagerProvider));
  }

  @Override
  public void inject(FeedHandler feedHandler) {
    injectFeedHandler(feedHandler);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(FeedPromotionView feedPromotionView) {
    injectFeedPromotionView(feedPromotionView);
  }

  /**
   * Sets fourteen members. Seven are built by create methods on this call; the memoized loader
   * manager and six stored inputs make up the rest.
   */
  private BenefitHubFragmentViewModelFactory injectBenefitHubFragmentViewModelFactory(
      BenefitHubFragmentViewModelFactory instance) {
    BenefitHubFragmentViewModelFactory_MembersInjector.injectContext(instance, context);
    // A new FeedRemoteConfigService per injection, reading the shared cache source underneath.
    BenefitHubFragmentViewModelFactory_MembersInjector.injectFeedRemoteConfigService(instance,
        createFeedRemoteConfigService());
    BenefitHubFragmentViewModelFactory_MembersInjector.injectDailyRewardService(instance,
        createDailyRewardService());
    BenefitHubFragmentViewModelFactory_MembersInjector.injectBaseRewardUseCase(instance, baseRewardUseCase);
    BenefitHubFragmentViewModelFactory_MembersInjector.injectPrivacyPolicyManager(instance, createPrivacyPolicyManager());
    BenefitHubFragmentViewModelFactory_MembersInjector.injectAuthManager(instance, authManager);
    // Same instance as the one given to feed handlers from this component.
    BenefitHubFragmentViewModelFactory_MembersInjector.injectFeedItemLoaderManager(
        instance, feedItemLoaderManagerProvider.get());
    BenefitHubFragmentViewModelFactory_MembersInjector.injectOptInPopUseCase(instance,
        createOptInPopUseCase());
    BenefitHubFragmentViewModelFactory_MembersInjector.injectFeedBannerConfigRepository(instance,
        createFeedBannerConfigRepository());
    // The benefit hub type, not the presentation-layer use case that feed handlers receive first.
    BenefitHubFragmentViewModelFactory_MembersInjector.injectTotalRewardUseCase(instance, createBenefitHubTotalRewardUseCase());
    BenefitHubFragmentViewModelFactory_MembersInjector.injectIsRestrictedByFamiliesPolicyUseCase(instance,
        isRestrictedByFamiliesPolicyUseCase);
    BenefitHubFragmentViewModelFactory_MembersInjector.injectAdIdChangeTrackService(instance,
        createAdIdChangeTrackService());
    // The SdkFeedGame input goes in through injectSetBuzzRoulette.
    BenefitHubFragmentViewModelFactory_MembersInjector.injectSetBuzzRoulette(instance, sdkFeedGame);
    BenefitHubFragmentViewModelFactory_MembersInjector.injectSetGetExternalProfileUseCase(instance,
        getExternalProfileUseCase);
    return instance;
  }

  /**
   * Sets nine members. Both total reward use cases and the preloader are built fresh, but they
   * share the memoized loader manager that is also injected directly.
   */
  private FeedHandler injectFeedHandler(FeedHandler instance) {
    FeedHandler_MembersInjector.injectFeedConfig(instance, feedConfig);
    FeedHandler_MembersInjector.injectPrivacyPolicyManager(instance,
        createPrivacyPolicyManager());
    FeedHandler_MembersInjector.injectUnitManager(instance, unitManager);
    FeedHandler_MembersInjector.injectAppId(instance, appId);
    FeedHandler_MembersInjector.injectFeedItemLoaderManager(
        instance, feedItemLoaderManagerProvider.get());
    // The presentation-layer use case. The next line sets the benefit hub type, and both wrap the
    // same loader manager.
    FeedHandler_MembersInjector.injectTotalRewardUseCase(instance, createTotalRewardUseCase());
    FeedHandler_MembersInjector.injectBenefitHubTotalRewardUseCase(instance, createBenefitHubTotalRewardUseCase());
    // The preloader brings its own privacy manager and remote config service, separate from the
    // handler's.
    FeedHandler_MembersInjector.injectPreloaderUseCase(instance, createPreloaderUseCase());
    FeedHandler_MembersInjector.injectIsRestrictedByFamiliesPolicyUseCase(instance,
        isRestrictedByFamiliesPolicyUseCase);
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    // Each injection gets a new FeedNavigator; nothing else in this component holds one.
    SettingsFragment_MembersInjector.injectFeedNavigator(instance, new FeedNavigator());
    return instance;
  }

  private FeedPromotionView injectFeedPromotionView(FeedPromotionView instance) {
    // Each view gets its own view model, built by createFeedPromotionViewModel.
    FeedPromotionView_MembersInjector.injectViewModel(instance, createFeedPromotionViewModel());
    return instance;
  }

  /**
   * Holds no fields. All wiring happens in the component constructor it calls.
   */
  private static final class FeedComponentFactory implements FeedComponent.Factory {
    @Override
    public FeedComponent create(
        Context context,
        String appId,
        String clientKey,
        FeedConfig feedConfig,
        BuzzAdBenefitBaseConfig buzzAdBenefitBaseConfig,
        PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase,
        PrivacyPolicyUiUseCase privacyPolicyUiUseCase,
        Retrofit retrofit,
        UnitManager unitManager,
        OptInAndShowCommand optInAndShowCommand,
        AuthManager authManager,
        IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase,
        BaseRewardUseCase baseRewardUseCase,
        GetExternalProfileUseCase getExternalProfileUseCase,
        SdkFeedGame sdkFeedGame,
        DataStore dataStore) {
      // Each check throws NullPointerException on null, so a missing checked input fails here
      // rather than when a dependency is first built.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(clientKey);
      Preconditions.checkNotNull(feedConfig);
      Preconditions.checkNotNull(buzzAdBenefitBaseConfig);
      Preconditions.checkNotNull(privacyPolicyGrantUseCase);
      Preconditions.checkNotNull(privacyPolicyUiUseCase);
      Preconditions.checkNotNull(retrofit);
      Preconditions.checkNotNull(unitManager);
      Preconditions.checkNotNull(authManager);
      Preconditions.checkNotNull(isRestrictedByFamiliesPolicyUseCase);
      Preconditions.checkNotNull(baseRewardUseCase);
      Preconditions.checkNotNull(getExternalProfileUseCase);
      Preconditions.checkNotNull(sdkFeedGame);
      Preconditions.checkNotNull(dataStore);
      // The constructor stores the inputs and then runs initialize.
      return new DaggerFeedComponent(
          context,
          appId,
          clientKey,
          feedConfig,
          buzzAdBenefitBaseConfig,
          privacyPolicyGrantUseCase,
          privacyPolicyUiUseCase,
          retrofit,
          unitManager,
          optInAndShowCommand,
          authManager,
          isRestrictedByFamiliesPolicyUseCase,
          baseRewardUseCase,
          getExternalProfileUseCase,
          sdkFeedGame,
          dataStore);
    }
  }
}
