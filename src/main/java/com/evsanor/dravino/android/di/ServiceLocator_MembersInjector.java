/*
 * Fills the dependency fields of a ServiceLocator from thirty-seven providers held by one
 * injector. The providers arrive once, through the constructor or the static create method, and
 * never change. Each injectMembers call then walks every field in one fixed order and hands a
 * value to a static setter that assigns one field. Eleven typed providers are resolved at once
 * with get(). The other twenty-six raw providers are wrapped by DoubleCheck.lazy, so their objects
 * are built only when ServiceLocator first asks its Lazy for them.
 */
package com.evsanor.dravino.android.di;

import android.content.Context;

import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository;
import com.evsanor.dravino.android.core.repository.SubscriptionRepository;
import com.evsanor.dravino.android.core.sharing.SharingRepository;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import javax.inject.Provider;

import dagger.Lazy;

import dagger.MembersInjector;

import dagger.internal.DoubleCheck;

/**
 * Holds no state besides the providers, so one injector can fill any number of ServiceLocator
 * instances. Each call reuses the same providers, so whether two locators share an object depends
 * on how each provider scopes what it returns.
 */
public final class ServiceLocator_MembersInjector implements MembersInjector<ServiceLocator> {
    /**
     * Field declaration order differs from the constructor's parameter order and has no effect on
     * behaviour; only the parameter order matters to callers.
     */
    private final Provider<AdsRepository> mAdsRepositoryProvider;
    /**
     * Raw Provider fields like this one carry no element type, so the compiler cannot check what
     * they return. In injectMembers every raw field is passed only to DoubleCheck.lazy, and the
     * matching ServiceLocator field receives the resulting untyped Lazy.
     */
    private final Provider clientConfigRepositoryProvider;
    /**
     * Typed Provider fields like this one are each resolved with get() during injection rather
     * than wrapped, so their object is produced as soon as injectMembers reaches that line.
     */
    private final Provider<AnalyticsService> mAnalyticsTrackerProvider;
    private final Provider<CollectionsDataService> mCollectionsDataServiceProvider;
    private final Provider<Context> mContextProvider;
    private final Provider<CrashReportService> mCrashReportServiceProvider;
    private final Provider<DatabaseHelper> mDatabaseHelperProvider;
    private final Provider<SubscriptionRepository> mSubscriptionRepositoryProvider;
    private final Provider<PageViewAnalyticsRepository> mPageViewAnalyticsRepositoryProvider;
    private final Provider<TranslationController> mTranslationControllerProvider;
    private final Provider appConfigurationOnlineRepositoryProvider;
    private final Provider mResourceUrlDownloaderProvider;
    private final Provider appConfigurationRCUAdapterProvider;
    private final Provider<GeneralInfo> mGeneralInfoProvider;
    private final Provider mUserSettingsProvider;
    private final Provider myLibraryCatalogProvider;
    private final Provider mServiceManagerProvider;
    private final Provider mServiceReachableProvider;
    private final Provider deepLinkerProvider;
    private final Provider mAdvertisementFrameworkProvider;
    private final Provider mUserNotificationProvider;
    private final Provider newspapersToCountriesDbAdapterProvider;
    private final Provider newspapersToCategoriesDbAdapterProvider;
    private final Provider mNavigationControllerProvider;
    private final Provider mNavBarControllerProvider;
    private final Provider mNewspaperDbAdapterProvider;
    private final Provider mNewspaperGroupDbAdapterProvider;
    private final Provider mSearchDbAdapterProvider;
    private final Provider mAppConfigurationProvider;
    private final Provider mCustomAnalyticsTrackerProvider;
    private final Provider mReadingMapServiceProvider;
    private final Provider mHotzoneControllerProvider;
    private final Provider mDownloadedArticlesRepositoryProvider;
    private final Provider mDeviceAuthorizationManagerProvider;
    private final Provider mUserProfileRepositoryProvider;
    private final Provider mLayoutManagerBackgroundProvider;
    private final Provider<SharingRepository> sharingRepositoryProvider;

    /**
     * Stores each provider unchanged without calling any of them, so building the injector creates
     * no dependency objects. The thirty-seven arguments must come in exactly this order, and most
     * are raw Provider. Swapping two of them still compiles, so a mix-up shows only when
     * ServiceLocator uses the wrong object. Null providers are not rejected here; they fail with a
     * NullPointerException inside injectMembers, either on get() or in DoubleCheck.lazy.
     */
    public ServiceLocator_MembersInjector(Provider<Context> mContextProvider, Provider mUserSettingsProvider, Provider<DatabaseHelper> mDatabaseHelperProvider, Provider myLibraryCatalogProvider, Provider mResourceUrlDownloaderProvider, Provider mAdvertisementFrameworkProvider, Provider mUserNotificationProvider, Provider mAppConfigurationProvider, Provider newspapersToCountriesDbAdapterProvider, Provider newspapersToCategoriesDbAdapterProvider, Provider mNavigationControllerProvider, Provider mNavBarControllerProvider, Provider mNewspaperDbAdapterProvider, Provider mNewspaperGroupDbAdapterProvider, Provider mSearchDbAdapterProvider, Provider mDownloadedArticlesRepositoryProvider, Provider<AnalyticsService> mAnalyticsTrackerProvider, Provider<CrashReportService> mCrashReportServiceProvider, Provider mCustomAnalyticsTrackerProvider, Provider mReadingMapServiceProvider, Provider mHotzoneControllerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<GeneralInfo> mGeneralInfoProvider, Provider mServiceManagerProvider, Provider mServiceReachableProvider, Provider mDeviceAuthorizationManagerProvider, Provider<CollectionsDataService> mCollectionsDataServiceProvider, Provider mUserProfileRepositoryProvider, Provider mLayoutManagerBackgroundProvider, Provider<AdsRepository> mAdsRepositoryProvider, Provider<SubscriptionRepository> mSubscriptionRepositoryProvider, Provider<PageViewAnalyticsRepository> mPageViewAnalyticsRepositoryProvider, Provider clientConfigRepositoryProvider, Provider appConfigurationOnlineRepositoryProvider, Provider appConfigurationRCUAdapterProvider, Provider deepLinkerProvider, Provider<SharingRepository> sharingRepositoryProvider) {
        this.mContextProvider = mContextProvider;
        this.mUserSettingsProvider = mUserSettingsProvider;
        this.mDatabaseHelperProvider = mDatabaseHelperProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
        this.mResourceUrlDownloaderProvider = mResourceUrlDownloaderProvider;
        this.mAdvertisementFrameworkProvider = mAdvertisementFrameworkProvider;
        this.mUserNotificationProvider = mUserNotificationProvider;
        this.mAppConfigurationProvider = mAppConfigurationProvider;
        this.newspapersToCountriesDbAdapterProvider = newspapersToCountriesDbAdapterProvider;
        this.newspapersToCategoriesDbAdapterProvider = newspapersToCategoriesDbAdapterProvider;
        this.mNavigationControllerProvider = mNavigationControllerProvider;
        this.mNavBarControllerProvider = mNavBarControllerProvider;
        this.mNewspaperDbAdapterProvider = mNewspaperDbAdapterProvider;
        this.mNewspaperGroupDbAdapterProvider = mNewspaperGroupDbAdapterProvider;
        this.mSearchDbAdapterProvider = mSearchDbAdapterProvider;
        this.mDownloadedArticlesRepositoryProvider = mDownloadedArticlesRepositoryProvider;
        this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
        this.mCrashReportServiceProvider = mCrashReportServiceProvider;
        this.mCustomAnalyticsTrackerProvider = mCustomAnalyticsTrackerProvider;
        this.mReadingMapServiceProvider = mReadingMapServiceProvider;
        this.mHotzoneControllerProvider = mHotzoneControllerProvider;
        this.mTranslationControllerProvider = mTranslationControllerProvider;
        this.mGeneralInfoProvider = mGeneralInfoProvider;
        this.mServiceManagerProvider = mServiceManagerProvider;
        this.mServiceReachableProvider = mServiceReachableProvider;
        this.mDeviceAuthorizationManagerProvider = mDeviceAuthorizationManagerProvider;
        this.mCollectionsDataServiceProvider = mCollectionsDataServiceProvider;
        this.mUserProfileRepositoryProvider = mUserProfileRepositoryProvider;
        this.mLayoutManagerBackgroundProvider = mLayoutManagerBackgroundProvider;
        this.mAdsRepositoryProvider = mAdsRepositoryProvider;
        this.mSubscriptionRepositoryProvider = mSubscriptionRepositoryProvider;
        this.mPageViewAnalyticsRepositoryProvider = mPageViewAnalyticsRepositoryProvider;
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
        this.appConfigurationOnlineRepositoryProvider = appConfigurationOnlineRepositoryProvider;
        this.appConfigurationRCUAdapterProvider = appConfigurationRCUAdapterProvider;
        this.deepLinkerProvider = deepLinkerProvider;
        this.sharingRepositoryProvider = sharingRepositoryProvider;
    }

    /**
     * Static entry point that forwards its arguments, in the same order, to the constructor and
     * returns the result typed as the MembersInjector interface. It adds no checks of its own, so
     * the constructor's ordering and null rules apply unchanged.
     */
    public static MembersInjector<ServiceLocator> create(Provider<Context> mContextProvider, Provider mUserSettingsProvider, Provider<DatabaseHelper> mDatabaseHelperProvider, Provider myLibraryCatalogProvider, Provider mResourceUrlDownloaderProvider, Provider mAdvertisementFrameworkProvider, Provider mUserNotificationProvider, Provider mAppConfigurationProvider, Provider newspapersToCountriesDbAdapterProvider, Provider newspapersToCategoriesDbAdapterProvider, Provider mNavigationControllerProvider, Provider mNavBarControllerProvider, Provider mNewspaperDbAdapterProvider, Provider mNewspaperGroupDbAdapterProvider, Provider mSearchDbAdapterProvider, Provider mDownloadedArticlesRepositoryProvider, Provider<AnalyticsService> mAnalyticsTrackerProvider, Provider<CrashReportService> mCrashReportServiceProvider, Provider mCustomAnalyticsTrackerProvider, Provider mReadingMapServiceProvider, Provider mHotzoneControllerProvider, Provider<TranslationController> mTranslationControllerProvider, Provider<GeneralInfo> mGeneralInfoProvider, Provider mServiceManagerProvider, Provider mServiceReachableProvider, Provider mDeviceAuthorizationManagerProvider, Provider<CollectionsDataService> mCollectionsDataServiceProvider, Provider mUserProfileRepositoryProvider, Provider mLayoutManagerBackgroundProvider, Provider<AdsRepository> mAdsRepositoryProvider, Provider<SubscriptionRepository> mSubscriptionRepositoryProvider, Provider<PageViewAnalyticsRepository> mPageViewAnalyticsRepositoryProvider, Provider clientConfigRepositoryProvider, Provider appConfigurationOnlineRepositoryProvider, Provider appConfigurationRCUAdapterProvider, Provider deepLinkerProvider, Provider<SharingRepository> sharingRepositoryProvider) {
        return new ServiceLocator_MembersInjector(mContextProvider, mUserSettingsProvider, mDatabaseHelperProvider, myLibraryCatalogProvider, mResourceUrlDownloaderProvider, mAdvertisementFrameworkProvider, mUserNotificationProvider, mAppConfigurationProvider, newspapersToCountriesDbAdapterProvider, newspapersToCategoriesDbAdapterProvider, mNavigationControllerProvider, mNavBarControllerProvider, mNewspaperDbAdapterProvider, mNewspaperGroupDbAdapterProvider, mSearchDbAdapterProvider, mDownloadedArticlesRepositoryProvider, mAnalyticsTrackerProvider, mCrashReportServiceProvider, mCustomAnalyticsTrackerProvider, mReadingMapServiceProvider, mHotzoneControllerProvider, mTranslationControllerProvider, mGeneralInfoProvider, mServiceManagerProvider, mServiceReachableProvider, mDeviceAuthorizationManagerProvider, mCollectionsDataServiceProvider, mUserProfileRepositoryProvider, mLayoutManagerBackgroundProvider, mAdsRepositoryProvider, mSubscriptionRepositoryProvider, mPageViewAnalyticsRepositoryProvider, clientConfigRepositoryProvider, appConfigurationOnlineRepositoryProvider, appConfigurationRCUAdapterProvider, deepLinkerProvider, sharingRepositoryProvider);
    }

    /**
     * Assigns every dependency field of the given locator, one setter call per provider, in the
     * fixed order below. If an eager get() throws, every field set before it stays set and every
     * later field keeps its previous value. Calling this twice on the same locator replaces each
     * field, and the lazy fields get fresh wrappers that have cached nothing yet. A null locator
     * fails with a NullPointerException at the first assignment, after the Context provider has
     * already been called.
     */
    public void injectMembers(ServiceLocator serviceLocator) {
        // Context is pulled first and eagerly, so it is in place before any other field is
        // touched; it goes into mContext without a null check at this point.
        injectMContext(serviceLocator, this.mContextProvider.get());
        // DoubleCheck.lazy calls the provider no earlier than the first Lazy.get() and at most
        // once per wrapper. It caches the result under a lock, so concurrent first calls still
        // build one object. If the provider already implements Lazy, it is returned as is instead
        // of being wrapped again.
        injectMUserSettings(serviceLocator, DoubleCheck.lazy(this.mUserSettingsProvider));
        // DatabaseHelper is resolved eagerly, so whatever work its provider does to produce it
        // runs during injection, on the calling thread.
        injectMDatabaseHelper(serviceLocator, this.mDatabaseHelperProvider.get());
        injectMyLibraryCatalog(serviceLocator, DoubleCheck.lazy(this.myLibraryCatalogProvider));
        injectMResourceUrlDownloader(serviceLocator, DoubleCheck.lazy(this.mResourceUrlDownloaderProvider));
        injectMAdvertisementFramework(serviceLocator, DoubleCheck.lazy(this.mAdvertisementFrameworkProvider));
        injectMUserNotification(serviceLocator, DoubleCheck.lazy(this.mUserNotificationProvider));
        injectMAppConfiguration(serviceLocator, DoubleCheck.lazy(this.mAppConfigurationProvider));
        injectNewspapersToCountriesDbAdapter(serviceLocator, DoubleCheck.lazy(this.newspapersToCountriesDbAdapterProvider));
        injectNewspapersToCategoriesDbAdapter(serviceLocator, DoubleCheck.lazy(this.newspapersToCategoriesDbAdapterProvider));
        injectMNavigationController(serviceLocator, DoubleCheck.lazy(this.mNavigationControllerProvider));
        injectMNavBarController(serviceLocator, DoubleCheck.lazy(this.mNavBarControllerProvider));
        injectMNewspaperDbAdapter(serviceLocator, DoubleCheck.lazy(this.mNewspaperDbAdapterProvider));
        injectMNewspaperGroupDbAdapter(serviceLocator, DoubleCheck.lazy(this.mNewspaperGroupDbAdapterProvider));
        injectMSearchDbAdapter(serviceLocator, DoubleCheck.lazy(this.mSearchDbAdapterProvider));
        injectMDownloadedArticlesRepository(serviceLocator, DoubleCheck.lazy(this.mDownloadedArticlesRepositoryProvider));
        // Analytics and crash reporting are both eager. A failure in either provider stops
        // injection here and leaves every later field unset, including the translation, ads and
        // sharing ones.
        injectMAnalyticsTracker(serviceLocator, this.mAnalyticsTrackerProvider.get());
        injectMCrashReportService(serviceLocator, this.mCrashReportServiceProvider.get());
        injectMCustomAnalyticsTracker(serviceLocator, DoubleCheck.lazy(this.mCustomAnalyticsTrackerProvider));
        injectMReadingMapService(serviceLocator, DoubleCheck.lazy(this.mReadingMapServiceProvider));
        injectMHotzoneController(serviceLocator, DoubleCheck.lazy(this.mHotzoneControllerProvider));
        // TranslationController and GeneralInfo are built only after the first twenty-one fields
        // are set. Providers may do work when called, so moving eager lines changes when that work
        // runs relative to the rest of injection.
        injectMTranslationController(serviceLocator, this.mTranslationControllerProvider.get());
        injectMGeneralInfo(serviceLocator, this.mGeneralInfoProvider.get());
        injectMServiceManager(serviceLocator, DoubleCheck.lazy(this.mServiceManagerProvider));
        injectMServiceReachable(serviceLocator, DoubleCheck.lazy(this.mServiceReachableProvider));
        injectMDeviceAuthorizationManager(serviceLocator, DoubleCheck.lazy(this.mDeviceAuthorizationManagerProvider));
        injectMCollectionsDataService(serviceLocator, this.mCollectionsDataServiceProvider.get());
        injectMUserProfileRepository(serviceLocator, DoubleCheck.lazy(this.mUserProfileRepositoryProvider));
        injectMLayoutManagerBackground(serviceLocator, DoubleCheck.lazy(this.mLayoutManagerBackgroundProvider));
        // These three repositories are all eager, so their providers run during injection even if
        // ServiceLocator never reads the fields.
        injectMAdsRepository(serviceLocator, this.mAdsRepositoryProvider.get());
        injectMSubscriptionRepository(serviceLocator, this.mSubscriptionRepositoryProvider.get());
        injectMPageViewAnalyticsRepository(serviceLocator, this.mPageViewAnalyticsRepositoryProvider.get());
        // The four configuration and deep-link entries from here on are all lazy, so none of their
        // providers runs before ServiceLocator first calls get() on the stored Lazy.
        injectClientConfigRepository(serviceLocator, DoubleCheck.lazy(this.clientConfigRepositoryProvider));
        injectAppConfigurationOnlineRepository(serviceLocator, DoubleCheck.lazy(this.appConfigurationOnlineRepositoryProvider));
        injectAppConfigurationRCUAdapter(serviceLocator, DoubleCheck.lazy(this.appConfigurationRCUAdapterProvider));
        injectDeepLinker(serviceLocator, DoubleCheck.lazy(this.deepLinkerProvider));
        // SharingRepository is both the last field and the last eager get(). Once this returns,
        // this call has assigned each of the thirty-seven fields exactly once.
        injectSharingRepository(serviceLocator, this.sharingRepositoryProvider.get());
    }

    /**
     * Each static setter writes one field directly, so ServiceLocator's fields must be visible
     * within this package. The setters do no null checks and overwrite whatever value the field
     * held.
     */
    public static void injectMContext(ServiceLocator serviceLocator, Context context) {
        serviceLocator.mContext = context;
    }

    /**
     * Lazy setters store the wrapper itself, not the object, and take a raw Lazy, so a Lazy of any
     * element type compiles here. ServiceLocator has to call get() on the field to reach the
     * underlying object.
     */
    public static void injectMUserSettings(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mUserSettings = lazy;
    }

    public static void injectMDatabaseHelper(ServiceLocator serviceLocator, DatabaseHelper databaseHelper) {
        serviceLocator.mDatabaseHelper = databaseHelper;
    }

    public static void injectMyLibraryCatalog(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.myLibraryCatalog = lazy;
    }

    public static void injectMResourceUrlDownloader(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mResourceUrlDownloader = lazy;
    }

    public static void injectMAdvertisementFramework(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mAdvertisementFramework = lazy;
    }

    public static void injectMUserNotification(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mUserNotification = lazy;
    }

    public static void injectMAppConfiguration(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mAppConfiguration = lazy;
    }

    public static void injectNewspapersToCountriesDbAdapter(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.newspapersToCountriesDbAdapter = lazy;
    }

    public static void injectNewspapersToCategoriesDbAdapter(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.newspapersToCategoriesDbAdapter = lazy;
    }

    public static void injectMNavigationController(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mNavigationController = lazy;
    }

    public static void injectMNavBarController(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mNavBarController = lazy;
    }

    public static void injectMNewspaperDbAdapter(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mNewspaperDbAdapter = lazy;
    }

    public static void injectMNewspaperGroupDbAdapter(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mNewspaperGroupDbAdapter = lazy;
    }

    public static void injectMSearchDbAdapter(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mSearchDbAdapter = lazy;
    }

    public static void injectMDownloadedArticlesRepository(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mDownloadedArticlesRepository = lazy;
    }

    /**
     * Calling this setter alone replaces only mAnalyticsTracker. A later injectMembers call on the
     * same locator would put the provider's value back.
     */
    public static void injectMAnalyticsTracker(ServiceLocator serviceLocator, AnalyticsService analyticsService) {
        serviceLocator.mAnalyticsTracker = analyticsService;
    }

    public static void injectMCrashReportService(ServiceLocator serviceLocator, CrashReportService crashReportService) {
        serviceLocator.mCrashReportService = crashReportService;
    }

    public static void injectMCustomAnalyticsTracker(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mCustomAnalyticsTracker = lazy;
    }

    public static void injectMReadingMapService(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mReadingMapService = lazy;
    }

    public static void injectMHotzoneController(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mHotzoneController = lazy;
    }

    public static void injectMTranslationController(ServiceLocator serviceLocator, TranslationController translationController) {
        serviceLocator.mTranslationController = translationController;
    }

    public static void injectMGeneralInfo(ServiceLocator serviceLocator, GeneralInfo generalInfo) {
        serviceLocator.mGeneralInfo = generalInfo;
    }

    public static void injectMServiceManager(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mServiceManager = lazy;
    }

    public static void injectMServiceReachable(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mServiceReachable = lazy;
    }

    public static void injectMDeviceAuthorizationManager(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mDeviceAuthorizationManager = lazy;
    }

    public static void injectMCollectionsDataService(ServiceLocator serviceLocator, CollectionsDataService collectionsDataService) {
        serviceLocator.mCollectionsDataService = collectionsDataService;
    }

    public static void injectMUserProfileRepository(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mUserProfileRepository = lazy;
    }

    public static void injectMLayoutManagerBackground(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.mLayoutManagerBackground = lazy;
    }

    public static void injectMAdsRepository(ServiceLocator serviceLocator, AdsRepository adsRepository) {
        serviceLocator.mAdsRepository = adsRepository;
    }

    public static void injectMSubscriptionRepository(ServiceLocator serviceLocator, SubscriptionRepository subscriptionRepository) {
        serviceLocator.mSubscriptionRepository = subscriptionRepository;
    }

    public static void injectMPageViewAnalyticsRepository(ServiceLocator serviceLocator, PageViewAnalyticsRepository pageViewAnalyticsRepository) {
        serviceLocator.mPageViewAnalyticsRepository = pageViewAnalyticsRepository;
    }

    /**
     * Like every raw-Lazy setter, this accepts a Lazy of any element type. A mismatch with what
     * the field is meant to hold surfaces only where ServiceLocator uses the value.
     */
    public static void injectClientConfigRepository(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.clientConfigRepository = lazy;
    }

    public static void injectAppConfigurationOnlineRepository(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.appConfigurationOnlineRepository = lazy;
    }

    public static void injectAppConfigurationRCUAdapter(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.appConfigurationRCUAdapter = lazy;
    }

    public static void injectDeepLinker(ServiceLocator serviceLocator, Lazy lazy) {
        serviceLocator.deepLinker = lazy;
    }

    /**
     * Last setter in the injection order; it receives an already built SharingRepository, so
     * nothing is deferred for this field.
     */
    public static void injectSharingRepository(ServiceLocator serviceLocator, SharingRepository sharingRepository) {
        serviceLocator.sharingRepository = sharingRepository;
    }
}
