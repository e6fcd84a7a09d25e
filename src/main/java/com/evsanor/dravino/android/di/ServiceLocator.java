/*
 * Holds one process-wide instance that creates or hands out the app's services. initInstance
 * builds it once; the constructor sets up logging and the RxJava error handler, then runs the
 * static init of configuration, storage, network and HTTP helpers. Most fields are dagger Lazy
 * providers assigned outside this class. Their getters call get(), which builds the value on first
 * use and returns that same value afterwards. The rest are plain fields, some set through the
 * overloaded inject methods. postInit must run after initInstance: it registers the
 * account-settings migration and hands the locator to Bootstrap.
 */
package com.evsanor.dravino.android.di;

import android.app.Activity;
import android.content.Context;

import io.reactivex.plugins.RxJavaPlugins;
import com.evsanor.dravino.android.BaseActivity;
import com.evsanor.dravino.android.banners.BannerPresenterInterface;
import com.evsanor.dravino.android.banners.CompoundBannerPresenter;
import com.evsanor.dravino.android.banners.OpenOnboardingBannerPresenter;
import com.evsanor.dravino.android.banners.TrialBannerPresenterInterface;
import com.evsanor.dravino.android.core.Bootstrap;
import com.evsanor.dravino.android.core.DataStorageHelper;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.HandlerHolder;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.OrderHelper;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationManager;
import com.evsanor.dravino.android.core.auth.migration.FavoritePublicationMigration;
import com.evsanor.dravino.android.core.auth.migration.Migration;
import com.evsanor.dravino.android.core.auth.migration.Strategy;
import com.evsanor.dravino.android.core.catalog.CatalogManager;
import com.evsanor.dravino.android.core.catalog.DownloadedArticlesRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperGroupDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCategoriesDbAdapter;
import com.evsanor.dravino.android.core.catalog.trx.NewspapersToCountriesDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCUAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCURepository;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.downloading.DownloadServiceManager;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.layout.BaseMediaContentBuilder;
import com.evsanor.dravino.android.core.logger.FileLoggerTree;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.HttpRequestHelper;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.core.utils.BaselineWebLinkExtender;
import com.evsanor.dravino.android.core.utils.WebLinkExtender;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.HomeFeedFragmentFactory;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowBlockViewHolderFactory;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.search.LocalFtsSearchDbAdapter;
import com.evsanor.dravino.android.utils.di.BootstrapKt;

import timber.log.Timber;


import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;

import org.jetbrains.annotations.NotNull;

/**
 * Getters backed by a Lazy field or an injected field return whatever was assigned. None of these
 * fields except the context, the migration list and the link extender is set in this class.
 */
public class ServiceLocator {
    /**
     * The one instance, null until initInstance has run. Public so Kotlin callers can read it as
     * ServiceLocator.instance; only initInstance assigns it.
     */
    public static volatile ServiceLocator instance;
    /**
     * Set once in the constructor from the context passed to initInstance.
     */
    Context mContext;
    Lazy<NavigationController> mNavigationController;
    Lazy<DeviceAuthorizationManager>
            mDeviceAuthorizationManager;
    Lazy<DownloadedArticlesRepository>
            mDownloadedArticlesRepository;
    /**
     * Set only through inject(FlowBlockViewHolderFactory).
     */
    private FlowBlockViewHolderFactory mOnlineStoriesViewHolderFactory;
    private HomeFeedFragmentFactory mHomeFeedViewFactory;
    @NotNull
    Lazy<ClientConfigRepository> clientConfigRepository;
    @NotNull
    Lazy<AppConfigurationRCUAdapter> appConfigurationRCUAdapter;
    @NotNull
    Lazy<AppConfigurationRCURepository> appConfigurationOnlineRepository;

    /**
     * Null until inject(BaseMediaContentBuilder) runs.
     */
    private BaseMediaContentBuilder mMediaContentBuilder;
    Lazy<AppConfiguration> mAppConfiguration;
    Lazy<NavigationBarController> mNavBarController;
    Lazy<MyLibraryCatalog> myLibraryCatalog;
    Lazy<UserNotification> mUserNotification;
    Lazy<HotzoneController> mHotzoneController;
    Lazy<ServiceReachability> mServiceReachable;
    /**
     * A plain reference rather than a Lazy, so it is read directly by its getter and passed as-is
     * into each OrderHelper.
     */
    SubscriptionRepository mSubscriptionRepository;
    Lazy<ReadingMapService> mReadingMapService;
    Lazy<ServiceManager> mServiceManager;
    Lazy<NewspaperDbAdapter> mNewspaperDbAdapter;
    Lazy<NewspaperGroupDbAdapter> mNewspaperGroupDbAdapter;
    Lazy<NewspapersToCategoriesDbAdapter>
            newspapersToCategoriesDbAdapter;
    Lazy<NewspapersToCountriesDbAdapter>
            newspapersToCountriesDbAdapter;
    Lazy<AnalyticTrackerService> mCustomAnalyticsTracker;
    Lazy<UserProfileRepository> mUserProfileRepository;
    Lazy<ResourceUrlDownloader> mResourceUrlDownloader;
    CollectionsDataService mCollectionsDataService;
    /**
     * These three Lazy fields have no type argument, so their getters cast the value. A provider
     * of any other type fails with ClassCastException at the getter, not at assignment.
     */
    Lazy mLayoutManagerBackground;
    Lazy mAdvertisementFramework;
    Lazy deepLinker;
    AdsRepository mAdsRepository;
    TranslationController mTranslationController;
    GeneralInfo mGeneralInfo;
    PageViewAnalyticsRepository mPageViewAnalyticsRepository;
    SharingRepository sharingRepository;
    AnalyticsService mAnalyticsTracker;
    Lazy<UserSettings> mUserSettings;
    DatabaseHelper mDatabaseHelper;
    Lazy<LocalFtsSearchDbAdapter> mSearchDbAdapter;
    CrashReportService mCrashReportService;
    private DownloadServiceManager mDownloadServiceManager;
    /**
     * Empty until postInit adds to it. getAccountSettingsMigrations returns this same list, so
     * callers see later additions.
     */
    List<Migration> mRegisteredMigrations = new ArrayList<>();
    /**
     * Either a single presenter or a CompoundBannerPresenter that groups several; the typed
     * getters below handle both shapes.
     */
    private BannerPresenterInterface mBannerPresenterInterface;
    /**
     * Starts as a BaselineWebLinkExtender, so getWebLinkExtender returns an object even if nothing
     * is injected.
     */
    private WebLinkExtender webLinkExtender = new BaselineWebLinkExtender();

    /**
     * Private, so the only way in is initInstance, which holds the class lock while this runs.
     */
    private ServiceLocator(Context context) {
        // The init calls below already ask for the locator and its context (HttpRequestHelper's
        // PRHostResolver reads host_url); injection later sets the same application context.
        instance = this;
        mContext = context;
        // Logging is set up before any other init call, so failures in the steps below reach the
        // file logger and the crash handler.
        setupTimber(context);

        // Errors that RxJava cannot deliver to a subscriber go to reportRxError and are logged,
        // not passed to RxJava's default handling.
        RxJavaPlugins.setErrorHandler(ServiceLocator::reportRxError);
        // Each helper below is initialised once per process, in the order written, while the class
        // lock is still held.
        BootstrapKt.init(context);
        AppConfiguration.Companion.init(context);
        HandlerHolder.init();
        DataStorageHelper.init(context);
        GlobalConfiguration.init(context);
        NetworkConnectionManager.init(context);
        HttpRequestHelper.init(context);
        CatalogManager.init();
    }

    /**
     * Public static so it can serve as the RxJava handler method reference. It only logs and does
     * not rethrow.
     */
    public static void reportRxError(Throwable throwable) {
        Timber.e(throwable, "RX Exception");
    }

    /**
     * Returns null until initInstance has run. It shares the class lock with initInstance, so a
     * caller blocks while construction is in progress.
     */
    public synchronized static ServiceLocator getInstance() {
        return instance;
    }

    /**
     * Only the first call builds the locator; later calls ignore their context and return the
     * existing instance.
     */
    public synchronized static ServiceLocator initInstance(Context context) {
        if (instance == null) {
            instance = new ServiceLocator(context);
        }
        return instance;
    }

    /**
     * Adds a FileLoggerTree to Timber and installs a crash handler that wraps the handler in place
     * at this moment.
     */
    private void setupTimber(Context context) {
        Timber.plant(new FileLoggerTree(context));
        final Thread.UncaughtExceptionHandler defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e1) -> {
            // The saved handler is restored first, so when the thread group forwards the crash
            // below, it goes to the previous default handler. A second failure inside logging also
            // goes there instead of looping back into this lambda.
            Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
            Timber.e(e1, "UncaughtException");
            try {
                // ThreadGroup.uncaughtException passes the error to the parent group or, at the
                // top, to the default handler just restored. If no handler was set before, it
                // prints the stack trace.
                t.getThreadGroup().uncaughtException(t, e1);
            } catch (Exception exception) {
                Timber.e(exception, "UncaughtException");
            }
        });
    }

    /**
     * Returns the live list, not a copy; it is empty before postInit.
     */
    public List<Migration> getAccountSettingsMigrations() {
        return mRegisteredMigrations;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Each getter of this kind resolves its Lazy on the call, so the first call pays the cost of
     * creating the service.
     */
    public final AppConfiguration getAppConfiguration() {
        return this.mAppConfiguration.get();
    }

    @NotNull
    public ClientConfigRepository getClientConfigRepository() {
        return clientConfigRepository.get();
    }

    @NotNull
    public AppConfigurationRCUAdapter getAppConfigurationRCUAdapter() {
        return appConfigurationRCUAdapter.get();
    }

    @NotNull
    public AppConfigurationRCURepository getAppConfigurationOnlineRepository() {
        return appConfigurationOnlineRepository.get();
    }

    public final DownloadedArticlesRepository getDownloadedArticlesRepository() {
        return mDownloadedArticlesRepository.get();
    }

    public final NavigationBarController getNavBarController() {
        return mNavBarController.get();
    }

    /**
     * Returns the instance passed to inject(DownloadServiceManager), or null before that.
     */
    public final DownloadServiceManager getDownloadServiceHelper() { return this.mDownloadServiceManager; }

    public final MyLibraryCatalog getMyLibraryCatalog() {
        return myLibraryCatalog.get();
    }

    public final UserNotification getUserNotification() {
        return mUserNotification.get();
    }

    public final DeviceAuthorizationManager getDeviceAuthorizationManager() {
        return mDeviceAuthorizationManager.get();
    }

    public final HotzoneController getHotzoneController() {
        return mHotzoneController.get();
    }

    public final ServiceReachability getServiceReachability() {
        return mServiceReachable.get();
    }

    public SubscriptionRepository getSubscriptionRepository() {
        return mSubscriptionRepository;
    }

    public final ReadingMapService getReadingMapService() {
        return mReadingMapService.get();
    }

    public final ServiceManager getServiceManager() {
        return mServiceManager.get();
    }

    /** The current service: the primary one, null until a device is activated. */
    public final Service getService() {
        // Resolves the ServiceManager Lazy first, then asks it for the primary service.
        return getServiceManager().getPrimaryService();
    }

    public final NewspaperDbAdapter getNewspaperProvider() {
        return mNewspaperDbAdapter.get();
    }

    public final NewspaperGroupDbAdapter getNewspaperGroupDbAdapter() {
        return mNewspaperGroupDbAdapter.get();
    }

    public final NewspapersToCategoriesDbAdapter getNewspapersToCategoriesDbAdapter() {
        return newspapersToCategoriesDbAdapter.get();
    }

    public final NewspapersToCountriesDbAdapter getNewspapersToCountriesDbAdapter() {
        return newspapersToCountriesDbAdapter.get();
    }

    public final AnalyticTrackerService getCustomAnalytics() {
        return mCustomAnalyticsTracker.get();
    }

    public final ResourceUrlDownloader getResourceUrlDownloader() {
        return mResourceUrlDownloader.get();
    }

    /**
     * Not backed by a field; it reads the component from the ServiceInjection singleton each time.
     */
    public final ServiceComponent getServiceComponent() {
        return ServiceInjection.INSTANCE.getComponent();
    }

    public CollectionsDataService getCollectionsDataService() {
        return mCollectionsDataService;
    }

    public final HomeFeedFragmentFactory getHomeFeedViewFactory() {
        return mHomeFeedViewFactory;
    }

    public final UserSettings getUserSettings() {
        return mUserSettings.get();
    }

    public final UserProfileRepository getUserProfileRepository() {
        return mUserProfileRepository.get();
    }

    public final GeneralInfo getGeneralInfo() {
        return mGeneralInfo;
    }

    /**
     * Casts the raw Lazy value to ArticlePreviewLayoutManager.
     */
    public ArticlePreviewLayoutManager getLayoutManagerBackground() {
        return (ArticlePreviewLayoutManager) mLayoutManagerBackground.get();
    }

    public final LocalFtsSearchDbAdapter getSearchDbAdapter() {
        return mSearchDbAdapter.get();
    }

    /**
     * Casts the raw Lazy value to AdvertisementFramework.
     */
    public AdvertisementFramework getAdvertisementFramework() {
        return (AdvertisementFramework) mAdvertisementFramework.get();
    }

    public final AnalyticsService getAnalyticsTracker() {
        return this.mAnalyticsTracker;
    }

    @NotNull
    public PageViewAnalyticsRepository getPageViewAnalyticsRepository() {
        return this.mPageViewAnalyticsRepository;
    }

    public SharingRepository getSharingRepository() {
        return this.sharingRepository;
    }

    public final CrashReportService getCrashReportService() {
        return this.mCrashReportService;
    }

    public final NavigationController getNavigationController() {
        return mNavigationController.get();
    }

    /**
     * Casts the raw Lazy value to DeepLinking.
     */
    public DeepLinking getDeepLinker() {
        return (DeepLinking) this.deepLinker.get();
    }

    public final TranslationController getTranslationController() {
        return this.mTranslationController;
    }

    public final BaseMediaContentBuilder getMediaContentBuilder() {
        return mMediaContentBuilder;
    }

    public AdsRepository getAdsRepository() {
        return this.mAdsRepository;
    }

    public final DatabaseHelper getDatabaseHelper() {
        return this.mDatabaseHelper;
    }

    /**
     * Builds a new OrderHelper on every call, tied to the given activity. Most dependencies are
     * resolved here, but the custom analytics tracker is passed as the Lazy itself.
     */
    public final OrderHelper getOrderHelper(Activity activity) {
        return new OrderHelper(
                activity,
                getNewspaperProvider(),
                mHotzoneController.get(),
                mAppConfiguration.get(),
                myLibraryCatalog.get(),
                mNavigationController.get(),
                mUserNotification.get(),
                mAnalyticsTracker,
                mCustomAnalyticsTracker,
                this.getClientConfigRepository(),
                mSubscriptionRepository
        );
    }

    /**
     * Also builds a new OrderHelper through getOrderHelper, so two calls never share one. The user
     * notification and library catalog go in as unresolved Lazy providers, while the navigation
     * controller is resolved now.
     */
    public final OrderHelperBuilder getOrderService(BaseActivity activity) {
        return new OrderHelperBuilder(
                activity,
                getOrderHelper(activity),
                mNavigationController.get(),
                mUserNotification,
                myLibraryCatalog
        );
    }

    /**
     * The inject overloads are chosen by the argument's static type. Each replaces the stored
     * reference, and the last call wins.
     */
    public void inject(DownloadServiceManager downloadServiceManager) {
        this.mDownloadServiceManager = downloadServiceManager;
    }

    /**
     * Use this method only after the init instance method.
     */
    public synchronized void postInit() {
        // Each call appends another FavoritePublicationMigration using the Merge strategy, so
        // calling postInit twice leaves two entries in the list.
        mRegisteredMigrations.add(new FavoritePublicationMigration(Strategy.Merge));
        // Passes the static instance, which is this object when it was created through
        // initInstance. If initInstance has not run, it is null.
        Bootstrap.init(instance);
    }

    /**
     * With a compound presenter, delegates the lookup to findPresenter; with a single one, returns
     * it only if it has the requested type. Returns null otherwise, including when no presenter
     * was injected.
     */
    public OpenOnboardingBannerPresenter getOpenOnboardingBannerPresenter() {
        if (mBannerPresenterInterface instanceof CompoundBannerPresenter) {
            return ((CompoundBannerPresenter) mBannerPresenterInterface).findPresenter(OpenOnboardingBannerPresenter.class);
        }
        if (mBannerPresenterInterface instanceof OpenOnboardingBannerPresenter) {
            return (OpenOnboardingBannerPresenter) mBannerPresenterInterface;
        }
        return null;
    }

    /**
     * Same lookup as above, for the trial banner type.
     */
    public TrialBannerPresenterInterface getTrialBannerPresenter() {
        if (mBannerPresenterInterface instanceof CompoundBannerPresenter) {
            return ((CompoundBannerPresenter) mBannerPresenterInterface).findPresenter(TrialBannerPresenterInterface.class);
        }
        if (mBannerPresenterInterface instanceof TrialBannerPresenterInterface) {
            return (TrialBannerPresenterInterface) mBannerPresenterInterface;
        }
        return null;
    }

    /**
     * Returns the injected presenter as given, compound or single, or null.
     */
    public BannerPresenterInterface getBannerPresenterInterface() {
        return mBannerPresenterInterface;
    }

    public void inject(BaseMediaContentBuilder mediaContentBuilder) {
        this.mMediaContentBuilder = mediaContentBuilder;
    }

    public void inject(BannerPresenterInterface presenter) {
        this.mBannerPresenterInterface = presenter;
    }

    public void inject(FlowBlockViewHolderFactory factory) {
        this.mOnlineStoriesViewHolderFactory = factory;
    }

    public void inject(AdsRepository repository) {
        this.mAdsRepository = repository;
    }

    public void inject(HomeFeedFragmentFactory feedFactory) {
        this.mHomeFeedViewFactory = feedFactory;
    }

    public WebLinkExtender getWebLinkExtender() {
        return this.webLinkExtender;
    }

    public void inject(@NotNull WebLinkExtender webLinkExtender) {
        this.webLinkExtender = webLinkExtender;
    }
}
