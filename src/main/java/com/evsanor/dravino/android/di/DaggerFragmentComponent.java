/*
 * Builds a dependency graph that supplies one shared ViewModelProvider.Factory to eight fragment
 * types. The Builder collects a required CoreDependencies and an optional CustomViewModelModule,
 * and build() passes both to FragmentComponentImpl, whose constructor wires every provider in
 * initialize(). Core-service providers read straight from CoreDependencies on each request, view
 * model providers are composed from them and collected into a map keyed by view model class, and
 * that map feeds a single DoubleCheck-wrapped view model factory. Each inject(...) overload hands
 * that same factory instance to its fragment through the fragment's members injector.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment;
import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment_MembersInjector;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel_Factory;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment_MembersInjector;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment_MembersInjector;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment;
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel_Factory;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment_MembersInjector;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel_Factory;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel_Factory;
import com.evsanor.dravino.android.ui.about.AboutFragment;
import com.evsanor.dravino.android.ui.about.AboutFragment_MembersInjector;
import com.evsanor.dravino.android.ui.about.AboutViewModel;
import com.evsanor.dravino.android.ui.about.AboutViewModel_Factory;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment_MembersInjector;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Factory;

public final class DaggerFragmentComponent {
    /**
     * Private so the class cannot be instantiated; builder() is the only way to obtain a
     * component.
     */
    private DaggerFragmentComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Mutable and unsynchronized. Both setters reject null at once through Objects.requireNonNull,
     * so a null argument fails at the setter call rather than later in build().
     */
    public static final class Builder {
        private CoreDependencies coreDependencies;

        private CustomViewModelModule customViewModelModule;

        private Builder() {
        }

        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * A module passed here replaces the default that build() would otherwise create. Calling
         * the setter twice keeps the last value.
         */
        public Builder customViewModelModule(CustomViewModelModule customViewModelModule) {
            this.customViewModelModule = Objects.requireNonNull(customViewModelModule);
            return this;
        }

        @Deprecated public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
            Objects.requireNonNull(paymentFlowModule);
            return this;
        }

        /**
         * customViewModelModule falls back to a fresh instance when it was never set.
         * coreDependencies has no default and goes to Preconditions.g before the component is built.
         */
        public FragmentComponent build() {
            // The default is assigned before the coreDependencies check, so a build() that then
            // fails still leaves the fresh module stored in the builder.
            if (customViewModelModule == null) {
              this.customViewModelModule = new CustomViewModelModule();
            }
            // Throws IllegalStateException when coreDependencies(...) was never called. There is
            // no fallback because every core provider in the component reads from this object.
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            // Each build() call creates a separate component with its own wiring and its own
            // memoized view model factory, while components from the same builder share the module
            // and CoreDependencies objects.
            return new FragmentComponentImpl(customViewModelModule, coreDependencies);
        }
    }

    /**
     * Holds the wired providers for one component instance. Only viewModelFactoryProvider is
     * memoized, so every inject call on this instance receives the same factory object.
     */
    public static final class FragmentComponentImpl implements FragmentComponent {
        private final FragmentComponentImpl fragmentComponentImpl = this;

        /**
         * Each Provider field is assigned exactly once, inside initialize(), and is never
         * reassigned. The fields use the raw Provider type, so get() returns Object and callers
         * must cast the result.
         */
        private dagger.internal.Provider provideContextProvider;

        private dagger.internal.Provider providesDeviceManagementViewModelProvider;

        private dagger.internal.Provider provideCrashReportServiceProvider;

        private dagger.internal.Provider provideServiceManagerProvider;

        private dagger.internal.Provider articleDetailsViewModelProvider;

        private dagger.internal.Provider provideResourcesManagerProvider;

        private dagger.internal.Provider autoDeliveryViewModelProvider;

        private dagger.internal.Provider provideGeneralInfoProvider;

        private dagger.internal.Provider provideAppConfigurationProvider;

        private dagger.internal.Provider aboutViewModelProvider;

        private dagger.internal.Provider commentsThreadDialogViewModelProvider;

        private dagger.internal.Provider provideCoBrandingRepositoryProvider;

        private dagger.internal.Provider provideHotzoneControllerProvider;

        private dagger.internal.Provider provideClientConfigRepositoryProvider;

        private dagger.internal.Provider provideAnalyticsServiceProvider;

        private dagger.internal.Provider reconnectToExpiredHotZoneUseCaseProvider;

        private dagger.internal.Provider hotspotWelcomeViewModelProvider;

        private dagger.internal.Provider mapOfClassOfAndProviderOfViewModelProvider;

        private dagger.internal.Provider viewModelFactoryProvider;

        private FragmentComponentImpl(CustomViewModelModule customViewModelModule,
            CoreDependencies coreDependenciesParam) {

          // initialize runs before the constructor returns, so every provider field is already set
          // by the time any inject method can be called.
          initialize(customViewModelModule, coreDependenciesParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final CustomViewModelModule customViewModelModule,
            final CoreDependencies coreDependenciesParam) {
          // Assignment order matters here. Each factory receives the current value of the provider
          // fields passed to it. Moving a provider below its first consumer, for example
          // ProvideServiceManagerProvider below ArticleDetailsViewModel_Factory.create, would pass
          // a null field into that factory.
          this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
          // DeviceManagementViewModel is the only view model here built through
          // CustomViewModelModule, which is why that module must exist at build time. It depends
          // only on the Context provider.
          this.providesDeviceManagementViewModelProvider = CustomViewModelModule_ProvidesDeviceManagementViewModelFactory.create(customViewModelModule, provideContextProvider);
          this.provideCrashReportServiceProvider = new ProvideCrashReportServiceProvider(coreDependenciesParam);
          // The ServiceManager provider feeds four consumers below: ArticleDetailsViewModel,
          // CommentsThreadDialogViewModel, the reconnect use case and HotspotWelcomeViewModel.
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
          // The reconnect use case needs four core providers, all assigned above it. It is itself
          // an input to HotspotWelcomeViewModel_Factory on the next line, so these two lines must
          // keep this order.
          this.reconnectToExpiredHotZoneUseCaseProvider = ReconnectToExpiredHotZoneUseCase_Factory.create(provideHotzoneControllerProvider, provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider);
          this.hotspotWelcomeViewModelProvider = HotspotWelcomeViewModel_Factory.create(provideCoBrandingRepositoryProvider, reconnectToExpiredHotZoneUseCaseProvider, provideServiceManagerProvider);
          // Map of view model classes to their providers, consumed by the view model factory
          MapProviderFactory.Builder viewModelProviders = MapProviderFactory.builder(8);
          // The map builder was sized for eight entries, matching the eight put calls here, one
          // per view model class.
          viewModelProviders.put(DeviceManagementViewModel.class, providesDeviceManagementViewModelProvider);
          viewModelProviders.put(ArticleDetailsViewModel.class, articleDetailsViewModelProvider);
          viewModelProviders.put(AutoDeliveryViewModel.class, autoDeliveryViewModelProvider);
          // EmptyUserInterestsViewModel and PremiumConfirmationViewModel are registered with
          // argument-less factories, so neither draws any dependency from this graph.
          viewModelProviders.put(EmptyUserInterestsViewModel.class, EmptyUserInterestsViewModel_Factory.create());
          viewModelProviders.put(AboutViewModel.class, aboutViewModelProvider);
          viewModelProviders.put(PremiumConfirmationViewModel.class, PremiumConfirmationViewModel_Factory.create());
          viewModelProviders.put(CommentsThreadDialogViewModel.class, commentsThreadDialogViewModelProvider);
          viewModelProviders.put(HotspotWelcomeViewModel.class, hotspotWelcomeViewModelProvider);
          // The built map provider is keyed by view model class. A class with no entry here has
          // nothing for the view model factory to look up.
          this.mapOfClassOfAndProviderOfViewModelProvider = viewModelProviders.build();
          // DoubleCheck makes this provider create the ViewModelFactory once, on the first get(),
          // and return that same instance afterwards, guarded for concurrent callers. The map
          // provider it uses is fixed when ViewModelFactory_Factory.create is called.
          this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
        }

        /**
         * Each public inject overload delegates to a private injector for its fragment type. Java
         * picks the overload by the static type of the argument.
         */
        @Override
        public void inject(DeviceManagementFragment deviceManagementFragment) {
          injectDeviceManagementFragment(deviceManagementFragment);
        }

        @Override
        public void inject(ArticleDetailsFragment articleDetailsFragment) {
          injectArticleDetailsFragment(articleDetailsFragment);
        }

        @Override
        public void inject(AboutFragment aboutFragment) {
          injectAboutFragment(aboutFragment);
        }

        @Override
        public void inject(AutoDeliveryFragment autoDeliveryFragment) {
          injectAutoDeliveryFragment(autoDeliveryFragment);
        }

        @Override
        public void inject(EmptyUserInterestsFragment emptyUserInterestsFragment) {
          injectEmptyUserInterestsFragment(emptyUserInterestsFragment);
        }

        @Override
        public void inject(PremiumConfirmationFragment premiumConfirmationFragment) {
          injectPremiumConfirmationFragment(premiumConfirmationFragment);
        }

        @Override
        public void inject(CommentsThreadDialogFragment commentsThreadDialogFragment) {
          injectCommentsThreadDialogFragment(commentsThreadDialogFragment);
        }

        @Override
        public void inject(HotspotWelcomeFragment hotspotWelcomeFragment) {
          injectHotspotWelcomeFragment(hotspotWelcomeFragment);
        }

        private DeviceManagementFragment injectDeviceManagementFragment(
            DeviceManagementFragment instance) {
          // The raw Provider returns Object, so the cast to ViewModelProvider.Factory is required
          // before the members injector stores the factory on the fragment. Every fragment type
          // below repeats this same cast-and-inject step.
          DeviceManagementFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private ArticleDetailsFragment injectArticleDetailsFragment(
            ArticleDetailsFragment instance) {
          ArticleDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private AboutFragment injectAboutFragment(AboutFragment instance) {
          // Because the factory is memoized, AboutFragment and every other fragment injected by
          // this component receive one shared factory instance.
          AboutFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private AutoDeliveryFragment injectAutoDeliveryFragment(AutoDeliveryFragment instance) {
          AutoDeliveryFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private EmptyUserInterestsFragment injectEmptyUserInterestsFragment(
            EmptyUserInterestsFragment instance) {
          EmptyUserInterestsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private PremiumConfirmationFragment injectPremiumConfirmationFragment(
            PremiumConfirmationFragment instance) {
          // PremiumConfirmationFragment receives the whole factory, not a factory limited to its
          // own view model. It can therefore reach any of the eight registered classes.
          PremiumConfirmationFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private CommentsThreadDialogFragment injectCommentsThreadDialogFragment(
            CommentsThreadDialogFragment instance) {
          CommentsThreadDialogFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        private HotspotWelcomeFragment injectHotspotWelcomeFragment(
            HotspotWelcomeFragment instance) {
          // The provider registered for HotspotWelcomeViewModel is the deepest chain in this
          // graph. It draws on CoBranding, ServiceManager and the reconnect use case, which in
          // turn uses HotzoneController, ClientConfigRepository, ServiceManager and
          // AnalyticsService.
          HotspotWelcomeFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
          return instance;
        }

        /**
         * Reads the Context from coreDependencies on every get() and keeps no copy. The value
         * passes through Preconditions.k before it is returned.
         */
        public static final class ProvideContextProvider implements Factory {
          private final CoreDependencies coreDependencies;

          /**
           * The constructor does no null check of its own. Within this component the argument has
           * already passed checkBuilderRequirement in build().
           */
          public ProvideContextProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public Context get() {
            Context provided = coreDependencies.provideContext();
            // Dagger's checkNotNull throws NullPointerException when provideContext() returns
            // null, so a missing Context fails at the moment it is requested.
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        /**
         * Goes back to coreDependencies on every get(). The same pattern holds for each provider
         * class below, with each result passed to Preconditions.k before return.
         */
        public static final class ProvideCrashReportServiceProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideCrashReportServiceProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public CrashReportService get() {
            // Nothing is cached. Two get() calls each return whatever provideCrashReportService()
            // returns at that moment.
            CrashReportService provided = coreDependencies.provideCrashReportService();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideServiceManagerProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public ServiceManager get() {
            // Because four consumers use this provider, each request they make reaches
            // coreDependencies separately. This class adds no sharing of its own.
            ServiceManager provided = coreDependencies.provideServiceManager();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideResourcesManagerProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideResourcesManagerProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public ResourcesManager get() {
            // ResourcesManager is consumed only by AutoDeliveryViewModel_Factory in this
            // component.
            ResourcesManager provided = coreDependencies.provideResourcesManager();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideGeneralInfoProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public GeneralInfo get() {
            // GeneralInfo and AppConfiguration, which the next class provides, are the two inputs
            // of AboutViewModel_Factory.
            GeneralInfo provided = coreDependencies.provideGeneralInfo();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideAppConfigurationProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideAppConfigurationProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public AppConfiguration get() {
            AppConfiguration provided = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideCoBrandingRepositoryProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideCoBrandingRepositoryProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public CoBrandingConfigurationRepository get() {
            // Consumed only by HotspotWelcomeViewModel_Factory, which uses it directly rather than
            // through the use case.
            CoBrandingConfigurationRepository provided = coreDependencies.provideCoBrandingRepository();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideHotzoneControllerProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public HotzoneController get() {
            // HotzoneController, ClientConfigRepository and AnalyticsService are used only by the
            // reconnect use case factory in this component.
            HotzoneController provided = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideClientConfigRepositoryProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideClientConfigRepositoryProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public ClientConfigRepository get() {
            ClientConfigRepository provided = coreDependencies.provideClientConfigRepository();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }

        public static final class ProvideAnalyticsServiceProvider implements Factory {
          private final CoreDependencies coreDependencies;

          public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
            this.coreDependencies = coreDependencies;
          }

          @Override
          public AnalyticsService get() {
            // As with every core provider in this class, a null return from coreDependencies is
            // turned into a NullPointerException here rather than being passed on to the use case.
            AnalyticsService provided = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNull(provided);
            return provided;
          }
        }
    }
}
