/*
 * Builds GeneralInfo objects for Dagger from a single Context provider. get() resolves the context
 * and newInstance passes it to the constructor.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GeneralInfo_Factory implements Factory<GeneralInfo> {
  private final Provider<Context> contextProvider;

  public GeneralInfo_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralInfo get() {
    // The context provider is asked again on every call.
    return newInstance(contextProvider.get());
  }

  public static GeneralInfo_Factory create(Provider<Context> contextProvider) {
    return new GeneralInfo_Factory(contextProvider);
  }

  public static GeneralInfo newInstance(Context context) {
    return new GeneralInfo(context);
  }
}
