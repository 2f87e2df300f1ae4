/*
 * Supplies SharedPreferences from a Context and a name through FeedModule.Companion. It works
 * either as a Provider that reads both inputs on each get, or through the static method, which
 * DaggerFeedComponent calls directly with its appId as the name.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedModule_Companion_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  private final Provider<String> nameProvider;

  public FeedModule_Companion_ProvidesSharedPreferencesFactory(Provider<Context> contextProvider,
      Provider<String> nameProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesSharedPreferences(contextProvider.get(), nameProvider.get());
  }

  public static FeedModule_Companion_ProvidesSharedPreferencesFactory create(
      Provider<Context> contextProvider, Provider<String> nameProvider) {
    return new FeedModule_Companion_ProvidesSharedPreferencesFactory(contextProvider, nameProvider);
  }

  public static SharedPreferences providesSharedPreferences(Context context, String name) {
    // Throws NullPointerException if the module returns null. Nothing is cached here, so every
    // call reaches the module again.
    return Preconditions.checkNotNullFromProvides(FeedModule.Companion.providesSharedPreferences(context, name));
  }
}
