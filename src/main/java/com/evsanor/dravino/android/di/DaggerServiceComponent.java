/*
 * Builds a per-application dependency graph. Builder gathers nine modules and requires
 * ServiceModule and AdvertisementModule. It creates defaults for the other seven and hands all
 * nine to ServiceComponentImpl. The constructor keeps five modules as fields, and initialize()
 * wires the provider fields in dependency order, wrapping most of them with DoubleCheck.provider
 * so each yields one shared instance for the life of the component. Accessor methods either read
 * those providers or call a module's static factory method afresh on every call. Most inject
 * methods push dependencies into objects created elsewhere through their MembersInjector helpers,
 * so those objects see the same shared instances the accessors return.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.banners.TrialBannerController;
import com.evsanor.dravino.android.banners.TrialBannerController_MembersInjector;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.DatabaseHelper_Factory;
import com.evsanor.dravino.android.core.DateFormatWrapper;
import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceManager_Factory;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.ServiceReachability_Factory;
import com.evsanor.dravino.android.core.Session;
import com.evsanor.dravino.android.core.Session_MembersInjector;
import com.evsanor.dravino.android.core.UserNotification_Factory;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.advertisement.AdsRepository_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.AnalyticsService_Factory;
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker;
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker;
import com.evsanor.dravino.android.core.analytics.DebugToConsoleTracker_Factory;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService_Factory;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService_Factory;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker_MembersInjector;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager_Factory;
import com.evsanor.dravino.android.core.auth.migration.Migrator;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository_Factory;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository_Factory;
import com.evsanor.dravino.android.core.catalog.NightEditionStorage_Factory;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter_Factory;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter_Factory;
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository;
import com.evsanor.dravino.android.core.cobranding.data.DefaultCoBrandingConfigurationRepository_Factory;
import com.evsanor.dravino.android.core.cobranding.data.datasource.CoBrandingConfigurationRemoteDataSource_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCUAdapter_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository_Factory;
import com.evsanor.dravino.android.core.configuration.AppConfiguration_Factory;
import com.evsanor.dravino.android.core.configuration.AppDeviceConfigurationJson_Factory;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.GeneralInfo_Factory;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.configuration.UserSettings_Factory;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService_Factory;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.hotzone.HotzoneController_Factory;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase;
import com.evsanor.dravino.android.core.hotzone.domain.ApplyRadianAccessUseCase_Factory;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog_Factory;
import com.evsanor.dravino.android.core.net.OnlineServicesAccessTokenProvider_Factory;
import com.evsanor.dravino.android.core.net.ReachabilityService_Factory;
import com.evsanor.dravino.android.core.net.ReadArticlesApi_Factory;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.datasource.IssueDataSource;
import com.evsanor.dravino.android.core.net.datasource.SubscriptionsDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.UserDataSource_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.DqResponseCache_Factory;
import com.evsanor.dravino.android.core.net.datasource.cache.SubscriptionsCacheDataSource_Factory;
import com.evsanor.dravino.android.core.net.di.ApiModule;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideCoBrandingConfigurationServicesFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideGsonFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvideOnlineServicesRetrofitProviderFactory;
import com.evsanor.dravino.android.core.net.di.ApiModule_ProvidePageViewAnalyticsServiceFactory;
import com.evsanor.dravino.android.core.net.di.NetModule;
import com.evsanor.dravino.android.core.net.di.NetModule_ProvideTrialEligibilityServiceFactory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToIssueAccessStatusMapper;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToSubscriptionListMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUpdateAccountStatusCCMapper_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserProfileSparseArray_Factory;
import com.evsanor.dravino.android.core.net.mapper.XmlNodeToUserSocialProfileMapper_Factory;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository_Factory;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository_Factory;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository_Factory;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepositoryImpl_Factory;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.repository.UserRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader_Factory;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.sharing.SharingRepository_Factory;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository;
import com.evsanor.dravino.android.core.translation.AutoTranslationRepository_Factory;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.translation.TranslationController_Factory;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.deeplinking.DeepLinking_Factory;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.network.config.GeneralAppInfo;
import com.evsanor.dravino.android.network.requesthelper.DqRequestHelper;
import com.evsanor.dravino.android.network.requesthelper.ServiceMapper;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow;
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.ProfileFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.ProfileFeedDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService_Factory;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CommentDataService_Factory;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService_Factory;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.CollectionsPresenter_MembersInjector;
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter;
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter;
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog;
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog_MembersInjector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import ln.f_2;

/**
 * Holds no state of its own and cannot be instantiated; a component is obtained only through
 * builder().build().
 */
public final class DaggerServiceComponent {
  private DaggerServiceComponent() {
  }

  /**
   * Returns a new Builder on every call, so separate builders never share module instances unless
   * the caller passes the same ones.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects module instances before build(). Each setter throws NullPointerException at once for
   * a null argument and returns this for chaining. A second call for the same module replaces the
   * first.
   */
  public static final class Builder {
    private ServiceModule serviceModule;

    private PaymentFlowModule paymentFlowModule;

    private NetModule netModule;

    private ApiModule apiModule;

    private NavigationControllerModule navigationControllerModule;

    /**
     * Unlike most modules here, advertisementModule gets no default in build(), so it must be
     * supplied just like serviceModule.
     */
    private AdvertisementModule advertisementModule;

    private SharingModule sharingModule;

    private ArticleLayoutManagerModule articleLayoutManagerModule;

    private BaseCoreModule baseCoreModule;

    private Builder() {
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Objects.requireNonNull(serviceModule);
      return this;
    }

    public Builder paymentFlowModule(PaymentFlowModule paymentFlowModule) {
      this.paymentFlowModule = Objects.requireNonNull(paymentFlowModule);
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = Objects.requireNonNull(netModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Objects.requireNonNull(apiModule);
      return this;
    }

    public Builder navigationControllerModule(NavigationControllerModule navigationControllerModule) {
      this.navigationControllerModule = Objects.requireNonNull(navigationControllerModule);
      return this;
    }

    public Builder advertisementModule(AdvertisementModule advertisementModule) {
      this.advertisementModule = Objects.requireNonNull(advertisementModule);
      return this;
    }

    public Builder sharingModule(SharingModule sharingModule) {
      this.sharingModule = Objects.requireNonNull(sharingModule);
      return this;
    }

    public Builder articleLayoutManagerModule(ArticleLayoutManagerModule articleLayoutManagerModule) {
      this.articleLayoutManagerModule = Objects.requireNonNull(articleLayoutManagerModule);
      return this;
    }

    public Builder baseCoreModule(BaseCoreModule baseCoreModule) {
      this.baseCoreModule = Objects.requireNonNull(baseCoreModule);
      return this;
    }

    /**
     * Validates and completes the module set, then creates the component. The defaults are written
     * back into the builder's fields, so calling build() twice on one builder passes the same
     * default PaymentFlowModule, NetModule and other defaults to both components. Each call still
     * creates a separate ServiceComponentImpl with its own providers.
     */
    public ServiceComponent build() {
      // serviceModule has no fallback and is passed to Preconditions.g with its class. It is the source of
      // the Context and of several providers below.
      Preconditions.checkBuilderRequirement(this.serviceModule, ServiceModule.class);
      // A module is created only when the caller left it null; one passed through its setter is
      // kept as it is.
      if (this.paymentFlowModule == null) {
        this.paymentFlowModule = new PaymentFlowModule();
      }
      if (this.netModule == null) {
        this.netModule = new NetModule();
      }
      if (this.apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (this.navigationControllerModule == null) {
        this.navigationControllerModule = new NavigationControllerModule();
      }
      // This check runs after the four defaults above have been assigned, so a build that fails
      // here for a missing AdvertisementModule has already filled those builder fields.
      // checkBuilderRequirement throws IllegalStateException naming the missing class.
      Preconditions.checkBuilderRequirement(this.advertisementModule, AdvertisementModule.class);
      if (this.sharingModule == null) {
        this.sharingModule = new SharingModule();
      }
      if (this.articleLayoutManagerModule == null) {
        this.articleLayoutManagerModule = new ArticleLayoutManagerModule();
      }
      if (this.baseCoreModule == null) {
        this.baseCoreModule = new BaseCoreModule();
      }
      // All nine modules go to the component, but SharingModule, ApiModule,
      // ArticleLayoutManagerModule and BaseCoreModule are used only while initialize() builds
      // providers and are not kept afterwards.
      return new ServiceComponentImpl(serviceModule, paymentFlowModule, netModule, apiModule, navigationControllerModule, advertisementModule, sharingModule, articleLayoutManagerModule, baseCoreModule);
    }
  }

  /**
   * Owns every provider for one component. Provider fields start null and each is assigned exactly
   * once in initialize(), which the constructor calls before returning, so no accessor or inject
   * method can see an unset provider.
   */
  public static final class ServiceComponentImpl implements ServiceComponent {
    /**
     * The five module fields are read by code that bypasses providers. ServiceModule supplies the
     * context, the migrator, the issue data source and the analytic trackers.
     * NavigationControllerModule supplies both navigation controllers, and AdvertisementModule,
     * NetModule and PaymentFlowModule each back one direct factory call.
     */
    private final ServiceModule serviceModule;

    private final NavigationControllerModule navigationControllerModule;

    private final AdvertisementModule advertisementModule;

    private final PaymentFlowModule paymentFlowModule;

    private final NetModule netModule;

    private final ServiceComponentImpl serviceComponentImpl = this;

    /**
     * Providers are held as raw Factory, so each get() returns Object and every read below casts
     * to the expected type; a wrong type would only show as a ClassCastException at that read.
     */
    private Factory getContextProvider;

    private Factory userSettingsProvider;

    private Factory databaseHelperProvider;

    private Factory generalInfoProvider;

    private Factory appConfigurationProvider;

    private Factory serviceManagerProvider;

    private Factory subscriptionsCacheDataSourceProvider;

    private Factory provideAccountSettingsMigratorProvider;

    private Factory deviceAuthorizationManagerProvider;

    private Factory serviceReachabilityProvider;

    private Factory reachabilityServiceProvider;

    private Factory userNotificationProvider;

    private Factory appConfigurationRCURepositoryProvider;

    private Factory hotzoneControllerProvider;

    private Factory debugToConsoleTrackerProvider;

    private Factory provideAnalyticTrackersProvider;

    private Factory setOfAnalyticsTrackerProvider;

    private Factory analyticsServiceProvider;

    private Factory autoTranslationRepositoryProvider;

    private Factory provideServiceMapperProvider;

    private Factory resourceUrlDownloaderProvider;

    private Factory provideResourcesManagerProvider;

    private Factory providePermissionHelperWrapperProvider;

    private Factory provideDateFormatWrapperProvider;

    private Factory provideSearchDbAdapterProvider;

    private Factory fabricCrashReportServiceProvider;

    private Factory provideCrashReportServiceProvider;

    private Factory provideSubscriptionRepositoryProvider;

    private Factory providesGeneralAppInfoProvider;

    private Factory provideDqRequestHelperProvider;

    private Factory adsRepositoryProvider;

    private Factory sharingUseCaseProvider;

    private Factory provideGsonProvider;

    private Factory nightEditionStorageProvider;

    private Factory nightEditionRepositoryProvider;

    private Factory newspaperGroupDbAdapterProvider;

    private Factory newspaperDbAdapterProvider;

    private Factory sharingRepositoryProvider;

    private Factory clientConfigRepositoryProvider;

    private Factory appDeviceConfigurationJsonProvider;

    private Factory provideOnlineServicesRetrofitProvider;

    private Factory providePageViewAnalyticsServiceProvider;

    private Factory pageViewAnalyticsRepositoryImplProvider;

    private Factory providePageViewAnalyticsRepository$core_releaseProvider;

    private Factory defaultCoBrandingConfigurationRepositoryProvider;

    private Factory coBrandingConfigurationRemoteDataSourceProvider;

    private Factory provideCoBrandingConfigurationServicesProvider;

    private Factory myLibraryCatalogProvider;

    private Factory bundleRepositoryProvider;

    private Factory providesUiArticlePreviewLayoutManagerProvider;

    private Factory providesBackgroundArticlePreviewLayoutManagerProvider;

    private Factory readingMapServiceProvider;

    private Factory translationControllerProvider;

    private Factory collectionsDataServiceProvider;

    private Factory commentDataServiceProvider;

    private Factory socialDataServiceProvider;

    private Factory advertisementFrameworkProvider;

    private Factory newspapersToCountriesDbAdapterProvider;

    private Factory newspapersToCategoriesDbAdapterProvider;

    private Factory provideNavigationControllerProvider;

    private Factory provideNavigationBarControllerProvider;

    private Factory provideDownloadedArticleDbAdapterProvider;

    private Factory downloadedArticlesRepositoryProvider;

    private Factory analyticTrackerServiceProvider;

    private Factory readArticlesApiProvider;

    private Factory provideCoBrandingConfigurationRepository$core_releaseProvider;

    private Factory onlineServicesAccessTokenProvider;

    private Factory userDataSourceProvider;

    private Factory dqResponseCacheProvider;

    private Factory xmlNodeToUserSocialProfileMapperProvider;

    private Factory xmlNodeToUserProfileSparseArrayProvider;

    private Factory xmlNodeToUpdateAccountStatusCCMapperProvider;

    private Factory userProfileRepositoryProvider;

    private Factory appConfigurationRCUAdapterProvider;

    private Factory deepLinkingProvider;

    private Factory subscriptionsDataSourceProvider;

    private Factory provideTrialEligibilityServiceProvider;

    private Factory xmlNodeToSubscriptionListMapperProvider;

    private Factory subscriptionsRepositoryProvider;

    /**
     * Modules are stored before initialize() runs, but initialize() reads only its parameters and
     * the provider fields it has already set, so it does not depend on these assignments.
     */
    private ServiceComponentImpl(ServiceModule serviceModuleParam,
        PaymentFlowModule paymentFlowModuleParam, NetModule netModuleParam, ApiModule apiModuleParam,
        NavigationControllerModule navigationControllerModuleParam,
        AdvertisementModule advertisementModuleParam, SharingModule sharingModuleParam,
        ArticleLayoutManagerModule articleLayoutManagerModuleParam,
        BaseCoreModule baseCoreModuleParam) {
      this.navigationControllerModule = navigationControllerModuleParam;
      this.serviceModule = serviceModuleParam;
      this.advertisementModule = advertisementModuleParam;
      this.netModule = netModuleParam;
      this.paymentFlowModule = paymentFlowModuleParam;
      initialize(serviceModuleParam, paymentFlowModuleParam, netModuleParam, apiModuleParam, navigationControllerModuleParam, advertisementModuleParam, sharingModuleParam, articleLayoutManagerModuleParam, baseCoreModuleParam);

    }

    /**
     * Creates the providers in dependency order. Each factory is handed providers that were
     * assigned earlier in this method, because a field read before its assignment is still null
     * and would be captured as null. Moving a line above the providers it takes therefore breaks
     * the graph. Objects behind DoubleCheck.provider are built on their first get(), not here.
     */
    private void initialize(final ServiceModule serviceModuleParam,
        final PaymentFlowModule paymentFlowModuleParam, final NetModule netModuleParam,
        final ApiModule apiModuleParam,
        final NavigationControllerModule navigationControllerModuleParam,
        final AdvertisementModule advertisementModuleParam, final SharingModule sharingModuleParam,
        final ArticleLayoutManagerModule articleLayoutManagerModuleParam,
        final BaseCoreModule baseCoreModuleParam) {
      // The context provider is not memoized; it is the root that most later factories take, so it
      // has to be created first.
      this.getContextProvider = ServiceModule_GetContextFactory.create(serviceModuleParam);

      // DoubleCheck.provider memoizes: the first get() builds one AppConfiguration and every later
      // get() on this component returns that same instance. The local copy and the field hold the
      // same provider, so later lines may use either.
      Factory appConfigurationProvider1 = DoubleCheck.provider(AppConfiguration_Factory.create(getContextProvider));
      this.appConfigurationProvider = appConfigurationProvider1;
      this.generalInfoProvider = DoubleCheck.provider( GeneralInfo_Factory.create(getContextProvider));

      // UserSettings takes the context, AppConfiguration and GeneralInfo providers, so those three
      // must already be assigned; DatabaseHelper on the next line then takes UserSettings as well.
      Factory userSettingsProvider1 = DoubleCheck.provider(UserSettings_Factory.create(getContextProvider, appConfigurationProvider1, generalInfoProvider));
      this.userSettingsProvider = userSettingsProvider1;
      this.databaseHelperProvider = DoubleCheck.provider(DatabaseHelper_Factory.create(getContextProvider, userSettingsProvider1, generalInfoProvider, appConfigurationProvider1));

      // This one cache provider is handed to ServiceManager here and to SubscriptionsRepository at
      // the end of this method, so both are wired to the same memoized cache.
      Factory subscriptionsCacheDataSourceProvider1 = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
      this.subscriptionsCacheDataSourceProvider = subscriptionsCacheDataSourceProvider1;
      // ServiceManager is built from five earlier providers, and a large share of the providers
      // below take it, which is why it comes this early.
      this.serviceManagerProvider = DoubleCheck.provider(ServiceManager_Factory.create(getContextProvider, databaseHelperProvider, generalInfoProvider, appConfigurationProvider1, subscriptionsCacheDataSourceProvider1));

      // The migrator factory is stored as it is, without DoubleCheck.c, unlike most providers here.
      Factory provideAccountSettingsMigratorProvider1 = ServiceModule_ProvideAccountSettingsMigratorFactory.create(serviceModuleParam);
      this.provideAccountSettingsMigratorProvider = provideAccountSettingsMigratorProvider1;
      // DeviceAuthorizationManager is memoized, so this graph holds one manager wired to the
      // migrator provider; the public migrator accessor does not use that provider and calls the
      // module directly.
      this.deviceAuthorizationManagerProvider = DoubleCheck.provider(DeviceAuthorizationManager_Factory.create(userSettingsProvider, generalInfoProvider, serviceManagerProvider, provideAccountSettingsMigratorProvider1));

      Factory reachabilityServiceProvider1 = DoubleCheck.provider(ReachabilityService_Factory.create(appConfigurationProvider1));
      this.reachabilityServiceProvider = reachabilityServiceProvider1;
      // ServiceReachability combines the memoized ReachabilityService with ServiceManager.
      // HotzoneController, page-view analytics, the access-token provider, ReadArticlesApi and
      // TranslationController all take it.
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider1, serviceManagerProvider));

      this.userNotificationProvider = DoubleCheck.provider( UserNotification_Factory.create());

      Factory appConfigurationRCURepositoryProvider1 = DoubleCheck.provider(AppConfigurationRCURepository_Factory.create(getContextProvider, serviceManagerProvider));
      this.appConfigurationRCURepositoryProvider = appConfigurationRCURepositoryProvider1;
      // HotzoneController needs six providers, including the RCU repository just created; the
      // debug tracker, the co-branding repository and TranslationController below depend on it.
      this.hotzoneControllerProvider = DoubleCheck.provider(HotzoneController_Factory.create(getContextProvider, serviceReachabilityProvider, appConfigurationProvider1, userSettingsProvider, userNotificationProvider, appConfigurationRCURepositoryProvider1));

      // The debug tracker provider is not memoized and feeds only the module's tracker-set
      // provider on the next line.
      Factory debugToConsoleTrackerProvider1 = DebugToConsoleTracker_Factory.create(hotzoneControllerProvider);
      this.debugToConsoleTrackerProvider = debugToConsoleTrackerProvider1;
      this.provideAnalyticTrackersProvider = ServiceModule_ProvideAnalyticTrackersFactory.create(serviceModuleParam, debugToConsoleTrackerProvider1);
      int ignored = f_2.c;
      // No tracker is bound on its own, so the individual list is empty; every tracker comes from
      // the module's collection provider added below.
      List individualProviders = Collections.EMPTY_LIST;
      // The module contributes a whole set of trackers, so it is added as a collection provider
      List collectionProviders = new ArrayList<>(1);
      collectionProviders.add(provideAnalyticTrackersProvider);
      // The resulting set provider is not wrapped in DoubleCheck.provider; AnalyticsService on the
      // next line is its only reader in this component.
      this.setOfAnalyticsTrackerProvider = new f_2(individualProviders, collectionProviders);

      // AnalyticsService is memoized, so one service serves the whole component. The public
      // provideAnalyticTrackers accessor does not read this set provider and builds its own set on
      // each call.
      this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(setOfAnalyticsTrackerProvider));

      // AutoTranslationRepository takes AnalyticsService, so it has to follow that line;
      // TranslationController later takes this repository in turn.
      this.autoTranslationRepositoryProvider = DoubleCheck.provider(AutoTranslationRepository_Factory.create(appConfigurationProvider1, userSettingsProvider, analyticsServiceProvider));
      this.provideServiceMapperProvider = DoubleCheck.provider(ServiceModule_ProvideServiceMapperFactory.create(serviceModuleParam, getContextProvider));

      // ResourceUrlDownloader takes ServiceManager, so it follows that line. Besides its accessor,
      // ServiceLocator injection is its only reader.
      Factory resourceUrlDownloaderProvider1 = DoubleCheck.provider(ResourceUrlDownloader_Factory.create(getContextProvider, generalInfoProvider, serviceManagerProvider));
      this.resourceUrlDownloaderProvider = resourceUrlDownloaderProvider1;
      // The three BaseCoreModule providers each take only the context and are memoized separately,
      // so each accessor returns one object per component.
      this.provideResourcesManagerProvider = DoubleCheck.provider(BaseCoreModule_ProvideResourcesManagerFactory.create(baseCoreModuleParam, getContextProvider));
      this.providePermissionHelperWrapperProvider = DoubleCheck.provider(BaseCoreModule_ProvidePermissionHelperWrapperFactory.create(baseCoreModuleParam, getContextProvider));
      this.provideDateFormatWrapperProvider = DoubleCheck.provider(BaseCoreModule_ProvideDateFormatWrapperFactory.create(baseCoreModuleParam, getContextProvider));
      // The search adapter reads DatabaseHelper, as does the downloaded-article adapter further
      // down.
      this.provideSearchDbAdapterProvider = DoubleCheck.provider(ServiceModule_ProvideSearchDbAdapterFactory.create(serviceModuleParam, databaseHelperProvider));

      Factory fabricCrashReportServiceProvider1 = DoubleCheck.provider(FabricCrashReportService_Factory.create(appConfigurationProvider1));
      this.fabricCrashReportServiceProvider = fabricCrashReportServiceProvider1;
      // The module's crash-report provider takes the memoized Fabric service provider, and its own
      // result is memoized as well.
      this.provideCrashReportServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCrashReportServiceFactory.create(serviceModuleParam, fabricCrashReportServiceProvider1));
      this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionRepositoryFactory.create(serviceModuleParam, getContextProvider, serviceManagerProvider));
      this.providesGeneralAppInfoProvider = DoubleCheck.provider(ServiceModule_ProvidesGeneralAppInfoFactory.create(serviceModuleParam));
      // DqRequestHelper needs GeneralAppInfo and ServiceMapper from the providers above. The user
      // and subscription data sources and the issue data source accessors all use it.
      this.provideDqRequestHelperProvider = DoubleCheck.provider(ServiceModule_ProvideDqRequestHelperFactory.create(serviceModuleParam, getContextProvider, providesGeneralAppInfoProvider, provideServiceMapperProvider));
      this.adsRepositoryProvider = DoubleCheck.provider(AdsRepository_Factory.create(getContextProvider, appConfigurationProvider1, serviceManagerProvider));
      // The sharing use case provider is not memoized; its only reader is SharingRepository, which
      // is.
      this.sharingUseCaseProvider = SharingModule_SharingUseCaseFactory.create(sharingModuleParam, appConfigurationProvider1);

      Factory provideGsonProvider1 = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
      this.provideGsonProvider = provideGsonProvider1;
      // The night-edition storage takes the Gson provider from 519. It is stored without DoubleCheck.c,
      // and only the repository on the next line is wrapped.
      this.nightEditionStorageProvider = NightEditionStorage_Factory.create(getContextProvider, provideGsonProvider1);
      this.nightEditionRepositoryProvider = DoubleCheck.provider(NightEditionRepository_Factory.create(nightEditionStorageProvider));
      this.newspaperGroupDbAdapterProvider = DoubleCheck.provider(NewspaperGroupDbAdapter_Factory.create(databaseHelperProvider));

      // NewspaperDbAdapter takes the night-edition repository and the group adapter, so both must
      // be assigned first; SharingRepository takes it on the next line.
      Factory newspaperDbAdapterProvider1 = DoubleCheck.provider(NewspaperDbAdapter_Factory.create(serviceManagerProvider, nightEditionRepositoryProvider, appConfigurationProvider1, newspaperGroupDbAdapterProvider));
      this.newspaperDbAdapterProvider = newspaperDbAdapterProvider1;
      this.sharingRepositoryProvider = DoubleCheck.provider(SharingRepository_Factory.create(sharingUseCaseProvider, newspaperDbAdapterProvider1, analyticsServiceProvider));
      this.clientConfigRepositoryProvider = DoubleCheck.provider(ClientConfigRepository_Factory.create(getContextProvider, serviceManagerProvider));
      // The device-configuration JSON provider is not memoized; its only reader is the page-view
      // repository implementation below.
      this.appDeviceConfigurationJsonProvider = AppDeviceConfigurationJson_Factory.create(getContextProvider);

      // One memoized Retrofit provider is shared by the page-view analytics service and the
      // co-branding services, both built from ApiModule.
      Factory provideOnlineServicesRetrofitProvider1 = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModuleParam, getContextProvider, generalInfoProvider, provideGsonProvider));
      this.provideOnlineServicesRetrofitProvider = provideOnlineServicesRetrofitProvider1;
      this.providePageViewAnalyticsServiceProvider = DoubleCheck.provider(ApiModule_ProvidePageViewAnalyticsServiceFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider1));
      // The implementation provider is not memoized. The next line wraps it, and the wrapped
      // provider is the one the accessor and ServiceLocator read, giving one repository per
      // component.
      this.pageViewAnalyticsRepositoryImplProvider = PageViewAnalyticsRepositoryImpl_Factory.create(appDeviceConfigurationJsonProvider, providePageViewAnalyticsServiceProvider, serviceManagerProvider, serviceReachabilityProvider);
      this.providePageViewAnalyticsRepository$core_releaseProvider = DoubleCheck.provider(pageViewAnalyticsRepositoryImplProvider);

      this.provideCoBrandingConfigurationServicesProvider = DoubleCheck.provider(ApiModule_ProvideCoBrandingConfigurationServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
      // The access-token provider is not memoized and is read only by the co-branding remote data
      // source.
      this.onlineServicesAccessTokenProvider = OnlineServicesAccessTokenProvider_Factory.create(serviceManagerProvider, serviceReachabilityProvider);

      Factory coBrandingConfigurationRemoteDataSourceProvider1 = CoBrandingConfigurationRemoteDataSource_Factory.create(provideCoBrandingConfigurationServicesProvider, onlineServicesAccessTokenProvider);
      this.coBrandingConfigurationRemoteDataSourceProvider = coBrandingConfigurationRemoteDataSourceProvider1;
      // As with page-view analytics, the implementation provider is left unmemoized and the next
      // line wraps it, so provideCoBrandingRepository returns one instance per component.
      this.defaultCoBrandingConfigurationRepositoryProvider = DefaultCoBrandingConfigurationRepository_Factory.create(hotzoneControllerProvider, coBrandingConfigurationRemoteDataSourceProvider1);

      this.provideCoBrandingConfigurationRepository$core_releaseProvider = DoubleCheck.provider(defaultCoBrandingConfigurationRepositoryProvider);
      // MyLibraryCatalog needs only ServiceManager. DeepLinking takes it both through
      // deepLinkingProvider and through deepLinking().
      this.myLibraryCatalogProvider = DoubleCheck.provider(MyLibraryCatalog_Factory.create(serviceManagerProvider));
      // BundleRepository takes the subscription repository from ServiceModule, not the
      // SubscriptionsRepository defined at the end of this method.
      this.bundleRepositoryProvider = DoubleCheck.provider(BundleRepository_Factory.create(getContextProvider, provideSubscriptionRepositoryProvider));
      // The UI and background layout managers come from two different module methods and are
      // memoized separately, even though both take only the context.
      this.providesUiArticlePreviewLayoutManagerProvider = DoubleCheck.provider(ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory.create(articleLayoutManagerModuleParam, getContextProvider));
      this.providesBackgroundArticlePreviewLayoutManagerProvider = DoubleCheck.provider(ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory.create(articleLayoutManagerModuleParam, getContextProvider));

      // ReadArticlesApi is not memoized and is read only by the memoized ReadingMapService.
      Factory readArticlesApiProvider1 = ReadArticlesApi_Factory.create(serviceReachabilityProvider);
      this.readArticlesApiProvider = readArticlesApiProvider1;
      this.readingMapServiceProvider = DoubleCheck.provider(ReadingMapService_Factory.create(readArticlesApiProvider1));
      // TranslationController needs AutoTranslationRepository and HotzoneController, so it is
      // built after both. It passes the appConfigurationProvider field, which holds the same
      // provider as the local copy.
      this.translationControllerProvider = DoubleCheck.provider(TranslationController_Factory.create(serviceReachabilityProvider, hotzoneControllerProvider, appConfigurationProvider, autoTranslationRepositoryProvider));
      this.collectionsDataServiceProvider = DoubleCheck.provider(CollectionsDataService_Factory.create());
      this.commentDataServiceProvider = DoubleCheck.provider(CommentDataService_Factory.create(serviceManagerProvider));
      this.socialDataServiceProvider = DoubleCheck.provider(SocialDataService_Factory.create());
      // The advertisement provider is not memoized and only ServiceLocator injection reads it,
      // while the provideAdvertisementFramework accessor calls the module directly.
      this.advertisementFrameworkProvider = AdvertisementModule_AdvertisementFrameworkFactory.create(advertisementModuleParam, appConfigurationProvider);
      // The two mapping adapters take no providers and are memoized, so ServiceLocator gets one of
      // each.
      this.newspapersToCountriesDbAdapterProvider = DoubleCheck.provider(NewspapersToCountriesDbAdapter_Factory.create());
      this.newspapersToCategoriesDbAdapterProvider = DoubleCheck.provider(NewspapersToCategoriesDbAdapter_Factory.create());

      // The navigation providers are stored without DoubleCheck.c. The accessors and
      // DeviceAuthorizationChecker bypass them and call the module method.
      Factory provideNavigationControllerProvider1 = NavigationControllerModule_ProvideNavigationControllerFactory.create(navigationControllerModuleParam);
      this.provideNavigationControllerProvider = provideNavigationControllerProvider1;
      this.provideNavigationBarControllerProvider = NavigationControllerModule_ProvideNavigationBarControllerFactory.create(navigationControllerModuleParam);

      Factory provideDownloadedArticleDbAdapterProvider1 = DoubleCheck.provider(ServiceModule_ProvideDownloadedArticleDbAdapterFactory.create(serviceModuleParam, databaseHelperProvider));
      this.provideDownloadedArticleDbAdapterProvider = provideDownloadedArticleDbAdapterProvider1;
      this.downloadedArticlesRepositoryProvider = DoubleCheck.provider(DownloadedArticlesRepository_Factory.create(provideDownloadedArticleDbAdapterProvider1));
      this.analyticTrackerServiceProvider = DoubleCheck.provider(AnalyticTrackerService_Factory.create(getContextProvider));
      // The user data source reads DqRequestHelper and GeneralAppInfo, so it must follow both.
      this.userDataSourceProvider = DoubleCheck.provider(UserDataSource_Factory.create(provideDqRequestHelperProvider, providesGeneralAppInfoProvider));
      this.dqResponseCacheProvider = DoubleCheck.provider(DqResponseCache_Factory.create());
      this.xmlNodeToUserSocialProfileMapperProvider = DoubleCheck.provider(XmlNodeToUserSocialProfileMapper_Factory.create());
      this.xmlNodeToUserProfileSparseArrayProvider = DoubleCheck.provider(XmlNodeToUserProfileSparseArray_Factory.create());
      this.xmlNodeToUpdateAccountStatusCCMapperProvider = DoubleCheck.provider(XmlNodeToUpdateAccountStatusCCMapper_Factory.create());
      // UserProfileRepository combines the user data source with a memoized response cache and
      // three memoized XML mappers, all created on the lines just above.
      this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(userDataSourceProvider, dqResponseCacheProvider, xmlNodeToUserSocialProfileMapperProvider, xmlNodeToUserProfileSparseArrayProvider, xmlNodeToUpdateAccountStatusCCMapperProvider));
      // The RCU adapter takes the same RCU repository provider that HotzoneController received.
      this.appConfigurationRCUAdapterProvider = DoubleCheck.provider(AppConfigurationRCUAdapter_Factory.create(getContextProvider, appConfigurationProvider1, appConfigurationRCURepositoryProvider1));
      // Not memoized; ServiceLocator reads it, while OAuthAuthorizationDialog injection builds
      // DeepLinking through deepLinking() instead. The use-case factory is created inline and not
      // stored.
      this.deepLinkingProvider = DeepLinking_Factory.create(appConfigurationProvider1, myLibraryCatalogProvider, provideResourcesManagerProvider, serviceManagerProvider, ApplyRadianAccessUseCase_Factory.create());
      this.subscriptionsDataSourceProvider = DoubleCheck.provider(SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider));

      // Not memoized. It is passed to SubscriptionsRepository, while the
      // provideTrialEligibilityService accessor calls NetModule directly with the shared
      // ServiceManager.
      Factory provideTrialEligibilityServiceProvider1 = NetModule_ProvideTrialEligibilityServiceFactory.create(netModuleParam, serviceManagerProvider);
      this.provideTrialEligibilityServiceProvider = provideTrialEligibilityServiceProvider1;
      this.xmlNodeToSubscriptionListMapperProvider = DoubleCheck.provider(XmlNodeToSubscriptionListMapper_Factory.create());
      // SubscriptionsRepository takes the cache provider created near the top, so it is wired to
      // the same cache as ServiceManager. It is the last provider and takes nothing assigned after
      // it.
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, provideTrialEligibilityServiceProvider1, xmlNodeToSubscriptionListMapperProvider, appConfigurationProvider1));

    }

    /**
     * Calls the module on every call instead of reading advertisementFrameworkProvider; only the
     * AppConfiguration argument is the shared instance.
     */
    @Override
    public AdvertisementFramework provideAdvertisementFramework() {
      return AdvertisementModule_AdvertisementFrameworkFactory.advertisementFramework(advertisementModule, (AppConfiguration) appConfigurationProvider.get());
    }

    /**
     * Builds a fresh set on each call from the module's trackers, and each call also builds a new
     * DebugToConsoleTracker through provideAnalyticTrackersFromModule. When the module yields no
     * trackers, Collections.emptySet() is returned. One tracker gives a singleton, and two
     * trackers are copied into a HashSet that is returned unmodifiable. All three forms are
     * read-only.
     */
    @Override
    public Set<AnalyticsTracker> provideAnalyticTrackers() {
      List<AnalyticsTracker> list = new ArrayList<>(1);
      Collection<AnalyticsTracker> collection = provideAnalyticTrackersFromModule();
      for (AnalyticsTracker tracker : collection) {
        // Every element is passed to Preconditions.i with the message shown, before any element is added to
        // the list.
        Preconditions.i(tracker, "Set contributions cannot be null");
      }
      list.addAll(collection);
      if (list.isEmpty()) {
        return Collections.emptySet();
      }
      if (list.size() == 1) {
        return Collections.singleton(list.get(0));
      }
      return Collections.unmodifiableSet(new HashSet<>(list));
    }

    /**
     * The first call here or from an injection builds the service; every later call returns the
     * same object.
     */
    @Override
    public AnalyticsService provideAnalyticsService() {
      return (AnalyticsService) analyticsServiceProvider.get();
    }

    @Override
    public AppConfiguration provideAppConfiguration() {
      return (AppConfiguration) appConfigurationProvider.get();
    }

    @Override
    public AutoTranslationRepository provideAutoTranslationRepository() {
      return (AutoTranslationRepository) autoTranslationRepositoryProvider.get();
    }

    /**
     * This is the same memoized manager that all five feed data providers and ServiceLocator
     * receive.
     */
    @Override
    public ArticlePreviewLayoutManager provideBackgroundArticlePreviewLayoutManager() {
      return (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get();
    }

    @Override
    public BundleRepository provideBundleRepository() {
      return (BundleRepository) bundleRepositoryProvider.get();
    }

    /**
     * Returns the wrapped default repository. Its provider chain runs through HotzoneController,
     * the remote data source, the access-token provider and the shared Retrofit provider.
     */
    @Override
    public CoBrandingConfigurationRepository provideCoBrandingRepository() {
      return (CoBrandingConfigurationRepository) provideCoBrandingConfigurationRepository$core_releaseProvider.get();
    }

    @Override
    public CrashReportService provideCrashReportService() {
      return (CrashReportService) provideCrashReportServiceProvider.get();
    }

    @Override
    public DatabaseHelper provideDatabaseHelper() {
      return (DatabaseHelper) databaseHelperProvider.get();
    }

    @Override
    public DateFormatWrapper provideDateFormatWrapper() {
      return (DateFormatWrapper) provideDateFormatWrapperProvider.get();
    }

    @Override
    public DeviceAuthorizationManager provideDeviceAuthorizationManager() {
      // Returns the shared manager, wired to the unmemoized migrator provider, unlike
      // provideAccountSettingsMigrator, which calls the module on each call.
      return (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get();
    }

    @Override
    public DqRequestHelper provideDqRequestHelper() {
      return (DqRequestHelper) provideDqRequestHelperProvider.get();
    }

    @Override
    public GeneralAppInfo provideGeneralAppInfo() {
      return (GeneralAppInfo) providesGeneralAppInfoProvider.get();
    }

    @Override
    public GeneralInfo provideGeneralInfo() {
      return (GeneralInfo) generalInfoProvider.get();
    }

    @Override
    public HotzoneController provideHotzoneController() {
      return (HotzoneController) hotzoneControllerProvider.get();
    }

    /**
     * Builds a new repository on every call. Java evaluates arguments left to right, so the issue
     * data source is built first, reading AppConfiguration, the context, GeneralInfo and
     * DqRequestHelper. The PaymentFlowModule mapper follows, then a new
     * XmlNodeToIssueAccessStatusMapper.
     */
    @Override
    public IssueRepository provideIssueRepository() {
      return ServiceModule_ProvideIssueRepositoryFactory.provideIssueRepository(serviceModule, ServiceModule_ProvideIssueDataSourceFactory.provideIssueDataSource(serviceModule, (AppConfiguration) appConfigurationProvider.get(), ServiceModule_GetContextFactory.getContext(serviceModule), (GeneralInfo) generalInfoProvider.get(), (DqRequestHelper) provideDqRequestHelperProvider.get()), PaymentFlowModule_ProvideMapperFactory.provideMapper(paymentFlowModule), new XmlNodeToIssueAccessStatusMapper());
    }

    @Override
    public MyLibraryCatalog provideMyLibraryCatalog() {
      return (MyLibraryCatalog) myLibraryCatalogProvider.get();
    }

    /**
     * Calls the module on every call and does not read the navigation provider fields, so whether
     * callers share one controller rests on the module.
     */
    @Override
    public NavigationBarController provideNavigationBarController() {
      return NavigationControllerModule_ProvideNavigationBarControllerFactory.provideNavigationBarController(navigationControllerModule);
    }

    /**
     * Like the bar controller, this is a direct module call; DeviceAuthorizationChecker injection
     * calls the same module method.
     */
    @Override
    public NavigationController provideNavigationController() {
      return NavigationControllerModule_ProvideNavigationControllerFactory.provideNavigationController(navigationControllerModule);
    }

    @Override
    public PageViewAnalyticsRepository providePageViewAnalyticsRepository() {
      return (PageViewAnalyticsRepository) providePageViewAnalyticsRepository$core_releaseProvider.get();
    }

    /**
     * Calls NetModule each time rather than reading provideTrialEligibilityServiceProvider; only
     * the ServiceManager argument is shared. TrialBannerController injection goes through this
     * method.
     */
    @Override
    public TrialEligibilityService provideTrialEligibilityService() {
      return NetModule_ProvideTrialEligibilityServiceFactory.provideTrialEligibilityService(netModule, (ServiceManager) serviceManagerProvider.get());
    }

    @Override
    public ArticlePreviewLayoutManager provideUiArticlePreviewLayoutManager() {
      return (ArticlePreviewLayoutManager) providesUiArticlePreviewLayoutManagerProvider.get();
    }

    /**
     * Reads the context from ServiceModule directly, not through getContextProvider.
     */
    @Override
    public Context provideContext() {
      return ServiceModule_GetContextFactory.getContext(serviceModule);
    }

    @Override
    public UserSettings provideUserSettings() {
      return (UserSettings) userSettingsProvider.get();
    }

    @Override
    public Migrator provideAccountSettingsMigrator() {
      // Calls the module on each call, unlike the migrator provider handed to
      // DeviceAuthorizationManager in initialize().
      return ServiceModule_ProvideAccountSettingsMigratorFactory.provideAccountSettingsMigrator(serviceModule);
    }

    @Override
    public ServiceManager provideServiceManager() {
      return (ServiceManager) serviceManagerProvider.get();
    }

    @Override
    public void inject(ServiceReachability serviceReachability) {
    }

    @Override
    public NewspaperDbAdapter provideNewspaperDbAdapter() {
      // Shared adapter, the same one SharingRepository and ServiceLocator are wired to.
      return (NewspaperDbAdapter) newspaperDbAdapterProvider.get();
    }

    @Override
    public ClientConfigRepository provideClientConfigRepository() {
      return (ClientConfigRepository) clientConfigRepositoryProvider.get();
    }

    /**
     * Shared repository, wired with the unmemoized sharing use case, the NewspaperDbAdapter and
     * AnalyticsService.
     */
    @Override
    public SharingRepository provideSharing() {
      return (SharingRepository) sharingRepositoryProvider.get();
    }

    @Override
    public ResourceUrlDownloader provideResourceUrlDownloader() {
      return (ResourceUrlDownloader) resourceUrlDownloaderProvider.get();
    }

    @Override
    public ServiceMapper provideServiceMapper() {
      return (ServiceMapper) provideServiceMapperProvider.get();
    }

    /**
     * A new data source per call, built the same way as the one inside provideIssueRepository; the
     * two accessors never share one.
     */
    @Override
    public IssueDataSource provideIssueDataSource() {
      return ServiceModule_ProvideIssueDataSourceFactory.provideIssueDataSource(serviceModule, (AppConfiguration) appConfigurationProvider.get(), ServiceModule_GetContextFactory.getContext(serviceModule), (GeneralInfo) generalInfoProvider.get(), (DqRequestHelper) provideDqRequestHelperProvider.get());
    }

    @Override
    public AdsRepository provideAdsRepository() {
      return (AdsRepository) adsRepositoryProvider.get();
    }

    @Override
    public LocalFtsSearchDbAdapter provideLocalFtsSearchDbAdapter() {
      // The memoized search adapter built from DatabaseHelper.
      return (LocalFtsSearchDbAdapter) provideSearchDbAdapterProvider.get();
    }

    @Override
    public PermissionHelperWrapper providePermissionHelperWrapper() {
      return (PermissionHelperWrapper) providePermissionHelperWrapperProvider.get();
    }

    @Override
    public SubscriptionRepository provideSubscriptionRepository() {
      return (SubscriptionRepository) provideSubscriptionRepositoryProvider.get();
    }

    @Override
    public ResourcesManager provideResourcesManager() {
      return (ResourcesManager) provideResourcesManagerProvider.get();
    }

    @Override
    public void inject(SubscriptionRepository subscriptionRepository) {
    }

    @Override
    public void inject(PageViewAnalyticsRepository pageViewAnalyticsRepository) {
    }

    @Override
    public void inject(OrderHelperBuilder orderHelperBuilder) {
    }

    @Override
    public void inject(OfflineActionsDataProvider offlineActionsDataProvider) {
    }

    /**
     * Injects in the listed order. The advertisement builder comes from a fresh module call and
     * the user repository is a new UserRepository on each injection. The other five dependencies
     * are the component's shared instances.
     */
    private ArticleDetailsView injectArticleDetailsView(ArticleDetailsView instance) {
      ArticleDetailsView_MembersInjector.injectAdvertisementViewBuilder(instance, provideAdvertisementFramework());
      ArticleDetailsView_MembersInjector.injectMBundleRepository(instance, (BundleRepository) bundleRepositoryProvider.get());
      ArticleDetailsView_MembersInjector.injectMUserRepository(instance, userRepository());
      ArticleDetailsView_MembersInjector.injectMSubscriptionRepository(instance, (SubscriptionRepository) provideSubscriptionRepositoryProvider.get());
      ArticleDetailsView_MembersInjector.injectMReadingMapService(instance, (ReadingMapService) readingMapServiceProvider.get());
      ArticleDetailsView_MembersInjector.injectMAdsRepository(instance, (AdsRepository) adsRepositoryProvider.get());
      ArticleDetailsView_MembersInjector.injectTranslationController(instance, (TranslationController) translationControllerProvider.get());
      return instance;
    }

    @Override
    public void inject(ArticleDetailsView articleDetailsView) {
      injectArticleDetailsView(articleDetailsView);
    }

    /**
     * All five feed data providers below receive the same background layout manager; none of them
     * is given the UI one.
     */
    private CollectionDataProvider injectCollectionDataProvider(
        CollectionDataProvider instance) {
      CollectionDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(CollectionDataProvider collectionDataProvider) {
      injectCollectionDataProvider(collectionDataProvider);
    }

    private ProfileFeedDataProvider injectProfileFeedDataProvider(ProfileFeedDataProvider instance) {
      ProfileFeedDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(ProfileFeedDataProvider profileFeedDataProvider) {
      injectProfileFeedDataProvider(profileFeedDataProvider);
    }

    private HomeFeedDataProvider injectHomeFeedDataProvider(HomeFeedDataProvider instance) {
      HomeFeedDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(HomeFeedDataProvider homeFeedDataProvider) {
      injectHomeFeedDataProvider(homeFeedDataProvider);
    }

    private CategoryDataProvider injectCategoryDataProvider(CategoryDataProvider instance) {
      CategoryDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(CategoryDataProvider categoryDataProvider) {
      injectCategoryDataProvider(categoryDataProvider);
    }

    private TextViewFeedDataProvider injectTextViewFeedDataProvider(TextViewFeedDataProvider instance) {
      TextViewFeedDataProvider_MembersInjector.injectLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(TextViewFeedDataProvider textViewFeedDataProvider) {
      injectTextViewFeedDataProvider(textViewFeedDataProvider);
    }

    /**
     * Both collections presenters receive the same CollectionsDataService through the
     * CollectionsPresenter_MembersInjector helper. SmartPopupWindow, ArticleToolsBlock and
     * ServiceLocator get that same service.
     */
    private ArticleCollectionsPresenter injectArticleCollectionsPresenter(
        ArticleCollectionsPresenter instance) {
      CollectionsPresenter_MembersInjector.injectMCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(ArticleCollectionsPresenter articleCollectionsPresenter) {
      injectArticleCollectionsPresenter(articleCollectionsPresenter);
    }

    private PageSetCollectionsPresenter injectPageSetCollectionsPresenter(
        PageSetCollectionsPresenter instance) {
      CollectionsPresenter_MembersInjector.injectMCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(PageSetCollectionsPresenter pageSetCollectionsPresenter) {
      injectPageSetCollectionsPresenter(pageSetCollectionsPresenter);
    }

    /**
     * The popup gets the shared collections service, AppConfiguration and UserSettings, the same
     * objects the accessors return.
     */
    private SmartPopupWindow injectSmartPopupWindow(SmartPopupWindow instance) {
      SmartPopupWindow_MembersInjector.injectMCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      SmartPopupWindow_MembersInjector.injectMAppConfiguration(instance, (AppConfiguration) appConfigurationProvider.get());
      SmartPopupWindow_MembersInjector.injectUserSettings(instance, (UserSettings) userSettingsProvider.get());
      return instance;
    }

    @Override
    public void inject(SmartPopupWindow smartPopupWindow) {
      injectSmartPopupWindow(smartPopupWindow);
    }

    /**
     * The comments thread and the add-comment view share one CommentDataService, which was wired
     * with ServiceManager.
     */
    private BaseCommentsThreadView injectBaseCommentsThreadView(BaseCommentsThreadView instance) {
      BaseCommentsThreadView_MembersInjector.injectMCommentsService(instance, (CommentDataService) commentDataServiceProvider.get());
      BaseCommentsThreadView_MembersInjector.injectMAppConfiguration(instance, (AppConfiguration) appConfigurationProvider.get());
      return instance;
    }

    @Override
    public void inject(BaseCommentsThreadView baseCommentsThreadView) {
      injectBaseCommentsThreadView(baseCommentsThreadView);
    }

    private AddCommentView injectAddCommentView(AddCommentView instance) {
      AddCommentView_MembersInjector.injectMCommentService(instance, (CommentDataService) commentDataServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(AddCommentView addCommentView) {
      injectAddCommentView(addCommentView);
    }

    /**
     * The vote presenter receives the memoized SocialDataService, whose factory takes no
     * providers.
     */
    private ArticleVotePresenter injectArticleVotePresenter(ArticleVotePresenter instance) {
      ArticleVotePresenter_MembersInjector.injectMSocialService(instance, (SocialDataService) socialDataServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(ArticleVotePresenter articleVotePresenter) {
      injectArticleVotePresenter(articleVotePresenter);
    }

    /**
     * Sets all ServiceLocator members. Only the arguments read with .get(), plus the Context and
     * DatabaseHelper, are resolved during this call. Every other argument is the result of DoubleCheck.b
     * on the provider field. Moving a dependency between the two forms changes when it is first
     * obtained.
     */
    private ServiceLocator injectServiceLocator(ServiceLocator instance) {
      // The context comes straight from ServiceModule, as in provideContext().
      ServiceLocator_MembersInjector.injectMContext(instance, ServiceModule_GetContextFactory.getContext(serviceModule));
      ServiceLocator_MembersInjector.injectMUserSettings(instance, DoubleCheck.b(userSettingsProvider));
      // DatabaseHelper is obtained with get(), so it exists once this call returns.
      ServiceLocator_MembersInjector.injectMDatabaseHelper(instance, (DatabaseHelper) databaseHelperProvider.get());
      ServiceLocator_MembersInjector.injectMyLibraryCatalog(instance, DoubleCheck.b(myLibraryCatalogProvider));
      ServiceLocator_MembersInjector.injectMResourceUrlDownloader(instance, DoubleCheck.b(resourceUrlDownloaderProvider));
      // Unlike the accessor, this hands the unmemoized advertisement provider itself to
      // DoubleCheck.b.
      ServiceLocator_MembersInjector.injectMAdvertisementFramework(instance, DoubleCheck.b(advertisementFrameworkProvider));
      ServiceLocator_MembersInjector.injectMUserNotification(instance, DoubleCheck.b(userNotificationProvider));
      ServiceLocator_MembersInjector.injectMAppConfiguration(instance, DoubleCheck.b(appConfigurationProvider));
      ServiceLocator_MembersInjector.injectNewspapersToCountriesDbAdapter(instance, DoubleCheck.b(newspapersToCountriesDbAdapterProvider));
      ServiceLocator_MembersInjector.injectNewspapersToCategoriesDbAdapter(instance, DoubleCheck.b(newspapersToCategoriesDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMNavigationController(instance, DoubleCheck.b(provideNavigationControllerProvider));
      ServiceLocator_MembersInjector.injectMNavBarController(instance, DoubleCheck.b(provideNavigationBarControllerProvider));
      ServiceLocator_MembersInjector.injectMNewspaperDbAdapter(instance, DoubleCheck.b(newspaperDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMNewspaperGroupDbAdapter(instance, DoubleCheck.b(newspaperGroupDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMSearchDbAdapter(instance, DoubleCheck.b(provideSearchDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMDownloadedArticlesRepository(instance, DoubleCheck.b(downloadedArticlesRepositoryProvider));
      // AnalyticsService is obtained with get(); its provider chain runs through the tracker set
      // and the debug tracker to HotzoneController.
      ServiceLocator_MembersInjector.injectMAnalyticsTracker(instance, (AnalyticsService) analyticsServiceProvider.get());
      ServiceLocator_MembersInjector.injectMCrashReportService(instance, (CrashReportService) provideCrashReportServiceProvider.get());
      ServiceLocator_MembersInjector.injectMCustomAnalyticsTracker(instance, DoubleCheck.b(analyticTrackerServiceProvider));
      ServiceLocator_MembersInjector.injectMReadingMapService(instance, DoubleCheck.b(readingMapServiceProvider));
      ServiceLocator_MembersInjector.injectMHotzoneController(instance, DoubleCheck.b(hotzoneControllerProvider));
      // TranslationController is also obtained now, and it is the same instance ArticleDetailsView
      // receives.
      ServiceLocator_MembersInjector.injectMTranslationController(instance, (TranslationController) translationControllerProvider.get());
      ServiceLocator_MembersInjector.injectMGeneralInfo(instance, (GeneralInfo) generalInfoProvider.get());
      ServiceLocator_MembersInjector.injectMServiceManager(instance, DoubleCheck.b(serviceManagerProvider));
      ServiceLocator_MembersInjector.injectMServiceReachable(instance, DoubleCheck.b(serviceReachabilityProvider));
      ServiceLocator_MembersInjector.injectMDeviceAuthorizationManager(instance, DoubleCheck.b(deviceAuthorizationManagerProvider));
      // The same CollectionsDataService the presenters, the popup and the tools block get.
      ServiceLocator_MembersInjector.injectMCollectionsDataService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      ServiceLocator_MembersInjector.injectMUserProfileRepository(instance, DoubleCheck.b(userProfileRepositoryProvider));
      ServiceLocator_MembersInjector.injectMLayoutManagerBackground(instance, DoubleCheck.b(providesBackgroundArticlePreviewLayoutManagerProvider));
      ServiceLocator_MembersInjector.injectMAdsRepository(instance, (AdsRepository) adsRepositoryProvider.get());
      ServiceLocator_MembersInjector.injectMSubscriptionRepository(instance, (SubscriptionRepository) provideSubscriptionRepositoryProvider.get());
      // Reading the page-view repository goes through the wrapped implementation provider, whose
      // chain includes the shared Retrofit provider.
      ServiceLocator_MembersInjector.injectMPageViewAnalyticsRepository(instance, (PageViewAnalyticsRepository) providePageViewAnalyticsRepository$core_releaseProvider.get());
      ServiceLocator_MembersInjector.injectClientConfigRepository(instance, DoubleCheck.b(clientConfigRepositoryProvider));
      ServiceLocator_MembersInjector.injectAppConfigurationOnlineRepository(instance, DoubleCheck.b(appConfigurationRCURepositoryProvider));
      ServiceLocator_MembersInjector.injectAppConfigurationRCUAdapter(instance, DoubleCheck.b(appConfigurationRCUAdapterProvider));
      // Here DeepLinking comes from deepLinkingProvider. OAuthAuthorizationDialog instead gets an
      // object newly built by deepLinking(), so the two never share one instance.
      ServiceLocator_MembersInjector.injectDeepLinker(instance, DoubleCheck.b(deepLinkingProvider));
      // SharingRepository is resolved last; it is the same instance provideSharing() returns.
      ServiceLocator_MembersInjector.injectSharingRepository(instance, (SharingRepository) sharingRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(ServiceLocator serviceLocator) {
      injectServiceLocator(serviceLocator);
    }

    /**
     * The manager, ServiceManager, GeneralInfo and UserSettings are the shared instances the
     * accessors return.
     */
    private DeviceAuthorizationChecker injectDeviceAuthorizationChecker(
        DeviceAuthorizationChecker instance) {
      DeviceAuthorizationChecker_MembersInjector.injectManager(instance, (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMServiceManager(instance, (ServiceManager) serviceManagerProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMGeneralInfo(instance, (GeneralInfo) generalInfoProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMUserSettings(instance, (UserSettings) userSettingsProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectNavigationController(instance, NavigationControllerModule_ProvideNavigationControllerFactory.provideNavigationController(navigationControllerModule));
      return instance;
    }

    @Override
    public void inject(DeviceAuthorizationChecker deviceAuthorizationChecker) {
      injectDeviceAuthorizationChecker(deviceAuthorizationChecker);
    }

    /**
     * A Session gets the shared UserSettings and AnalyticsService, the same objects ServiceLocator
     * receives.
     */
    private Session injectSession(Session instance) {
      Session_MembersInjector.injectMSettings(instance, (UserSettings) userSettingsProvider.get());
      Session_MembersInjector.injectMAnalyticsTracker(instance, (AnalyticsService) analyticsServiceProvider.get());
      return instance;
    }

    @Override
    public void inject(Session session) {
      injectSession(session);
    }

    /**
     * The trial service comes from provideTrialEligibilityService(), so each injection makes a new
     * NetModule call, while SubscriptionsRepository and UserProfileRepository are shared.
     */
    private TrialBannerController injectTrialBannerController(TrialBannerController instance) {
      TrialBannerController_MembersInjector.injectMTrialService(instance, provideTrialEligibilityService());
      TrialBannerController_MembersInjector.injectMSubscriptionsRepository(instance, (SubscriptionsRepository) subscriptionsRepositoryProvider.get());
      TrialBannerController_MembersInjector.injectMUserRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      return instance;
    }

    @Override
    public void inject(TrialBannerController trialBannerController) {
      injectTrialBannerController(trialBannerController);
    }

    /**
     * The tools block receives four shared instances: the collections service, AppConfiguration,
     * UserSettings and ServiceManager.
     */
    private ArticleToolsBlock injectArticleToolsBlock(ArticleToolsBlock instance) {
      ArticleToolsBlock_MembersInjector.injectCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      ArticleToolsBlock_MembersInjector.injectConfig(instance, (AppConfiguration) appConfigurationProvider.get());
      ArticleToolsBlock_MembersInjector.injectUserSettings(instance, (UserSettings) userSettingsProvider.get());
      ArticleToolsBlock_MembersInjector.injectServiceManager(instance, (ServiceManager) serviceManagerProvider.get());
      return instance;
    }

    @Override
    public void inject(ArticleToolsBlock articleToolsBlock) {
      injectArticleToolsBlock(articleToolsBlock);
    }

    /**
     * Each injection gets a new DeepLinking from deepLinking(), not the one ServiceLocator holds.
     */
    private OAuthAuthorizationDialog injectOAuthAuthorizationDialog(
        OAuthAuthorizationDialog instance) {
      OAuthAuthorizationDialog_MembersInjector.injectDeepLinking(instance, deepLinking());
      return instance;
    }

    @Override
    public void inject(OAuthAuthorizationDialog oAuthAuthorizationDialog) {
      injectOAuthAuthorizationDialog(oAuthAuthorizationDialog);
    }

    /**
     * Asks ServiceModule for its tracker set, passing a newly built DebugToConsoleTracker, so
     * every call to provideAnalyticTrackers involves a new tracker.
     */
    private Set<AnalyticsTracker> provideAnalyticTrackersFromModule() {
      return ServiceModule_ProvideAnalyticTrackersFactory.provideAnalyticTrackers(serviceModule, debugToConsoleTracker());
    }

    /**
     * Builds the tracker directly with the shared HotzoneController instead of going through
     * debugToConsoleTrackerProvider.
     */
    private DebugToConsoleTracker debugToConsoleTracker() {
      return new DebugToConsoleTracker((HotzoneController) hotzoneControllerProvider.get());
    }

    /**
     * A new UserRepository per call, built from the ServiceModule context; ArticleDetailsView
     * injection is its only caller.
     */
    private UserRepository userRepository() {
      return new UserRepository(ServiceModule_GetContextFactory.getContext(serviceModule));
    }

    /**
     * Builds DeepLinking with four shared dependencies and a new ApplyRadianAccessUseCase each
     * call, in the same argument order as DeepLinking_Factory.create in initialize().
     */
    private DeepLinking deepLinking() {
      return new DeepLinking((AppConfiguration) appConfigurationProvider.get(), (MyLibraryCatalog) myLibraryCatalogProvider.get(), (ResourcesManager) provideResourcesManagerProvider.get(), (ServiceManager) serviceManagerProvider.get(), new ApplyRadianAccessUseCase());
    }
  }
}
