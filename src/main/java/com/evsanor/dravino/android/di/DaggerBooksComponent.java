/*
 * Assembles the objects behind the book reader screen with Dagger. A Builder collects an
 * ApiModule, a BooksModule and a required CoreDependencies, fills in default modules, and creates
 * BooksComponentImpl. The implementation wires its Provider fields once in initialize: those
 * wrapped in DoubleCheck build one shared instance per component, while the small adapter classes
 * ask CoreDependencies again on every get and reject null. inject(BookReaderFragment) then builds
 * a BookReaderViewModel, a location calculator and an OpenBookHelper and assigns them to the
 * fragment through BookReaderFragment_MembersInjector.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.google.gson.Gson;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideBooksServicesFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideGsonFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideOnlineServicesRetrofitProviderFactory;
import com.evsanor.dravino.android.core.repository.BookReaderRepository;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator;
import com.evsanor.dravino.android.publications.books.BookSearchHelper;
import com.evsanor.dravino.android.publications.books.drm.BookParsingHelper;
import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment;
import com.evsanor.dravino.android.publications.books.fragment.BookReaderFragment_MembersInjector;
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The constructor is private, so builder() is the only way to obtain a component.
 */
public final class DaggerBooksComponent {
  private DaggerBooksComponent() {
  }

  /**
   * Each call returns a fresh Builder with no modules or dependencies set.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private BooksModule booksModule;

    private CoreDependencies coreDependencies;

    private Builder() {
    }

    /**
     * A null argument throws NullPointerException at once; to use the default ApiModule, skip this
     * call and let build() create one.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Objects.requireNonNull(apiModule);
      return this;
    }

    public Builder booksModule(BooksModule booksModule) {
      this.booksModule = Objects.requireNonNull(booksModule);
      return this;
    }

    /**
     * Missing modules are replaced with new defaults, but CoreDependencies has no default and
     * checkBuilderRequirement throws if it was never set. Each build() returns a separate
     * component with its own cached providers; calling build() again on the same Builder reuses
     * the module instances stored by the first call.
     */
    public BooksComponent build() {
      if (booksModule == null) {
        this.booksModule = new BooksModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new BooksComponentImpl(booksModule, apiModule, coreDependencies);
    }

    /**
     * Setters may be called in any order because nothing is read until build().
     */
    public Builder coreDependencies(CoreDependencies coreDependencies) {
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }
  }

  /**
   * Holds the provider graph and performs the field injection that BooksComponent exposes.
   */
  public static final class BooksComponentImpl implements BooksComponent {
    private final BooksComponentImpl booksComponentImpl = this;

    /**
     * Providers are declared with the raw Provider type, so callers such as bookReaderViewModel
     * cast the result of get().
     */
    private Provider provideGsonProvider;

    private final BooksModule booksModule;

    private Provider provideDatabaseHelperProvider;

    private Provider provideBookDbAdapterProvider;

    private Provider provideBooksUserLocalDataSourceProvider;

    private Provider provideBooksUserRemoteDataSourceProvider;

    private Provider provideBooksMyLibraryRemoteDataSourceProvider;

    private Provider provideBookReaderRepositoryProvider;

    private Provider provideContextProvider;

    private Provider provideGeneralInfoProvider;

    private Provider provideOnlineServicesRetrofitProvider;

    private Provider provideBooksServicesProvider;

    private Provider provideServiceManagerProvider;

    private Provider reachabilityServiceProvider;

    private final CoreDependencies coreDependencies;

    private Provider serviceReachabilityProvider;

    private Provider onlineServicesAccessTokenProvider;

    private Provider booksRemoteDataSourceProvider;

    private Provider provideAppConfigurationProvider;

    private Provider provideUserSettingsProvider;

    private Provider provideBooksDbAdapterProvider;

    private Provider provideBooksLocalDataSourceProvider;

    private Provider provideLicenseServiceProvider;

    private Provider providePurchaseRemoteDataSourceProvider;

    private Provider provideBooksRepositoryProvider;

    /**
     * Both fields are stored before initialize runs, because the helper methods below read
     * coreDependencies and booksModule directly when injecting.
     */
    private BooksComponentImpl(BooksModule booksModuleParam, ApiModule apiModule,
        CoreDependencies coreDependenciesParam) {
      this.coreDependencies = coreDependenciesParam;
      this.booksModule = booksModuleParam;
      initialize(booksModuleParam, apiModule, coreDependenciesParam);
    }

    /**
     * Order matters here: each factory receives Provider references rather than values, so a
     * provider must be assigned before any line that passes it on; moving, say, the data-source
     * lines below the BookReaderRepository line would hand that factory null fields. DoubleCheck
     * calls its inner factory on the first get and returns that same object afterwards, while
     * unwrapped providers call their factory on every get.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final BooksModule booksModuleParam, final ApiModule apiModule,
        final CoreDependencies coreDependenciesParam) {
      this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModule));
      // This adapter re-reads the DatabaseHelper from CoreDependencies on each get and throws
      // NullPointerException if it returns null.
      this.provideDatabaseHelperProvider = new ProvideDatabaseHelperProvider(coreDependenciesParam);
      // Not wrapped in DoubleCheck, so every get asks BooksModule for an adapter built from the
      // current DatabaseHelper.
      this.provideBookDbAdapterProvider = BooksModule_ProvideBookDbAdapterFactory.create(booksModuleParam, provideDatabaseHelperProvider);
      this.provideBooksUserLocalDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksUserLocalDataSourceFactory.create(booksModuleParam, provideGsonProvider, provideBookDbAdapterProvider));
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      // The user and my-library remote sources share the same ServiceManager adapter and the same
      // cached Gson.
      this.provideBooksUserRemoteDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksUserRemoteDataSourceFactory.create(booksModuleParam, provideServiceManagerProvider, provideGsonProvider));
      this.provideBooksMyLibraryRemoteDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory.create(booksModuleParam, provideServiceManagerProvider, provideGsonProvider));
      this.provideBookReaderRepositoryProvider = DoubleCheck.provider(BooksModule_ProvideBookReaderRepositoryFactory.create(booksModuleParam, provideBooksUserLocalDataSourceProvider, provideBooksUserRemoteDataSourceProvider, provideBooksMyLibraryRemoteDataSourceProvider));
      this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
      this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
      // The Retrofit provider depends on the Context, GeneralInfo and cached Gson providers, all
      // assigned in the lines above.
      this.provideOnlineServicesRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModule, provideContextProvider, provideGeneralInfoProvider, provideGsonProvider));
      this.provideBooksServicesProvider = DoubleCheck.provider(ApiModule_ProvideBooksServicesFactory.create(apiModule, provideOnlineServicesRetrofitProvider));
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      // Reachability is built from AppConfiguration and then combined with ServiceManager; both
      // steps are cached, so every consumer shares one ServiceReachability.
      this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
      // The token provider is not cached, so each get creates a new one around the shared
      // ServiceReachability.
      this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(provideServiceManagerProvider, serviceReachabilityProvider);
      // Also uncached, but its only reader below is the cached BooksRepository provider.
      this.booksRemoteDataSourceProvider = BooksRemoteDataSource_Factory.create(provideServiceManagerProvider, provideBooksServicesProvider, onlineServicesAccessTokenProvider);
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
      // A second adapter provider, distinct from provideBookDbAdapterProvider, drawn from the same
      // DatabaseHelper adapter and feeding the books local data source.
      this.provideBooksDbAdapterProvider = BooksModule_ProvideBooksDbAdapterFactory.create(booksModuleParam, provideDatabaseHelperProvider);
      this.provideBooksLocalDataSourceProvider = DoubleCheck.provider(BooksModule_ProvideBooksLocalDataSourceFactory.create(booksModuleParam, provideAppConfigurationProvider, provideUserSettingsProvider, provideBooksDbAdapterProvider));
      this.provideLicenseServiceProvider = DoubleCheck.provider(BooksModule_ProvideLicenseServiceFactory.create(booksModuleParam, provideServiceManagerProvider, provideGeneralInfoProvider));
      this.providePurchaseRemoteDataSourceProvider = DoubleCheck.provider(BooksModule_ProvidePurchaseRemoteDataSourceFactory.create(booksModuleParam, provideServiceManagerProvider));
      // provideBooksMyLibraryRemoteDataSourceProvider is passed here as well as to the
      // BookReaderRepository factory, so both repositories receive the same instance.
      this.provideBooksRepositoryProvider = DoubleCheck.provider(BooksModule_ProvideBooksRepositoryFactory.create(booksModuleParam, booksRemoteDataSourceProvider, provideBooksLocalDataSourceProvider, provideLicenseServiceProvider, providePurchaseRemoteDataSourceProvider, provideBooksMyLibraryRemoteDataSourceProvider));
    }

    @Override
    public void inject(BookReaderFragment fragment) {
      injectBookReaderFragment(fragment);
    }

    /**
     * GeneralInfo is read straight from CoreDependencies rather than through
     * provideGeneralInfoProvider; a null value throws NullPointerException before BooksModule is
     * called.
     */
    private BookParsingHelper bookParsingHelper() {
      GeneralInfo generalInfo = coreDependencies.provideGeneralInfo();
      Preconditions.checkNotNull(generalInfo);
      return BooksModule_ProvideBookParsingHelperFactory.provideBookParsingHelper(booksModule, generalInfo);
    }

    /**
     * Same pattern with AppConfiguration; nothing is cached, so each call asks BooksModule again.
     */
    private BookReaderLocationCalculator bookReaderLocationCalculator() {
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      return BooksModule_ProvideBookReaderLocationCalculatorFactory.provideBookReaderLocationCalculator(booksModule, appConfiguration);
    }

    /**
     * A new OpenBookHelper is constructed on every call, but its BooksRepository comes from the
     * cached provider. injectBookReaderFragment reaches this method twice, so the fragment and its
     * view model hold different helper instances that share one repository.
     */
    private OpenBookHelper openBookHelper() {
      BooksRepository booksRepository = (BooksRepository) provideBooksRepositoryProvider.get();
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      return new OpenBookHelper(booksRepository, serviceManager);
    }

    /**
     * Gathers the seven constructor arguments in the order BookReaderViewModel expects; the
     * repositories and Gson are shared instances, while OpenBookHelper and the view model itself
     * are new each time.
     */
    private BookReaderViewModel bookReaderViewModel() {
      BookReaderRepository bookReaderRepository = (BookReaderRepository) provideBookReaderRepositoryProvider.get();
      OpenBookHelper openBookHelper = openBookHelper();
      ReadingMapHelper readingMapHelper = BooksModule_ProvideReadingMapHelperFactory.provideReadingMapHelper(booksModule);
      BookParsingHelper bookParsingHelper = bookParsingHelper();
      BookSearchHelper bookSearchHelper = BooksModule_ProvideBookSearchHelperFactory.provideBookSearchHelper(booksModule);
      // UserSettings is fetched fresh from CoreDependencies, and a null result throws before the
      // view model is built.
      UserSettings userSettings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(userSettings);
      // The same cached Gson instance is used by the user and remote data sources set up in
      // initialize.
      Gson gson = (Gson) provideGsonProvider.get();
      return new BookReaderViewModel(bookReaderRepository, openBookHelper, readingMapHelper, bookParsingHelper, bookSearchHelper, userSettings, gson);
    }

    /**
     * Injects the view model first, then the location calculator, then a separate OpenBookHelper;
     * each injection builds its own object graph through the helper methods above.
     */
    private BookReaderFragment injectBookReaderFragment(BookReaderFragment instance) {
      BookReaderFragment_MembersInjector.injectViewModel(instance, bookReaderViewModel());
      BookReaderFragment_MembersInjector.injectBookReaderLocationCalculator(instance, bookReaderLocationCalculator());
      BookReaderFragment_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
      return instance;
    }

    /**
     * Adapts CoreDependencies to a Provider so the module factories can depend on it; no value is
     * cached, and a null from CoreDependencies becomes a NullPointerException on get.
     */
    public static final class ProvideDatabaseHelperProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideDatabaseHelperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DatabaseHelper get() {
        DatabaseHelper databaseHelper = coreDependencies.provideDatabaseHelper();
        Preconditions.checkNotNull(databaseHelper);
        return databaseHelper;
      }
    }

    /**
     * Same adapter for ServiceManager, shared by the remote data sources, the reachability chain
     * and the license and purchase providers.
     */
    public static final class ProvideServiceManagerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceManager get() {
        ServiceManager serviceManager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNull(serviceManager);
        return serviceManager;
      }
    }

    /**
     * Adapter for the Android Context, used only by the Retrofit provider in initialize.
     */
    public static final class ProvideContextProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideContextProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public Context get() {
        Context context = coreDependencies.provideContext();
        Preconditions.checkNotNull(context);
        return context;
      }
    }

    /**
     * Adapter for GeneralInfo, read by the Retrofit and license providers; bookParsingHelper
     * bypasses it.
     */
    public static final class ProvideGeneralInfoProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public GeneralInfo get() {
        GeneralInfo generalInfo = coreDependencies.provideGeneralInfo();
        Preconditions.checkNotNull(generalInfo);
        return generalInfo;
      }
    }

    /**
     * Adapter for AppConfiguration, feeding reachability and the books local data source.
     */
    public static final class ProvideAppConfigurationProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AppConfiguration get() {
        AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
        Preconditions.checkNotNull(appConfiguration);
        return appConfiguration;
      }
    }

    /**
     * Adapter for UserSettings, used only by the books local data source; bookReaderViewModel
     * reads CoreDependencies directly instead.
     */
    public static final class ProvideUserSettingsProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public UserSettings get() {
        UserSettings userSettings = coreDependencies.provideUserSettings();
        Preconditions.checkNotNull(userSettings);
        return userSettings;
      }
    }
  }
}
