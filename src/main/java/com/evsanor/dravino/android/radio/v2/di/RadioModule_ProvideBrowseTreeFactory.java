/*
 * Produces a BrowseTree from RadioModule and seven dependencies. The instance form holds one
 * Provider per dependency. On every get it pulls each one and passes them to the static
 * provideBrowseTree, so a new tree is built on each call. DaggerRadioComponent does not use the
 * instance form; it calls provideBrowseTree directly with values it gathers itself.
 */
package com.evsanor.dravino.android.radio.v2.di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.v2.service.BrowseTree;

public final class RadioModule_ProvideBrowseTreeFactory implements Factory<BrowseTree> {
  private final RadioModule module;

  private final Provider<Context> applicationContextProvider;

  private final Provider<RadioRepository> radioRepositoryProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<MyLibraryCatalog> myLibraryCatalogProvider;

  private final Provider<NewspaperDbAdapter> newspaperProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<FabricCrashReportService> fabricCrashReportServiceProvider;

  /**
   * Only stores the providers without calling them, so nothing is resolved until get. A null
   * provider is not rejected here and fails only when get runs.
   */
  public RadioModule_ProvideBrowseTreeFactory(RadioModule module,
      Provider<Context> applicationContextProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider,
      Provider<NewspaperDbAdapter> newspaperProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FabricCrashReportService> fabricCrashReportServiceProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.radioRepositoryProvider = radioRepositoryProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.myLibraryCatalogProvider = myLibraryCatalogProvider;
    this.newspaperProvider = newspaperProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.fabricCrashReportServiceProvider = fabricCrashReportServiceProvider;
  }

  @Override
  public BrowseTree get() {
    // Java evaluates the arguments left to right, so the providers are called in this order, and a
    // failure in one stops the later ones from being called.
    return provideBrowseTree(module, applicationContextProvider.get(), radioRepositoryProvider.get(), serviceManagerProvider.get(), myLibraryCatalogProvider.get(), newspaperProvider.get(), analyticsServiceProvider.get(), fabricCrashReportServiceProvider.get());
  }

  public static RadioModule_ProvideBrowseTreeFactory create(RadioModule module,
      Provider<Context> applicationContextProvider,
      Provider<RadioRepository> radioRepositoryProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<MyLibraryCatalog> myLibraryCatalogProvider,
      Provider<NewspaperDbAdapter> newspaperProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<FabricCrashReportService> fabricCrashReportServiceProvider) {
    return new RadioModule_ProvideBrowseTreeFactory(module, applicationContextProvider, radioRepositoryProvider, serviceManagerProvider, myLibraryCatalogProvider, newspaperProvider, analyticsServiceProvider, fabricCrashReportServiceProvider);
  }

  /**
   * This static form is the one the component calls. Arguments are forwarded positionally to the
   * module, so newspaperHelper and crashReportService must stay in the order that
   * RadioModule.provideBrowseTree expects.
   */
  public static BrowseTree provideBrowseTree(RadioModule instance, Context applicationContext,
      RadioRepository radioRepository, ServiceManager serviceManager,
      MyLibraryCatalog myLibraryCatalog, NewspaperDbAdapter newspaperHelper,
      AnalyticsService analyticsService, FabricCrashReportService crashReportService) {
    BrowseTree browseTree = instance.provideBrowseTree(applicationContext, radioRepository, serviceManager, myLibraryCatalog, newspaperHelper, analyticsService, crashReportService);
    // A null tree from the module throws NullPointerException here, so an injected RadioService
    // never receives a null BrowseTree.
    Preconditions.checkNotNullFromProvides(browseTree);
    return browseTree;
  }
}
