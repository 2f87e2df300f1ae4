package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hand-written in the style of Dagger's generated code for PopComponent (no annotation processor
 * runs in this build). BuzzAdPop and the feed handler are kept once per graph.
 */
public final class DaggerPopComponent implements PopComponent {
  private final Context context;

  private final String appId;

  private final String popUnitId;

  private final PopConfig popConfig;

  private Provider<Context> contextProvider;

  private Provider<String> popUnitIdProvider;

  private Provider<PopConfig> popConfigProvider;

  private Provider<DataStore> dataStoreProvider;

  private Provider<BuzzAdPopOptInManager> optInManagerProvider;

  private Provider<PopEventTracker> popEventTrackerProvider;

  private Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  private Provider<BuzzAdPop> buzzAdPopProvider;

  private Provider<FeedHandler> feedHandlerProvider;

  private Provider<ShowPopUseCase> showPopUseCaseProvider;

  private DaggerPopComponent(Context contextParam, String appIdParam, String popUnitIdParam,
      PopConfig popConfigParam) {
    this.context = contextParam;
    this.appId = appIdParam;
    this.popUnitId = popUnitIdParam;
    this.popConfig = popConfigParam;
    initialize(contextParam, popUnitIdParam, popConfigParam);
  }

  public static PopComponent.Factory factory() {
    return new Factory();
  }

  private DataStore dataStore() {
    return PopModule.INSTANCE.provideDataStore(context, appId);
  }

  private PopEventTracker popEventTracker() {
    return PopModule.INSTANCE.providePopEventTracker(popUnitId);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Context contextParam, final String popUnitIdParam,
      final PopConfig popConfigParam) {
    this.contextProvider = InstanceFactory.create(contextParam);
    this.popUnitIdProvider = InstanceFactory.create(popUnitIdParam);
    this.popConfigProvider = InstanceFactory.create(popConfigParam);
    this.dataStoreProvider = new Provider<DataStore>() {
      @Override
      public DataStore get() {
        return dataStore();
      }
    };
    this.optInManagerProvider = new Provider<BuzzAdPopOptInManager>() {
      @Override
      public BuzzAdPopOptInManager get() {
        return PopModule.INSTANCE.provideOptInManager(dataStore());
      }
    };
    this.popEventTrackerProvider = new Provider<PopEventTracker>() {
      @Override
      public PopEventTracker get() {
        return popEventTracker();
      }
    };
    this.isRestrictedByFamiliesPolicyUseCaseProvider = new Provider<IsRestrictedByFamiliesPolicyUseCase>() {
      @Override
      public IsRestrictedByFamiliesPolicyUseCase get() {
        return new IsRestrictedByFamiliesPolicyUseCase();
      }
    };
    this.buzzAdPopProvider = DoubleCheck.provider(BuzzAdPop_Factory.create(contextProvider, optInManagerProvider, popConfigProvider, popEventTrackerProvider, isRestrictedByFamiliesPolicyUseCaseProvider));
    this.feedHandlerProvider = DoubleCheck.provider(new Provider<FeedHandler>() {
      @Override
      public FeedHandler get() {
        return PopModule.INSTANCE.provideFeedHandler(popConfig);
      }
    });
    // The use case's unit id is the graph's only plain String, the Pop's unit id.
    this.showPopUseCaseProvider = ShowPopUseCase_Factory.create(contextProvider, popUnitIdProvider, feedHandlerProvider, dataStoreProvider, popConfigProvider, new Provider<CustomPreviewMessageUseCase>() {
      @Override
      public CustomPreviewMessageUseCase get() {
        return customPreviewMessageUseCase();
      }
    }, new Provider<com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy>() {
      @Override
      public com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy get() {
        return PopModule.INSTANCE.providePopIntervalPolicy(dataStore(), popConfig);
      }
    }, new Provider<com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager>() {
      @Override
      public com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager get() {
        return PopModule.INSTANCE.providePrivacyPolicyManager(dataStore());
      }
    }, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  @Override
  public BuzzAdPop buzzAdPop() {
    return buzzAdPopProvider.get();
  }

  @Override
  public ShowPopUseCase showPopUseCase() {
    return showPopUseCaseProvider.get();
  }

  @Override
  public FeedHandler feedHandler() {
    return feedHandlerProvider.get();
  }

  @Override
  public CustomPreviewMessageUseCase customPreviewMessageUseCase() {
    return PopModule.INSTANCE.provideCustomPreviewMessageUseCase(dataStore());
  }

  @Override
  public BuzzAdPopOptInManager popOptInManager() {
    return optInManagerProvider.get();
  }

  @Override
  public void inject(PopContentActivity popContentActivity) {
    PopContentActivity_MembersInjector.injectPopConfig(popContentActivity, popConfig);
    PopContentActivity_MembersInjector.injectPottoStateUseCase(popContentActivity, PopModule.INSTANCE.providePottoStateUseCase(dataStore()));
    PopContentActivity_MembersInjector.injectPopEventTracker(popContentActivity, popEventTracker());
    PopContentActivity_MembersInjector.injectPopUnitId(popContentActivity, popUnitId);
    PopContentActivity_MembersInjector.injectOverlayPermissionUseCase(popContentActivity, PopModule.INSTANCE.provideOverlayPermissionUseCase(popEventTracker()));
    PopContentActivity_MembersInjector.injectBuzzRoulette(popContentActivity, new SdkFeedGame());
    PopContentActivity_MembersInjector.injectIsRestrictedByFamiliesPolicyUseCase(popContentActivity, isRestrictedByFamiliesPolicyUseCaseProvider.get());
  }

  private static final class Factory implements PopComponent.Factory {
    @Override
    public PopComponent create(Context context, String appId, String popUnitId,
        PopConfig popConfig) {
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(appId);
      Preconditions.checkNotNull(popUnitId);
      Preconditions.checkNotNull(popConfig);
      return new DaggerPopComponent(context, appId, popUnitId, popConfig);
    }
  }
}
