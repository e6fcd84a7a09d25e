/*
 * Builds a dependency graph that fills a HotspotMapFragment with a ViewModel factory and an app
 * configuration, drawing every base object from one CoreDependencies instance. The Builder takes
 * that instance and hands it to HotspotMapControllerComponentImpl, whose constructor wires a chain
 * of Provider objects once. Small adapter classes forward each get() to one CoreDependencies
 * method and reject null. Generated factories combine those adapters into ViewModel providers,
 * which are gathered into a class-keyed map behind one cached factory. Injecting a fragment only
 * reads that finished graph and creates no new providers.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel_Factory;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel_Factory;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel_Factory;
import com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapFragment;
import com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapFragment_MembersInjector;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel_Factory;
import com.evsanor.dravino.android.ui.about.AboutViewModel;
import com.evsanor.dravino.android.ui.about.AboutViewModel_Factory;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * Non-instantiable holder whose only way in is builder(), since its own constructor is private.
 */
public final class DaggerHotspotMapControllerComponent {
    public static Builder builder() {
        return new Builder();
    }

    private DaggerHotspotMapControllerComponent() {
    }

    public static final class Builder {
        /**
         * Stays null until coreDependencies(...) is called, and build() rejects the builder while
         * it is still null.
         */
        private CoreDependencies coreDependencies;

        /**
         * Accepts a module only to null-check it and return this; the module is neither stored nor
         * passed to the component, so calling this changes nothing in the built graph.
         */
        @Deprecated
        public Builder articleLayoutManagerModule(
                ArticleLayoutManagerModule articleLayoutManagerModule) {
            Objects.requireNonNull(articleLayoutManagerModule);
            return this;
        }

        /**
         * Rejects null at once with NullPointerException, so a bad argument fails here rather than
         * later in build(); calling it twice keeps the last value.
         */
        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * Fails with an exception naming CoreDependencies if coreDependencies(...) was never
         * called; otherwise each call wires a new component, so two built components share none of
         * their providers or cached instances.
         */
        public HotspotMapControllerComponent build() {
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            return new HotspotMapControllerComponentImpl(coreDependencies);
        }

        private Builder() {
        }
    }

    /**
     * Holds the wired provider graph for one component; every provider field below is set once in
     * initialize() and only read afterwards during injection.
     */
    public static final class HotspotMapControllerComponentImpl implements HotspotMapControllerComponent {
        /**
         * Kept after construction because injectHotspotMapFragment reads AppConfiguration from it
         * directly rather than through provideAppConfigurationProvider.
         */
        private final CoreDependencies coreDependencies;

        private final HotspotMapControllerComponentImpl hotspotMapControllerComponentImpl = this;

        /**
         * The provider fields use the raw Provider type, so get() returns Object and callers must
         * cast, as injectHotspotMapFragment does for the ViewModel factory.
         */
        private Provider provideContextProvider;

        private Provider deviceManagementViewModelProvider;

        private Provider provideCrashReportServiceProvider;

        private Provider provideServiceManagerProvider;

        private Provider articleDetailsViewModelProvider;

        private Provider provideResourcesManagerProvider;

        private Provider autoDeliveryViewModelProvider;

        private Provider provideGeneralInfoProvider;

        private Provider provideAppConfigurationProvider;

        private Provider aboutViewModelProvider;

        private Provider commentsThreadDialogViewModelProvider;

        private Provider provideCoBrandingRepositoryProvider;

        private Provider provideHotzoneControllerProvider;

        private Provider provideClientConfigRepositoryProvider;

        private Provider provideAnalyticsServiceProvider;

        private Provider reconnectToExpiredHotZoneUseCaseProvider;

        private Provider hotspotWelcomeViewModelProvider;

        /**
         * Yields the class-to-provider map that viewModelFactoryProvider is built from; it is
         * assigned only after all eight ViewModel providers exist.
         */
        private Provider mapOfClassOfAndProviderOfViewModelProvider;

        /**
         * Wrapped in DoubleCheck, so the first get() creates the factory and every later get() on
         * this component returns that same instance, shared by all fragments it injects.
         */
        private Provider viewModelFactoryProvider;

        /**
         * Stores the dependencies before initialize runs, and the provider fields are not ready
         * until this constructor returns.
         */
        private HotspotMapControllerComponentImpl(CoreDependencies coreDependenciesParam) {
            this.coreDependencies = coreDependenciesParam;
            initialize(coreDependenciesParam);
        }

        /**
         * Order matters: each generated factory captures the provider objects passed to it when
         * created, so an adapter must be assigned before any factory that takes it, or the factory
         * would hold null. For example, provideServiceManagerProvider is set before the article
         * details, comments thread, reconnect use case and hotspot welcome providers, all four of
         * which hold that same instance.
         */
        private void initialize(final CoreDependencies coreDependenciesParam) {
            this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
            this.deviceManagementViewModelProvider = DeviceManagementViewModel_Factory.create(provideContextProvider);
            this.provideCrashReportServiceProvider = new ProvideCrashReportServiceProvider(coreDependenciesParam);
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
            this.articleDetailsViewModelProvider = ArticleDetailsViewModel_Factory.create(provideCrashReportServiceProvider, provideServiceManagerProvider);
            this.provideResourcesManagerProvider = new ProvideResourcesManagerProvider(coreDependenciesParam);
            this.autoDeliveryViewModelProvider = AutoDeliveryViewModel_Factory.create(provideResourcesManagerProvider);
            this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
            this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
            this.aboutViewModelProvider = AboutViewModel_Factory.create(provideGeneralInfoProvider, provideAppConfigurationProvider);
            this.commentsThreadDialogViewModelProvider = CommentsThreadDialogViewModel_Factory.create(provideServiceManagerProvider);
            this.provideCoBrandingRepositoryProvider = new ProvideCoBrandingRepositoryProvider(coreDependenciesParam);
            this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
            this.provideClientConfigRepositoryProvider = new ProvideClientConfigRepositoryProvider(coreDependenciesParam);
            this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
            this.reconnectToExpiredHotZoneUseCaseProvider = ReconnectToExpiredHotZoneUseCase_Factory.create(provideHotzoneControllerProvider, provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider);
            // HotspotWelcomeViewModel depends on three providers, one being the reconnect use case
            // provider built on the previous line from four adapters, so its graph reaches five
            // distinct CoreDependencies methods: co-branding, hotzone controller, client config,
            // service manager (used twice) and analytics.
            this.hotspotWelcomeViewModelProvider = HotspotWelcomeViewModel_Factory.create(provideCoBrandingRepositoryProvider, reconnectToExpiredHotZoneUseCaseProvider, provideServiceManagerProvider);
            // ViewModel providers keyed by ViewModel class, used by the shared factory
            MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(8);
            // The builder size of 8 matches the eight entries put here. Keep the two in step
            // when a ViewModel is added or removed.
            mapBuilder.put(DeviceManagementViewModel.class, deviceManagementViewModelProvider);
            mapBuilder.put(ArticleDetailsViewModel.class, articleDetailsViewModelProvider);
            mapBuilder.put(AutoDeliveryViewModel.class, autoDeliveryViewModelProvider);
            // EmptyUserInterestsViewModel and PremiumConfirmationViewModel get factories created
            // inline with no inputs, so they have no field of their own and draw nothing from
            // CoreDependencies.
            mapBuilder.put(EmptyUserInterestsViewModel.class, EmptyUserInterestsViewModel_Factory.create());
            mapBuilder.put(AboutViewModel.class, aboutViewModelProvider);
            mapBuilder.put(PremiumConfirmationViewModel.class, PremiumConfirmationViewModel_Factory.create());
            mapBuilder.put(CommentsThreadDialogViewModel.class, commentsThreadDialogViewModelProvider);
            mapBuilder.put(HotspotWelcomeViewModel.class, hotspotWelcomeViewModelProvider);
            // The map is fixed here; a ViewModel class not among these puts has no entry in it, so
            // the factory is given no provider for that class.
            this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
            // Must come after the map is built, since the factory is created from the map provider
            // object itself.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        /**
         * Public injection entry point; it discards the instance that injectHotspotMapFragment
         * returns, because the fragment is filled in place.
         */
        @Override
        public void inject(HotspotMapFragment hotspotMapFragment) {
            injectHotspotMapFragment(hotspotMapFragment);
        }

        /**
         * Sets two members on the fragment in a fixed order, the ViewModel factory first and then
         * the configuration. If CoreDependencies returns a null AppConfiguration, checkNotNull
         * throws after the factory has already been set, leaving the fragment partly injected.
         */
        private HotspotMapFragment injectHotspotMapFragment(HotspotMapFragment instance) {
            // The cast is needed because the raw Provider returns Object; the instance is the one
            // cached by DoubleCheck, so every fragment this component injects receives the same
            // factory.
            HotspotMapFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            // Asks CoreDependencies directly on every injection instead of going through
            // provideAppConfigurationProvider, and both paths apply the same null check.
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(appConfiguration);
            HotspotMapFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
            return instance;
        }

        /**
         * Adapter that turns one CoreDependencies method into a Provider; it caches nothing, so
         * each get() calls provideContext() again and throws NullPointerException if that returns
         * null. The other nine adapter classes below follow the same pattern for their own types.
         */
        public static final class ProvideContextProvider implements Provider {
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
         * Feeds only the article details ViewModel provider in this graph.
         */
        public static final class ProvideCrashReportServiceProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideCrashReportServiceProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public CrashReportService get() {
                CrashReportService crashReportService = coreDependencies.provideCrashReportService();
                Preconditions.checkNotNull(crashReportService);
                return crashReportService;
            }
        }

        /**
         * The most shared adapter: four providers built in initialize() hold this one instance.
         */
        public static final class ProvideServiceManagerProvider implements Provider {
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
         * Used only by the auto delivery ViewModel provider.
         */
        public static final class ProvideResourcesManagerProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideResourcesManagerProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public ResourcesManager get() {
                ResourcesManager resourcesManager = coreDependencies.provideResourcesManager();
                Preconditions.checkNotNull(resourcesManager);
                return resourcesManager;
            }
        }

        /**
         * Paired with the app configuration adapter as the two inputs to the about ViewModel
         * provider.
         */
        public static final class ProvideGeneralInfoProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideGeneralInfoProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public GeneralInfo get() {
                GeneralInfo generalInfo = coreDependencies.provideGeneralInfo();
                Preconditions.checkNotNull(generalInfo);
                return generalInfo;
            }
        }

        /**
         * Reaches only the about ViewModel; injectHotspotMapFragment fetches its own
         * AppConfiguration without this adapter.
         */
        public static final class ProvideAppConfigurationProvider implements Provider {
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

        /**
         * Input to the hotspot welcome ViewModel provider only.
         */
        public static final class ProvideCoBrandingRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideCoBrandingRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public CoBrandingConfigurationRepository get() {
                CoBrandingConfigurationRepository repository = coreDependencies.provideCoBrandingRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            }
        }

        /**
         * This adapter, the next two and the service manager adapter are the four inputs to the
         * reconnect use case provider.
         */
        public static final class ProvideHotzoneControllerProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideHotzoneControllerProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public HotzoneController get() {
                HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
                Preconditions.checkNotNull(hotzoneController);
                return hotzoneController;
            }
        }

        public static final class ProvideClientConfigRepositoryProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideClientConfigRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public ClientConfigRepository get() {
                ClientConfigRepository repository = coreDependencies.provideClientConfigRepository();
                Preconditions.checkNotNull(repository);
                return repository;
            }
        }

        public static final class ProvideAnalyticsServiceProvider implements Provider {
            private final CoreDependencies coreDependencies;

            public ProvideAnalyticsServiceProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            /**
             * A null analytics service fails here with NullPointerException when this get() runs,
             * not when the component is built, because build() only checks that CoreDependencies
             * itself was supplied.
             */
            @Override
            public AnalyticsService get() {
                AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
                Preconditions.checkNotNull(analyticsService);
                return analyticsService;
            }
        }
    }
}
