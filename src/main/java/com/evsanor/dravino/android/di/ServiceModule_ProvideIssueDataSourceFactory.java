/*
 * Assembles an IssueDataSource from app configuration, a Context, general info and a
 * DqRequestHelper by calling ServiceModule.provideIssueDataSource. The request helper comes
 * through its own provider, so building a data source also runs whatever that provider does to
 * produce a helper. get() fetches all four inputs on each call and passes them to the static
 * provideIssueDataSource, which rejects a null result.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceModule_ProvideIssueDataSourceFactory implements Factory<IssueDataSource> {
  private final ServiceModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GeneralInfo> generalInfoProvider;

  private final Provider<DqRequestHelper> requestHelperProvider;

  /**
   * Only stores the providers and does not call them. Nothing is resolved until get() runs.
   */
  public ServiceModule_ProvideIssueDataSourceFactory(ServiceModule module,
      Provider<AppConfiguration> appConfigurationProvider, Provider<Context> contextProvider,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<DqRequestHelper> requestHelperProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.contextProvider = contextProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.requestHelperProvider = requestHelperProvider;
  }

  /**
   * Each call queries all four providers again, in argument order: appConfiguration first and
   * requestHelper last. An exception from an earlier provider skips the later ones.
   */
  @Override
  public IssueDataSource get() {
    return provideIssueDataSource(module, appConfigurationProvider.get(), contextProvider.get(), generalInfoProvider.get(), requestHelperProvider.get());
  }

  public static ServiceModule_ProvideIssueDataSourceFactory create(ServiceModule module,
      Provider<AppConfiguration> appConfigurationProvider, Provider<Context> contextProvider,
      Provider<GeneralInfo> generalInfoProvider,
      Provider<DqRequestHelper> requestHelperProvider) {
    return new ServiceModule_ProvideIssueDataSourceFactory(module, appConfigurationProvider, contextProvider, generalInfoProvider, requestHelperProvider);
  }

  /**
   * Can be called without a factory instance when the arguments are already resolved, and get()
   * itself uses this route.
   */
  public static IssueDataSource provideIssueDataSource(ServiceModule instance,
      AppConfiguration appConfiguration, Context context, GeneralInfo generalInfo,
      DqRequestHelper requestHelper) {
    IssueDataSource source = instance.provideIssueDataSource(appConfiguration, context, generalInfo, requestHelper);
    // The source is passed through Preconditions.l before it is returned.
    Preconditions.checkNotNullFromProvides(source);
    // A null source from the module makes checkNotNullFromProvides throw a NullPointerException,
    // so this returns only non-null sources.
    return source;
  }
}
