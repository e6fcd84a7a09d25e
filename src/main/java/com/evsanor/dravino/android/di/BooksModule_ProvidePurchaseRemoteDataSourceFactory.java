/*
 * Supplies a PurchaseRemoteDataSource that BooksModule builds from a ServiceManager alone. get()
 * resolves that one provider and passes its value, with the module, to the static provide method,
 * which throws NullPointerException if the module returns null. No instance is stored, so each
 * get() asks the provider and the module again.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvidePurchaseRemoteDataSourceFactory implements Factory<PurchaseRemoteDataSource> {
  private final BooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  public BooksModule_ProvidePurchaseRemoteDataSourceFactory(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static BooksModule_ProvidePurchaseRemoteDataSourceFactory create(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider) {
    return new BooksModule_ProvidePurchaseRemoteDataSourceFactory(module, serviceManagerProvider);
  }

  /**
   * The module builds the source, and Preconditions.l receives it before it is returned.
   */
  public static PurchaseRemoteDataSource providePurchaseRemoteDataSource(BooksModule instance,
      ServiceManager serviceManager) {
    PurchaseRemoteDataSource source = instance.providePurchaseRemoteDataSource(serviceManager);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public PurchaseRemoteDataSource get() {
    // If the ServiceManager provider throws, the module method is never reached.
    return providePurchaseRemoteDataSource(module, serviceManagerProvider.get());
  }
}
