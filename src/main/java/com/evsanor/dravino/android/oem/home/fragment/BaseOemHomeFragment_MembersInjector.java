package com.evsanor.dravino.android.oem.home.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import cr.a_2;

import kn.b_2;

/**
 * Fills BaseOemHomeFragment's nine injectable fields. The cast in injectMembers(Object) also
 * accepts any subclass, and the fields it inherits are filled the same way.
 */
public final class BaseOemHomeFragment_MembersInjector implements b_2 {
    private final a_2 adsRepositoryProvider;
    private final a_2 advertisementViewBuilderProvider;
    private final a_2 analyticsTrackerProvider;
    private final a_2 appConfigurationProvider;
    private final a_2 hotzoneControllerProvider;
    private final a_2 navigationControllerProvider;
    private final a_2 serviceManagerProvider;
    private final a_2 userSettingsProvider;
    private final a_2 viewModelProvider;

    /**
     * Providers are taken by position, in this order, which is not the field order. Every
     * parameter has the same type, so a swap compiles and only fails at a cast in injectMembers.
     */
    public BaseOemHomeFragment_MembersInjector(a_2 advertisementViewBuilderProvider, a_2 viewModelProvider, a_2 appConfigurationProvider, a_2 adsRepositoryProvider, a_2 navigationControllerProvider, a_2 serviceManagerProvider, a_2 hotzoneControllerProvider, a_2 userSettingsProvider, a_2 analyticsTrackerProvider) {
        this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
        this.viewModelProvider = viewModelProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    public static b_2 create(a_2 advertisementViewBuilderProvider, a_2 viewModelProvider, a_2 appConfigurationProvider, a_2 adsRepositoryProvider, a_2 navigationControllerProvider, a_2 serviceManagerProvider, a_2 hotzoneControllerProvider, a_2 userSettingsProvider, a_2 analyticsTrackerProvider) {
        return new BaseOemHomeFragment_MembersInjector(advertisementViewBuilderProvider, viewModelProvider, appConfigurationProvider, adsRepositoryProvider, navigationControllerProvider, serviceManagerProvider, hotzoneControllerProvider, userSettingsProvider, analyticsTrackerProvider);
    }

    /**
     * The static setters do no checks; a null argument is stored as is.
     */
    public static void injectAdsRepository(BaseOemHomeFragment instance, AdsRepository adsRepository) {
        instance.adsRepository = adsRepository;
    }

    public static void injectAdvertisementViewBuilder(BaseOemHomeFragment instance, AdvertisementFramework advertisementViewBuilder) {
        instance.advertisementViewBuilder = advertisementViewBuilder;
    }

    public static void injectAnalyticsTracker(BaseOemHomeFragment instance, AnalyticsService analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectAppConfiguration(BaseOemHomeFragment instance, AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    public static void injectHotzoneController(BaseOemHomeFragment instance, HotzoneController hotzoneController) {
        instance.hotzoneController = hotzoneController;
    }

    public static void injectNavigationController(BaseOemHomeFragment instance, NavigationController navigationController) {
        instance.navigationController = navigationController;
    }

    public static void injectServiceManager(BaseOemHomeFragment instance, ServiceManager serviceManager) {
        instance.serviceManager = serviceManager;
    }

    public static void injectUserSettings(BaseOemHomeFragment instance, UserSettings userSettings) {
        instance.userSettings = userSettings;
    }

    public static void injectViewModelProvider(BaseOemHomeFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Throws ClassCastException for anything that is not a BaseOemHomeFragment.
     */
    public void injectMembers(Object instance) {
        injectMembers((BaseOemHomeFragment) instance);
    }

    /**
     * Fields are set in constructor order, with one get() per provider. If a get() throws, earlier
     * fields stay assigned and later ones stay unset.
     */
    public void injectMembers(BaseOemHomeFragment instance) {
        injectAdvertisementViewBuilder(instance, (AdvertisementFramework) this.advertisementViewBuilderProvider.get());
        injectViewModelProvider(instance, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectAppConfiguration(instance, (AppConfiguration) this.appConfigurationProvider.get());
        injectAdsRepository(instance, (AdsRepository) this.adsRepositoryProvider.get());
        injectNavigationController(instance, (NavigationController) this.navigationControllerProvider.get());
        injectServiceManager(instance, (ServiceManager) this.serviceManagerProvider.get());
        injectHotzoneController(instance, (HotzoneController) this.hotzoneControllerProvider.get());
        injectUserSettings(instance, (UserSettings) this.userSettingsProvider.get());
        injectAnalyticsTracker(instance, (AnalyticsService) this.analyticsTrackerProvider.get());
    }
}
