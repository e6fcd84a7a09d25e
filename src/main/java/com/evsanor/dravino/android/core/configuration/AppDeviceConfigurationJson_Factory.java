/*
 * Builds AppDeviceConfigurationJson objects for Dagger from a single Context provider: get()
 * resolves the context and passes it to newInstance, which calls the constructor.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppDeviceConfigurationJson_Factory implements Factory<AppDeviceConfigurationJson> {
  private final Provider<Context> contextProvider;

  public AppDeviceConfigurationJson_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDeviceConfigurationJson get() {
    // No caching happens here, so each call yields a new object built from whatever context the
    // provider returns.
    return newInstance(contextProvider.get());
  }

  public static AppDeviceConfigurationJson_Factory create(Provider<Context> contextProvider) {
    return new AppDeviceConfigurationJson_Factory(contextProvider);
  }

  public static AppDeviceConfigurationJson newInstance(Context context) {
    return new AppDeviceConfigurationJson(context);
  }
}
