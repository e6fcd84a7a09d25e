/*
 * Supplies a LicenseRemoteDataSource to Dagger. get() fetches a ServiceManager and a GeneralInfo
 * from their providers and passes them to PublicationsBooksModule.provideLicenseService through
 * the static provideLicenseService, which also null-checks the result. Code that already holds
 * both inputs can call the static method directly and skip the providers.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvideLicenseServiceFactory implements Factory<LicenseRemoteDataSource> {
  private final PublicationsBooksModule module;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  public PublicationsBooksModule_ProvideLicenseServiceFactory(PublicationsBooksModule module,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    this.module = module;
    this.serviceManagerProvider = serviceManagerProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public LicenseRemoteDataSource get() {
    // The ServiceManager provider is asked before the GeneralInfo provider. If either one throws,
    // the module method is never reached, and no instance is kept between calls.
    return provideLicenseService(module, serviceManagerProvider.get(), generalInfoProvider.get());
  }

  public static PublicationsBooksModule_ProvideLicenseServiceFactory create(
      PublicationsBooksModule module, Provider<ServiceManager> serviceManagerProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    return new PublicationsBooksModule_ProvideLicenseServiceFactory(module, serviceManagerProvider, generalInfoProvider);
  }

  /**
   * The module's result goes through Preconditions.l before it is returned, as in every factory in this
   * package.
   */
  public static LicenseRemoteDataSource provideLicenseService(PublicationsBooksModule instance,
      ServiceManager serviceManager, GeneralInfo generalInfo) {
    LicenseRemoteDataSource source = instance.provideLicenseService(serviceManager, generalInfo);
    // A null from the module ends here as a NullPointerException instead of being handed back.
    Preconditions.checkNotNullFromProvides(source);
    return source;
  }
}
