package com.evsanor.dravino.android.core.repository;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;

import cr.a_2;

import ln.d_2;

/**
 * Creates a new ClientConfigRepository on each get(), using whatever Context and ServiceManager
 * the providers currently return.
 */
public final class ClientConfigRepository_Factory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 serviceManagerProvider;

  public ClientConfigRepository_Factory(a_2 contextProvider,
      a_2 serviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public ClientConfigRepository get() {
    // A provider that returns any other type makes these casts throw ClassCastException.
    return newInstance((Context) contextProvider.get(), (ServiceManager) serviceManagerProvider.get());
  }

  public static ClientConfigRepository_Factory create(a_2 contextProvider,
      a_2 serviceManagerProvider) {
    return new ClientConfigRepository_Factory(contextProvider, serviceManagerProvider);
  }

  public static ClientConfigRepository newInstance(Context context,
      ServiceManager serviceManager) {
    return new ClientConfigRepository(context, serviceManager);
  }
}
