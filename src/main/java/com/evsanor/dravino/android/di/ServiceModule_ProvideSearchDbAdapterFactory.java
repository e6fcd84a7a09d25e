/*
 * Provides a LocalFtsSearchDbAdapter by passing the DatabaseHelper from its provider to
 * ServiceModule.provideSearchDbAdapter. get() delegates to the static provideSearchDbAdapter,
 * which can also be called directly with a helper and rejects a null adapter.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideSearchDbAdapterFactory implements Factory<LocalFtsSearchDbAdapter> {
  private final ServiceModule module;

  private final Provider<DatabaseHelper> contextProvider;

  public ServiceModule_ProvideSearchDbAdapterFactory(ServiceModule module,
      Provider<DatabaseHelper> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Asks the DatabaseHelper provider on every call, so reuse of the helper depends on that
   * provider's scoping.
   */
  @Override
  public LocalFtsSearchDbAdapter get() {
    return provideSearchDbAdapter(module, contextProvider.get());
  }

  public static ServiceModule_ProvideSearchDbAdapterFactory create(ServiceModule module,
      Provider<DatabaseHelper> contextProvider) {
    return new ServiceModule_ProvideSearchDbAdapterFactory(module, contextProvider);
  }

  public static LocalFtsSearchDbAdapter provideSearchDbAdapter(ServiceModule instance,
      DatabaseHelper context) {
    LocalFtsSearchDbAdapter adapter = instance.provideSearchDbAdapter(context);
    // The adapter is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(adapter);
    // A null adapter never gets here, because checkNotNullFromProvides throws a
    // NullPointerException first.
    return adapter;
  }
}
