/*
 * Builds the OEM service object graph with the Dagger library. A Builder collects nine modules,
 * and build() checks the two required ones and fills in defaults for the rest.
 * OemServiceComponentImpl then wires every binding into Provider fields once, from its constructor
 * through initialize. Most providers are wrapped in DoubleCheck, so one component creates each of
 * those objects on first request and hands the same instance to every later consumer; unwrapped
 * ones call their factory again on each get. The provide methods return single objects, and the
 * inject methods fill fields of objects built elsewhere, some eagerly and some through
 * DoubleCheck.lazy handles that postpone creation.
 */
package com.evsanor.dravino.android.oem.di;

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
import com.evsanor.dravino.android.di.AdvertisementModule;
import com.evsanor.dravino.android.di.AdvertisementModule_AdvertisementFrameworkFactory;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory;
import com.evsanor.dravino.android.di.ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory;
import com.evsanor.dravino.android.di.BaseCoreModule;
import com.evsanor.dravino.android.di.BaseCoreModule_ProvideDateFormatWrapperFactory;
import com.evsanor.dravino.android.di.BaseCoreModule_ProvidePermissionHelperWrapperFactory;
import com.evsanor.dravino.android.di.BaseCoreModule_ProvideResourcesManagerFactory;
import com.evsanor.dravino.android.di.PaymentFlowModule;
import com.evsanor.dravino.android.di.PaymentFlowModule_ProvideMapperFactory;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.di.ServiceLocator_MembersInjector;
import com.evsanor.dravino.android.di.ServiceModule;
import com.evsanor.dravino.android.di.ServiceModule_GetContextFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideAccountSettingsMigratorFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideAnalyticTrackersFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideCrashReportServiceFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideDownloadedArticleDbAdapterFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideDqRequestHelperFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideIssueDataSourceFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideIssueRepositoryFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideSearchDbAdapterFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideServiceMapperFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvideSubscriptionRepositoryFactory;
import com.evsanor.dravino.android.di.ServiceModule_ProvidesGeneralAppInfoFactory;
import com.evsanor.dravino.android.di.SharingModule;
import com.evsanor.dravino.android.di.SharingModule_SharingUseCaseFactory;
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
import dagger.internal.SetFactory;
import javax.inject.Provider;

/**
 * Only a namespace for the builder and the implementation: it has no fields, and its private
 * constructor leaves builder() as the only way in.
 */
public final class DaggerOemServiceComponent {
  private DaggerOemServiceComponent() {
  }

  /**
   * Each call returns a separate Builder with every module field still null, so two callers never
   * see each other's module choices.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the module instances chosen by the caller until build(). Fields stay null until a setter
   * runs, and build() treats null as "not supplied".
   */
  public static final class Builder {
    /**
     * Required: build() fails if it is still null, because the context and many repository
     * bindings in initialize come from this module.
     */
    private ServiceModule serviceModule;

    private PaymentFlowModule paymentFlowModule;

    private NetModule netModule;

    private OemNavigationControllerModule oemNavigationControllerModule;

    /**
     * Required as well; build() rejects a null value here just like serviceModule, since no
     * default instance is made for it.
     */
    private AdvertisementModule advertisementModule;

    private SharingModule sharingModule;

    private ArticleLayoutManagerModule articleLayoutManagerModule;

    private BaseCoreModule baseCoreModule;

    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * Each setter calls Objects.requireNonNull, so passing null throws NullPointerException at the
     * call site rather than at build(). Calling the same setter twice keeps only the last module,
     * and the returned builder allows chained calls.
     */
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

    /**
     * Supplies the navigation controller and navigation bar controller bindings; when never set,
     * build() substitutes a new default instance.
     */
    public Builder oemNavigationControllerModule(
        OemNavigationControllerModule oemNavigationControllerModule) {
      this.oemNavigationControllerModule = Objects.requireNonNull(oemNavigationControllerModule);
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

    public Builder articleLayoutManagerModule(
        ArticleLayoutManagerModule articleLayoutManagerModule) {
      this.articleLayoutManagerModule = Objects.requireNonNull(articleLayoutManagerModule);
      return this;
    }

    public Builder baseCoreModule(BaseCoreModule baseCoreModule) {
      this.baseCoreModule = Objects.requireNonNull(baseCoreModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Objects.requireNonNull(apiModule);
      return this;
    }

    /**
     * serviceModule and advertisementModule get no default here; they are only passed to Preconditions.checkBuilderRequirement.
     * Every other module left unset is replaced with a new default instance. The defaults are
     * written back into the builder's fields, so a second build() on the same builder reuses those
     * module objects while creating a new component with its own providers.
     */
    public OemServiceComponent build() {
      // checkBuilderRequirement throws IllegalStateException when the module is null, so a missing
      // serviceModule stops build() before any default is written into the builder.
      Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
      if (paymentFlowModule == null) {
        this.paymentFlowModule = new PaymentFlowModule();
      }
      if (netModule == null) {
        this.netModule = new NetModule();
      }
      if (oemNavigationControllerModule == null) {
        this.oemNavigationControllerModule = new OemNavigationControllerModule();
      }
      // This check comes after the defaults for paymentFlowModule, netModule and
      // oemNavigationControllerModule have been stored. If advertisementModule is missing, build()
      // throws but those three defaults stay in the builder's fields.
      Preconditions.checkBuilderRequirement(advertisementModule, AdvertisementModule.class);
      if (sharingModule == null) {
        this.sharingModule = new SharingModule();
      }
      if (articleLayoutManagerModule == null) {
        this.articleLayoutManagerModule = new ArticleLayoutManagerModule();
      }
      if (baseCoreModule == null) {
        this.baseCoreModule = new BaseCoreModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // All nine modules go to the implementation, but it keeps only four as fields; the other
      // five are used only while initialize creates the factories.
      return new OemServiceComponentImpl(serviceModule, paymentFlowModule, netModule, oemNavigationControllerModule, advertisementModule, sharingModule, articleLayoutManagerModule, baseCoreModule, apiModule);
    }
  }

  /**
   * The component itself: the provider fields are filled once in the constructor and never
   * reassigned, so every method below reads a fully wired graph.
   */
  public static final class OemServiceComponentImpl implements OemServiceComponent {
    private final OemServiceComponentImpl oemServiceComponentImpl = this;

    /**
     * Kept after construction because later calls still use it directly: context lookups, the
     * issue repository and data source, and the account settings migrator.
     */
    private final ServiceModule serviceModule;

    /**
     * Kept for provideAdvertisementFramework, which calls the module method on each request
     * instead of going through a cached provider.
     */
    private final AdvertisementModule advertisementModule;

    /**
     * Kept for provideTrialEligibilityService, which builds the service from the module on every
     * call.
     */
    private final NetModule netModule;

    /**
     * Kept only so provideIssueRepository can obtain the mapper from this module each time it
     * runs.
     */
    private final PaymentFlowModule paymentFlowModule;

    /**
     * The provider fields use the raw Provider type, so each read below has to cast. This one is
     * not wrapped in DoubleCheck and asks the module for the context on every get.
     */
    private Provider getContextProvider;

    private Provider appConfigurationProvider;

    private Provider generalInfoProvider;

    private Provider userSettingsProvider;

    private Provider databaseHelperProvider;

    private Provider serviceManagerProvider;

    private Provider nightEditionStorageProvider;

    private Provider nightEditionRepositoryProvider;

    private Provider newspaperGroupDbAdapterProvider;

    private Provider newspaperDbAdapterProvider;

    private Provider reachabilityServiceProvider;

    private Provider serviceReachabilityProvider;

    private Provider clientConfigRepositoryProvider;

    private Provider provideNavigationControllerProvider;

    private Provider provideNavBarControllerProvider;

    private Provider deviceAuthorizationManagerProvider;

    private Provider userNotificationProvider;

    private Provider appConfigurationRCURepositoryProvider;

    private Provider hotzoneControllerProvider;

    private Provider debugToConsoleTrackerProvider;

    private Provider provideAnalyticTrackersProvider;

    /**
     * Feeds analyticsServiceProvider only; because AnalyticsService is cached, the tracker set
     * behind it is built once per component through this provider.
     */
    private Provider setOfAnalyticsTrackerProvider;

    private Provider analyticsServiceProvider;

    private Provider autoTranslationRepositoryProvider;

    private Provider provideServiceMapperProvider;

    private Provider resourceUrlDownloaderProvider;

    private Provider provideResourcesManagerProvider;

    private Provider providePermissionHelperWrapperProvider;

    private Provider provideDateFormatWrapperProvider;

    private Provider provideSearchDbAdapterProvider;

    private Provider fabricCrashReportServiceProvider;

    private Provider provideCrashReportServiceProvider;

    private Provider provideSubscriptionRepositoryProvider;

    private Provider providesGeneralAppInfoProvider;

    private Provider provideDqRequestHelperProvider;

    private Provider adsRepositoryProvider;

    private Provider sharingUseCaseProvider;

    private Provider sharingRepositoryProvider;

    private Provider appDeviceConfigurationJsonProvider;

    private Provider provideOnlineServicesRetrofitProvider;

    private Provider providePageViewAnalyticsServiceProvider;

    private Provider pageViewAnalyticsRepositoryImplProvider;

    /**
     * Wraps pageViewAnalyticsRepositoryImplProvider in DoubleCheck, so the provide method and
     * ServiceLocator receive the same repository object.
     */
    private Provider providePageViewAnalyticsRepository$core_releaseProvider;

    private Provider provideCoBrandingConfigurationServicesProvider;

    /**
     * Not wrapped: each get builds a new access token provider from the cached ServiceManager and
     * ServiceReachability.
     */
    private Provider onlineServicesAccessTokenProvider;

    private Provider coBrandingConfigurationRemoteDataSourceProvider;

    private Provider provideCoBrandingConfigurationRepository$core_releaseProvider;

    private Provider myLibraryCatalogProvider;

    private Provider bundleRepositoryProvider;

    private Provider providesUiArticlePreviewLayoutManagerProvider;

    private Provider providesBackgroundArticlePreviewLayoutManagerProvider;

    private Provider readArticlesApiProvider;

    private Provider readingMapServiceProvider;

    private Provider translationControllerProvider;

    private Provider collectionsDataServiceProvider;

    private Provider commentDataServiceProvider;

    private Provider socialDataServiceProvider;

    /**
     * Not wrapped, so each get yields a new DeepLinking. Each DoubleCheck.lazy handle over it
     * holds its own instance after its first get.
     */
    private Provider deepLinkingProvider;

    private Provider provideGsonProvider;

    private Provider newspapersToCountriesDbAdapterProvider;

    private Provider newspapersToCategoriesDbAdapterProvider;

    private Provider provideDownloadedArticleDbAdapterProvider;

    private Provider downloadedArticlesRepositoryProvider;

    private Provider analyticTrackerServiceProvider;

    private Provider userDataSourceProvider;

    private Provider dqResponseCacheProvider;

    private Provider xmlNodeToUserSocialProfileMapperProvider;

    private Provider xmlNodeToUserProfileSparseArrayProvider;

    private Provider xmlNodeToUpdateAccountStatusCCMapperProvider;

    private Provider userProfileRepositoryProvider;

    /**
     * Not wrapped: every get calls the advertisement module again with the cached
     * AppConfiguration.
     */
    private Provider advertisementFrameworkProvider;

    private Provider subscriptionsDataSourceProvider;

    private Provider provideAccountSettingsMigratorProvider;

    /**
     * Not wrapped; it is the same module method that provideTrialEligibilityService calls
     * directly, so both paths create separate service objects.
     */
    private Provider provideTrialEligibilityServiceProvider;

    private Provider xmlNodeToSubscriptionListMapperProvider;

    /**
     * One cached instance is handed both to ServiceManager and to SubscriptionsRepository, so both
     * read and write the same subscription cache.
     */
    private Provider subscriptionsCacheDataSourceProvider;

    private Provider subscriptionsRepositoryProvider;

    private Provider appConfigurationRCUAdapterProvider;

    private Provider defaultCoBrandingConfigurationRepositoryProvider;

    /**
     * The module fields are set before initialize runs, but initialize reads only its parameters,
     * so the two stay consistent as long as both get the same values.
     */
    private OemServiceComponentImpl(ServiceModule serviceModuleParam,
        PaymentFlowModule paymentFlowModuleParam, NetModule netModuleParam,
        OemNavigationControllerModule oemNavigationControllerModuleParam,
        AdvertisementModule advertisementModuleParam, SharingModule sharingModuleParam,
        ArticleLayoutManagerModule articleLayoutManagerModuleParam,
        BaseCoreModule baseCoreModuleParam, ApiModule apiModuleParam) {
      this.serviceModule = serviceModuleParam;
      this.advertisementModule = advertisementModuleParam;
      this.netModule = netModuleParam;
      this.paymentFlowModule = paymentFlowModuleParam;
      initialize(serviceModuleParam, paymentFlowModuleParam, netModuleParam, oemNavigationControllerModuleParam, advertisementModuleParam, sharingModuleParam, articleLayoutManagerModuleParam, baseCoreModuleParam, apiModuleParam);

    }

    /**
     * Builds a new tracker on each call, while the HotzoneController it receives is the cached one
     * shared with the rest of the graph.
     */
    private DebugToConsoleTracker debugToConsoleTracker() {
      return new DebugToConsoleTracker((HotzoneController) hotzoneControllerProvider.get());
    }

    /**
     * Each call yields a fresh module-built set holding a newly created DebugToConsoleTracker,
     * separate from the set reached through setOfAnalyticsTrackerProvider.
     */
    private Set<AnalyticsTracker> setOfAnalyticsTracker() {
      return ServiceModule_ProvideAnalyticTrackersFactory.provideAnalyticTrackers(serviceModule, debugToConsoleTracker());
    }

    /**
     * Mirrors deepLinkingProvider without going through it: a new DeepLinking and a new
     * ApplyRadianAccessUseCase per call, combined with the cached configuration, catalog,
     * resources and service manager.
     */
    private DeepLinking deepLinking() {
      return new DeepLinking((AppConfiguration) appConfigurationProvider.get(), (MyLibraryCatalog) myLibraryCatalogProvider.get(), (ResourcesManager) provideResourcesManagerProvider.get(), (ServiceManager) serviceManagerProvider.get(), new ApplyRadianAccessUseCase());
    }

    /**
     * Order matters here: each Factory.create receives the current value of a field, so a provider
     * must be assigned before any later line passes it on. Moving a line above its dependencies
     * would hand null to that factory and fail only when the object is first requested.
     */
    private void initialize(final ServiceModule serviceModuleParam,
        final PaymentFlowModule paymentFlowModuleParam, final NetModule netModuleParam,
        final OemNavigationControllerModule oemNavigationControllerModuleParam,
        final AdvertisementModule advertisementModuleParam, final SharingModule sharingModuleParam,
        final ArticleLayoutManagerModule articleLayoutManagerModuleParam,
        final BaseCoreModule baseCoreModuleParam, final ApiModule apiModuleParam) {
      this.getContextProvider = ServiceModule_GetContextFactory.create(serviceModuleParam);
      // DoubleCheck.provider caches the first AppConfiguration under a lock, so the many bindings
      // below that take it all share a single object per component.
      this.appConfigurationProvider = DoubleCheck.provider(AppConfiguration_Factory.create(getContextProvider));
      this.generalInfoProvider = DoubleCheck.provider(GeneralInfo_Factory.create(getContextProvider));
      // UserSettings needs the context, AppConfiguration and GeneralInfo, which is why the two
      // lines above come first.
      this.userSettingsProvider = DoubleCheck.provider(UserSettings_Factory.create(getContextProvider, appConfigurationProvider, generalInfoProvider));
      this.databaseHelperProvider = DoubleCheck.provider(DatabaseHelper_Factory.create(getContextProvider, userSettingsProvider, generalInfoProvider, appConfigurationProvider));
      this.subscriptionsCacheDataSourceProvider = DoubleCheck.provider(SubscriptionsCacheDataSource_Factory.create());
      this.serviceManagerProvider = DoubleCheck.provider(ServiceManager_Factory.create(getContextProvider, databaseHelperProvider, generalInfoProvider, appConfigurationProvider, subscriptionsCacheDataSourceProvider));
      // Gson is created before the night edition storage that takes it, and the Retrofit provider
      // later reuses the same cached Gson.
      this.provideGsonProvider = DoubleCheck.provider(ApiModule_ProvideGsonFactory.create(apiModuleParam));
      // Unscoped, but its only consumer is the cached NightEditionRepository on the next line, so
      // in practice one storage object is built per component.
      this.nightEditionStorageProvider = NightEditionStorage_Factory.create(getContextProvider, provideGsonProvider);
      this.nightEditionRepositoryProvider = DoubleCheck.provider(NightEditionRepository_Factory.create(nightEditionStorageProvider));
      this.newspaperGroupDbAdapterProvider = DoubleCheck.provider(NewspaperGroupDbAdapter_Factory.create(databaseHelperProvider));
      // Depends on the group adapter from the previous line and on ServiceManager; its DoubleCheck
      // wrapper makes the catalog adapter a per-component singleton.
      this.newspaperDbAdapterProvider = DoubleCheck.provider(NewspaperDbAdapter_Factory.create(serviceManagerProvider, nightEditionRepositoryProvider, appConfigurationProvider, newspaperGroupDbAdapterProvider));
      this.reachabilityServiceProvider = DoubleCheck.provider(ReachabilityService_Factory.create(appConfigurationProvider));
      this.serviceReachabilityProvider = DoubleCheck.provider(ServiceReachability_Factory.create(reachabilityServiceProvider, serviceManagerProvider));
      this.clientConfigRepositoryProvider = DoubleCheck.provider(ClientConfigRepository_Factory.create(getContextProvider, serviceManagerProvider));
      // The navigation controller needs six earlier providers: context, configuration,
      // ServiceManager, NewspaperDbAdapter, ServiceReachability and ClientConfigRepository. So the
      // first get pulls in most of the catalog and network chain.
      this.provideNavigationControllerProvider = DoubleCheck.provider(OemNavigationControllerModule_ProvideNavigationControllerFactory.create(oemNavigationControllerModuleParam, getContextProvider, appConfigurationProvider, serviceManagerProvider, newspaperDbAdapterProvider, serviceReachabilityProvider, clientConfigRepositoryProvider));
      this.provideNavBarControllerProvider = DoubleCheck.provider(OemNavigationControllerModule_ProvideNavBarControllerFactory.create(oemNavigationControllerModuleParam, appConfigurationProvider, provideNavigationControllerProvider));
      // The typed local variable and the field hold the same factory object; it is unscoped, so
      // DeviceAuthorizationManager's factory gets a fresh migrator from the module whenever it
      // asks.
      ServiceModule_ProvideAccountSettingsMigratorFactory accountSettingsMigratorFactory = ServiceModule_ProvideAccountSettingsMigratorFactory.create(serviceModuleParam);
      this.provideAccountSettingsMigratorProvider = accountSettingsMigratorFactory;
      this.deviceAuthorizationManagerProvider = DoubleCheck.provider(DeviceAuthorizationManager_Factory.create(userSettingsProvider, generalInfoProvider, serviceManagerProvider, accountSettingsMigratorFactory));
      this.userNotificationProvider = DoubleCheck.provider(UserNotification_Factory.create());
      this.appConfigurationRCURepositoryProvider = DoubleCheck.provider(AppConfigurationRCURepository_Factory.create(getContextProvider, serviceManagerProvider));
      this.hotzoneControllerProvider = DoubleCheck.provider(HotzoneController_Factory.create(getContextProvider, serviceReachabilityProvider, appConfigurationProvider, userSettingsProvider, userNotificationProvider, appConfigurationRCURepositoryProvider));
      // Not wrapped: each get creates a DebugToConsoleTracker around the cached HotzoneController.
      this.debugToConsoleTrackerProvider = DebugToConsoleTracker_Factory.create(hotzoneControllerProvider);
      this.provideAnalyticTrackersProvider = ServiceModule_ProvideAnalyticTrackersFactory.create(serviceModuleParam, debugToConsoleTrackerProvider);
      // The tracker set has no single contributions and one collection contribution
      // The set provider itself is not wrapped. AnalyticsService on the next line is its only
      // consumer here, and that one is wrapped.
      this.setOfAnalyticsTrackerProvider = SetFactory.builder(0, 1).addCollectionProvider(provideAnalyticTrackersProvider).build();
      // Cached, so the tracker set is obtained once; this line must follow the set provider above,
      // and AutoTranslationRepository and SharingRepository take the result.
      this.analyticsServiceProvider = DoubleCheck.provider(AnalyticsService_Factory.create(setOfAnalyticsTrackerProvider));
      this.autoTranslationRepositoryProvider = DoubleCheck.provider(AutoTranslationRepository_Factory.create(appConfigurationProvider, userSettingsProvider, analyticsServiceProvider));
      this.provideServiceMapperProvider = DoubleCheck.provider(ServiceModule_ProvideServiceMapperFactory.create(serviceModuleParam, getContextProvider));
      this.resourceUrlDownloaderProvider = DoubleCheck.provider(ResourceUrlDownloader_Factory.create(getContextProvider, generalInfoProvider, serviceManagerProvider));
      this.provideResourcesManagerProvider = DoubleCheck.provider(BaseCoreModule_ProvideResourcesManagerFactory.create(baseCoreModuleParam, getContextProvider));
      this.providePermissionHelperWrapperProvider = DoubleCheck.provider(BaseCoreModule_ProvidePermissionHelperWrapperFactory.create(baseCoreModuleParam, getContextProvider));
      this.provideDateFormatWrapperProvider = DoubleCheck.provider(BaseCoreModule_ProvideDateFormatWrapperFactory.create(baseCoreModuleParam, getContextProvider));
      this.provideSearchDbAdapterProvider = DoubleCheck.provider(ServiceModule_ProvideSearchDbAdapterFactory.create(serviceModuleParam, databaseHelperProvider));
      this.fabricCrashReportServiceProvider = DoubleCheck.provider(FabricCrashReportService_Factory.create(appConfigurationProvider));
      this.provideCrashReportServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCrashReportServiceFactory.create(serviceModuleParam, fabricCrashReportServiceProvider));
      this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionRepositoryFactory.create(serviceModuleParam, getContextProvider, serviceManagerProvider));
      this.providesGeneralAppInfoProvider = DoubleCheck.provider(ServiceModule_ProvidesGeneralAppInfoFactory.create(serviceModuleParam));
      // The request helper needs GeneralAppInfo and ServiceMapper, so both are assigned on the
      // lines above; user and subscription data sources use it later.
      this.provideDqRequestHelperProvider = DoubleCheck.provider(ServiceModule_ProvideDqRequestHelperFactory.create(serviceModuleParam, getContextProvider, providesGeneralAppInfoProvider, provideServiceMapperProvider));
      this.adsRepositoryProvider = DoubleCheck.provider(AdsRepository_Factory.create(getContextProvider, appConfigurationProvider, serviceManagerProvider));
      // Unscoped; its only consumer is the cached SharingRepository on the next line, so one
      // sharing use case exists per repository.
      this.sharingUseCaseProvider = SharingModule_SharingUseCaseFactory.create(sharingModuleParam, appConfigurationProvider);
      this.sharingRepositoryProvider = DoubleCheck.provider(SharingRepository_Factory.create(sharingUseCaseProvider, newspaperDbAdapterProvider, analyticsServiceProvider));
      this.appDeviceConfigurationJsonProvider = AppDeviceConfigurationJson_Factory.create(getContextProvider);
      // One cached Retrofit provider is shared by the page view analytics service and the
      // co-branding configuration service below.
      this.provideOnlineServicesRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideOnlineServicesRetrofitProviderFactory.create(apiModuleParam, getContextProvider, generalInfoProvider, provideGsonProvider));
      this.providePageViewAnalyticsServiceProvider = DoubleCheck.provider(ApiModule_ProvidePageViewAnalyticsServiceFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
      // The implementation factory is unscoped on its own; the DoubleCheck wrapper on the next
      // line is what makes the repository a singleton.
      this.pageViewAnalyticsRepositoryImplProvider = PageViewAnalyticsRepositoryImpl_Factory.create(appDeviceConfigurationJsonProvider, providePageViewAnalyticsServiceProvider, serviceManagerProvider, serviceReachabilityProvider);
      this.providePageViewAnalyticsRepository$core_releaseProvider = DoubleCheck.provider(pageViewAnalyticsRepositoryImplProvider);
      this.provideCoBrandingConfigurationServicesProvider = DoubleCheck.provider(ApiModule_ProvideCoBrandingConfigurationServicesFactory.create(apiModuleParam, provideOnlineServicesRetrofitProvider));
      OnlineServicesAccessTokenProvider_Factory accessTokenProviderFactory = OnlineServicesAccessTokenProvider_Factory.create(serviceManagerProvider, serviceReachabilityProvider);
      this.onlineServicesAccessTokenProvider = accessTokenProviderFactory;
      CoBrandingConfigurationRemoteDataSource_Factory remoteDataSourceFactory = CoBrandingConfigurationRemoteDataSource_Factory.create(provideCoBrandingConfigurationServicesProvider, accessTokenProviderFactory);
      this.coBrandingConfigurationRemoteDataSourceProvider = remoteDataSourceFactory;
      this.defaultCoBrandingConfigurationRepositoryProvider = DefaultCoBrandingConfigurationRepository_Factory.create(hotzoneControllerProvider, remoteDataSourceFactory);
      this.provideCoBrandingConfigurationRepository$core_releaseProvider = DoubleCheck.provider(defaultCoBrandingConfigurationRepositoryProvider);
      this.myLibraryCatalogProvider = DoubleCheck.provider(MyLibraryCatalog_Factory.create(serviceManagerProvider));
      this.bundleRepositoryProvider = DoubleCheck.provider(BundleRepository_Factory.create(getContextProvider, provideSubscriptionRepositoryProvider));
      this.providesUiArticlePreviewLayoutManagerProvider = DoubleCheck.provider(ArticleLayoutManagerModule_ProvidesUiArticlePreviewLayoutManagerFactory.create(articleLayoutManagerModuleParam, getContextProvider));
      this.providesBackgroundArticlePreviewLayoutManagerProvider = DoubleCheck.provider(ArticleLayoutManagerModule_ProvidesBackgroundArticlePreviewLayoutManagerFactory.create(articleLayoutManagerModuleParam, getContextProvider));
      // Unscoped, but ReadingMapService on the next line is cached, so one API object ends up
      // behind the reading map.
      this.readArticlesApiProvider = ReadArticlesApi_Factory.create(serviceReachabilityProvider);
      this.readingMapServiceProvider = DoubleCheck.provider(ReadingMapService_Factory.create(readArticlesApiProvider));
      this.translationControllerProvider = DoubleCheck.provider(TranslationController_Factory.create(serviceReachabilityProvider, hotzoneControllerProvider, appConfigurationProvider, autoTranslationRepositoryProvider));
      this.collectionsDataServiceProvider = DoubleCheck.provider(CollectionsDataService_Factory.create());
      this.commentDataServiceProvider = DoubleCheck.provider(CommentDataService_Factory.create(serviceManagerProvider));
      this.socialDataServiceProvider = DoubleCheck.provider(SocialDataService_Factory.create());
      // The same dependencies as deepLinking(), but with an ApplyRadianAccessUseCase factory
      // instead of a direct constructor call.
      this.deepLinkingProvider = DeepLinking_Factory.create(appConfigurationProvider, myLibraryCatalogProvider, provideResourcesManagerProvider, serviceManagerProvider, ApplyRadianAccessUseCase_Factory.create());
      this.newspapersToCountriesDbAdapterProvider = DoubleCheck.provider(NewspapersToCountriesDbAdapter_Factory.create());
      this.newspapersToCategoriesDbAdapterProvider = DoubleCheck.provider(NewspapersToCategoriesDbAdapter_Factory.create());
      this.provideDownloadedArticleDbAdapterProvider = DoubleCheck.provider(ServiceModule_ProvideDownloadedArticleDbAdapterFactory.create(serviceModuleParam, databaseHelperProvider));
      this.downloadedArticlesRepositoryProvider = DoubleCheck.provider(DownloadedArticlesRepository_Factory.create(provideDownloadedArticleDbAdapterProvider));
      this.analyticTrackerServiceProvider = DoubleCheck.provider(AnalyticTrackerService_Factory.create(getContextProvider));
      this.userDataSourceProvider = DoubleCheck.provider(UserDataSource_Factory.create(provideDqRequestHelperProvider, providesGeneralAppInfoProvider));
      this.dqResponseCacheProvider = DoubleCheck.provider(DqResponseCache_Factory.create());
      this.xmlNodeToUserSocialProfileMapperProvider = DoubleCheck.provider(XmlNodeToUserSocialProfileMapper_Factory.create());
      this.xmlNodeToUserProfileSparseArrayProvider = DoubleCheck.provider(XmlNodeToUserProfileSparseArray_Factory.create());
      this.xmlNodeToUpdateAccountStatusCCMapperProvider = DoubleCheck.provider(XmlNodeToUpdateAccountStatusCCMapper_Factory.create());
      // The profile repository needs the user data source, the response cache and three XML
      // mappers, all cached singletons assigned on the lines just above.
      this.userProfileRepositoryProvider = DoubleCheck.provider(UserProfileRepository_Factory.create(userDataSourceProvider, dqResponseCacheProvider, xmlNodeToUserSocialProfileMapperProvider, xmlNodeToUserProfileSparseArrayProvider, xmlNodeToUpdateAccountStatusCCMapperProvider));
      // Unscoped: both ServiceLocator's lazy handle and any other get reach the module method
      // again.
      this.advertisementFrameworkProvider = AdvertisementModule_AdvertisementFrameworkFactory.create(advertisementModuleParam, appConfigurationProvider);
      this.subscriptionsDataSourceProvider = DoubleCheck.provider(SubscriptionsDataSource_Factory.create(provideDqRequestHelperProvider));
      this.provideTrialEligibilityServiceProvider = NetModule_ProvideTrialEligibilityServiceFactory.create(netModuleParam, serviceManagerProvider);
      this.xmlNodeToSubscriptionListMapperProvider = DoubleCheck.provider(XmlNodeToSubscriptionListMapper_Factory.create());
      // Combines the cached subscriptions data source and cache with an unscoped trial eligibility
      // service, so this repository keeps its own trial service instance.
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(subscriptionsDataSourceProvider, subscriptionsCacheDataSourceProvider, provideTrialEligibilityServiceProvider, xmlNodeToSubscriptionListMapperProvider, appConfigurationProvider));
      // Assigned last; it depends on the configuration and the remote configuration repository
      // created at the top of this method.
      this.appConfigurationRCUAdapterProvider = DoubleCheck.provider(AppConfigurationRCUAdapter_Factory.create(getContextProvider, appConfigurationProvider, appConfigurationRCURepositoryProvider));
    }

    @Override
    public TrialEligibilityService provideTrialEligibilityService() {
      // Calls the module on every request with the cached ServiceManager, so each caller receives
      // its own service object.
      return NetModule_ProvideTrialEligibilityServiceFactory.provideTrialEligibilityService(netModule, (ServiceManager) serviceManagerProvider.get());
    }

    /**
     * Mixes eager and lazy fields. A direct get builds that object and its dependencies during
     * this call, while DoubleCheck.lazy defers creation until the ServiceLocator first reads the
     * handle, so the order of these lines affects when singletons come into existence.
     */
    private ServiceLocator injectServiceLocator(ServiceLocator instance) {
      // The context is taken straight from the module rather than through getContextProvider; both
      // reach the same module method.
      ServiceLocator_MembersInjector.injectMContext(instance, ServiceModule_GetContextFactory.getContext(serviceModule));
      ServiceLocator_MembersInjector.injectMUserSettings(instance, DoubleCheck.lazy(userSettingsProvider));
      // An eager get: building DatabaseHelper also creates UserSettings, GeneralInfo and
      // AppConfiguration if they do not exist yet.
      ServiceLocator_MembersInjector.injectMDatabaseHelper(instance, (DatabaseHelper) databaseHelperProvider.get());
      ServiceLocator_MembersInjector.injectMyLibraryCatalog(instance, DoubleCheck.lazy(myLibraryCatalogProvider));
      ServiceLocator_MembersInjector.injectMResourceUrlDownloader(instance, DoubleCheck.lazy(resourceUrlDownloaderProvider));
      ServiceLocator_MembersInjector.injectMAdvertisementFramework(instance, DoubleCheck.lazy(advertisementFrameworkProvider));
      ServiceLocator_MembersInjector.injectMUserNotification(instance, DoubleCheck.lazy(userNotificationProvider));
      ServiceLocator_MembersInjector.injectMAppConfiguration(instance, DoubleCheck.lazy(appConfigurationProvider));
      ServiceLocator_MembersInjector.injectNewspapersToCountriesDbAdapter(instance, DoubleCheck.lazy(newspapersToCountriesDbAdapterProvider));
      ServiceLocator_MembersInjector.injectNewspapersToCategoriesDbAdapter(instance, DoubleCheck.lazy(newspapersToCategoriesDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMNavigationController(instance, DoubleCheck.lazy(provideNavigationControllerProvider));
      ServiceLocator_MembersInjector.injectMNavBarController(instance, DoubleCheck.lazy(provideNavBarControllerProvider));
      ServiceLocator_MembersInjector.injectMNewspaperDbAdapter(instance, DoubleCheck.lazy(newspaperDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMNewspaperGroupDbAdapter(instance, DoubleCheck.lazy(newspaperGroupDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMSearchDbAdapter(instance, DoubleCheck.lazy(provideSearchDbAdapterProvider));
      ServiceLocator_MembersInjector.injectMDownloadedArticlesRepository(instance, DoubleCheck.lazy(downloadedArticlesRepositoryProvider));
      // An eager get of AnalyticsService, which builds the tracker set, a DebugToConsoleTracker
      // and the whole HotzoneController chain right away.
      ServiceLocator_MembersInjector.injectMAnalyticsTracker(instance, (AnalyticsService) analyticsServiceProvider.get());
      ServiceLocator_MembersInjector.injectMCrashReportService(instance, (CrashReportService) provideCrashReportServiceProvider.get());
      ServiceLocator_MembersInjector.injectMCustomAnalyticsTracker(instance, DoubleCheck.lazy(analyticTrackerServiceProvider));
      ServiceLocator_MembersInjector.injectMReadingMapService(instance, DoubleCheck.lazy(readingMapServiceProvider));
      ServiceLocator_MembersInjector.injectMHotzoneController(instance, DoubleCheck.lazy(hotzoneControllerProvider));
      // An eager get of TranslationController, which also creates AutoTranslationRepository and
      // through it AnalyticsService.
      ServiceLocator_MembersInjector.injectMTranslationController(instance, (TranslationController) translationControllerProvider.get());
      ServiceLocator_MembersInjector.injectMGeneralInfo(instance, (GeneralInfo) generalInfoProvider.get());
      ServiceLocator_MembersInjector.injectMServiceManager(instance, DoubleCheck.lazy(serviceManagerProvider));
      ServiceLocator_MembersInjector.injectMServiceReachable(instance, DoubleCheck.lazy(serviceReachabilityProvider));
      ServiceLocator_MembersInjector.injectMDeviceAuthorizationManager(instance, DoubleCheck.lazy(deviceAuthorizationManagerProvider));
      ServiceLocator_MembersInjector.injectMCollectionsDataService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      ServiceLocator_MembersInjector.injectMUserProfileRepository(instance, DoubleCheck.lazy(userProfileRepositoryProvider));
      ServiceLocator_MembersInjector.injectMLayoutManagerBackground(instance, DoubleCheck.lazy(providesBackgroundArticlePreviewLayoutManagerProvider));
      ServiceLocator_MembersInjector.injectMAdsRepository(instance, (AdsRepository) adsRepositoryProvider.get());
      ServiceLocator_MembersInjector.injectMSubscriptionRepository(instance, (SubscriptionRepository) provideSubscriptionRepositoryProvider.get());
      ServiceLocator_MembersInjector.injectMPageViewAnalyticsRepository(instance, (PageViewAnalyticsRepository) providePageViewAnalyticsRepository$core_releaseProvider.get());
      ServiceLocator_MembersInjector.injectClientConfigRepository(instance, DoubleCheck.lazy(clientConfigRepositoryProvider));
      ServiceLocator_MembersInjector.injectAppConfigurationOnlineRepository(instance, DoubleCheck.lazy(appConfigurationRCURepositoryProvider));
      ServiceLocator_MembersInjector.injectAppConfigurationRCUAdapter(instance, DoubleCheck.lazy(appConfigurationRCUAdapterProvider));
      // The lazy handle wraps an unscoped provider, so the ServiceLocator's DeepLinking is created
      // on first use and differs from the one given to OAuthAuthorizationDialog.
      ServiceLocator_MembersInjector.injectDeepLinker(instance, DoubleCheck.lazy(deepLinkingProvider));
      ServiceLocator_MembersInjector.injectSharingRepository(instance, (SharingRepository) sharingRepositoryProvider.get());
      return instance;
    }

    /**
     * A new UserRepository on every call, built from the module's context; no instance is cached
     * by the component.
     */
    private UserRepository userRepository() {
      return new UserRepository(ServiceModule_GetContextFactory.getContext(serviceModule));
    }

    /**
     * The dialog receives a freshly built DeepLinking from deepLinking(), not one shared with
     * ServiceLocator.
     */
    private OAuthAuthorizationDialog injectOAuthAuthorizationDialog(
        OAuthAuthorizationDialog instance) {
      OAuthAuthorizationDialog_MembersInjector.injectDeepLinking(instance, deepLinking());
      return instance;
    }

    /**
     * Both fields come from cached providers, so every comments thread view shares one
     * CommentDataService with AddCommentView.
     */
    private BaseCommentsThreadView injectBaseCommentsThreadView(BaseCommentsThreadView instance) {
      BaseCommentsThreadView_MembersInjector.injectMCommentsService(instance, (CommentDataService) commentDataServiceProvider.get());
      BaseCommentsThreadView_MembersInjector.injectMAppConfiguration(instance, (AppConfiguration) appConfigurationProvider.get());
      return instance;
    }

    /**
     * Uses the same members injector as PageSetCollectionsPresenter, and both receive the one
     * cached CollectionsDataService.
     */
    private ArticleCollectionsPresenter injectArticleCollectionsPresenter(
        ArticleCollectionsPresenter instance) {
      CollectionsPresenter_MembersInjector.injectMCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      return instance;
    }

    /**
     * Shares the cached CollectionsDataService, AppConfiguration and UserSettings with
     * ArticleToolsBlock and the presenters.
     */
    private SmartPopupWindow injectSmartPopupWindow(SmartPopupWindow instance) {
      SmartPopupWindow_MembersInjector.injectMCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      SmartPopupWindow_MembersInjector.injectMAppConfiguration(instance, (AppConfiguration) appConfigurationProvider.get());
      SmartPopupWindow_MembersInjector.injectUserSettings(instance, (UserSettings) userSettingsProvider.get());
      return instance;
    }

    @Override
    public AdvertisementFramework provideAdvertisementFramework() {
      return AdvertisementModule_AdvertisementFrameworkFactory.advertisementFramework(advertisementModule, (AppConfiguration) appConfigurationProvider.get());
    }

    /**
     * Injects two uncached values, the advertisement framework and a new UserRepository, while the
     * remaining five are singletons shared with ServiceLocator.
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

    private PageSetCollectionsPresenter injectPageSetCollectionsPresenter(
        PageSetCollectionsPresenter instance) {
      CollectionsPresenter_MembersInjector.injectMCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      return instance;
    }

    private AddCommentView injectAddCommentView(AddCommentView instance) {
      AddCommentView_MembersInjector.injectMCommentService(instance, (CommentDataService) commentDataServiceProvider.get());
      return instance;
    }

    private ArticleVotePresenter injectArticleVotePresenter(ArticleVotePresenter instance) {
      ArticleVotePresenter_MembersInjector.injectMSocialService(instance, (SocialDataService) socialDataServiceProvider.get());
      return instance;
    }

    /**
     * Each feed data provider below takes the cached background layout manager; none of them
     * receives the UI layout manager, which is reachable only through
     * provideUiArticlePreviewLayoutManager.
     */
    private CollectionDataProvider injectCollectionDataProvider(CollectionDataProvider instance) {
      CollectionDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    private ProfileFeedDataProvider injectProfileFeedDataProvider(ProfileFeedDataProvider instance) {
      ProfileFeedDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    private HomeFeedDataProvider injectHomeFeedDataProvider(HomeFeedDataProvider instance) {
      HomeFeedDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    private CategoryDataProvider injectCategoryDataProvider(CategoryDataProvider instance) {
      CategoryDataProvider_MembersInjector.injectMLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    private TextViewFeedDataProvider injectTextViewFeedDataProvider(
        TextViewFeedDataProvider instance) {
      TextViewFeedDataProvider_MembersInjector.injectLayoutManager(instance, (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get());
      return instance;
    }

    /**
     * Four cached dependencies; serviceManagerProvider.get here can create the ServiceManager and
     * its database chain if this is the first request.
     */
    private ArticleToolsBlock injectArticleToolsBlock(ArticleToolsBlock instance) {
      ArticleToolsBlock_MembersInjector.injectCollectionsService(instance, (CollectionsDataService) collectionsDataServiceProvider.get());
      ArticleToolsBlock_MembersInjector.injectConfig(instance, (AppConfiguration) appConfigurationProvider.get());
      ArticleToolsBlock_MembersInjector.injectUserSettings(instance, (UserSettings) userSettingsProvider.get());
      ArticleToolsBlock_MembersInjector.injectServiceManager(instance, (ServiceManager) serviceManagerProvider.get());
      return instance;
    }

    /**
     * Each injection gets a new trial eligibility service, while the cached
     * SubscriptionsRepository keeps the one it was built with, so the two can differ.
     */
    private TrialBannerController injectTrialBannerController(TrialBannerController instance) {
      TrialBannerController_MembersInjector.injectMTrialService(instance, provideTrialEligibilityService());
      TrialBannerController_MembersInjector.injectMSubscriptionsRepository(instance, (SubscriptionsRepository) subscriptionsRepositoryProvider.get());
      TrialBannerController_MembersInjector.injectMUserRepository(instance, (UserProfileRepository) userProfileRepositoryProvider.get());
      return instance;
    }

    private Session injectSession(Session instance) {
      Session_MembersInjector.injectMSettings(instance, (UserSettings) userSettingsProvider.get());
      Session_MembersInjector.injectMAnalyticsTracker(instance, (AnalyticsService) analyticsServiceProvider.get());
      return instance;
    }

    /**
     * Reading provideNavigationControllerProvider here can build the full navigation chain,
     * including catalog adapters and reachability, the first time a checker is injected.
     */
    private DeviceAuthorizationChecker injectDeviceAuthorizationChecker(
        DeviceAuthorizationChecker instance) {
      DeviceAuthorizationChecker_MembersInjector.injectManager(instance, (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMServiceManager(instance, (ServiceManager) serviceManagerProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMGeneralInfo(instance, (GeneralInfo) generalInfoProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectMUserSettings(instance, (UserSettings) userSettingsProvider.get());
      DeviceAuthorizationChecker_MembersInjector.injectNavigationController(instance, (NavigationController) provideNavigationControllerProvider.get());
      return instance;
    }

    @Override
    public SubscriptionRepository provideSubscriptionRepository() {
      // Returns the same cached repository that ServiceLocator and ArticleDetailsView receive.
      return (SubscriptionRepository) provideSubscriptionRepositoryProvider.get();
    }

    /**
     * The argument is accepted and left untouched: this component sets no members on
     * SubscriptionRepository.
     */
    @Override
    public void inject(SubscriptionRepository subscriptionRepository) {
    }

    @Override
    public Context provideContext() {
      // Calls the module directly on each request and keeps no copy of the context.
      return ServiceModule_GetContextFactory.getContext(serviceModule);
    }

    /**
     * No members are injected into ServiceReachability; the call returns without reading the
     * argument.
     */
    @Override
    public void inject(ServiceReachability serviceReachability) {
    }

    @Override
    public DateFormatWrapper provideDateFormatWrapper() {
      return (DateFormatWrapper) provideDateFormatWrapperProvider.get();
    }

    @Override
    public CoBrandingConfigurationRepository provideCoBrandingRepository() {
      // Backed by the DoubleCheck wrapper around the default co-branding repository, so repeated
      // calls return one object per component.
      return (CoBrandingConfigurationRepository) provideCoBrandingConfigurationRepository$core_releaseProvider.get();
    }

    @Override
    public NavigationController provideNavigationController() {
      return (NavigationController) provideNavigationControllerProvider.get();
    }

    @Override
    public NavigationBarController provideNavigationBarController() {
      return (NavigationBarController) provideNavBarControllerProvider.get();
    }

    @Override
    public UserSettings provideUserSettings() {
      return (UserSettings) userSettingsProvider.get();
    }

    @Override
    public AppConfiguration provideAppConfiguration() {
      return (AppConfiguration) appConfigurationProvider.get();
    }

    @Override
    public NewspaperDbAdapter provideNewspaperDbAdapter() {
      return (NewspaperDbAdapter) newspaperDbAdapterProvider.get();
    }

    @Override
    public LocalFtsSearchDbAdapter provideLocalFtsSearchDbAdapter() {
      return (LocalFtsSearchDbAdapter) provideSearchDbAdapterProvider.get();
    }

    @Override
    public DatabaseHelper provideDatabaseHelper() {
      return (DatabaseHelper) databaseHelperProvider.get();
    }

    @Override
    public DeviceAuthorizationManager provideDeviceAuthorizationManager() {
      return (DeviceAuthorizationManager) deviceAuthorizationManagerProvider.get();
    }

    /**
     * Leaves OrderHelperBuilder unchanged; no bindings are applied to it here.
     */
    @Override
    public void inject(OrderHelperBuilder orderHelperBuilder) {
    }

    @Override
    public GeneralInfo provideGeneralInfo() {
      return (GeneralInfo) generalInfoProvider.get();
    }

    @Override
    public ServiceManager provideServiceManager() {
      return (ServiceManager) serviceManagerProvider.get();
    }

    @Override
    public IssueRepository provideIssueRepository() {
      // Every call builds a new issue data source, a new mapper from the payment flow module and a
      // new access status mapper, then lets the service module combine them.
      return ServiceModule_ProvideIssueRepositoryFactory.provideIssueRepository(serviceModule, provideIssueDataSource(), PaymentFlowModule_ProvideMapperFactory.provideMapper(paymentFlowModule), new XmlNodeToIssueAccessStatusMapper());
    }

    @Override
    public IssueDataSource provideIssueDataSource() {
      // A new data source per call, built from the cached AppConfiguration, GeneralInfo and
      // request helper and the module's context.
      return ServiceModule_ProvideIssueDataSourceFactory.provideIssueDataSource(serviceModule, (AppConfiguration) appConfigurationProvider.get(), ServiceModule_GetContextFactory.getContext(serviceModule), (GeneralInfo) generalInfoProvider.get(), (DqRequestHelper) provideDqRequestHelperProvider.get());
    }

    /**
     * Nothing is injected into PageViewAnalyticsRepository; the repository itself comes from the
     * cached provider instead.
     */
    @Override
    public void inject(PageViewAnalyticsRepository pageViewAnalyticsRepository) {
    }

    /**
     * No members are set on OfflineActionsDataProvider by this component.
     */
    @Override
    public void inject(OfflineActionsDataProvider offlineActionsDataProvider) {
    }

    @Override
    public void inject(ArticleDetailsView articleDetailsView) {
      injectArticleDetailsView(articleDetailsView);
    }

    @Override
    public void inject(CollectionDataProvider collectionDataProvider) {
      injectCollectionDataProvider(collectionDataProvider);
    }

    @Override
    public void inject(ProfileFeedDataProvider profileFeedDataProvider) {
      injectProfileFeedDataProvider(profileFeedDataProvider);
    }

    @Override
    public void inject(HomeFeedDataProvider homeFeedDataProvider) {
      injectHomeFeedDataProvider(homeFeedDataProvider);
    }

    @Override
    public void inject(CategoryDataProvider categoryDataProvider) {
      injectCategoryDataProvider(categoryDataProvider);
    }

    @Override
    public void inject(TextViewFeedDataProvider textViewFeedDataProvider) {
      injectTextViewFeedDataProvider(textViewFeedDataProvider);
    }

    @Override
    public void inject(ArticleCollectionsPresenter articleCollectionsPresenter) {
      injectArticleCollectionsPresenter(articleCollectionsPresenter);
    }

    @Override
    public void inject(PageSetCollectionsPresenter pageSetCollectionsPresenter) {
      injectPageSetCollectionsPresenter(pageSetCollectionsPresenter);
    }

    @Override
    public void inject(SmartPopupWindow smartPopupWindow) {
      injectSmartPopupWindow(smartPopupWindow);
    }

    @Override
    public void inject(BaseCommentsThreadView baseCommentsThreadView) {
      injectBaseCommentsThreadView(baseCommentsThreadView);
    }

    @Override
    public void inject(AddCommentView addCommentView) {
      injectAddCommentView(addCommentView);
    }

    @Override
    public void inject(ArticleVotePresenter articleVotePresenter) {
      injectArticleVotePresenter(articleVotePresenter);
    }

    @Override
    public void inject(ServiceLocator serviceLocator) {
      injectServiceLocator(serviceLocator);
    }

    @Override
    public ServiceMapper provideServiceMapper() {
      return (ServiceMapper) provideServiceMapperProvider.get();
    }

    @Override
    public ResourcesManager provideResourcesManager() {
      return (ResourcesManager) provideResourcesManagerProvider.get();
    }

    @Override
    public Migrator provideAccountSettingsMigrator() {
      // Goes straight to the module method, so each call may return a different migrator than the
      // one DeviceAuthorizationManager received.
      return ServiceModule_ProvideAccountSettingsMigratorFactory.provideAccountSettingsMigrator(serviceModule);
    }

    @Override
    public MyLibraryCatalog provideMyLibraryCatalog() {
      return (MyLibraryCatalog) myLibraryCatalogProvider.get();
    }

    @Override
    public HotzoneController provideHotzoneController() {
      return (HotzoneController) hotzoneControllerProvider.get();
    }

    @Override
    public void inject(DeviceAuthorizationChecker deviceAuthorizationChecker) {
      injectDeviceAuthorizationChecker(deviceAuthorizationChecker);
    }

    @Override
    public void inject(Session session) {
      injectSession(session);
    }

    @Override
    public void inject(TrialBannerController trialBannerController) {
      injectTrialBannerController(trialBannerController);
    }

    @Override
    public void inject(ArticleToolsBlock articleToolsBlock) {
      injectArticleToolsBlock(articleToolsBlock);
    }

    /**
     * Copies the module's tracker contributions into a set that callers cannot modify. Each
     * element is passed to Preconditions.checkNotNull before being added. No contributions gives Collections.emptySet()
     * and exactly one gives a singleton. Otherwise the trackers go through a HashSet, so equal
     * trackers collapse: three contributions of which two are equal yield a set of two. The
     * trackers come from setOfAnalyticsTracker on each call, not from
     * setOfAnalyticsTrackerProvider.
     */
    @Override
    public Set<AnalyticsTracker> provideAnalyticTrackers() {
      // The initial capacity of one matches the single collection contribution that the tracker
      // set has.
      List<AnalyticsTracker> trackers = new ArrayList<>(1);
      Collection<AnalyticsTracker> contributions = setOfAnalyticsTracker();
      for (AnalyticsTracker tracker : contributions) {
        // Every element is checked before anything is copied, so a null contribution throws
        // NullPointerException with this message and no set is returned.
        Preconditions.checkNotNull(tracker, "Set contributions cannot be null");
      }
      trackers.addAll(contributions);
      if (trackers.isEmpty()) {
        return Collections.emptySet();
      }
      if (trackers.size() == 1) {
        return Collections.singleton(trackers.get(0));
      }
      // The HashSet removes duplicates and unmodifiableSet blocks changes; the list above is only
      // a staging area.
      return Collections.unmodifiableSet(new HashSet<>(trackers));
    }

    @Override
    public AutoTranslationRepository provideAutoTranslationRepository() {
      return (AutoTranslationRepository) autoTranslationRepositoryProvider.get();
    }

    @Override
    public BundleRepository provideBundleRepository() {
      return (BundleRepository) bundleRepositoryProvider.get();
    }

    @Override
    public SharingRepository provideSharing() {
      return (SharingRepository) sharingRepositoryProvider.get();
    }

    @Override
    public void inject(OAuthAuthorizationDialog oAuthAuthorizationDialog) {
      injectOAuthAuthorizationDialog(oAuthAuthorizationDialog);
    }

    @Override
    public ArticlePreviewLayoutManager provideBackgroundArticlePreviewLayoutManager() {
      // The background and UI layout managers come from two separate cached providers, so these
      // two methods return different objects.
      return (ArticlePreviewLayoutManager) providesBackgroundArticlePreviewLayoutManagerProvider.get();
    }

    @Override
    public ArticlePreviewLayoutManager provideUiArticlePreviewLayoutManager() {
      return (ArticlePreviewLayoutManager) providesUiArticlePreviewLayoutManagerProvider.get();
    }

    @Override
    public PageViewAnalyticsRepository providePageViewAnalyticsRepository() {
      // The same cached repository that ServiceLocator receives eagerly during injection.
      return (PageViewAnalyticsRepository) providePageViewAnalyticsRepository$core_releaseProvider.get();
    }

    @Override
    public CrashReportService provideCrashReportService() {
      return (CrashReportService) provideCrashReportServiceProvider.get();
    }

    @Override
    public GeneralAppInfo provideGeneralAppInfo() {
      return (GeneralAppInfo) providesGeneralAppInfoProvider.get();
    }

    @Override
    public AdsRepository provideAdsRepository() {
      return (AdsRepository) adsRepositoryProvider.get();
    }

    @Override
    public AnalyticsService provideAnalyticsService() {
      // Returns the cached AnalyticsService, whose trackers were fixed when it was first built and
      // are not rebuilt by provideAnalyticTrackers.
      return (AnalyticsService) analyticsServiceProvider.get();
    }

    @Override
    public ClientConfigRepository provideClientConfigRepository() {
      return (ClientConfigRepository) clientConfigRepositoryProvider.get();
    }

    @Override
    public ResourceUrlDownloader provideResourceUrlDownloader() {
      return (ResourceUrlDownloader) resourceUrlDownloaderProvider.get();
    }

    @Override
    public DqRequestHelper provideDqRequestHelper() {
      return (DqRequestHelper) provideDqRequestHelperProvider.get();
    }

    @Override
    public PermissionHelperWrapper providePermissionHelperWrapper() {
      // Cached per component; the first call creates the wrapper from the base core module with
      // the module's context.
      return (PermissionHelperWrapper) providePermissionHelperWrapperProvider.get();
    }
  }
}
