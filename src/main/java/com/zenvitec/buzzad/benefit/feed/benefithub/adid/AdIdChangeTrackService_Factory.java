/*
 * Builds AdIdChangeTrackService objects from a FeedConfig and SharedPreferences under Dagger's
 * Factory contract. create() wraps two providers, and each get() resolves both, feed config first,
 * then passes them to newInstance. newInstance always constructs a new service, and this class
 * keeps no instance between calls. Callers that already hold the two values can call newInstance
 * directly and skip the providers.
 */
package com.zenvitec.buzzad.benefit.feed.benefithub.adid;

import android.content.SharedPreferences;

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdIdChangeTrackService_Factory implements Factory<AdIdChangeTrackService> {
  private final Provider<FeedConfig> feedConfigProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AdIdChangeTrackService_Factory(Provider<FeedConfig> feedConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.feedConfigProvider = feedConfigProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AdIdChangeTrackService get() {
    return newInstance(feedConfigProvider.get(), sharedPreferencesProvider.get());
  }

  public static AdIdChangeTrackService_Factory create(Provider<FeedConfig> feedConfigProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AdIdChangeTrackService_Factory(feedConfigProvider, sharedPreferencesProvider);
  }

  public static AdIdChangeTrackService newInstance(FeedConfig feedConfig,
      SharedPreferences sharedPreferences) {
    return new AdIdChangeTrackService(feedConfig, sharedPreferences);
  }
}
