/*
 * Builds AppConfiguration objects for Dagger from a single Context provider: get() resolves the
 * context and passes it to newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppConfiguration_Factory implements Factory<AppConfiguration> {
  private final Provider<Context> contextProvider;

  public AppConfiguration_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfiguration get() {
    // The context is fetched anew on each call.
    return newInstance(contextProvider.get());
  }

  public static AppConfiguration_Factory create(Provider<Context> contextProvider) {
    return new AppConfiguration_Factory(contextProvider);
  }

  public static AppConfiguration newInstance(Context context) {
    return new AppConfiguration(context);
  }
}
