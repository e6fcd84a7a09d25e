/*
 * Builds the object graph for the publications screens and injects it into their fragments, custom
 * views and adapters, using Dagger's runtime classes. A caller gets a Builder, may pass any of six
 * modules, must pass CoreDependencies, and calls build(). build() fills in a default for each
 * missing module and constructs the component, whose constructor runs initialize once to wire the
 * provider fields in dependency order. Each inject overload then hands its target to a private
 * helper that writes members through the matching MembersInjector. Host-owned values come from
 * CoreDependencies on each request, DoubleCheck-wrapped providers keep one instance per component,
 * and nineteen ViewModel providers sit in a map behind one shared ViewModelProvider.Factory.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.books.BookDetailsFragment;
import com.evsanor.dravino.android.books.BookDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.books.BookDetailsViewModel;
import com.evsanor.dravino.android.books.BookDetailsViewModel_Factory;
import com.evsanor.dravino.android.books.BooksListFragment;
import com.evsanor.dravino.android.books.BooksListFragment_MembersInjector;
import com.evsanor.dravino.android.books.BooksListViewModel;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.UserNotification_Factory;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel;
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel_Factory;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.books.data.dataSource.BooksRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases;
import com.evsanor.dravino.android.core.cobranding.domain.GetCoBrandingUseCases_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase_Factory;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel;
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel_Factory;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideBooksServicesFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideGsonFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideOnlineServicesRetrofitProviderFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvidePuzzlesServicesFactory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper_Factory;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository_Factory;
import com.evsanor.dravino.android.core.puzzles.dataSource.PuzzlesRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.puzzles.dataSource.SignInDataSource_Factory;
import com.evsanor.dravino.android.core.puzzles.di.PuzzlesModule;
import com.evsanor.dravino.android.core.puzzles.di.PuzzlesModule_ProvidePuzzlesRepositoryFactory;
import com.evsanor.dravino.android.core.puzzles.repository.PuzzlesRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate_Factory;
import com.evsanor.dravino.android.deeplinking.DeepLinking_Factory;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel;
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel_Factory;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel;
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel_Factory;
import com.evsanor.dravino.android.fragment.MyLibraryFragment;
import com.evsanor.dravino.android.fragment.MyLibraryFragment_MembersInjector;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper;
import com.evsanor.dravino.android.mylibrary.OpenBookHelper_Factory;
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase_Factory;
import com.evsanor.dravino.android.mylibrary.domain.UpdateMyLibraryBookItemsCatalog_Factory;
import com.evsanor.dravino.android.mylibrary.domain.UpdateSponsoredBooksUseCase_Factory;
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel;
import com.evsanor.dravino.android.mylibrary.vm.DownloadedViewViewModel_Factory;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel;
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel_Factory;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter;
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter_MembersInjector;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.dravino.android.publications.adapter.SearchResultsArticlesAdapter_MembersInjector;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase_Factory;
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationDetailsFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsHubFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsIssuesFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment;
import com.evsanor.dravino.android.publications.fragment.PublicationsListFragment_MembersInjector;
import com.evsanor.dravino.android.publications.fragment.SearchFragment;
import com.evsanor.dravino.android.publications.fragment.SearchFragment_MembersInjector;
import com.evsanor.dravino.android.publications.mapper.BrazeCardsMapper_Factory;
import com.evsanor.dravino.android.publications.repository.BrazeRepository_Factory;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchFragment_MembersInjector;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel;
import com.evsanor.dravino.android.publications.ui.search.PublicationsSearchViewModel_Factory;
import com.evsanor.dravino.android.publications.view.BooksRowView;
import com.evsanor.dravino.android.publications.view.BooksRowView_MembersInjector;
import com.evsanor.dravino.android.publications.view.FilterButtonsView;
import com.evsanor.dravino.android.publications.view.FilterButtonsView_MembersInjector;
import com.evsanor.dravino.android.publications.view.PublicationsListView;
import com.evsanor.dravino.android.publications.view.PublicationsListView_MembersInjector;
import com.evsanor.dravino.android.publications.view.PuzzlesRowView;
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsHubViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsIssuesViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsListViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel;
import com.evsanor.dravino.android.publications.vm.PublicationsViewModel_Factory;
import com.evsanor.dravino.android.publications.vm.SearchViewModel;
import com.evsanor.dravino.android.publications.vm.SearchViewModel_Factory;
import com.evsanor.dravino.android.puzzles.PuzzleListViewModel;
import com.evsanor.dravino.android.puzzles.PuzzleListViewModel_Factory;
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment;
import com.evsanor.dravino.android.puzzles.PuzzlesListFragment_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel;
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel_Factory;
import com.evsanor.dravino.android.ui.NewOrderFragment;
import com.evsanor.dravino.android.ui.NewOrderFragment_MembersInjector;
import com.evsanor.dravino.android.ui.NewOrderViewModel;
import com.evsanor.dravino.android.ui.NewOrderViewModel_Factory;
import com.evsanor.dravino.android.ui.about.AboutViewModel;
import com.evsanor.dravino.android.ui.about.AboutViewModel_Factory;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel;
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel_Factory;
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Factory;

/**
 * Holds no state of its own. Its only job is to hand out Builder instances, and the component they
 * produce is the nested PublicationsControllerComponentImpl.
 */
public final class DaggerPublicationsControllerComponent {
    /**
     * Private, so the class cannot be instantiated and builder() is the entry point.
     */
    private DaggerPublicationsControllerComponent() {
    }

    /**
     * Each call returns a new Builder with every field null. Two builders therefore produce two
     * independent components that share no DoubleCheck-held instances, even when both are given
     * the same CoreDependencies.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters can be called in any order and more than once; the last non-null value wins. Each
     * setter returns this, so calls chain into build().
     */
    public static final class Builder {
        /**
         * Each module field stays null until its setter runs. build() replaces a null with a new
         * default instance and writes it back into the field.
         */
        private ApiModule apiModule;
        /**
         * Supplies every host-owned value. The component keeps this reference and queries it on
         * demand instead of copying values at build time.
         */
        private CoreDependencies coreDependencies;
        private PaymentFlowModule paymentFlowModule;
        private PublicationsBooksModule publicationsBooksModule;
        private PublicationsModule publicationsModule;
        private PublicationsSearchModule publicationsSearchModule;
        private PuzzlesModule puzzlesModule;

        /**
         * Defaults are stored in the builder's own fields, so a second build() on the same builder
         * reuses those module objects but still creates a new component with new DoubleCheck
         * wrappers. Example: builder().coreDependencies(core).build() ends with six new modules
         * and one component. A second build() gives another component whose scoped objects are
         * built again through the modules.
         */
        public PublicationsControllerComponent build() {
            // The defaults are plain no-argument instances. A caller that needs a module
            // configured differently must pass it in before build().
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (publicationsBooksModule == null) {
                this.publicationsBooksModule = new PublicationsBooksModule();
            }
            if (paymentFlowModule == null) {
                this.paymentFlowModule = new PaymentFlowModule();
            }
            if (publicationsSearchModule == null) {
                this.publicationsSearchModule = new PublicationsSearchModule();
            }
            if (publicationsModule == null) {
                this.publicationsModule = new PublicationsModule();
            }
            if (puzzlesModule == null) {
                this.puzzlesModule = new PuzzlesModule();
            }
            // coreDependencies has no default. It is passed to Preconditions.g together with
            // CoreDependencies.class before the component is created.
            Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
            // Arguments follow the component constructor's parameter order, not the field order
            // above. Each has a distinct type, so a swapped argument fails to compile instead of
            // silently wiring the wrong module.
            return new PublicationsControllerComponentImpl(apiModule, publicationsBooksModule, paymentFlowModule, publicationsSearchModule, publicationsModule, puzzlesModule, coreDependencies);
        }

        @Deprecated
        public Builder articleLayoutManagerModule(ArticleLayoutManagerModule articleLayoutManagerModule) {
            Objects.requireNonNull(articleLayoutManagerModule);
            return this;
        }

        /**
         * Replaces the default. A null argument throws NullPointerException here, so null cannot
         * be used to fall back to the default module. ApiModule feeds the Gson, online-services
         * client, books-services and puzzles-services factories.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Objects.requireNonNull(apiModule);
            return this;
        }

        /**
         * Same contract as apiModule(...). In initialize, PaymentFlowModule is used only for the
         * billing-service facade, which is unscoped, so that factory calls into the module on
         * every get().
         */
        public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
            this.paymentFlowModule = Objects.requireNonNull(paymentFlowModule);
            return this;
        }

        /**
         * Same contract. PublicationsBooksModule backs the books db adapter, local source, license
         * service, purchase source, my-library remote source and the BooksRepository factory
         * itself.
         */
        public Builder publicationsBooksModule(PublicationsBooksModule publicationsBooksModule) {
            this.publicationsBooksModule = Objects.requireNonNull(publicationsBooksModule);
            return this;
        }

        /**
         * Same contract. PublicationsModule backs the instance behind brazeRepositoryProvider, the
         * hotzone repository and both featured-content factories, all of them DoubleCheck-wrapped.
         */
        public Builder publicationsModule(PublicationsModule publicationsModule) {
            this.publicationsModule = Objects.requireNonNull(publicationsModule);
            return this;
        }

        /**
         * Same contract. PublicationsSearchModule backs the online search repository, the search
         * repository and the publications search repository; none of the three is scoped.
         */
        public Builder publicationsSearchModule(PublicationsSearchModule publicationsSearchModule) {
            this.publicationsSearchModule = Objects.requireNonNull(publicationsSearchModule);
            return this;
        }

        /**
         * Same contract. PuzzlesModule is used for one binding only: the scoped puzzles
         * repository.
         */
        public Builder puzzlesModule(PuzzlesModule puzzlesModule) {
            this.puzzlesModule = Objects.requireNonNull(puzzlesModule);
            return this;
        }

        /**
         * Must be called before build(). A null argument fails here with NullPointerException,
         * while never calling the setter fails later, inside build().
         */
        public Builder coreDependencies(CoreDependencies coreDependencies) {
            this.coreDependencies = Objects.requireNonNull(coreDependencies);
            return this;
        }

        /**
         * Private, so builder() is the only way to get a Builder.
         */
        private Builder() {
        }
    }

    /**
     * Holds the provider graph for one component instance. Provider fields are assigned only in
     * initialize and read afterwards. The inject helpers and the four private factory methods
     * combine these providers with direct reads from coreDependencies.
     */
    public static final class PublicationsControllerComponentImpl implements PublicationsControllerComponent {
        private final PublicationsControllerComponentImpl publicationsControllerComponentImpl = this;

        /**
         * Kept for injection time. The inject helpers and the private factory methods read host
         * values from it directly, not through the provider fields.
         */
        private final CoreDependencies coreDependencies;

        /**
         * The provider fields use the raw dagger.internal.Provider type, so get() returns Object
         * and every read needs a cast. A field wired to the wrong factory would show up only as a
         * ClassCastException at that cast.
         */
        private dagger.internal.Provider provideContextProvider;

        private dagger.internal.Provider provideServiceManagerProvider;

        private dagger.internal.Provider provideResourcesManagerProvider;

        private dagger.internal.Provider aboutViewModelProvider;

        private dagger.internal.Provider articleDetailsViewModelProvider;

        private dagger.internal.Provider autoDeliveryViewModelProvider;

        private dagger.internal.Provider bookDetailsViewModelProvider;

        private dagger.internal.Provider booksRemoteDataSourceProvider;

        private dagger.internal.Provider brazeRepositoryProvider;

        private dagger.internal.Provider commentsThreadDialogViewModelProvider;

        private dagger.internal.Provider deepLinkingProvider;

        private dagger.internal.Provider deleteMyLibraryItemsUseCaseProvider;

        private dagger.internal.Provider deviceManagementViewModelProvider;

        private dagger.internal.Provider downloadedViewViewModelProvider;

        private dagger.internal.Provider featuredContentRemoteDataSourceProvider;

        private dagger.internal.Provider getCoBrandingUseCasesProvider;

        private dagger.internal.Provider hotspotWelcomeViewModelProvider;

        /**
         * Factory for the Map from ViewModel class to provider. Its only reader is
         * ViewModelFactory_Factory in initialize.
         */
        private dagger.internal.Provider mapOfClassOfAndProviderOfViewModelProvider;

        private dagger.internal.Provider newOrderViewModelProvider;

        private dagger.internal.Provider onlineServicesAccessTokenProvider;

        private dagger.internal.Provider openBookHelperProvider;

        private dagger.internal.Provider provideAdsRepositoryProvider;

        private dagger.internal.Provider provideAnalyticsServiceProvider;

        private dagger.internal.Provider provideAppConfigurationProvider;

        private dagger.internal.Provider provideBillingServiceFacadeProvider;

        /**
         * Unscoped, but its only consumer in this component is the DoubleCheck-wrapped books local
         * data source, so it is asked for an adapter when that source is built.
         */
        private dagger.internal.Provider provideBooksDbAdapterProvider;

        private dagger.internal.Provider provideBooksLocalDataSourceProvider;

        private dagger.internal.Provider provideBooksMyLibraryRemoteDataSourceProvider;

        /**
         * DoubleCheck-wrapped, so every consumer in this component shares one BooksRepository per
         * component instance: fragments, views, use cases, ViewModels and the private helper
         * methods.
         */
        private dagger.internal.Provider provideBooksRepositoryProvider;

        private dagger.internal.Provider provideBooksServicesProvider;

        private dagger.internal.Provider provideBrazeInstanceProvider;

        private dagger.internal.Provider provideBundleRepositoryProvider;

        private dagger.internal.Provider provideClientConfigRepositoryProvider;

        private dagger.internal.Provider provideCoBrandingRepositoryProvider;

        private dagger.internal.Provider provideCrashReportServiceProvider;

        private dagger.internal.Provider provideDatabaseHelperProvider;

        private dagger.internal.Provider provideDqRequestHelperProvider;

        private dagger.internal.Provider provideFeaturedContentRepositoryProvider;

        private dagger.internal.Provider provideFeaturedContentServicesProvider;

        private dagger.internal.Provider provideGeneralInfoProvider;

        private dagger.internal.Provider provideGsonProvider;

        private dagger.internal.Provider provideHotzoneControllerProvider;

        private dagger.internal.Provider provideHotzoneRepositoryProvider;

        private dagger.internal.Provider provideIssueRepositoryProvider;

        private dagger.internal.Provider provideLicenseServiceProvider;

        private dagger.internal.Provider provideMyLibraryCatalogProvider;

        private dagger.internal.Provider provideNewspaperDbAdapterProvider;

        /**
         * One online-services client per component. The books, featured-content and puzzles
         * service providers are all built from this same scoped provider, so they share it.
         */
        private dagger.internal.Provider provideOnlineServicesRetrofitProvider;

        private dagger.internal.Provider providePermissionHelperWrapperProvider;

        private dagger.internal.Provider providePublicationsOnlineSearchRepositoryProvider;

        private dagger.internal.Provider providePublicationsSearchRepositoryProvider;

        private dagger.internal.Provider providePurchaseRemoteDataSourceProvider;

        private dagger.internal.Provider providePuzzlesRepositoryProvider;

        private dagger.internal.Provider providePuzzlesServicesProvider;

        private dagger.internal.Provider reachabilityServiceProvider;

        private dagger.internal.Provider reconnectToExpiredHotZoneUseCaseProvider;

        /**
         * Scoped. The access-token provider, the hub ViewModel and the new-order ViewModel all
         * receive this one ServiceReachability.
         */
        private dagger.internal.Provider serviceReachabilityProvider;

        private dagger.internal.Provider provideSearchRepositoryProvider;

        private dagger.internal.Provider provideTrialEligibilityServiceProvider;

        private dagger.internal.Provider provideUserSettingsProvider;

        private dagger.internal.Provider publicationDetailsViewModelProvider;

        private dagger.internal.Provider publicationsHubViewModelProvider;

        private dagger.internal.Provider publicationsIssuesViewModelProvider;

        private dagger.internal.Provider publicationsListViewModelProvider;

        private dagger.internal.Provider publicationsSearchViewModelProvider;

        private dagger.internal.Provider publicationsViewModelProvider;

        private dagger.internal.Provider puzzleListViewModelProvider;

        private dagger.internal.Provider puzzlesRemoteDataSourceProvider;

        private dagger.internal.Provider searchViewModelProvider;

        private dagger.internal.Provider showRequestNotificationPermissionUseCaseProvider;

        private dagger.internal.Provider signInDataSourceProvider;

        private dagger.internal.Provider subscriptionsCacheDataSourceProvider;

        private dagger.internal.Provider subscriptionsDataSourceProvider;

        private dagger.internal.Provider subscriptionsRepositoryProvider;

        private dagger.internal.Provider trialEligibilityDelegateProvider;

        private dagger.internal.Provider updateMyLibraryBookItemsCatalogProvider;

        private dagger.internal.Provider updateSponsoredBooksUseCaseProvider;

        private dagger.internal.Provider userNotificationProvider;

        /**
         * Scoped, so every fragment that takes a viewModelProvider from this component receives
         * the same factory object.
         */
        private dagger.internal.Provider viewModelFactoryProvider;

        private dagger.internal.Provider xmlNodeToSubscriptionListMapperProvider;

        /**
         * Stores coreDependencies for the injection-time reads, then wires the providers. No shown
         * provider asks CoreDependencies for anything during this call; values are fetched only
         * when some get() runs later.
         */
        private PublicationsControllerComponentImpl(ApiModule apiModuleParam, PublicationsBooksModule publicationsBooksModuleParam, PaymentFlowModule paymentFlowModuleParam, PublicationsSearchModule publicationsSearchModuleParam, PublicationsModule publicationsModuleParam, PuzzlesModule puzzlesModuleParam, CoreDependencies coreDependenciesParam) {
            this.coreDependencies = coreDependenciesParam;
            initialize(apiModuleParam, publicationsBooksModuleParam, paymentFlowModuleParam, publicationsSearchModuleParam, publicationsModuleParam, puzzlesModuleParam, coreDependenciesParam);
        }

        /**
         * A new OpenBookHelper is built for this fragment around the shared BooksRepository. The
         * ViewModel factory is the component-wide single instance.
         */
        private BookDetailsFragment injectBookDetailsFragment(BookDetailsFragment instance) {
            BookDetailsFragment_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            BookDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * BooksListViewModel is not among the map's nineteen entries, so the fragment gets an
         * instance constructed directly. Each injection creates a new one, and this component
         * keeps no reference to it.
         */
        private BooksListFragment injectBooksListFragment(BooksListFragment instance) {
            BooksListFragment_MembersInjector.injectViewModel(instance, booksListViewModel());
            return instance;
        }

        /**
         * Both members rest on one BooksRepository: it is injected directly and also wrapped by
         * the new helper.
         */
        private BooksRowView injectBooksRowView(BooksRowView instance) {
            BooksRowView_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            BooksRowView_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            return instance;
        }

        private FilterButtonsView injectFilterButtonsView(FilterButtonsView instance) {
            FilterButtonsView_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            // AppConfiguration is fetched from coreDependencies at injection time, not through
            // provideAppConfigurationProvider. It is passed to Preconditions.k before it is injected; the
            // other injectors here follow the same pattern for core values.
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            // A null here throws NullPointerException after the books repository was already set,
            // leaving the view partly injected.
            Preconditions.checkNotNull(appConfiguration);
            FilterButtonsView_MembersInjector.injectAppConfiguration(instance, appConfiguration);
            return instance;
        }

        /**
         * Members are set in source order. A null UserSettings throws only after the app
         * configuration and the ViewModel factory have already been written.
         */
        private MyLibraryFragment injectMyLibraryFragment(MyLibraryFragment instance) {
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(appConfiguration);
            MyLibraryFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
            MyLibraryFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            UserSettings userSettings = coreDependencies.provideUserSettings();
            Preconditions.checkNotNull(userSettings);
            MyLibraryFragment_MembersInjector.injectUserSettings(instance, userSettings);
            return instance;
        }

        /**
         * Six members. The first two come from component providers; the last four are read
         * straight from coreDependencies, each checked for null just before it is injected.
         */
        private NewOrderFragment injectNewOrderFragment(NewOrderFragment instance) {
            NewOrderFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            // UserNotification is scoped, so every NewOrderFragment injected by this component
            // receives the same one.
            NewOrderFragment_MembersInjector.injectUserNotification(instance, (UserNotification) userNotificationProvider.get());
            HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNull(hotzoneController);
            NewOrderFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
            UserSettings userSettings = coreDependencies.provideUserSettings();
            Preconditions.checkNotNull(userSettings);
            NewOrderFragment_MembersInjector.injectUserSettings(instance, userSettings);
            AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
            Preconditions.checkNotNull(analyticsService);
            NewOrderFragment_MembersInjector.injectAnalyticsService(instance, analyticsService);
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(appConfiguration);
            NewOrderFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
            return instance;
        }

        /**
         * The HotzoneController is fetched from the host on each injection, so fragments injected
         * at different times get whatever the host returned at each call.
         */
        private PublicationDetailsFragment injectPublicationDetailsFragment(PublicationDetailsFragment instance) {
            PublicationDetailsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNull(hotzoneController);
            PublicationDetailsFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
            return instance;
        }

        /**
         * The AdvertisementFramework is injected under the member name advertisementViewBuilder.
         * It is read from coreDependencies on each injection and not cached here.
         */
        private PublicationsAdapter injectPublicationsAdapter(PublicationsAdapter instance) {
            AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
            Preconditions.checkNotNull(advertisementFramework);
            PublicationsAdapter_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFramework);
            return instance;
        }

        private PublicationsFragment injectPublicationsFragment(PublicationsFragment instance) {
            PublicationsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Four members. Three of them (advertisement framework, permission helper, app
         * configuration) are host values read at injection time, so a different host answer
         * affects only fragments injected afterwards.
         */
        private PublicationsHubFragment injectPublicationsHubFragment(PublicationsHubFragment instance) {
            AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
            Preconditions.checkNotNull(advertisementFramework);
            PublicationsHubFragment_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFramework);
            PublicationsHubFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            PermissionHelperWrapper permissionHelperWrapper = coreDependencies.providePermissionHelperWrapper();
            Preconditions.checkNotNull(permissionHelperWrapper);
            PublicationsHubFragment_MembersInjector.injectPermissionHelper(instance, permissionHelperWrapper);
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(appConfiguration);
            PublicationsHubFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
            return instance;
        }

        private PublicationsIssuesFragment injectPublicationsIssuesFragment(PublicationsIssuesFragment instance) {
            PublicationsIssuesFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Shared ViewModel factory first, then two host values. A null HotzoneController throws
         * before the app configuration is set.
         */
        private PublicationsListFragment injectPublicationsListFragment(PublicationsListFragment instance) {
            PublicationsListFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNull(hotzoneController);
            PublicationsListFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
            AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
            Preconditions.checkNotNull(appConfiguration);
            PublicationsListFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
            return instance;
        }

        /**
         * Only the helper, and a new OpenBookHelper per injected view.
         */
        private PublicationsListView injectPublicationsListView(PublicationsListView instance) {
            PublicationsListView_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            return instance;
        }

        private PublicationsSearchFragment injectPublicationsSearchFragment(PublicationsSearchFragment instance) {
            PublicationsSearchFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            return instance;
        }

        /**
         * Receives both the shared factory and a directly built PuzzleListViewModel. The map entry
         * for that class is unscoped, so any instance the factory creates is separate from the
         * injected one.
         */
        private PuzzlesListFragment injectPuzzlesListFragment(PuzzlesListFragment instance) {
            PuzzlesListFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            PuzzlesListFragment_MembersInjector.injectViewModel(instance, puzzleListViewModel());
            return instance;
        }

        /**
         * Three members. The helper and the injected repository share the same scoped
         * BooksRepository.
         */
        private SearchFragment injectSearchFragment(SearchFragment instance) {
            SearchFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
            SearchFragment_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            SearchFragment_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            return instance;
        }

        /**
         * Same pair as the books row view: a fresh helper plus the shared repository.
         */
        private SearchResultsArticlesAdapter injectSearchResultsArticlesAdapter(SearchResultsArticlesAdapter instance) {
            SearchResultsArticlesAdapter_MembersInjector.injectOpenBookHelper(instance, openBookHelper());
            SearchResultsArticlesAdapter_MembersInjector.injectBooksRepository(instance, (BooksRepository) provideBooksRepositoryProvider.get());
            return instance;
        }

        /**
         * Each factory keeps the providers passed to its create() call, so a field must be
         * assigned before any line that passes it along. Moving a line above its dependencies
         * would pass a still-null field. The method only wires providers; nothing is fetched from
         * the host and no object is built until a later get().
         */
        private void initialize(final ApiModule apiModuleParam, final PublicationsBooksModule publicationsBooksModuleParam, final PaymentFlowModule paymentFlowModuleParam, final PublicationsSearchModule publicationsSearchModuleParam, final PublicationsModule publicationsModuleParam, final PuzzlesModule puzzlesModuleParam, final CoreDependencies coreDependenciesParam) {
            // Host values enter the graph through small provider classes that hold only the
            // CoreDependencies reference.
            this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
            this.provideCrashReportServiceProvider = new ProvideCrashReportServiceProvider(coreDependenciesParam);
            this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
            // Unscoped. Each get() on this provider builds a new DeviceManagementViewModel, with
            // the Context current at that moment.
            this.deviceManagementViewModelProvider = DeviceManagementViewModel_Factory.create(provideContextProvider);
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
            // Four inputs. The use case is unscoped, so every get() on this provider makes a new
            // one, and it is fed into the hotspot welcome ViewModel factory on the next line.
            this.reconnectToExpiredHotZoneUseCaseProvider = ReconnectToExpiredHotZoneUseCase_Factory.create(provideHotzoneControllerProvider, provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideAnalyticsServiceProvider);
            this.hotspotWelcomeViewModelProvider = HotspotWelcomeViewModel_Factory.create(provideCoBrandingRepositoryProvider, reconnectToExpiredHotZoneUseCaseProvider, provideServiceManagerProvider);
            // Gson is scoped. It is shared by the online-services client and the my-library remote
            // data source.
            this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
            // Built once per component from Context, GeneralInfo and Gson. The scoped books,
            // featured-content and puzzles services all derive from this client.
            this.provideOnlineServicesRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModuleParam, provideContextProvider, provideGeneralInfoProvider, provideGsonProvider));
            this.provideBooksServicesProvider = DoubleCheck.provider(ApiModule_ProvideBooksServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
            // ReachabilityService is scoped and takes AppConfiguration. ServiceReachability, also
            // scoped, is built on top of it together with ServiceManager.
            this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
            this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
            // Not scoped. Every get() creates a new token provider, so the books, featured-content
            // and puzzles remote sources that take it are not handed one shared instance. All of
            // them rest on the single ServiceReachability.
            this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(provideServiceManagerProvider, serviceReachabilityProvider);
            this.booksRemoteDataSourceProvider = BooksRemoteDataSource_Factory.create(provideServiceManagerProvider, provideBooksServicesProvider, onlineServicesAccessTokenProvider);
            this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
            this.provideDatabaseHelperProvider = new ProvideDatabaseHelperProvider(coreDependenciesParam);
            // Unlike the local data source that consumes it, provideBooksDbAdapterProvider is not
            // wrapped in DoubleCheck.c.
            this.provideBooksDbAdapterProvider = PublicationsBooksModule_ProvideBooksDbAdapterFactory.create(publicationsBooksModuleParam, provideDatabaseHelperProvider);
            // Scoped, so the adapter from the unscoped provider above is requested when this
            // source is first built and not again by this source.
            this.provideBooksLocalDataSourceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideBooksLocalDataSourceFactory.create(publicationsBooksModuleParam, provideAppConfigurationProvider, provideUserSettingsProvider, provideBooksDbAdapterProvider));
            this.provideLicenseServiceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideLicenseServiceFactory.create(publicationsBooksModuleParam, provideServiceManagerProvider, provideGeneralInfoProvider));
            this.providePurchaseRemoteDataSourceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvidePurchaseRemoteDataSourceFactory.create(publicationsBooksModuleParam, provideServiceManagerProvider));
            this.provideBooksMyLibraryRemoteDataSourceProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideBooksMyLibraryRemoteDataSourceFactory.create(publicationsBooksModuleParam, provideServiceManagerProvider, provideGsonProvider));
            // The repository combines five sources: remote, local, license, purchase and
            // my-library remote. The remote source is unscoped, but because the repository itself
            // is scoped it is built once per component along this path.
            this.provideBooksRepositoryProvider = DoubleCheck.provider(PublicationsBooksModule_ProvideBooksRepositoryFactory.create(publicationsBooksModuleParam, booksRemoteDataSourceProvider, provideBooksLocalDataSourceProvider, provideLicenseServiceProvider, providePurchaseRemoteDataSourceProvider, provideBooksMyLibraryRemoteDataSourceProvider));
            // Unscoped factory used by DownloadedViewViewModel and BookDetailsViewModel. The
            // inject helpers build their helpers through openBookHelper() instead.
            this.openBookHelperProvider = OpenBookHelper_Factory.create(provideBooksRepositoryProvider, provideServiceManagerProvider);
            // The delete and sponsored-books use cases are unscoped and both take only the shared
            // BooksRepository.
            this.deleteMyLibraryItemsUseCaseProvider = DeleteMyLibraryItemsUseCase_Factory.create(provideBooksRepositoryProvider);
            this.updateSponsoredBooksUseCaseProvider = UpdateSponsoredBooksUseCase_Factory.create(provideBooksRepositoryProvider);
            this.provideMyLibraryCatalogProvider = new ProvideMyLibraryCatalogProvider(coreDependenciesParam);
            // Scoped, unlike the two use cases above, so every get() in this component returns the
            // same catalog updater.
            this.updateMyLibraryBookItemsCatalogProvider = DoubleCheck.provider(UpdateMyLibraryBookItemsCatalog_Factory.create(provideBooksRepositoryProvider, provideMyLibraryCatalogProvider));
            this.downloadedViewViewModelProvider = DownloadedViewViewModel_Factory.create(openBookHelperProvider, provideBooksRepositoryProvider, deleteMyLibraryItemsUseCaseProvider, updateSponsoredBooksUseCaseProvider, updateMyLibraryBookItemsCatalogProvider, provideMyLibraryCatalogProvider);
            // Same inputs as the getCoBrandingUseCases() method. This provider serves the
            // book-details, hub, list and new-order ViewModel factories.
            this.getCoBrandingUseCasesProvider = GetCoBrandingUseCases_Factory.create(provideCoBrandingRepositoryProvider, provideHotzoneControllerProvider);
            this.bookDetailsViewModelProvider = BookDetailsViewModel_Factory.create(provideBooksRepositoryProvider, openBookHelperProvider, provideAnalyticsServiceProvider, getCoBrandingUseCasesProvider);
            this.publicationsViewModelProvider = PublicationsViewModel_Factory.create(provideAppConfigurationProvider);
            this.providePermissionHelperWrapperProvider = new ProvidePermissionHelperWrapperProvider(coreDependenciesParam);
            // The instance from PublicationsModule is scoped and built from Context on first use.
            // brazeRepositoryProvider above it is scoped too, and it receives its cards mapper
            // from an unscoped factory created inline.
            this.provideBrazeInstanceProvider = DoubleCheck.provider(PublicationsModule_ProvideBrazeInstanceFactory.create(publicationsModuleParam, provideContextProvider));
            this.brazeRepositoryProvider = DoubleCheck.provider(BrazeRepository_Factory.create(provideBrazeInstanceProvider, BrazeCardsMapper_Factory.create()));
            // Unscoped with five inputs. The last is an ApplyRadianAccessUseCase factory created
            // inline instead of being kept in a field.
            this.deepLinkingProvider = DeepLinking_Factory.create(provideAppConfigurationProvider, provideMyLibraryCatalogProvider, provideResourcesManagerProvider, provideServiceManagerProvider, ApplyRadianAccessUseCase_Factory.create());
            // Shared by the hub and publication-details ViewModel factories. It is unscoped, so
            // each get() builds a new use case over UserSettings, the permission helper and
            // AppConfiguration.
            this.showRequestNotificationPermissionUseCaseProvider = ShowRequestNotificationPermissionUseCase_Factory.create(provideUserSettingsProvider, providePermissionHelperWrapperProvider, provideAppConfigurationProvider);
            this.provideBillingServiceFacadeProvider = PaymentFlowModule_ProvideBillingServiceFacadeFactory.create(paymentFlowModuleParam, provideContextProvider);
            this.provideTrialEligibilityServiceProvider = new ProvideTrialEligibilityServiceProvider(coreDependenciesParam);
            // TrialEligibilityDelegate is unscoped and combines the unscoped billing facade with
            // the host's TrialEligibilityService. It is consumed only by the hub ViewModel
            // factory.
            this.trialEligibilityDelegateProvider = TrialEligibilityDelegate_Factory.create(provideBillingServiceFacadeProvider, provideTrialEligibilityServiceProvider);
            // Hotzone repository is scoped and built from the HotzoneController.
            this.provideHotzoneRepositoryProvider = DoubleCheck.provider(PublicationsModule_ProvideHotzoneRepositoryFactory.create(publicationsModuleParam, provideHotzoneControllerProvider));
            this.provideFeaturedContentServicesProvider = DoubleCheck.provider(PublicationsModule_ProvideFeaturedContentServicesFactory.create(publicationsModuleParam, provideOnlineServicesRetrofitProvider));
            this.featuredContentRemoteDataSourceProvider = FeaturedContentRemoteDataSource_Factory.create(provideFeaturedContentServicesProvider, onlineServicesAccessTokenProvider);
            // The featured-content repository is scoped. It is reused by the hub and list
            // ViewModels and by both search repositories, so they all share one instance per
            // component.
            this.provideFeaturedContentRepositoryProvider = DoubleCheck.provider(PublicationsModule_ProvideFeaturedContentRepositoryFactory.create(publicationsModuleParam, featuredContentRemoteDataSourceProvider, provideAppConfigurationProvider, provideHotzoneControllerProvider));
            this.providePuzzlesServicesProvider = DoubleCheck.provider(ApiModule_ProvidePuzzlesServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
            this.puzzlesRemoteDataSourceProvider = PuzzlesRemoteDataSource_Factory.create(providePuzzlesServicesProvider, onlineServicesAccessTokenProvider);
            this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
            this.signInDataSourceProvider = SignInDataSource_Factory.create(provideDqRequestHelperProvider);
            // The puzzles repository is scoped. Its remote source uses the shared client through
            // providePuzzlesServicesProvider, and the sign-in source wraps the host's
            // DqRequestHelper.
            this.providePuzzlesRepositoryProvider = DoubleCheck.provider(PuzzlesModule_ProvidePuzzlesRepositoryFactory.create(puzzlesModuleParam, puzzlesRemoteDataSourceProvider, provideServiceManagerProvider, signInDataSourceProvider));
            this.provideNewspaperDbAdapterProvider = new ProvideNewspaperDbAdapterProvider(coreDependenciesParam);
            this.provideAdsRepositoryProvider = new ProvideAdsRepositoryProvider(coreDependenciesParam);
            // The hub ViewModel has the widest input set here: nineteen providers that mix scoped
            // repositories, unscoped use cases and direct host values. The argument order must
            // match PublicationsHubViewModel_Factory.create exactly.
            this.publicationsHubViewModelProvider = PublicationsHubViewModel_Factory.create(provideAppConfigurationProvider, provideBooksRepositoryProvider, provideResourcesManagerProvider, providePermissionHelperWrapperProvider, brazeRepositoryProvider, deepLinkingProvider, showRequestNotificationPermissionUseCaseProvider, trialEligibilityDelegateProvider, provideHotzoneRepositoryProvider, getCoBrandingUseCasesProvider, provideUserSettingsProvider, provideFeaturedContentRepositoryProvider, providePuzzlesRepositoryProvider, provideServiceManagerProvider, serviceReachabilityProvider, provideHotzoneControllerProvider, provideAnalyticsServiceProvider, provideNewspaperDbAdapterProvider, provideAdsRepositoryProvider);
            // Takes no inputs besides the module and is unscoped. Each get() of the search
            // repository provider below therefore receives a fresh online search repository.
            this.providePublicationsOnlineSearchRepositoryProvider = PublicationsSearchModule_ProvidePublicationsOnlineSearchRepositoryFactory.create(publicationsSearchModuleParam);
            this.provideSearchRepositoryProvider = PublicationsSearchModule_ProvideSearchRepositoryFactory.create(publicationsSearchModuleParam, providePublicationsOnlineSearchRepositoryProvider, provideFeaturedContentRepositoryProvider);
            this.searchViewModelProvider = SearchViewModel_Factory.create(provideSearchRepositoryProvider, provideBooksRepositoryProvider, provideAppConfigurationProvider, provideResourcesManagerProvider);
            // Unscoped and used by three ViewModel factories: publications search, issues and
            // list. Each get() produces a new repository over the shared featured-content
            // repository.
            this.providePublicationsSearchRepositoryProvider = PublicationsSearchModule_ProvidePublicationsSearchRepositoryFactory.create(publicationsSearchModuleParam, provideFeaturedContentRepositoryProvider);
            this.publicationsSearchViewModelProvider = PublicationsSearchViewModel_Factory.create(providePublicationsSearchRepositoryProvider, provideAppConfigurationProvider);
            this.publicationsIssuesViewModelProvider = PublicationsIssuesViewModel_Factory.create(provideResourcesManagerProvider, providePublicationsSearchRepositoryProvider);
            this.provideBundleRepositoryProvider = new ProvideBundleRepositoryProvider(coreDependenciesParam);
            // BundleRepository reaches this ViewModel only; it comes from the host through its own
            // provider class.
            this.publicationDetailsViewModelProvider = PublicationDetailsViewModel_Factory.create(provideBundleRepositoryProvider, provideResourcesManagerProvider, provideAppConfigurationProvider, showRequestNotificationPermissionUseCaseProvider, provideServiceManagerProvider);
            this.publicationsListViewModelProvider = PublicationsListViewModel_Factory.create(provideBooksRepositoryProvider, provideResourcesManagerProvider, getCoBrandingUseCasesProvider, providePublicationsSearchRepositoryProvider, provideFeaturedContentRepositoryProvider, provideAppConfigurationProvider);
            // The subscriptions data source, cache and XML mapper are each scoped, as is the
            // repository that combines them with TrialEligibilityService and AppConfiguration.
            // Whatever state the cache holds therefore lives as long as this component.
            this.subscriptionsDataSourceProvider = DoubleCheck.provider(SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider));
            this.subscriptionsCacheDataSourceProvider = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
            this.xmlNodeToSubscriptionListMapperProvider = DoubleCheck.provider(XmlNodeToSubscriptionListMapper_Factory.create());
            this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, provideTrialEligibilityServiceProvider, xmlNodeToSubscriptionListMapperProvider, provideAppConfigurationProvider));
            this.provideIssueRepositoryProvider = new ProvideIssueRepositoryProvider(coreDependenciesParam);
            // Eleven inputs, including the scoped SubscriptionsRepository and ServiceReachability
            // and the unscoped billing facade.
            this.newOrderViewModelProvider = NewOrderViewModel_Factory.create(serviceReachabilityProvider, provideServiceManagerProvider, subscriptionsRepositoryProvider, provideBillingServiceFacadeProvider, provideIssueRepositoryProvider, provideNewspaperDbAdapterProvider, provideHotzoneControllerProvider, provideAnalyticsServiceProvider, provideAppConfigurationProvider, provideUserSettingsProvider, getCoBrandingUseCasesProvider);
            // This is the map entry's provider. PuzzlesListFragment also receives a separately
            // built instance from puzzleListViewModel().
            this.puzzleListViewModelProvider = PuzzleListViewModel_Factory.create(providePuzzlesRepositoryProvider, provideResourcesManagerProvider);
            // Maps each ViewModel class to the provider the ViewModelFactory uses to create it
            MapProviderFactory.Builder viewModelProvidersBuilder = MapProviderFactory.builder(19);
            // The 19 given to the builder above matches the number of entries added here, from
            // DeviceManagementViewModel through PuzzleListViewModel.
            viewModelProvidersBuilder.put(DeviceManagementViewModel.class, deviceManagementViewModelProvider);
            viewModelProvidersBuilder.put(ArticleDetailsViewModel.class, articleDetailsViewModelProvider);
            viewModelProvidersBuilder.put(AutoDeliveryViewModel.class, autoDeliveryViewModelProvider);
            // EmptyUserInterestsViewModel and PremiumConfirmationViewModel factories are created
            // inline, with no arguments, instead of being kept in fields.
            viewModelProvidersBuilder.put(EmptyUserInterestsViewModel.class, EmptyUserInterestsViewModel_Factory.create());
            viewModelProvidersBuilder.put(AboutViewModel.class, aboutViewModelProvider);
            viewModelProvidersBuilder.put(PremiumConfirmationViewModel.class, PremiumConfirmationViewModel_Factory.create());
            viewModelProvidersBuilder.put(CommentsThreadDialogViewModel.class, commentsThreadDialogViewModelProvider);
            viewModelProvidersBuilder.put(HotspotWelcomeViewModel.class, hotspotWelcomeViewModelProvider);
            viewModelProvidersBuilder.put(DownloadedViewViewModel.class, downloadedViewViewModelProvider);
            viewModelProvidersBuilder.put(BookDetailsViewModel.class, bookDetailsViewModelProvider);
            viewModelProvidersBuilder.put(PublicationsViewModel.class, publicationsViewModelProvider);
            viewModelProvidersBuilder.put(PublicationsHubViewModel.class, publicationsHubViewModelProvider);
            viewModelProvidersBuilder.put(SearchViewModel.class, searchViewModelProvider);
            viewModelProvidersBuilder.put(PublicationsSearchViewModel.class, publicationsSearchViewModelProvider);
            viewModelProvidersBuilder.put(PublicationsIssuesViewModel.class, publicationsIssuesViewModelProvider);
            viewModelProvidersBuilder.put(PublicationDetailsViewModel.class, publicationDetailsViewModelProvider);
            viewModelProvidersBuilder.put(PublicationsListViewModel.class, publicationsListViewModelProvider);
            viewModelProvidersBuilder.put(NewOrderViewModel.class, newOrderViewModelProvider);
            viewModelProvidersBuilder.put(PuzzleListViewModel.class, puzzleListViewModelProvider);
            // The map is built once here. Adding a ViewModel means adding its provider and a put
            // above, and raising the size hint passed to the builder.
            this.mapOfClassOfAndProviderOfViewModelProvider = viewModelProvidersBuilder.build();
            // Scoped, so each fragment injected by this component receives the same factory object
            // backed by the map above.
            this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
            // Takes no inputs and is scoped. Its only consumer here is injectNewOrderFragment.
            this.userNotificationProvider = DoubleCheck.provider(UserNotification_Factory.create());
        }

        /**
         * Returns a fresh ViewModel on each call, combining the scoped BooksRepository with a
         * newly built GetCoBrandingUseCases.
         */
        private BooksListViewModel booksListViewModel() {
            return new BooksListViewModel((BooksRepository) provideBooksRepositoryProvider.get(), getCoBrandingUseCases());
        }

        /**
         * Builds the use-case object directly from host values instead of through
         * getCoBrandingUseCasesProvider. If GetCoBrandingUseCases gains a constructor argument,
         * both this method and that provider's factory need the new input. A null from either host
         * call throws before the object is built.
         */
        private GetCoBrandingUseCases getCoBrandingUseCases() {
            CoBrandingConfigurationRepository coBrandingRepository = coreDependencies.provideCoBrandingRepository();
            Preconditions.checkNotNull(coBrandingRepository);
            HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
            Preconditions.checkNotNull(hotzoneController);
            return new GetCoBrandingUseCases(coBrandingRepository, hotzoneController);
        }

        /**
         * Called once per injected member. A fragment and a view injected separately therefore
         * hold different helpers that wrap the same BooksRepository. ServiceManager is read
         * straight from coreDependencies.
         */
        private OpenBookHelper openBookHelper() {
            BooksRepository booksRepository = (BooksRepository) provideBooksRepositoryProvider.get();
            ServiceManager serviceManager = coreDependencies.provideServiceManager();
            Preconditions.checkNotNull(serviceManager);
            return new OpenBookHelper(booksRepository, serviceManager);
        }

        /**
         * Uses the scoped PuzzlesRepository. ResourcesManager is read from coreDependencies on
         * each call, so two calls can differ if the host returns different objects.
         */
        private PuzzleListViewModel puzzleListViewModel() {
            PuzzlesRepository puzzlesRepository = (PuzzlesRepository) providePuzzlesRepositoryProvider.get();
            ResourcesManager resourcesManager = coreDependencies.provideResourcesManager();
            Preconditions.checkNotNull(resourcesManager);
            return new PuzzleListViewModel(puzzlesRepository, resourcesManager);
        }

        /**
         * Public entry points. Each overload forwards to its helper and drops the returned
         * instance, because injection changes the target in place. Java picks the overload from
         * the argument's static type at compile time.
         */
        @Override
        public void inject(BookDetailsFragment bookDetailsFragment) {
            injectBookDetailsFragment(bookDetailsFragment);
        }

        @Override
        public void inject(BooksListFragment booksListFragment) {
            injectBooksListFragment(booksListFragment);
        }

        @Override
        public void inject(FilterButtonsView filterButtonsView) {
            injectFilterButtonsView(filterButtonsView);
        }

        @Override
        public void inject(BooksRowView booksRowView) {
            injectBooksRowView(booksRowView);
        }

        @Override
        public void inject(PuzzlesRowView puzzlesRowView) {
        }

        @Override
        public void inject(PublicationsListView publicationsListView) {
            injectPublicationsListView(publicationsListView);
        }

        @Override
        public void inject(SearchFragment searchFragment) {
            injectSearchFragment(searchFragment);
        }

        @Override
        public void inject(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
            injectSearchResultsArticlesAdapter(searchResultsArticlesAdapter);
        }

        @Override
        public void inject(PublicationsIssuesFragment publicationsIssuesFragment) {
            injectPublicationsIssuesFragment(publicationsIssuesFragment);
        }

        @Override
        public void inject(PublicationDetailsFragment publicationDetailsFragment) {
            injectPublicationDetailsFragment(publicationDetailsFragment);
        }

        @Override
        public void inject(PublicationsFragment publicationsFragment) {
            injectPublicationsFragment(publicationsFragment);
        }

        @Override
        public void inject(PublicationsSearchFragment publicationsSearchFragment) {
            injectPublicationsSearchFragment(publicationsSearchFragment);
        }

        @Override
        public void inject(PuzzlesListFragment puzzlesListFragment) {
            injectPuzzlesListFragment(puzzlesListFragment);
        }

        @Override
        public void inject(MyLibraryFragment myLibraryFragment) {
            injectMyLibraryFragment(myLibraryFragment);
        }

        @Override
        public void inject(PublicationsHubFragment publicationsHubFragment) {
            injectPublicationsHubFragment(publicationsHubFragment);
        }

        @Override
        public void inject(PublicationsListFragment publicationsListFragment) {
            injectPublicationsListFragment(publicationsListFragment);
        }

        @Override
        public void inject(PublicationsAdapter publicationsAdapter) {
            injectPublicationsAdapter(publicationsAdapter);
        }

        @Override
        public void inject(NewOrderFragment newOrderFragment) {
            injectNewOrderFragment(newOrderFragment);
        }

        /**
         * In each provider class below, get() asks coreDependencies again on every call, with no
         * caching in the class. The result goes to Preconditions.k before it is returned, so consumers
         * receive whatever CoreDependencies returns at that moment.
         */
        public static final class ProvideContextProvider implements Factory {
            /**
             * The only field in each provider class below.
             */
            private final CoreDependencies coreDependencies;

            public ProvideContextProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public Context get() {
                // Context feeds the DeviceManagementViewModel entry, the online-services client,
                // the instance behind brazeRepositoryProvider and the billing facade. The two
                // scoped ones are built once, with the Context current at that time.
                Context context = coreDependencies.provideContext();
                // Because the null check runs in get(), a host that returns null is reported when
                // a consumer is first built, not when build() runs.
                Preconditions.checkNotNull(context);
                return context;
            }
        }

        /**
         * In this component it feeds ArticleDetailsViewModel only.
         */
        public static final class ProvideCrashReportServiceProvider implements Factory {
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
         * The most widely used host value: remote and purchase sources, the reconnect use case,
         * the puzzles repository, deep linking and several ViewModels depend on it.
         * openBookHelper() skips this class and reads coreDependencies itself.
         */
        public static final class ProvideServiceManagerProvider implements Factory {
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
         * Feeds the auto-delivery, hub, search, issues, publication-details and puzzle-list
         * ViewModels and deep linking. puzzleListViewModel() reads the host directly.
         */
        public static final class ProvideResourcesManagerProvider implements Factory {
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
         * Feeds AboutViewModel, the scoped online-services client and the scoped license service,
         * so the last two keep the GeneralInfo fetched when they were built.
         */
        public static final class ProvideGeneralInfoProvider implements Factory {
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
         * Passed to fourteen factories in initialize. Scoped consumers such as
         * ReachabilityService, the books local data source, the featured-content repository and
         * SubscriptionsRepository are built once, with the value current then; unscoped consumers
         * ask again on each creation.
         */
        public static final class ProvideAppConfigurationProvider implements Factory {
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
         * Feeds the hotspot welcome ViewModel and getCoBrandingUseCasesProvider.
         * getCoBrandingUseCases() reads the same host method directly.
         */
        public static final class ProvideCoBrandingRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideCoBrandingRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public CoBrandingConfigurationRepository get() {
                CoBrandingConfigurationRepository coBrandingRepository = coreDependencies.provideCoBrandingRepository();
                Preconditions.checkNotNull(coBrandingRepository);
                return coBrandingRepository;
            }
        }

        /**
         * Feeds six factories, among them the scoped hotzone and featured-content repositories.
         * Three inject helpers and getCoBrandingUseCases() read the controller straight from
         * coreDependencies.
         */
        public static final class ProvideHotzoneControllerProvider implements Factory {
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

        /**
         * Only the reconnect-to-expired-hot-zone use case consumes this value.
         */
        public static final class ProvideClientConfigRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideClientConfigRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public ClientConfigRepository get() {
                ClientConfigRepository clientConfigRepository = coreDependencies.provideClientConfigRepository();
                Preconditions.checkNotNull(clientConfigRepository);
                return clientConfigRepository;
            }
        }

        /**
         * Feeds the reconnect use case and the book-details, hub and new-order ViewModels.
         * injectNewOrderFragment also reads it directly.
         */
        public static final class ProvideAnalyticsServiceProvider implements Factory {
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
         * Feeds the scoped books local data source, the notification-permission use case and the
         * hub and new-order ViewModels. Two fragment helpers read it directly.
         */
        public static final class ProvideUserSettingsProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideUserSettingsProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public UserSettings get() {
                UserSettings userSettings = coreDependencies.provideUserSettings();
                Preconditions.checkNotNull(userSettings);
                return userSettings;
            }
        }

        /**
         * Its only consumer is the books db adapter factory.
         */
        public static final class ProvideDatabaseHelperProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideDatabaseHelperProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public DatabaseHelper get() {
                DatabaseHelper databaseHelper = coreDependencies.provideDatabaseHelper();
                Preconditions.checkNotNull(databaseHelper);
                return databaseHelper;
            }
        }

        /**
         * Feeds the scoped catalog updater, DownloadedViewViewModel and deep linking.
         */
        public static final class ProvideMyLibraryCatalogProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideMyLibraryCatalogProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public MyLibraryCatalog get() {
                MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
                Preconditions.checkNotNull(myLibraryCatalog);
                return myLibraryCatalog;
            }
        }

        /**
         * Feeds the notification-permission use case and the hub ViewModel.
         * injectPublicationsHubFragment also reads it directly.
         */
        public static final class ProvidePermissionHelperWrapperProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvidePermissionHelperWrapperProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public PermissionHelperWrapper get() {
                PermissionHelperWrapper permissionHelperWrapper = coreDependencies.providePermissionHelperWrapper();
                Preconditions.checkNotNull(permissionHelperWrapper);
                return permissionHelperWrapper;
            }
        }

        /**
         * Feeds TrialEligibilityDelegate and the scoped SubscriptionsRepository.
         */
        public static final class ProvideTrialEligibilityServiceProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideTrialEligibilityServiceProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public TrialEligibilityService get() {
                TrialEligibilityService trialEligibilityService = coreDependencies.provideTrialEligibilityService();
                Preconditions.checkNotNull(trialEligibilityService);
                return trialEligibilityService;
            }
        }

        /**
         * Feeds the unscoped sign-in source and the scoped subscriptions data source, which keeps
         * the helper it received when first built.
         */
        public static final class ProvideDqRequestHelperProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideDqRequestHelperProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public DqRequestHelper get() {
                DqRequestHelper dqRequestHelper = coreDependencies.provideDqRequestHelper();
                Preconditions.checkNotNull(dqRequestHelper);
                return dqRequestHelper;
            }
        }

        /**
         * Feeds the hub and new-order ViewModels only.
         */
        public static final class ProvideNewspaperDbAdapterProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideNewspaperDbAdapterProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public NewspaperDbAdapter get() {
                NewspaperDbAdapter newspaperDbAdapter = coreDependencies.provideNewspaperDbAdapter();
                Preconditions.checkNotNull(newspaperDbAdapter);
                return newspaperDbAdapter;
            }
        }

        /**
         * Only the hub ViewModel consumes this value.
         */
        public static final class ProvideAdsRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideAdsRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public AdsRepository get() {
                AdsRepository adsRepository = coreDependencies.provideAdsRepository();
                Preconditions.checkNotNull(adsRepository);
                return adsRepository;
            }
        }

        /**
         * Only the publication-details ViewModel consumes this value.
         */
        public static final class ProvideBundleRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideBundleRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public BundleRepository get() {
                BundleRepository bundleRepository = coreDependencies.provideBundleRepository();
                Preconditions.checkNotNull(bundleRepository);
                return bundleRepository;
            }
        }

        /**
         * Only the new-order ViewModel consumes this value.
         */
        public static final class ProvideIssueRepositoryProvider implements Factory {
            private final CoreDependencies coreDependencies;

            public ProvideIssueRepositoryProvider(CoreDependencies coreDependenciesParam) {
                this.coreDependencies = coreDependenciesParam;
            }

            @Override
            public IssueRepository get() {
                IssueRepository issueRepository = coreDependencies.provideIssueRepository();
                Preconditions.checkNotNull(issueRepository);
                return issueRepository;
            }
        }
    }
}
