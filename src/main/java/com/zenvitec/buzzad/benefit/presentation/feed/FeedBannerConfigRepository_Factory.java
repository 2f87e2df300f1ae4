/*
 * Builds FeedBannerConfigRepository objects for Dagger from a Context provider: get reads the
 * provider on every call and passes the Context to newInstance, which calls the constructor, so
 * each get returns a new repository.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBannerConfigRepository_Factory implements Factory<FeedBannerConfigRepository> {
  private final Provider<Context> contextProvider;

  public FeedBannerConfigRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedBannerConfigRepository get() {
    return newInstance(contextProvider.get());
  }

  public static FeedBannerConfigRepository_Factory create(Provider<Context> contextProvider) {
    return new FeedBannerConfigRepository_Factory(contextProvider);
  }

  public static FeedBannerConfigRepository newInstance(Context context) {
    return new FeedBannerConfigRepository(context);
  }
}
