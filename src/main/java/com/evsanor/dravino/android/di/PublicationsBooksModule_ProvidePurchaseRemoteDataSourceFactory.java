/*
 * Supplies a PurchaseRemoteDataSource to Dagger from a single ServiceManager, by way of
 * PublicationsBooksModule.providePurchaseRemoteDataSource. get() reads the ServiceManager from its
 * provider on each call and forwards it to the static method, which runs the module method and
 * rejects a null result.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory implements Factory<PurchaseRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  public PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  @Override
  public PurchaseRemoteDataSource get() {
    // Nothing is cached here, so two get() calls ask the provider twice and run the module method
    // twice.
    return providePurchaseRemoteDataSource(module, serviceManagerProvider.get());
  }

  public static PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory create(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider) {
    return new PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory(module, serviceManagerProvider);
  }

  /**
   * A caller that already has a ServiceManager can skip the provider. The module's result reaches
   * Preconditions.l before it is returned.
   */
  public static PurchaseRemoteDataSource providePurchaseRemoteDataSource(
      PublicationsBooksModule instance, ServiceManager serviceManager) {
    PurchaseRemoteDataSource source = instance.providePurchaseRemoteDataSource(serviceManager);
    // Throws NullPointerException when the module returns null.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
