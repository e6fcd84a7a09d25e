/*
 * Fills a NewspaperView's fields from a dependency graph built with Dagger's runtime classes. A
 * Builder collects two radio modules, creating default instances for any not set, and a required
 * CoreDependencies; build() then creates NewspaperViewComponentImpl. The constructor's
 * initialize() chains providers together: objects owned by CoreDependencies are read through small
 * null-rejecting Factory wrappers, while the services assembled here are wrapped in DoubleCheck so
 * each is created at most once per component. inject() passes a view to injectNewspaperView, which
 * sets each field in a fixed order, either from CoreDependencies directly or from those cached
 * providers.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.NewspaperView;
import com.evsanor.dravino.android.NewspaperView_MembersInjector;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService_Factory;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.ReadArticlesApi_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.translation.TranslationController_Factory;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.radio.net.RadioRepository;
import com.evsanor.dravino.android.radio.v2.di.RadioMapperModule;
import com.evsanor.dravino.android.radio.v2.di.RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory;
import com.evsanor.dravino.android.radio.v2.di.RadioNetworkModule;
import com.evsanor.dravino.android.radio.v2.di.RadioNetworkModule_ProvidesRadioRepositoryFactory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

/**
 * Has only a private constructor, so the only way in is builder().
 */
public final class DaggerNewspaperViewComponent {
    private DaggerNewspaperViewComponent() {
    }

    /**
     * Each call returns a fresh Builder, and each component built from it gets its own providers,
     * so cached services are not shared between separate components.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each field stays null until its setter is called; build() decides what a null means for each
     * field.
     */
    public static final class Builder {
        private RadioNetworkModule radioNetworkModule;

        private RadioMapperModule radioMapperModule;

        private CoreDependencies coreDependencies;

        @Deprecated
        public Builder apiModule(ApiModule apiModule) {
            Objects.requireNonNull(apiModule);
            return this;
        }

        /**
         * Both radio modules fall back to new instances when unset, but CoreDependencies has no
         * default, so checkBuilderRequirement throws if coreDependencies(...) was never called.
         * Calling build() twice gives two separate components, although a module created here on
         * the first call stays in the field and is reused.
         */
        public NewspaperViewComponent build() {
            if (radioNetworkModule == null) {
                this.radioNetworkModule = new RadioNetworkModule();
            }
            if (radioMapperModule == null) {
                this.radioMapperModule = new RadioMapperModule();
            }
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            return new NewspaperViewComponentImpl(radioNetworkModule, radioMapperModule, coreDependencies);
        }

        /**
         * requireNonNull rejects null here, at the call, instead of letting it surface later in
         * build() or during injection; a second call replaces the earlier value.
         */
        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * Replaces the default module that build() would otherwise create; null is rejected at
         * once.
         */
        public Builder radioMapperModule(RadioMapperModule radioMapperModule) {
            this.radioMapperModule = Objects.requireNonNull(radioMapperModule);
            return this;
        }

        /**
         * Same rule as the mapper setter: a given module overrides the default and null is refused
         * immediately.
         */
        public Builder radioNetworkModule(RadioNetworkModule radioNetworkModule) {
            this.radioNetworkModule = Objects.requireNonNull(radioNetworkModule);
            return this;
        }

        private Builder() {
        }
    }

    /**
     * Holds the wiring for one injection scope, and each DoubleCheck provider caches its instance
     * for this object's lifetime.
     */
    public static final class NewspaperViewComponentImpl implements NewspaperViewComponent {
        private final CoreDependencies coreDependencies;

        private final NewspaperViewComponentImpl newspaperViewComponentImpl = this;

        /**
         * The provider fields are assigned once in initialize() and then only read. The wrappers
         * around CoreDependencies re-ask it on every get(), while the DoubleCheck-wrapped ones
         * keep their first result.
         */
        private dagger.internal.Provider provideContextProvider;

        private dagger.internal.Provider provideAppConfigurationProvider;

        private dagger.internal.Provider provideServiceManagerProvider;

        private dagger.internal.Provider analyticTrackerServiceProvider;

        private dagger.internal.Provider reachabilityServiceProvider;

        private dagger.internal.Provider serviceReachabilityProvider;

        private dagger.internal.Provider provideHotzoneControllerProvider;

        private dagger.internal.Provider provideAutoTranslationRepositoryProvider;

        private dagger.internal.Provider translationControllerProvider;

        private dagger.internal.Provider readingMapServiceProvider;

        private dagger.internal.Provider readArticlesApiProvider;

        private dagger.internal.Provider provideDqRequestHelperProvider;

        private dagger.internal.Provider providesXmlNodeToRadioItemMapperProvider;

        private dagger.internal.Provider providesRadioRepositoryProvider;

        /**
         * coreDependencies is stored before initialize() runs, because injectNewspaperView reads
         * the field directly for every value it does not take from a provider.
         */
        private NewspaperViewComponentImpl(RadioNetworkModule radioNetworkModuleParam,
                                           RadioMapperModule radioMapperModuleParam, CoreDependencies coreDependenciesParam) {
            this.coreDependencies = coreDependenciesParam;
            initialize(radioNetworkModuleParam, radioMapperModuleParam, coreDependenciesParam);
        }

        /**
         * Each get() asks CoreDependencies again and caches nothing. A null result makes
         * checkNotNull throw NullPointerException, so the null never reaches a factory that builds
         * services.
         */
        public static final class ProvideContextProvider implements Factory {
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
         * Same pattern for AppConfiguration: a fresh lookup on every get(), and a null lookup
         * throws.
         */
        public static final class ProvideAppConfigurationProvider implements Factory {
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
         * Gives ServiceReachability_Factory its ServiceManager, looked up on each call and
         * null-checked.
         */
        public static final class ProvideServiceManagerProvider implements Factory {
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
         * Supplies HotzoneController to the translation controller factory; every call delegates
         * to CoreDependencies.
         */
        public static final class ProvideHotzoneControllerProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public HotzoneController get() {
                HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
                Preconditions.checkNotNull(hotzoneController);
                return hotzoneController;
            }
        }

        /**
         * Wraps CoreDependencies' translation repository so TranslationController_Factory can take
         * it as a provider; a null result throws NullPointerException.
         */
        public static final class ProvideAutoTranslationRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAutoTranslationRepositoryProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public AutoTranslationRepository get() {
                AutoTranslationRepository repository = coreDependencies.provideAutoTranslationRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            }
        }

        /**
         * Feeds the radio repository factory; the helper is fetched again each time get() is
         * called.
         */
        public static final class ProvideDqRequestHelperProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideDqRequestHelperProvider(CoreDependencies coreDependencies) {
                this.coreDependencies = coreDependencies;
            }

            @Override
            public DqRequestHelper get() {
                DqRequestHelper requestHelper = coreDependencies.provideDqRequestHelper();
                Preconditions.checkNotNull(requestHelper);
                return requestHelper;
            }
        }

        /**
         * Only provider objects are linked here, and no service is built until its first get().
         * The order is still required, because each factory receives fields assigned earlier, so
         * moving a line above the one it depends on would pass null. For example,
         * ServiceReachability needs the ReachabilityService and ServiceManager providers from the
         * lines above it, and TranslationController needs ServiceReachability.
         */
        private void initialize(final RadioNetworkModule radioNetworkModuleParam,
                                final RadioMapperModule radioMapperModuleParam,
                                final CoreDependencies coreDependenciesParam) {
            this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
            // DoubleCheck caches the first AnalyticTrackerService it builds, so every view
            // injected by this component gets the same tracker.
            this.analyticTrackerServiceProvider = DoubleCheck.provider(AnalyticTrackerService_Factory.create(provideContextProvider));
            this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
            this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
            this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
            this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
            this.provideAutoTranslationRepositoryProvider = new ProvideAutoTranslationRepositoryProvider(coreDependenciesParam);
            this.translationControllerProvider = DoubleCheck.provider(TranslationController_Factory.create(serviceReachabilityProvider, provideHotzoneControllerProvider, provideAppConfigurationProvider, provideAutoTranslationRepositoryProvider));
            // This provider has no DoubleCheck wrapper, so it yields whatever its factory yields
            // on each get(). In this class its only consumer is the cached ReadingMapService
            // provider on the next line.
            this.readArticlesApiProvider = ReadArticlesApi_Factory.create(serviceReachabilityProvider);
            this.readingMapServiceProvider = DoubleCheck.provider(ReadingMapService_Factory.create(readArticlesApiProvider));
            this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
            this.providesXmlNodeToRadioItemMapperProvider = DoubleCheck.provider(RadioMapperModule_ProvidesXmlNodeToRadioItemMapperFactory.create(radioMapperModuleParam));
            // The cached repository is built from the given or default network module, a
            // DqRequestHelper fetched from CoreDependencies, and the cached radio mapper.
            this.providesRadioRepositoryProvider = DoubleCheck.provider(RadioNetworkModule_ProvidesRadioRepositoryFactory.create(radioNetworkModuleParam, provideDqRequestHelperProvider, providesXmlNodeToRadioItemMapperProvider));
        }

        /**
         * Values owned by CoreDependencies are fetched and null-checked on each injection, whereas
         * the services built here come from DoubleCheck providers and are shared by every view
         * this component injects. If any lookup returns null, NullPointerException stops the
         * method partway, leaving the fields already set on the view in place.
         */
        private NewspaperView injectNewspaperView(NewspaperView instance) {
            UserSettings userSettings = coreDependencies.provideUserSettings();
            Preconditions.checkNotNull(userSettings);
            NewspaperView_MembersInjector.injectMUserSettings(instance, userSettings);
            NavigationController navigationController = coreDependencies.provideNavigationController();
            Preconditions.checkNotNull(navigationController);
            NewspaperView_MembersInjector.injectMNavigationController(instance, navigationController);
            ServiceManager serviceManager = coreDependencies.provideServiceManager();
            Preconditions.checkNotNull(serviceManager);
            NewspaperView_MembersInjector.injectMServiceManager(instance, serviceManager);
            // The first get() here builds the tracker from the Context supplied by
            // CoreDependencies; later injections reuse that instance.
            NewspaperView_MembersInjector.injectMCustomAnalytics(instance, (AnalyticTrackerService) analyticTrackerServiceProvider.get());
            NewspaperDbAdapter newspaperDbAdapter = coreDependencies.provideNewspaperDbAdapter();
            Preconditions.checkNotNull(newspaperDbAdapter);
            NewspaperView_MembersInjector.injectMNewspaperProvider(instance, newspaperDbAdapter);
            AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNull(analyticsService);
            NewspaperView_MembersInjector.injectMAnalyticsTracker(instance, analyticsService);
            MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
            Preconditions.checkNotNull(myLibraryCatalog);
            NewspaperView_MembersInjector.injectMMyLibraryCatalog(instance, myLibraryCatalog);
            // If ServiceReachability does not exist yet, this get() creates it, which also builds
            // the cached ReachabilityService from AppConfiguration.
            NewspaperView_MembersInjector.injectMServiceReachibility(instance, (ServiceReachability) serviceReachabilityProvider.get());
            CrashReportService crashReportService = coreDependencies.provideCrashReportService();
            Preconditions.checkNotNull(crashReportService);
            NewspaperView_MembersInjector.injectMCrashReportService(instance, crashReportService);
            // The first get() may create ServiceReachability if it was not created before; this
            // call returns the shared instance that was injected just above.
            NewspaperView_MembersInjector.injectMTranslationController(instance, (TranslationController) translationControllerProvider.get());
            NewspaperView_MembersInjector.injectMReadingMapService(instance, (ReadingMapService) readingMapServiceProvider.get());
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(appConfiguration);
            NewspaperView_MembersInjector.injectMAppConfiguration(instance, appConfiguration);
            // The first get() builds the repository and therefore fetches a DqRequestHelper from
            // CoreDependencies at that moment.
            NewspaperView_MembersInjector.injectMRadioRepository(instance, (RadioRepository) providesRadioRepositoryProvider.get());
            HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNull(hotzoneController);
            NewspaperView_MembersInjector.injectMHotzoneController(instance, hotzoneController);
            return instance;
        }

        /**
         * The injected instance returned by injectNewspaperView is dropped here, so callers see
         * the effect only on the view they passed in.
         */
        @Override
        public void inject(NewspaperView newspaperView) {
            injectNewspaperView(newspaperView);
        }
    }
}
