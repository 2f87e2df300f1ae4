/*
 * Builds FeedRemoteConfigRemoteDataSource objects for Dagger from four providers: a Context, an
 * app id String, a Retrofit client and the families policy use case. get reads every provider on
 * each call and passes the values in that order to newInstance, which calls the constructor, so
 * each get returns a new data source.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource;

import android.content.Context;

import com.zenvitec.buzzad.benefit.policy.IsRestrictedByFamiliesPolicyUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FeedRemoteConfigRemoteDataSource_Factory implements Factory<FeedRemoteConfigRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appIdProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider;

  /**
   * The constructor and create take the providers in the same order that newInstance takes its
   * values. There is only one String provider, so the app id cannot be confused with another
   * argument of its type.
   */
  public FeedRemoteConfigRemoteDataSource_Factory(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<Retrofit> retrofitProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.retrofitProvider = retrofitProvider;
    this.isRestrictedByFamiliesPolicyUseCaseProvider = isRestrictedByFamiliesPolicyUseCaseProvider;
  }

  @Override
  public FeedRemoteConfigRemoteDataSource get() {
    return newInstance(contextProvider.get(), appIdProvider.get(), retrofitProvider.get(), isRestrictedByFamiliesPolicyUseCaseProvider.get());
  }

  public static FeedRemoteConfigRemoteDataSource_Factory create(Provider<Context> contextProvider,
      Provider<String> appIdProvider, Provider<Retrofit> retrofitProvider,
      Provider<IsRestrictedByFamiliesPolicyUseCase> isRestrictedByFamiliesPolicyUseCaseProvider) {
    return new FeedRemoteConfigRemoteDataSource_Factory(contextProvider, appIdProvider, retrofitProvider, isRestrictedByFamiliesPolicyUseCaseProvider);
  }

  /**
   * Builds the data source directly from values, without going through providers.
   */
  public static FeedRemoteConfigRemoteDataSource newInstance(Context context, String appId,
      Retrofit retrofit, IsRestrictedByFamiliesPolicyUseCase isRestrictedByFamiliesPolicyUseCase) {
    return new FeedRemoteConfigRemoteDataSource(context, appId, retrofit, isRestrictedByFamiliesPolicyUseCase);
  }
}
