/*
 * Dagger factory for OnlineServicesRetrofitProvider. The factory holds three raw providers, and on
 * each get() it pulls a GeneralInfo, a Context and a Gson from them. It casts them and passes them
 * to the constructor in that order. Whether those dependencies are shared between built objects
 * depends on how the providers are scoped.
 */
package com.evsanor.dravino.android.core.net.provider;

import android.content.Context;

import com.google.gson.Gson;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OnlineServicesRetrofitProvider_Factory implements Factory {
  private final Provider generalInfoProvider;

  private final Provider contextProvider;

  private final Provider gsonProvider;

  public OnlineServicesRetrofitProvider_Factory(Provider generalInfoProvider, Provider contextProvider, Provider gsonProvider) {
    this.generalInfoProvider = generalInfoProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public OnlineServicesRetrofitProvider get() {
    // The casts are unchecked at compile time, so a provider bound to the wrong type fails here
    // with ClassCastException, not earlier.
    return newInstance((GeneralInfo) generalInfoProvider.get(), (Context) contextProvider.get(), (Gson) gsonProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the holder-based mapper factories.
   */
  public static OnlineServicesRetrofitProvider_Factory create(Provider generalInfoProvider, Provider contextProvider, Provider gsonProvider) {
    return new OnlineServicesRetrofitProvider_Factory(generalInfoProvider, contextProvider, gsonProvider);
  }

  public static OnlineServicesRetrofitProvider newInstance(GeneralInfo generalInfo, Context context, Gson gson) {
    return new OnlineServicesRetrofitProvider(generalInfo, context, gson);
  }
}
