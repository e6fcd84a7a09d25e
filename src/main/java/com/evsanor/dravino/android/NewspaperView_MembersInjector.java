/*
 * Dagger member injector for NewspaperView: it keeps one javax.inject Provider per dependency and,
 * in injectMembers, pulls a value from each and stores it directly into the matching field of the
 * given NewspaperView. The static inject methods each perform one field assignment and can also be
 * called on their own. The Providers are untyped, so each value is cast to its field's type when
 * injected, and a Provider returning the wrong type fails with ClassCastException at that point.
 */
package com.evsanor.dravino.android;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.ServiceReachability;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapService;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.crashreporting.CrashReportService;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.translation.TranslationController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.radio.net.RadioRepository;

/**
 * Implements the raw MembersInjector type, so the Object overload of injectMembers is the one the
 * interface calls.
 */
public final class NewspaperView_MembersInjector implements MembersInjector {
    /**
     * Fields are declared alphabetically, while the constructor takes its providers in a different
     * order; only the constructor's parameter order matters to callers.
     */
    private final Provider mAnalyticsTrackerProvider;
    private final Provider mAppConfigurationProvider;
    private final Provider mCrashReportServiceProvider;
    private final Provider mCustomAnalyticsProvider;
    private final Provider mHotzoneControllerProvider;
    private final Provider mMyLibraryCatalogProvider;
    private final Provider mNavigationControllerProvider;
    private final Provider mNewspaperProvider;
    private final Provider mRadioRepositoryProvider;
    private final Provider mReadingMapServiceProvider;
    private final Provider mServiceManagerProvider;
    private final Provider mServiceReachibilityProvider;
    private final Provider mTranslationControllerProvider;
    private final Provider mUserSettingsProvider;

    /**
     * Parameter order is positional and every parameter is an untyped Provider, so swapping two
     * arguments compiles and only fails when injection casts the wrong object.
     */
    public NewspaperView_MembersInjector(Provider userSettingsProvider, Provider navigationControllerProvider, Provider serviceManagerProvider, Provider customAnalyticsProvider, Provider newspaperProvider, Provider analyticsTrackerProvider, Provider myLibraryCatalogProvider, Provider serviceReachibilityProvider, Provider crashReportServiceProvider, Provider translationControllerProvider, Provider readingMapServiceProvider, Provider appConfigurationProvider, Provider radioRepositoryProvider, Provider hotzoneControllerProvider) {
        this.mUserSettingsProvider = userSettingsProvider;
        this.mNavigationControllerProvider = navigationControllerProvider;
        this.mServiceManagerProvider = serviceManagerProvider;
        this.mCustomAnalyticsProvider = customAnalyticsProvider;
        this.mNewspaperProvider = newspaperProvider;
        this.mAnalyticsTrackerProvider = analyticsTrackerProvider;
        this.mMyLibraryCatalogProvider = myLibraryCatalogProvider;
        this.mServiceReachibilityProvider = serviceReachibilityProvider;
        this.mCrashReportServiceProvider = crashReportServiceProvider;
        this.mTranslationControllerProvider = translationControllerProvider;
        this.mReadingMapServiceProvider = readingMapServiceProvider;
        this.mAppConfigurationProvider = appConfigurationProvider;
        this.mRadioRepositoryProvider = radioRepositoryProvider;
        this.mHotzoneControllerProvider = hotzoneControllerProvider;
    }

    /**
     * Static factory that forwards its fourteen providers to the constructor in the same order.
     */
    public static MembersInjector create(Provider mUserSettings, Provider mNavigationController, Provider mServiceManager, Provider mCustomAnalytics, Provider mNewspaperProvider, Provider mAnalyticsTracker, Provider mMyLibraryCatalog, Provider mServiceReachibility, Provider mCrashReportService, Provider mTranslationController, Provider mReadingMapService, Provider mAppConfiguration, Provider mRadioRepository, Provider mHotzoneController) {
        return new NewspaperView_MembersInjector(mUserSettings, mNavigationController, mServiceManager, mCustomAnalytics, mNewspaperProvider, mAnalyticsTracker, mMyLibraryCatalog, mServiceReachibility, mCrashReportService, mTranslationController, mReadingMapService, mAppConfiguration, mRadioRepository, mHotzoneController);
    }

    /**
     * Bridges the raw interface method to the typed overload; a non-NewspaperView argument throws
     * ClassCastException at the cast.
     */
    public void injectMembers(Object instance) {
        injectMembers((NewspaperView) instance);
    }

    /**
     * get() is called on every provider on each injection, in constructor-parameter order, so each
     * provider's own scoping decides whether instances are shared; a null instance fails with
     * NullPointerException in the first assignment.
     */
    public void injectMembers(NewspaperView instance) {
        // Each line calls get() and casts before assigning, so a provider that throws leaves
        // earlier fields set and later ones unset.
        injectMUserSettings(instance, (UserSettings) this.mUserSettingsProvider.get());
        injectMNavigationController(instance, (NavigationController) this.mNavigationControllerProvider.get());
        injectMServiceManager(instance, (ServiceManager) this.mServiceManagerProvider.get());
        injectMCustomAnalytics(instance, (AnalyticTrackerService) this.mCustomAnalyticsProvider.get());
        injectMNewspaperProvider(instance, (NewspaperDbAdapter) this.mNewspaperProvider.get());
        injectMAnalyticsTracker(instance, (AnalyticsService) this.mAnalyticsTrackerProvider.get());
        injectMMyLibraryCatalog(instance, (MyLibraryCatalog) this.mMyLibraryCatalogProvider.get());
        injectMServiceReachibility(instance, (ServiceReachability) this.mServiceReachibilityProvider.get());
        injectMCrashReportService(instance, (CrashReportService) this.mCrashReportServiceProvider.get());
        injectMTranslationController(instance, (TranslationController) this.mTranslationControllerProvider.get());
        injectMReadingMapService(instance, (ReadingMapService) this.mReadingMapServiceProvider.get());
        injectMAppConfiguration(instance, (AppConfiguration) this.mAppConfigurationProvider.get());
        injectMRadioRepository(instance, (RadioRepository) this.mRadioRepositoryProvider.get());
        // Last assignment; the instance holds all fourteen dependencies only once this line
        // completes.
        injectMHotzoneController(instance, (HotzoneController) this.mHotzoneControllerProvider.get());
    }

    /**
     * Each static injector writes one field directly, which needs that field to be visible from
     * this package; a null value is stored as is.
     */
    public static void injectMUserSettings(NewspaperView instance, UserSettings mUserSettings) {
        instance.mUserSettings = mUserSettings;
    }

    public static void injectMNavigationController(NewspaperView instance, NavigationController mNavigationController) {
        instance.mNavigationController = mNavigationController;
    }

    public static void injectMServiceManager(NewspaperView instance, ServiceManager mServiceManager) {
        instance.mServiceManager = mServiceManager;
    }

    /**
     * mCustomAnalytics is typed as AnalyticTrackerService, while mAnalyticsTracker below receives
     * AnalyticsService; the names do not follow the types.
     */
    public static void injectMCustomAnalytics(NewspaperView instance, AnalyticTrackerService mCustomAnalytics) {
        instance.mCustomAnalytics = mCustomAnalytics;
    }

    /**
     * The field named mNewspaperProvider receives a NewspaperDbAdapter obtained from the Provider,
     * not the Provider itself.
     */
    public static void injectMNewspaperProvider(NewspaperView instance, NewspaperDbAdapter mNewspaperProvider) {
        instance.mNewspaperProvider = mNewspaperProvider;
    }

    public static void injectMAnalyticsTracker(NewspaperView instance, AnalyticsService mAnalyticsTracker) {
        instance.mAnalyticsTracker = mAnalyticsTracker;
    }

    public static void injectMMyLibraryCatalog(NewspaperView instance, MyLibraryCatalog mMyLibraryCatalog) {
        instance.mMyLibraryCatalog = mMyLibraryCatalog;
    }

    public static void injectMServiceReachibility(NewspaperView instance, ServiceReachability mServiceReachibility) {
        instance.mServiceReachibility = mServiceReachibility;
    }

    public static void injectMCrashReportService(NewspaperView instance, CrashReportService mCrashReportService) {
        instance.mCrashReportService = mCrashReportService;
    }

    public static void injectMTranslationController(NewspaperView instance, TranslationController mTranslationController) {
        instance.mTranslationController = mTranslationController;
    }

    public static void injectMReadingMapService(NewspaperView instance, ReadingMapService mReadingMapService) {
        instance.mReadingMapService = mReadingMapService;
    }

    public static void injectMAppConfiguration(NewspaperView instance, AppConfiguration mAppConfiguration) {
        instance.mAppConfiguration = mAppConfiguration;
    }

    public static void injectMRadioRepository(NewspaperView instance, RadioRepository mRadioRepository) {
        instance.mRadioRepository = mRadioRepository;
    }

    public static void injectMHotzoneController(NewspaperView instance, HotzoneController mHotzoneController) {
        instance.mHotzoneController = mHotzoneController;
    }
}
