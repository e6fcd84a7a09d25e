/*
 * A Dagger factory that makes a new ClientConfigRepository from a Context and a ServiceManager
 * each time get() runs, reading both providers again on every call. create wraps the providers,
 * and newInstance builds from values that are already resolved.
 */
package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ClientConfigRepository_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider serviceManagerProvider;

  public ClientConfigRepository_Factory(Provider contextProvider,
      Provider serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ClientConfigRepository get() {
    // The raw providers are cast here, Context first and then ServiceManager, matching the
    // constructor's parameter order.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static ClientConfigRepository_Factory create(Provider contextProvider,
      Provider serviceManagerProvider) {
    return new ClientConfigRepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static ClientConfigRepository newInstance(Context context,
      ServiceManager serviceManager) {
    return new ClientConfigRepository(context, serviceManager);
  }
}
