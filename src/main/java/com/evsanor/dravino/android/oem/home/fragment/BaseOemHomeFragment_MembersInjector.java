/*
 * Dagger member injector that fills nine BaseOemHomeFragment fields from nine providers held in
 * fields. The fields are ads, ad view builder, analytics, configuration, hotzone, navigation,
 * service manager, user settings and view model factory. The constructor and create take the
 * providers in one fixed order. injectMembers resolves each provider once per call and assigns the
 * result through the matching static inject method. Those static methods write the field directly
 * and can be called alone to set a single dependency.
 */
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

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BaseOemHomeFragment_MembersInjector implements MembersInjector {
    /**
     * All nine are raw Providers, and their element types are fixed only by the casts in
     * injectMembers. A provider bound to the wrong type therefore fails there with
     * ClassCastException, not when this injector is built.
     */
    private final Provider adsRepositoryProvider;
    private final Provider advertisementViewBuilderProvider;
    private final Provider analyticsTrackerProvider;
    private final Provider appConfigurationProvider;
    private final Provider hotzoneControllerProvider;
    private final Provider navigationControllerProvider;
    private final Provider serviceManagerProvider;
    private final Provider userSettingsProvider;
    private final Provider viewModelProvider;

    /**
     * Argument order matters. Every parameter has the same Provider type, so swapping two still
     * compiles and only breaks at injection time with a cast error.
     */
    public BaseOemHomeFragment_MembersInjector(Provider advertisementViewBuilderProvider, Provider viewModelProvider, Provider appConfigurationProvider, Provider adsRepositoryProvider, Provider navigationControllerProvider, Provider serviceManagerProvider, Provider hotzoneControllerProvider, Provider userSettingsProvider, Provider analyticsTrackerProvider) {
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

    /**
     * Static entry point with exactly the constructor's argument order, which callers must keep.
     */
    public static MembersInjector create(Provider advertisementViewBuilderProvider, Provider viewModelProvider, Provider appConfigurationProvider, Provider adsRepositoryProvider, Provider navigationControllerProvider, Provider serviceManagerProvider, Provider hotzoneControllerProvider, Provider userSettingsProvider, Provider analyticsTrackerProvider) {
        return new BaseOemHomeFragment_MembersInjector(advertisementViewBuilderProvider, viewModelProvider, appConfigurationProvider, adsRepositoryProvider, navigationControllerProvider, serviceManagerProvider, hotzoneControllerProvider, userSettingsProvider, analyticsTrackerProvider);
    }

    public static void injectAdsRepository(BaseOemHomeFragment instance, AdsRepository adsRepository) {
        instance.adsRepository = adsRepository;
    }

    /**
     * The field is called advertisementViewBuilder, but its value is an AdvertisementFramework.
     */
    public static void injectAdvertisementViewBuilder(BaseOemHomeFragment instance, AdvertisementFramework advertisementViewBuilder) {
        instance.advertisementViewBuilder = advertisementViewBuilder;
    }

    /**
     * The field is named analyticsTracker and holds an AnalyticsService.
     */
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

    /**
     * The value is a ViewModelProvider.Factory even though the fragment field is called
     * viewModelProvider.
     */
    public static void injectViewModelProvider(BaseOemHomeFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Bridge for the raw MembersInjector interface. It casts and forwards, so anything other than
     * a BaseOemHomeFragment throws ClassCastException.
     */
    public void injectMembers(Object instance) {
        injectMembers((BaseOemHomeFragment) instance);
    }

    /**
     * Fields are assigned in constructor order, from the advertisement view builder to analytics.
     * Each provider's get() is called exactly once per injection. Two fragments share an object
     * only if the provider itself hands back the same instance. If any get() or cast throws, the
     * fields assigned before it stay set and the later ones stay untouched.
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
