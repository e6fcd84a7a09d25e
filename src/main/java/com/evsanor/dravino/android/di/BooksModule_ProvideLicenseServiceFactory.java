/*
 * Supplies the LicenseRemoteDataSource built by BooksModule.provideLicenseService from a
 * ServiceManager and GeneralInfo. The method names speak of a service, but the value produced and
 * checked is a LicenseRemoteDataSource. get() resolves both providers in that order. The static
 * method then calls the module and throws NullPointerException if it returns null; nothing is
 * cached between calls.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BooksModule_ProvideLicenseServiceFactory implements Factory<LicenseRemoteDataSource> {
  private final BooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Provider of GeneralInfo; among the factories in this document, only this one takes it.
   */
  private final Provider<GeneralInfo> generalInfoProvider;

  public BooksModule_ProvideLicenseServiceFactory(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  public static BooksModule_ProvideLicenseServiceFactory create(BooksModule module,
      Provider<ServiceManager> serviceManagerProvider, Provider<GeneralInfo> generalInfoProvider) {
    return new BooksModule_ProvideLicenseServiceFactory(module, serviceManagerProvider, generalInfoProvider);
  }

  /**
   * The module builds it from ServiceManager and GeneralInfo, then it is passed to Preconditions.l before it
   * is returned.
   */
  public static LicenseRemoteDataSource provideLicenseService(BooksModule instance,
      ServiceManager serviceManager, GeneralInfo generalInfo) {
    LicenseRemoteDataSource source = instance.provideLicenseService(serviceManager, generalInfo);
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }

  @Override
  public LicenseRemoteDataSource get() {
    // ServiceManager is fetched before GeneralInfo on each call.
    return provideLicenseService(module, serviceManagerProvider.get(), generalInfoProvider.get());
  }
}
