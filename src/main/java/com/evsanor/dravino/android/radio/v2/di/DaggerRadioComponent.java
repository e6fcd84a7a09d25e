/*
 * Wires the radio feature's objects together with Dagger. The Builder collects three modules and a
 * required CoreDependencies, and build hands them to RadioComponentImpl, whose constructor runs
 * initialize once to create every provider. After that, inject fills a RadioService or a
 * RadioFragment, either from those providers or by asking CoreDependencies directly. Values from
 * CoreDependencies are requested again on each use through small pass-through factories. The
 * repository, mapper, crash report service and view model factory are wrapped in DoubleCheck, so
 * one instance of each is shared per component, while a BrowseTree is built anew for each
 * RadioService injection.
 */
package com.evsanor.dravino.android.radio.v2.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService_Factory;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.radio.mapper.XmlNodeToRadioItemMapper;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.v2.service.BrowseTree;
import com.evsanor.dravino.android.radio.v2.service.RadioService;
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;
import com.evsanor.dravino.android.radio.v2.service.RadioService_MembersInjector;
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment;
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment_MembersInjector;
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel;
import com.evsanor.dravino.android.radio.v2.ui.RadioViewModel_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

/**
 * The class cannot be instantiated and builder() is the only way in. Each call returns an
 * independent Builder, so components built separately share no cached instances.
 */
public final class DaggerRadioComponent {
  private DaggerRadioComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Setters may be called in any order and more than once, with the last value winning. Each
   * returns the builder so calls can be chained.
   */
  public static final class Builder {
    private RadioModule radioModule;

    private RadioMapperModule radioMapperModule;

    private RadioNetworkModule radioNetworkModule;

    private CoreDependencies coreDependencies;

    private Builder() {
    }

    public Builder radioModule(RadioModule radioModule) {
      // Passing null throws NullPointerException right away; it does not fall back to the default
      // module that build would otherwise create.
      this.radioModule = Objects.requireNonNull(radioModule);
      return this;
    }

    public Builder radioMapperModule(RadioMapperModule radioMapperModule) {
      this.radioMapperModule = Objects.requireNonNull(radioMapperModule);
      return this;
    }

    public Builder radioNetworkModule(RadioNetworkModule radioNetworkModule) {
      this.radioNetworkModule = Objects.requireNonNull(radioNetworkModule);
      return this;
    }

    public Builder coreDependencies(CoreDependencies coreDependencies) {
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }

    /**
     * Any module left unset is replaced by a new default instance, so only coreDependencies has to
     * be supplied. Calling build twice on one builder reuses the same module objects but yields
     * two components with separate caches.
     */
    public RadioComponent build() {
      if (radioModule == null) {
        this.radioModule = new RadioModule();
      }
      if (radioMapperModule == null) {
        this.radioMapperModule = new RadioMapperModule();
      }
      if (radioNetworkModule == null) {
        this.radioNetworkModule = new RadioNetworkModule();
      }
      // Throws IllegalStateException naming CoreDependencies if coreDependencies was never set;
      // this is checked after the defaults are filled in.
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new RadioComponentImpl(radioModule, radioMapperModule, radioNetworkModule, coreDependencies);
    }
  }

  /**
   * Holds the providers for one component. The fields are assigned once in initialize during
   * construction and never reassigned, so every inject call on this instance draws on the same
   * cached objects.
   */
  public static final class RadioComponentImpl implements RadioComponent {
    private final RadioComponentImpl radioComponentImpl = this;

    /**
     * Kept because browseTree() calls the module's static factory method directly instead of going
     * through a provider.
     */
    private final RadioModule radioModule;

    private Provider<Context> provideContextProvider;

    private Provider<RadioServiceConnection> providesRadioServiceConnectionProvider;

    private Provider<ServiceManager> provideServiceManagerProvider;

    private Provider<ReadingMapHelper> provideReadingMapHelperProvider;

    private Provider<AnalyticsService> provideAnalyticsServiceProvider;

    private Provider<RadioViewModel> radioViewModelProvider;

    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    private Provider viewModelFactoryProvider;

    private Provider<DqRequestHelper> provideDqRequestHelperProvider;

    private Provider<XmlNodeToRadioItemMapper> providesXmlNodeToRadioItemMapperProvider;

    private Provider<RadioRepository> providesRadioRepositoryProvider;

    private Provider<AppConfiguration> provideAppConfigurationProvider;

    private Provider<FabricCrashReportService> fabricCrashReportServiceProvider;

    /**
     * Kept for browseTree() and injectRadioService, which read several values straight from it
     * instead of through the provider fields.
     */
    private final CoreDependencies coreDependencies;

    private RadioComponentImpl(RadioModule radioModuleParam,
        RadioMapperModule radioMapperModuleParam, RadioNetworkModule radioNetworkModuleParam,
        CoreDependencies coreDependenciesParam) {
      this.radioModule = radioModuleParam;
      this.coreDependencies = coreDependenciesParam;
      // Must complete before any inject call, since every provider field stays null until
      // initialize assigns it.
      initialize(radioModuleParam, radioMapperModuleParam, radioNetworkModuleParam, coreDependenciesParam);

    }

    /**
     * Builds a new BrowseTree on every call. Context, service manager, library catalog, newspaper
     * adapter and analytics come straight from coreDependencies, each null-checked, while the
     * repository and crash report service come from cached providers and so are shared by every
     * tree. A null from any CoreDependencies method throws NullPointerException before the module
     * is reached.
     */
    private BrowseTree browseTree() {
      Context context = coreDependencies.provideContext();
      Preconditions.checkNotNull(context);
      RadioRepository radioRepository = providesRadioRepositoryProvider.get();
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
      Preconditions.checkNotNull(myLibraryCatalog);
      NewspaperDbAdapter newspaperDbAdapter = coreDependencies.provideNewspaperDbAdapter();
      Preconditions.checkNotNull(newspaperDbAdapter);
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNull(analyticsService);
      return RadioModule_ProvideBrowseTreeFactory.provideBrowseTree(radioModule, context, radioRepository, serviceManager, myLibraryCatalog, newspaperDbAdapter, analyticsService, fabricCrashReportServiceProvider.get());
    }

    /**
     * Order matters: each create call captures the current value of the provider fields passed to
     * it, so a provider must be assigned before any factory that takes it. For example, moving the
     * service connection line below the view model line would give RadioViewModel_Factory a null
     * provider, which would fail only when a view model is requested.
     */
    private void initialize(final RadioModule radioModuleParam,
        final RadioMapperModule radioMapperModuleParam,
        final RadioNetworkModule radioNetworkModuleParam, final CoreDependencies coreDependenciesParam) {
      this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
      this.providesRadioServiceConnectionProvider = RadioModule_ProvidesRadioServiceConnectionFactory.create(radioModuleParam, provideContextProvider);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      this.provideReadingMapHelperProvider = RadioModule_ProvideReadingMapHelperFactory.create(radioModuleParam);
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
      // Not wrapped in DoubleCheck, so each get builds a new RadioViewModel. Its connection also
      // comes from an uncached factory, so each view model gets its own connection.
      this.radioViewModelProvider = RadioViewModel_Factory.create(providesRadioServiceConnectionProvider, provideServiceManagerProvider, provideReadingMapHelperProvider, provideAnalyticsServiceProvider);
      MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(1);
      // The map holds this single entry keyed by class, so a lookup by RadioViewModel.class yields
      // radioViewModelProvider.
      mapBuilder.put(RadioViewModel.class, radioViewModelProvider);
      this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
      // DoubleCheck keeps the first factory created, so every fragment injected by this component
      // receives the same factory object.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
      // The mapper is cached, so the repository and any later callers share one mapper.
      this.providesXmlNodeToRadioItemMapperProvider = DoubleCheck.provider(RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory.create(radioMapperModuleParam));
      // The repository is cached, so its factory runs once; the request helper is therefore read
      // from coreDependencies only on that first build.
      this.providesRadioRepositoryProvider = DoubleCheck.provider(RadioNetworkModule_ProvidesRadioRepositoryFactory.create(radioNetworkModuleParam, provideDqRequestHelperProvider, providesXmlNodeToRadioItemMapperProvider));
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      // The crash report service is cached, so the app configuration is read once, when the
      // service is first created.
      this.fabricCrashReportServiceProvider = DoubleCheck.provider(FabricCrashReportService_Factory.create(provideAppConfigurationProvider));
    }

    @Override
    public void inject(RadioService mediaBrowserService) {
      injectRadioService(mediaBrowserService);
    }

    @Override
    public void inject(RadioFragment radioFragment) {
      injectRadioFragment(radioFragment);
    }

    /**
     * Sets the members in a fixed order: the shared repository, a freshly built BrowseTree, then
     * analytics and the permission helper read directly from coreDependencies. If either of the
     * last two is null, NullPointerException is thrown after the first two members are already
     * set.
     */
    private RadioService injectRadioService(RadioService instance) {
      RadioService_MembersInjector.injectRadioRepository(instance, providesRadioRepositoryProvider.get());
      RadioService_MembersInjector.injectBrowseTree(instance, browseTree());
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNull(analyticsService);
      RadioService_MembersInjector.injectAnalyticsService(instance, analyticsService);
      PermissionHelperWrapper permissionHelperWrapper = coreDependencies.providePermissionHelperWrapper();
      Preconditions.checkNotNull(permissionHelperWrapper);
      RadioService_MembersInjector.injectPermissionHelperWrapper(instance, permissionHelperWrapper);
      return instance;
    }

    private RadioFragment injectRadioFragment(RadioFragment instance) {
      // The cast is needed because viewModelFactoryProvider is a raw Provider, so get returns
      // Object.
      RadioFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Adapts CoreDependencies.provideContext to a Factory so it can feed the module factories. It
     * caches nothing: it asks coreDependencies on each get and throws NullPointerException on
     * null.
     */
    public static final class ProvideContextProvider implements Factory<Context> {
      private final CoreDependencies coreDependencies;

      public ProvideContextProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public Context get() {
        Context context = coreDependencies.provideContext();
        Preconditions.checkNotNull(context);
        return context;
      }
    }

    /**
     * The same pass-through pattern for the service manager, feeding RadioViewModel_Factory.
     */
    public static final class ProvideServiceManagerProvider implements Factory<ServiceManager> {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public ServiceManager get() {
        ServiceManager serviceManager = coreDependencies.provideServiceManager();
        Preconditions.checkNotNull(serviceManager);
        return serviceManager;
      }
    }

    /**
     * The same pass-through pattern for analytics, also feeding RadioViewModel_Factory;
     * browseTree() and injectRadioService bypass it and call coreDependencies themselves.
     */
    public static final class ProvideAnalyticsServiceProvider implements Factory<AnalyticsService> {
      private final CoreDependencies coreDependencies;

      public ProvideAnalyticsServiceProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public AnalyticsService get() {
        AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
        Preconditions.checkNotNull(analyticsService);
        return analyticsService;
      }
    }

    /**
     * The same pass-through pattern for the request helper, read only by the repository factory.
     */
    public static final class ProvideDqRequestHelperProvider implements Factory<DqRequestHelper> {
      private final CoreDependencies coreDependencies;

      public ProvideDqRequestHelperProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public DqRequestHelper get() {
        DqRequestHelper requestHelper = coreDependencies.provideDqRequestHelper();
        Preconditions.checkNotNull(requestHelper);
        return requestHelper;
      }
    }

    /**
     * The same pass-through pattern for the app configuration, read only by
     * FabricCrashReportService_Factory.
     */
    public static final class ProvideAppConfigurationProvider implements Factory<AppConfiguration> {
      private final CoreDependencies coreDependencies;

      public ProvideAppConfigurationProvider(CoreDependencies coreDependenciesParam) {
        this.coreDependencies = coreDependenciesParam;
      }

      @Override
      public AppConfiguration get() {
        AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
        Preconditions.checkNotNull(appConfiguration);
        return appConfiguration;
      }
    }
  }
}
