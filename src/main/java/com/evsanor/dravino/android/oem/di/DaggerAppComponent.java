/*
 * Wires the app's object graph: a builder collects a required CoreDependencies plus optional
 * module objects and constructs AppComponentImpl, whose constructor runs initialize so every
 * Provider field is linked before any inject call can happen. Leaf values come from
 * CoreDependencies through small adapter providers that null-check each result. DoubleCheck wraps
 * repositories, data sources, mappers and the view model factory so each is created once per
 * component. Ten view model providers are keyed by class into a map behind one shared
 * ViewModelProvider.Factory. The inject overloads then fill fields on Main, fragments, a layout
 * and a view holder factory, mostly with values read from CoreDependencies at injection time.
 */
package com.evsanor.dravino.android.oem.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.UserDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper_Factory;
import com.evsanor.dravino.android.core.net.provider.OnlineServicesRetrofitProvider_Factory;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository_Factory;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository_Factory;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule;
import com.evsanor.dravino.android.di.CoreDependencies;
import com.evsanor.dravino.android.di.PaymentFlowModule;
import com.evsanor.dravino.android.di.PaymentFlowModule_ProvideBillingServiceFacadeFactory;
import com.evsanor.dravino.android.di.ViewModelFactory_Factory;
import com.evsanor.dravino.android.mylibrary.domain.DeleteMyLibraryItemsUseCase;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.oem.Main;
import com.evsanor.dravino.android.oem.MainViewModel;
import com.evsanor.dravino.android.oem.MainViewModel_Factory;
import com.evsanor.dravino.android.oem.Main_MembersInjector;
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInFragment;
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInFragment_MembersInjector;
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInViewModel;
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInViewModel_Factory;
import com.evsanor.dravino.android.oem.channels.fragment.ChannelsFragment;
import com.evsanor.dravino.android.oem.channels.fragment.ChannelsFragment_MembersInjector;
import com.evsanor.dravino.android.oem.channels.vm.ChannelsViewModel;
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment;
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment_MembersInjector;
import com.evsanor.dravino.android.oem.collection.fragment.OemVideosFragment;
import com.evsanor.dravino.android.oem.collection.fragment.OemVideosFragment_MembersInjector;
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel;
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel_Factory;
import com.evsanor.dravino.android.oem.collections.view.CollectionsFragment;
import com.evsanor.dravino.android.oem.collections.view.CollectionsFragment_MembersInjector;
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel;
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel_Factory;
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment;
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment_MembersInjector;
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment;
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment_MembersInjector;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout_MembersInjector;
import com.evsanor.dravino.android.oem.fragment.more.MoreFragment;
import com.evsanor.dravino.android.oem.fragment.more.MoreFragmentViewModel;
import com.evsanor.dravino.android.oem.fragment.more.MoreFragmentViewModel_Factory;
import com.evsanor.dravino.android.oem.fragment.more.MoreFragment_MembersInjector;
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoFragment;
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoFragment_MembersInjector;
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoViewModel;
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoViewModel_Factory;
import com.evsanor.dravino.android.oem.home.fragment.BaseOemHomeFragment_MembersInjector;
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment;
import com.evsanor.dravino.android.oem.home.fragment.OemMultipleRssHomeFragment;
import com.evsanor.dravino.android.oem.home.vm.OemHomeViewModel;
import com.evsanor.dravino.android.oem.home.vm.OemHomeViewModel_Factory;
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment;
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment_MembersInjector;
import com.evsanor.dravino.android.oem.onboarding.vm.OemOnboardingViewModel;
import com.evsanor.dravino.android.oem.onboarding.vm.OemOnboardingViewModel_Factory;
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment;
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment_MembersInjector;
import com.evsanor.dravino.android.oem.paymentoptions.vm.BundlePaymentOptionsViewModel;
import com.evsanor.dravino.android.oem.paymentoptions.vm.BundlePaymentOptionsViewModel_Factory;
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel;
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.OemHubFlowBlockViewHolderFactory;
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.OemHubFlowBlockViewHolderFactory_MembersInjector;
import com.evsanor.dravino.android.paymentflow.PaymentDataDelegate_Factory;
import com.evsanor.dravino.android.paymentflow.PaymentViewModel;
import com.evsanor.dravino.android.paymentflow.PaymentViewModel_Factory;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.publications.domain.ShowRequestNotificationPermissionUseCase_Factory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase_Factory;
import com.evsanor.dravino.android.v3.featured.data.dataSource.FeaturedContentRemoteDataSource_Factory;

import java.util.Objects;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import javax.inject.Provider;

/**
 * Holds no state of its own; the private constructor prevents instances, so builder() is the only
 * way in.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a new builder on every call; builders share nothing, so two builders yield two
   * independent components, each with its own cached singletons.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the inputs for AppComponentImpl. Setters can be called in any order and repeatedly,
   * with the last value winning. Only coreDependencies is mandatory; the three module fields fall
   * back to no-argument instances inside build.
   */
  public static final class Builder {
    /**
     * Has no default value: build throws if this is still null when it runs.
     */
    private CoreDependencies coreDependencies;

    private PaymentFlowModule paymentFlowModule;

    private OemBooksModule oemBooksModule;

    private OemPublicationsModule oemPublicationsModule;

    private Builder() {
    }

    @Deprecated
    public Builder articleLayoutManagerModule(ArticleLayoutManagerModule articleLayoutManagerModule) {
      Objects.requireNonNull(articleLayoutManagerModule);
      return this;
    }

    /**
     * Objects.requireNonNull throws NullPointerException at once, so a null can never be stored
     * through a setter; a field that was never set simply stays null until build handles it.
     */
    public Builder coreDependencies(CoreDependencies coreDependencies) {
      this.coreDependencies = Objects.requireNonNull(coreDependencies);
      return this;
    }

    /**
     * Optional; when left unset, build creates a PaymentFlowModule itself. initialize passes the
     * module to the billing service facade factory together with the Context provider.
     */
    public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
      this.paymentFlowModule = Objects.requireNonNull(paymentFlowModule);
      return this;
    }

    /**
     * Optional; initialize uses the module only for the books repository factory, which is first
     * read when a library view model is built during injection.
     */
    public Builder oemBooksModule(OemBooksModule oemBooksModule) {
      this.oemBooksModule = Objects.requireNonNull(oemBooksModule);
      return this;
    }

    /**
     * Optional; initialize uses the module for the Gson, featured content services and featured
     * content repository factories.
     */
    public Builder oemPublicationsModule(OemPublicationsModule oemPublicationsModule) {
      this.oemPublicationsModule = Objects.requireNonNull(oemPublicationsModule);
      return this;
    }

    /**
     * Defaults are written back into the builder fields, so a second build call reuses the same
     * module objects but still creates a separate AppComponentImpl with its own DoubleCheck
     * caches. Example: two build calls give two components whose userProfileRepositoryProvider
     * fields return two different UserProfileRepository instances.
     */
    public AppComponent build() {
      if (paymentFlowModule == null) {
        this.paymentFlowModule = new PaymentFlowModule();
      }
      if (oemBooksModule == null) {
        this.oemBooksModule = new OemBooksModule();
      }
      if (oemPublicationsModule == null) {
        this.oemPublicationsModule = new OemPublicationsModule();
      }
      // Runs after the defaults are filled, so a missing coreDependencies is the only failure
      // build can report; checkBuilderRequirement throws IllegalStateException naming
      // CoreDependencies when the setter was never called.
      Preconditions.checkBuilderRequirement(coreDependencies, CoreDependencies.class);
      return new AppComponentImpl(paymentFlowModule, oemBooksModule, oemPublicationsModule, coreDependencies);
    }
  }

  /**
   * Holds one Provider per node of the graph. Every provider field is assigned exactly once,
   * inside initialize, and never reassigned, so the component can serve any inject call as soon as
   * its constructor returns.
   */
  public static final class AppComponentImpl implements AppComponent {
    /**
     * Kept beside the providers because the private helper methods and every inject method call
     * CoreDependencies accessors directly at injection time rather than through the adapter
     * providers.
     */
    private final CoreDependencies coreDependencies;

    private final AppComponentImpl appComponentImpl = this;

    /**
     * Fields use the raw Provider type, so get returns Object and readers must cast, as the inject
     * methods do for the view model factory and the profile repository. Adapter providers over
     * CoreDependencies call through on every get; fields wrapped by DoubleCheck return the first
     * value they produced for the life of this component.
     */
    private Provider provideAppConfigurationProvider;

    private Provider provideUserSettingsProvider;

    private Provider provideServiceManagerProvider;

    private Provider provideDeviceAuthorizationManagerProvider;

    /**
     * Not wrapped in DoubleCheck: each lookup of MainViewModel through the view model map builds a
     * new instance from four CoreDependencies adapters.
     */
    private Provider mainViewModelProvider;

    private Provider provideIssueRepositoryProvider;

    private Provider provideContextProvider;

    /**
     * Shared input of the payment delegate, PaymentViewModel and BundlePaymentOptionsViewModel; it
     * is not cached, so every get goes back to the PaymentFlowModule factory.
     */
    private Provider provideBillingServiceFacadeProvider;

    private Provider provideDqRequestHelperProvider;

    private Provider inAppDataSourceProvider;

    private Provider provideResourcesManagerProvider;

    private Provider provideBundleRepositoryProvider;

    private Provider provideTrialEligibilityServiceProvider;

    private Provider xmlNodeToSubscriptionListMapperProvider;

    private Provider subscriptionsDataSourceProvider;

    private Provider subscriptionsCacheDataSourceProvider;

    /**
     * Cached repository combining the remote subscriptions data source, the subscriptions cache,
     * trial eligibility, the subscription list mapper and the app configuration; the payment
     * delegate is its only consumer here.
     */
    private Provider subscriptionsRepositoryProvider;

    private Provider provideGeneralAppInfoProvider;

    private Provider userDataSourceProvider;

    private Provider dqResponseCacheProvider;

    private Provider xmlNodeToUserSocialProfileMapperProvider;

    private Provider xmlNodeToUserProfileSparseArrayProvider;

    private Provider xmlNodeToUpdateAccountStatusCCMapperProvider;

    /**
     * Cached, so Main, MoreFragment and every payment delegate built by this component see the
     * same UserProfileRepository instance.
     */
    private Provider userProfileRepositoryProvider;

    /**
     * Not cached, so each PaymentViewModel and BundlePaymentOptionsViewModel receives its own
     * delegate, while the repositories inside it are the shared cached ones.
     */
    private Provider paymentDataDelegateProvider;

    private Provider provideAnalyticsServiceProvider;

    private Provider paymentViewModelProvider;

    private Provider provideGeneralInfoProvider;

    private Provider provideGsonProvider;

    private Provider provideFeaturedContentServicesProvider;

    /**
     * Not cached, but its only consumer is the featured content services provider, which is
     * cached.
     */
    private Provider onlineServicesRetrofitProvider;

    private Provider reachabilityServiceProvider;

    private Provider serviceReachabilityProvider;

    private Provider onlineServicesAccessTokenProvider;

    private Provider featuredContentRemoteDataSourceProvider;

    private Provider provideHotzoneControllerProvider;

    private Provider provideFeaturedContentRepositoryProvider;

    private Provider oemOnboardingViewModelProvider;

    private Provider providePermissionHelperWrapperProvider;

    private Provider showRequestNotificationPermissionUseCaseProvider;

    private Provider provideNewspaperDbAdapterProvider;

    private Provider oemHomeViewModelProvider;

    private Provider collectionViewViewModelProvider;

    private Provider collectionsViewModelProvider;

    private Provider bundlePaymentOptionsViewModelProvider;

    private Provider provideClientConfigRepositoryProvider;

    private Provider socialSignInViewModelProvider;

    private Provider moreFragmentViewModelProvider;

    private Provider userRepositoryProvider;

    private Provider provideSubscriptionRepositoryProvider;

    private Provider rssUserAccessUseCaseProvider;

    private Provider webVideoViewModelProvider;

    /**
     * Provider of the class-to-provider map that the view model factory receives; its entries are
     * fixed when initialize builds it.
     */
    private Provider mapOfClassOfAndProviderOfViewModelProvider;

    /**
     * Cached, so every inject method hands the same ViewModelProvider.Factory to its target for
     * the life of this component.
     */
    private Provider viewModelFactoryProvider;

    /**
     * Assigned last in initialize; that order is enough because only deleteMyLibraryItemsUseCase
     * reads it, and that happens during injection, after construction has finished.
     */
    private Provider provideBooksRepositoryProvider;

    private AppComponentImpl(PaymentFlowModule paymentFlowModuleParam,
        OemBooksModule oemBooksModuleParam, OemPublicationsModule oemPublicationsModuleParam,
        CoreDependencies coreDependenciesParam) {
      // The field is set before initialize because the helper and inject methods read the field,
      // not the parameter, later on. The adapter classes below only store the CoreDependencies
      // reference in their constructors, so an accessor that returns null fails at its first get,
      // not during construction.
      this.coreDependencies = coreDependenciesParam;
      initialize(paymentFlowModuleParam, oemBooksModuleParam, oemPublicationsModuleParam, coreDependenciesParam);
    }

    /**
     * Built directly, once per ChannelsFragment injection, instead of through the view model
     * factory, so each fragment gets its own instance. A null ResourcesManager throws
     * NullPointerException before the view model is created.
     */
    private ChannelsViewModel channelsViewModel() {
      ResourcesManager resourcesManager = coreDependencies.provideResourcesManager();
      Preconditions.checkNotNull(resourcesManager);
      return new ChannelsViewModel(resourcesManager);
    }

    /**
     * Creates a new DeepLinking for each Main injection. The four collaborators are requested and
     * null-checked in this order, so a null MyLibraryCatalog throws after AppConfiguration was
     * fetched and before ResourcesManager is requested. ApplyRadianAccessUseCase takes no
     * arguments and is created fresh each time.
     */
    private DeepLinking deepLinking() {
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
      Preconditions.checkNotNull(myLibraryCatalog);
      ResourcesManager resourcesManager = coreDependencies.provideResourcesManager();
      Preconditions.checkNotNull(resourcesManager);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      ApplyRadianAccessUseCase applyRadianAccessUseCase = new ApplyRadianAccessUseCase();
      return new DeepLinking(appConfiguration, myLibraryCatalog, resourcesManager, serviceManager, applyRadianAccessUseCase);
    }

    /**
     * Creates a new use case on every call, but the BooksRepository comes from a DoubleCheck
     * provider, so every use case built by this component works on one shared repository instance.
     */
    private DeleteMyLibraryItemsUseCase deleteMyLibraryItemsUseCase() {
      return new DeleteMyLibraryItemsUseCase((BooksRepository) provideBooksRepositoryProvider.get());
    }

    /**
     * Called by both library fragment injectors; each call creates a separate view model with its
     * own delete use case, so OemMyLibraryFragment and OemMyLibrarySeeAllFragment share no view
     * model state, only the cached books repository underneath.
     */
    private OemDownloadedViewViewModel oemDownloadedViewViewModel() {
      MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
      Preconditions.checkNotNull(myLibraryCatalog);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      return new OemDownloadedViewViewModel(myLibraryCatalog, serviceManager, deleteMyLibraryItemsUseCase());
    }

    /**
     * Order matters: each create call receives the current value of the fields passed to it, so a
     * field must be assigned on an earlier line than any line that uses it. Example:
     * paymentViewModelProvider needs paymentDataDelegateProvider, which needs
     * subscriptionsRepositoryProvider and userProfileRepositoryProvider, which need the data
     * sources and mappers assigned above them; moving the payment view model line above the
     * delegate line would pass a null provider to its factory.
     */
    private void initialize(final PaymentFlowModule paymentFlowModuleParam,
        final OemBooksModule oemBooksModuleParam, final OemPublicationsModule oemPublicationsModuleParam,
        final CoreDependencies coreDependenciesParam) {
      this.provideAppConfigurationProvider = new ProvideAppConfigurationProvider(coreDependenciesParam);
      this.provideUserSettingsProvider = new ProvideUserSettingsProvider(coreDependenciesParam);
      this.provideServiceManagerProvider = new ProvideServiceManagerProvider(coreDependenciesParam);
      this.provideDeviceAuthorizationManagerProvider = new ProvideDeviceAuthorizationManagerProvider(coreDependenciesParam);
      this.mainViewModelProvider = MainViewModel_Factory.create(provideAppConfigurationProvider, provideUserSettingsProvider, provideServiceManagerProvider, provideDeviceAuthorizationManagerProvider);
      this.provideIssueRepositoryProvider = new ProvideIssueRepositoryProvider(coreDependenciesParam);
      this.provideContextProvider = new ProvideContextProvider(coreDependenciesParam);
      // Not cached, so each get asks PaymentFlowModule's factory again, using the Context fetched
      // from CoreDependencies.
      this.provideBillingServiceFacadeProvider = PaymentFlowModule_ProvideBillingServiceFacadeFactory.create(paymentFlowModuleParam, provideContextProvider);
      this.provideDqRequestHelperProvider = new ProvideDqRequestHelperProvider(coreDependenciesParam);
      // One InAppDataSource per component, shared by PaymentViewModel and
      // BundlePaymentOptionsViewModel; it reads the request helper supplied by CoreDependencies.
      this.inAppDataSourceProvider = DoubleCheck.provider(InAppDataSource_Factory.create(provideDqRequestHelperProvider));
      this.provideResourcesManagerProvider = new ProvideResourcesManagerProvider(coreDependenciesParam);
      this.provideBundleRepositoryProvider = new ProvideBundleRepositoryProvider(coreDependenciesParam);
      this.subscriptionsDataSourceProvider = DoubleCheck.provider(SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider));
      // Takes no inputs, but the DoubleCheck wrapper still limits it to one instance, so the
      // subscriptions cache is shared by everything that reaches the repository built below.
      this.subscriptionsCacheDataSourceProvider = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
      this.provideTrialEligibilityServiceProvider = new ProvideTrialEligibilityServiceProvider(coreDependenciesParam);
      this.xmlNodeToSubscriptionListMapperProvider = DoubleCheck.provider(XmlNodeToSubscriptionListMapper_Factory.create());
      // Needs the data source, cache and trial eligibility service assigned on the lines above it,
      // plus the mapper on the line just before; all of its inputs must already be set when create
      // runs.
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, provideTrialEligibilityServiceProvider, xmlNodeToSubscriptionListMapperProvider, provideAppConfigurationProvider));
      this.provideGeneralAppInfoProvider = new ProvideGeneralAppInfoProvider(coreDependenciesParam);
      // GeneralAppInfo is read only here, for the user data source, which also shares the request
      // helper with the other data sources.
      this.userDataSourceProvider = DoubleCheck.provider(UserDataSource_Factory.create(provideDqRequestHelperProvider, provideGeneralAppInfoProvider));
      // The response cache and the three XML mappers on the next lines are per-component
      // singletons, and their only consumer is the user profile repository.
      this.dqResponseCacheProvider = DoubleCheck.provider(DqResponseCache_Factory.create());
      this.xmlNodeToUserSocialProfileMapperProvider = DoubleCheck.provider(XmlNodeToUserSocialProfileMapper_Factory.create());
      this.xmlNodeToUserProfileSparseArrayProvider = DoubleCheck.provider(XmlNodeToUserProfileSparseArray_Factory.create());
      this.xmlNodeToUpdateAccountStatusCCMapperProvider = DoubleCheck.provider(XmlNodeToUpdateAccountStatusCCMapper_Factory.create());
      this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(userDataSourceProvider, dqResponseCacheProvider, xmlNodeToUserSocialProfileMapperProvider, xmlNodeToUserProfileSparseArrayProvider, xmlNodeToUpdateAccountStatusCCMapperProvider));
      // Takes seven inputs, mixing cached repositories with uncached adapters, so each delegate it
      // builds reads the current CoreDependencies values while sharing the cached subscription and
      // profile repositories.
      this.paymentDataDelegateProvider = PaymentDataDelegate_Factory.create(provideBundleRepositoryProvider, subscriptionsRepositoryProvider, provideTrialEligibilityServiceProvider, provideBillingServiceFacadeProvider, provideAppConfigurationProvider, userProfileRepositoryProvider, provideUserSettingsProvider);
      this.provideAnalyticsServiceProvider = new ProvideAnalyticsServiceProvider(coreDependenciesParam);
      this.paymentViewModelProvider = PaymentViewModel_Factory.create(provideIssueRepositoryProvider, provideBillingServiceFacadeProvider, provideAppConfigurationProvider, inAppDataSourceProvider, provideResourcesManagerProvider, provideUserSettingsProvider, paymentDataDelegateProvider, provideAnalyticsServiceProvider);
      this.provideGeneralInfoProvider = new ProvideGeneralInfoProvider(coreDependenciesParam);
      // One Gson per component, from OemPublicationsModule; the online services Retrofit factory
      // on the next line consumes it.
      this.provideGsonProvider = DoubleCheck.provider(OemPublicationsModule_ProvideGsonFactory.create(oemPublicationsModuleParam));
      this.onlineServicesRetrofitProvider = OnlineServicesRetrofitProvider_Factory.create(provideGeneralInfoProvider, provideContextProvider, provideGsonProvider);
      this.provideFeaturedContentServicesProvider = DoubleCheck.provider(OemPublicationsModule_ProvideFeaturedContentServicesFactory.create(oemPublicationsModuleParam, onlineServicesRetrofitProvider));
      // Reachability is built from the app configuration and cached, then wrapped with the service
      // manager into a cached ServiceReachability that the token provider uses.
      this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(provideAppConfigurationProvider));
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, provideServiceManagerProvider));
      // Not cached: each featured content remote data source gets a token provider built from the
      // service manager and the shared reachability.
      this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(provideServiceManagerProvider, serviceReachabilityProvider);
      this.featuredContentRemoteDataSourceProvider = FeaturedContentRemoteDataSource_Factory.create(provideFeaturedContentServicesProvider, onlineServicesAccessTokenProvider);
      this.provideHotzoneControllerProvider = new ProvideHotzoneControllerProvider(coreDependenciesParam);
      // Cached repository combining the remote data source, app configuration and hotzone
      // controller; OemOnboardingViewModel is its only consumer.
      this.provideFeaturedContentRepositoryProvider = DoubleCheck.provider(OemPublicationsModule_ProvideFeaturedContentRepositoryFactory.create(oemPublicationsModuleParam, featuredContentRemoteDataSourceProvider, provideAppConfigurationProvider, provideHotzoneControllerProvider));
      this.oemOnboardingViewModelProvider = OemOnboardingViewModel_Factory.create(provideResourcesManagerProvider, provideFeaturedContentRepositoryProvider);
      this.providePermissionHelperWrapperProvider = new ProvidePermissionHelperWrapperProvider(coreDependenciesParam);
      // Not cached, so every OemHomeViewModel receives its own notification permission use case
      // built from user settings, the permission helper and the app configuration.
      this.showRequestNotificationPermissionUseCaseProvider = ShowRequestNotificationPermissionUseCase_Factory.create(provideUserSettingsProvider, providePermissionHelperWrapperProvider, provideAppConfigurationProvider);
      this.provideNewspaperDbAdapterProvider = new ProvideNewspaperDbAdapterProvider(coreDependenciesParam);
      this.oemHomeViewModelProvider = OemHomeViewModel_Factory.create(provideResourcesManagerProvider, showRequestNotificationPermissionUseCaseProvider, provideUserSettingsProvider, provideAppConfigurationProvider, provideNewspaperDbAdapterProvider, provideServiceManagerProvider);
      this.collectionViewViewModelProvider = CollectionViewViewModel_Factory.create(provideResourcesManagerProvider);
      this.collectionsViewModelProvider = CollectionsViewModel_Factory.create(provideResourcesManagerProvider, provideAppConfigurationProvider);
      this.bundlePaymentOptionsViewModelProvider = BundlePaymentOptionsViewModel_Factory.create(provideBundleRepositoryProvider, provideResourcesManagerProvider, provideIssueRepositoryProvider, provideBillingServiceFacadeProvider, provideAppConfigurationProvider, inAppDataSourceProvider, provideUserSettingsProvider, paymentDataDelegateProvider, provideAnalyticsServiceProvider);
      this.provideClientConfigRepositoryProvider = new ProvideClientConfigRepositoryProvider(coreDependenciesParam);
      // The sign-in view model combines the client config repository, service manager, general
      // info and analytics service, each read from CoreDependencies when the view model is built.
      this.socialSignInViewModelProvider = SocialSignInViewModel_Factory.create(provideClientConfigRepositoryProvider, provideServiceManagerProvider, provideGeneralInfoProvider, provideAnalyticsServiceProvider);
      this.moreFragmentViewModelProvider = MoreFragmentViewModel_Factory.create(provideServiceManagerProvider, provideAppConfigurationProvider);
      // Needs only the Context; it is not cached, but its only consumer, the RSS access use case
      // below, is.
      this.userRepositoryProvider = UserRepository_Factory.create(provideContextProvider);
      this.provideSubscriptionRepositoryProvider = new ProvideSubscriptionRepositoryProvider(coreDependenciesParam);
      // Cached, so every WebVideoViewModel built by this component shares one RssUserAccessUseCase
      // and, through it, one UserRepository.
      this.rssUserAccessUseCaseProvider = DoubleCheck.provider(RssUserAccessUseCase_Factory.create(userRepositoryProvider, provideBundleRepositoryProvider, provideSubscriptionRepositoryProvider, provideAppConfigurationProvider, provideServiceManagerProvider));
      this.webVideoViewModelProvider = WebVideoViewModel_Factory.create(rssUserAccessUseCaseProvider, provideAnalyticsServiceProvider);
      // View model providers keyed by view model class, shared by the view model factory
      MapProviderFactory.Builder mapBuilder = MapProviderFactory.builder(10);
      // Ten puts match the capacity of ten given to the builder above. A view model that fragments
      // obtain through the view model factory needs a provider assigned earlier in initialize and
      // a put here. ChannelsViewModel and OemDownloadedViewViewModel are not keyed; their
      // fragments receive instances built directly.
      mapBuilder.put(MainViewModel.class, mainViewModelProvider);
      mapBuilder.put(PaymentViewModel.class, paymentViewModelProvider);
      mapBuilder.put(OemOnboardingViewModel.class, oemOnboardingViewModelProvider);
      mapBuilder.put(OemHomeViewModel.class, oemHomeViewModelProvider);
      mapBuilder.put(CollectionViewViewModel.class, collectionViewViewModelProvider);
      mapBuilder.put(CollectionsViewModel.class, collectionsViewModelProvider);
      mapBuilder.put(BundlePaymentOptionsViewModel.class, bundlePaymentOptionsViewModelProvider);
      mapBuilder.put(SocialSignInViewModel.class, socialSignInViewModelProvider);
      mapBuilder.put(MoreFragmentViewModel.class, moreFragmentViewModelProvider);
      mapBuilder.put(WebVideoViewModel.class, webVideoViewModelProvider);
      // build freezes the ten entries collected above; the provider it returns is what the view
      // model factory receives.
      this.mapOfClassOfAndProviderOfViewModelProvider = mapBuilder.build();
      // Cached, so the factory and its map are created once and shared by every injected target
      // that asks for a ViewModelProvider.Factory.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      // Last assignment; no create call above reads it, so placing it here is fine.
      this.provideBooksRepositoryProvider = DoubleCheck.provider(OemBooksModule_ProvideBooksRepositoryFactory.create(oemBooksModuleParam));
    }

    /**
     * Each public overload forwards to a private method of the same target type. Java picks the
     * overload from the argument's static type at compile time, so a caller must pass a reference
     * of the exact target type to reach the intended injector.
     */
    @Override
    public void inject(Main main) {
      injectMain(main);
    }

    @Override
    public void inject(BundlePaymentOptionsFragment fragment) {
      injectBundlePaymentOptionsFragment(fragment);
    }

    @Override
    public void inject(OemCollectionFragment fragment) {
      injectOemCollectionFragment(fragment);
    }

    @Override
    public void inject(MoreFragment fragment) {
      injectMoreFragment(fragment);
    }

    @Override
    public void inject(OemMultipleRssHomeFragment fragment) {
      injectOemMultipleRssHomeFragment(fragment);
    }

    @Override
    public void inject(OemHomeFragment fragment) {
      injectOemHomeFragment(fragment);
    }

    @Override
    public void inject(OemHubFlowBlockViewHolderFactory factory) {
      injectOemHubFlowBlockViewHolderFactory(factory);
    }

    @Override
    public void inject(OemMyLibraryFragment fragment) {
      injectOemMyLibraryFragment(fragment);
    }

    @Override
    public void inject(ChannelsFragment fragment) {
      injectChannelsFragment(fragment);
    }

    @Override
    public void inject(CollectionsFragment fragment) {
      injectCollectionsFragment(fragment);
    }

    @Override
    public void inject(OemOnboardingFragment fragment) {
      injectOemOnboardingFragment(fragment);
    }

    @Override
    public void inject(WebVideoFragment fragment) {
      injectWebVideoFragment(fragment);
    }

    @Override
    public void inject(OemVideosFragment fragment) {
      injectOemVideosFragment(fragment);
    }

    @Override
    public void inject(OemMyLibrarySeeAllFragment fragment) {
      injectOemMyLibrarySeeAllFragment(fragment);
    }

    @Override
    public void inject(KyMWebViewerLayout layout) {
      injectKyMWebViewerLayout(layout);
    }

    @Override
    public void inject(SocialSignInFragment fragment) {
      injectSocialSignInFragment(fragment);
    }

    /**
     * Writes sixteen fields in sequence. If a CoreDependencies accessor returns null, checkNotNull
     * throws and the fields written before that point stay set while later ones stay unset,
     * leaving Main partly injected.
     */
    private Main injectMain(Main instance) {
      // The factory and the profile repository are the cached component-wide instances; every
      // other value in this method is requested from CoreDependencies afresh on each call.
      Main_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      Main_MembersInjector.injectUserProfileRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      UserSettings userSettings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(userSettings);
      Main_MembersInjector.injectUserSettings(instance, userSettings);
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      Main_MembersInjector.injectAppConfiguration(instance, appConfiguration);
      ResourceUrlDownloader resourceUrlDownloader = coreDependencies.provideResourceUrlDownloader();
      Preconditions.checkNotNull(resourceUrlDownloader);
      Main_MembersInjector.injectResourceUrlDownloader(instance, resourceUrlDownloader);
      // Builds a new DeepLinking here, which requests four more values from CoreDependencies on
      // top of the ones fetched in this method.
      Main_MembersInjector.injectDeepLinking(instance, deepLinking());
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNull(analyticsService);
      // The analytics service fills the slot named analytics tracker; the permission helper and
      // nav bar controller slots below likewise differ in name from their value types.
      Main_MembersInjector.injectAnalyticsTracker(instance, analyticsService);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      Main_MembersInjector.injectServiceManager(instance, serviceManager);
      GeneralInfo generalInfo = coreDependencies.provideGeneralInfo();
      Preconditions.checkNotNull(generalInfo);
      Main_MembersInjector.injectGeneralInfo(instance, generalInfo);
      MyLibraryCatalog myLibraryCatalog = coreDependencies.provideMyLibraryCatalog();
      Preconditions.checkNotNull(myLibraryCatalog);
      Main_MembersInjector.injectMyLibraryCatalog(instance, myLibraryCatalog);
      HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNull(hotzoneController);
      Main_MembersInjector.injectHotzoneController(instance, hotzoneController);
      PermissionHelperWrapper permissionHelperWrapper = coreDependencies.providePermissionHelperWrapper();
      Preconditions.checkNotNull(permissionHelperWrapper);
      Main_MembersInjector.injectPermissionHelper(instance, permissionHelperWrapper);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      Main_MembersInjector.injectNavigationController(instance, navigationController);
      NavigationBarController navigationBarController = coreDependencies.provideNavigationBarController();
      Preconditions.checkNotNull(navigationBarController);
      Main_MembersInjector.injectNavBarController(instance, navigationBarController);
      ClientConfigRepository clientConfigRepository = coreDependencies.provideClientConfigRepository();
      Preconditions.checkNotNull(clientConfigRepository);
      Main_MembersInjector.injectClientConfigRepository(instance, clientConfigRepository);
      AdsRepository adsRepository = coreDependencies.provideAdsRepository();
      Preconditions.checkNotNull(adsRepository);
      Main_MembersInjector.injectAdsRepository(instance, adsRepository);
      return instance;
    }

    /**
     * Sets the factory plus three values read from CoreDependencies; the
     * BundlePaymentOptionsViewModel itself is reached through the factory's map.
     */
    private BundlePaymentOptionsFragment injectBundlePaymentOptionsFragment(
        BundlePaymentOptionsFragment instance) {
      BundlePaymentOptionsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      BundlePaymentOptionsFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      BundlePaymentOptionsFragment_MembersInjector.injectNavigationController(instance, navigationController);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      BundlePaymentOptionsFragment_MembersInjector.injectServiceManager(instance, serviceManager);
      return instance;
    }

    /**
     * Needs only the shared factory; the fragment's view model is reached through its map.
     */
    private OemCollectionFragment injectOemCollectionFragment(OemCollectionFragment instance) {
      OemCollectionFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Receives the same cached UserProfileRepository that Main gets from this component, together
     * with the shared factory.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      MoreFragment_MembersInjector.injectUserProfileRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      return instance;
    }

    /**
     * Sets the same nine base-class fields, in the same order, as injectOemHomeFragment, through
     * the base fragment's injector; a change to the shared base fields must be made in both
     * methods.
     */
    private OemMultipleRssHomeFragment injectOemMultipleRssHomeFragment(
        OemMultipleRssHomeFragment instance) {
      // The advertisement framework fills the slot named advertisement view builder; it is
      // requested from CoreDependencies on every injection.
      AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
      Preconditions.checkNotNull(advertisementFramework);
      BaseOemHomeFragment_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFramework);
      BaseOemHomeFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      BaseOemHomeFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
      AdsRepository adsRepository = coreDependencies.provideAdsRepository();
      Preconditions.checkNotNull(adsRepository);
      BaseOemHomeFragment_MembersInjector.injectAdsRepository(instance, adsRepository);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      BaseOemHomeFragment_MembersInjector.injectNavigationController(instance, navigationController);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      BaseOemHomeFragment_MembersInjector.injectServiceManager(instance, serviceManager);
      HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNull(hotzoneController);
      BaseOemHomeFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
      UserSettings userSettings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(userSettings);
      BaseOemHomeFragment_MembersInjector.injectUserSettings(instance, userSettings);
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNull(analyticsService);
      BaseOemHomeFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsService);
      return instance;
    }

    /**
     * Same nine base-class fields as the multiple-RSS home fragment; OemHomeViewModel is reached
     * through the injected factory.
     */
    private OemHomeFragment injectOemHomeFragment(OemHomeFragment instance) {
      AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
      Preconditions.checkNotNull(advertisementFramework);
      BaseOemHomeFragment_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFramework);
      BaseOemHomeFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      BaseOemHomeFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
      AdsRepository adsRepository = coreDependencies.provideAdsRepository();
      Preconditions.checkNotNull(adsRepository);
      BaseOemHomeFragment_MembersInjector.injectAdsRepository(instance, adsRepository);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      BaseOemHomeFragment_MembersInjector.injectNavigationController(instance, navigationController);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      BaseOemHomeFragment_MembersInjector.injectServiceManager(instance, serviceManager);
      HotzoneController hotzoneController = coreDependencies.provideHotzoneController();
      Preconditions.checkNotNull(hotzoneController);
      BaseOemHomeFragment_MembersInjector.injectHotzoneController(instance, hotzoneController);
      UserSettings userSettings = coreDependencies.provideUserSettings();
      Preconditions.checkNotNull(userSettings);
      BaseOemHomeFragment_MembersInjector.injectUserSettings(instance, userSettings);
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNull(analyticsService);
      BaseOemHomeFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsService);
      return instance;
    }

    /**
     * Needs only the advertisement framework, requested from CoreDependencies on each call; a null
     * result throws before the field is written.
     */
    private OemHubFlowBlockViewHolderFactory injectOemHubFlowBlockViewHolderFactory(
        OemHubFlowBlockViewHolderFactory instance) {
      AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
      Preconditions.checkNotNull(advertisementFramework);
      OemHubFlowBlockViewHolderFactory_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFramework);
      return instance;
    }

    /**
     * The view model is built directly, not through the factory, and assigned before the
     * advertisement framework is requested.
     */
    private OemMyLibraryFragment injectOemMyLibraryFragment(OemMyLibraryFragment instance) {
      OemMyLibraryFragment_MembersInjector.injectViewModel(instance, oemDownloadedViewViewModel());
      AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
      Preconditions.checkNotNull(advertisementFramework);
      OemMyLibraryFragment_MembersInjector.injectAdvertisementViewBuilder(instance, advertisementFramework);
      return instance;
    }

    /**
     * Receives a directly built ChannelsViewModel; no factory is injected into this fragment.
     */
    private ChannelsFragment injectChannelsFragment(ChannelsFragment instance) {
      ChannelsFragment_MembersInjector.injectViewModel(instance, channelsViewModel());
      return instance;
    }

    /**
     * Needs only the shared factory; CollectionsViewModel is one of its map entries.
     */
    private CollectionsFragment injectCollectionsFragment(CollectionsFragment instance) {
      CollectionsFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Needs only the shared factory, which builds OemOnboardingViewModel with the cached featured
     * content repository.
     */
    private OemOnboardingFragment injectOemOnboardingFragment(OemOnboardingFragment instance) {
      OemOnboardingFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The factory supplies WebVideoViewModel with the cached RSS access use case; the navigation
     * controller is read from CoreDependencies.
     */
    private WebVideoFragment injectWebVideoFragment(WebVideoFragment instance) {
      WebVideoFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      WebVideoFragment_MembersInjector.injectNavigationController(instance, navigationController);
      return instance;
    }

    /**
     * Sets the factory and five CoreDependencies values in sequence; a null from any accessor
     * stops injection at that point.
     */
    private OemVideosFragment injectOemVideosFragment(OemVideosFragment instance) {
      OemVideosFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      AppConfiguration appConfiguration = coreDependencies.provideAppConfiguration();
      Preconditions.checkNotNull(appConfiguration);
      OemVideosFragment_MembersInjector.injectAppConfiguration(instance, appConfiguration);
      ServiceManager serviceManager = coreDependencies.provideServiceManager();
      Preconditions.checkNotNull(serviceManager);
      OemVideosFragment_MembersInjector.injectServiceManager(instance, serviceManager);
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      OemVideosFragment_MembersInjector.injectNavigationController(instance, navigationController);
      AnalyticsService analyticsService = coreDependencies.provideAnalyticsService();
      Preconditions.checkNotNull(analyticsService);
      OemVideosFragment_MembersInjector.injectAnalyticsService(instance, analyticsService);
      NavigationBarController navigationBarController = coreDependencies.provideNavigationBarController();
      Preconditions.checkNotNull(navigationBarController);
      OemVideosFragment_MembersInjector.injectNavBarController(instance, navigationBarController);
      return instance;
    }

    /**
     * Gets its own directly built library view model, separate from the one given to
     * OemMyLibraryFragment.
     */
    private OemMyLibrarySeeAllFragment injectOemMyLibrarySeeAllFragment(
        OemMyLibrarySeeAllFragment instance) {
      OemMyLibrarySeeAllFragment_MembersInjector.injectViewModel(instance, oemDownloadedViewViewModel());
      return instance;
    }

    /**
     * Needs only the advertisement framework, requested from CoreDependencies on each injection.
     */
    private KyMWebViewerLayout injectKyMWebViewerLayout(KyMWebViewerLayout instance) {
      AdvertisementFramework advertisementFramework = coreDependencies.provideAdvertisementFramework();
      Preconditions.checkNotNull(advertisementFramework);
      KyMWebViewerLayout_MembersInjector.injectAdvertisementFramework(instance, advertisementFramework);
      return instance;
    }

    /**
     * Sets the shared factory, which builds SocialSignInViewModel, and a navigation controller
     * read from CoreDependencies.
     */
    private SocialSignInFragment injectSocialSignInFragment(SocialSignInFragment instance) {
      SocialSignInFragment_MembersInjector.injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelFactoryProvider.get());
      NavigationController navigationController = coreDependencies.provideNavigationController();
      Preconditions.checkNotNull(navigationController);
      SocialSignInFragment_MembersInjector.injectNavigationController(instance, navigationController);
      return instance;
    }

    /**
     * Adapts one CoreDependencies accessor to Provider; every adapter class below follows this
     * shape. Nothing is cached: each get calls the accessor again and throws NullPointerException
     * if it returned null. This one feeds most factories in initialize, including the main,
     * payment, home, collections, sign-in and more-screen view models.
     */
    public static final class ProvideAppConfigurationProvider implements Provider {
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

    /**
     * Calls the accessor on every get; it feeds MainViewModel, the payment delegate,
     * PaymentViewModel, the notification permission use case, OemHomeViewModel and
     * BundlePaymentOptionsViewModel.
     */
    public static final class ProvideUserSettingsProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideUserSettingsProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public UserSettings get() {
        UserSettings provided = coreDependencies.provideUserSettings();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Calls the accessor on every get; it feeds MainViewModel, ServiceReachability, the access
     * token provider, OemHomeViewModel, SocialSignInViewModel, MoreFragmentViewModel and the RSS
     * access use case.
     */
    public static final class ProvideServiceManagerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideServiceManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ServiceManager get() {
        ServiceManager provided = coreDependencies.provideServiceManager();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Its only consumer is MainViewModel, so the accessor runs each time the map builds a new
     * MainViewModel.
     */
    public static final class ProvideDeviceAuthorizationManagerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideDeviceAuthorizationManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DeviceAuthorizationManager get() {
        DeviceAuthorizationManager provided = coreDependencies.provideDeviceAuthorizationManager();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds PaymentViewModel and BundlePaymentOptionsViewModel; a null repository fails when one
     * of those view models is built.
     */
    public static final class ProvideIssueRepositoryProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideIssueRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public IssueRepository get() {
        IssueRepository provided = coreDependencies.provideIssueRepository();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds the billing service facade, the online services Retrofit factory and UserRepository; a
     * null Context throws on the first get from any of them.
     */
    public static final class ProvideContextProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideContextProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public Context get() {
        Context provided = coreDependencies.provideContext();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds the in-app, subscriptions and user data sources, each of which is cached by
     * DoubleCheck in initialize.
     */
    public static final class ProvideDqRequestHelperProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideDqRequestHelperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public DqRequestHelper get() {
        DqRequestHelper provided = coreDependencies.provideDqRequestHelper();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds PaymentViewModel and the onboarding, home, collection, collections and bundle payment
     * view models; the directly built ChannelsViewModel reads the same accessor without this
     * adapter.
     */
    public static final class ProvideResourcesManagerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideResourcesManagerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public ResourcesManager get() {
        ResourcesManager provided = coreDependencies.provideResourcesManager();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds the payment delegate, BundlePaymentOptionsViewModel and the RSS access use case.
     */
    public static final class ProvideBundleRepositoryProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideBundleRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public BundleRepository get() {
        BundleRepository provided = coreDependencies.provideBundleRepository();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds the subscriptions repository and the payment delegate, so both see whatever the
     * accessor returns at the moment each is built.
     */
    public static final class ProvideTrialEligibilityServiceProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideTrialEligibilityServiceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public TrialEligibilityService get() {
        TrialEligibilityService provided = coreDependencies.provideTrialEligibilityService();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Its only consumer is the cached user data source.
     */
    public static final class ProvideGeneralAppInfoProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralAppInfoProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public GeneralAppInfo get() {
        GeneralAppInfo provided = coreDependencies.provideGeneralAppInfo();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds PaymentViewModel, BundlePaymentOptionsViewModel, SocialSignInViewModel and
     * WebVideoViewModel; the inject methods read the same accessor directly instead.
     */
    public static final class ProvideAnalyticsServiceProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideAnalyticsServiceProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public AnalyticsService get() {
        AnalyticsService provided = coreDependencies.provideAnalyticsService();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Feeds the online services Retrofit factory and SocialSignInViewModel; Main receives the same
     * type through a direct accessor call.
     */
    public static final class ProvideGeneralInfoProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideGeneralInfoProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public GeneralInfo get() {
        GeneralInfo provided = coreDependencies.provideGeneralInfo();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Its only consumer is the cached featured content repository; the home fragments and Main
     * call the accessor directly.
     */
    public static final class ProvideHotzoneControllerProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideHotzoneControllerProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public HotzoneController get() {
        HotzoneController provided = coreDependencies.provideHotzoneController();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Its only consumer is the notification permission use case built for each OemHomeViewModel.
     */
    public static final class ProvidePermissionHelperWrapperProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvidePermissionHelperWrapperProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public PermissionHelperWrapper get() {
        PermissionHelperWrapper provided = coreDependencies.providePermissionHelperWrapper();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Its only consumer is OemHomeViewModel; the accessor runs each time a home view model is
     * built.
     */
    public static final class ProvideNewspaperDbAdapterProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideNewspaperDbAdapterProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public NewspaperDbAdapter get() {
        NewspaperDbAdapter provided = coreDependencies.provideNewspaperDbAdapter();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }

    /**
     * Its only consumer is SocialSignInViewModel; Main reads the same accessor directly during
     * injection.
     */
    public static final class ProvideClientConfigRepositoryProvider implements Provider {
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

    /**
     * Its only consumer is the cached RSS access use case; this SubscriptionRepository is a
     * different type from the SubscriptionsRepository that the payment delegate receives.
     */
    public static final class ProvideSubscriptionRepositoryProvider implements Provider {
      private final CoreDependencies coreDependencies;

      public ProvideSubscriptionRepositoryProvider(CoreDependencies coreDependencies) {
        this.coreDependencies = coreDependencies;
      }

      @Override
      public SubscriptionRepository get() {
        SubscriptionRepository provided = coreDependencies.provideSubscriptionRepository();
        Preconditions.checkNotNull(provided);
        return provided;
      }
    }
  }
}
