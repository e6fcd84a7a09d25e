/*
 * Fills sixteen fields of an existing Main instance from Dagger providers. The constructor, and
 * create through it, stores one Provider per field. injectMembers then calls get on each provider
 * and writes the result through a static inject method for that field. The static inject methods
 * only assign, so code that already holds a value can set one field without any provider. Values
 * are fetched again on every injectMembers call, always in the fixed order listed there.
 */
package com.evsanor.dravino.android.oem;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.core.repository.ClientConfigRepository;
import com.evsanor.dravino.android.core.resources.ResourceUrlDownloader;
import com.evsanor.dravino.android.deeplinking.DeepLinking;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Main_MembersInjector implements MembersInjector {
    /**
     * Providers are held instead of values, so each injectMembers call asks for fresh values, and
     * the provider's scoping decides whether the same instance comes back.
     */
    private final Provider adsRepositoryProvider;
    private final Provider analyticsTrackerProvider;
    private final Provider appConfigurationProvider;
    private final Provider clientConfigRepositoryProvider;
    private final Provider deepLinkingProvider;
    private final Provider generalInfoProvider;
    private final Provider hotzoneControllerProvider;
    private final Provider myLibraryCatalogProvider;
    private final Provider navBarControllerProvider;
    private final Provider navigationControllerProvider;
    private final Provider permissionHelperProvider;
    private final Provider resourceUrlDownloaderProvider;
    private final Provider serviceManagerProvider;
    private final Provider userProfileRepositoryProvider;
    private final Provider userSettingsProvider;
    private final Provider viewModelProvider;

    /**
     * The parameter order differs from the field order and follows the order used in
     * injectMembers, starting with the view model factory. Every parameter is an untyped Provider,
     * so swapping two compiles and fails only with ClassCastException during injection.
     */
    public Main_MembersInjector(Provider viewModelProvider, Provider userProfileRepositoryProvider, Provider userSettingsProvider, Provider appConfigurationProvider, Provider resourceUrlDownloaderProvider, Provider deepLinkingProvider, Provider analyticsTrackerProvider, Provider serviceManagerProvider, Provider generalInfoProvider, Provider myLibraryCatalogProvider, Provider hotzoneControllerProvider, Provider permissionHelperProvider, Provider navigationControllerProvider, Provider navBarControllerProvider, Provider clientConfigRepositoryProvider, Provider adsRepositoryProvider) {
        this.viewModelProvider = viewModelProvider;
        this.userProfileRepositoryProvider = userProfileRepositoryProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.resourceUrlDownloaderProvider = resourceUrlDownloaderProvider;
        this.deepLinkingProvider = deepLinkingProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.generalInfoProvider = generalInfoProvider;
        this.myLibraryCatalogProvider = myLibraryCatalogProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
        this.permissionHelperProvider = permissionHelperProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.navBarControllerProvider = navBarControllerProvider;
        this.clientConfigRepositoryProvider = clientConfigRepositoryProvider;
        this.adsRepositoryProvider = adsRepositoryProvider;
    }

    /**
     * Returns the plain MembersInjector type, not the concrete class, so callers only get
     * injectMembers(Object) through it.
     */
    public static MembersInjector create(Provider viewModelProvider, Provider userProfileRepositoryProvider, Provider userSettingsProvider, Provider appConfigurationProvider, Provider resourceUrlDownloaderProvider, Provider deepLinkingProvider, Provider analyticsTrackerProvider, Provider serviceManagerProvider, Provider generalInfoProvider, Provider myLibraryCatalogProvider, Provider hotzoneControllerProvider, Provider permissionHelperProvider, Provider navigationControllerProvider, Provider navBarControllerProvider, Provider clientConfigRepositoryProvider, Provider adsRepositoryProvider) {
        return new Main_MembersInjector(viewModelProvider, userProfileRepositoryProvider, userSettingsProvider, appConfigurationProvider, resourceUrlDownloaderProvider, deepLinkingProvider, analyticsTrackerProvider, serviceManagerProvider, generalInfoProvider, myLibraryCatalogProvider, hotzoneControllerProvider, permissionHelperProvider, navigationControllerProvider, navBarControllerProvider, clientConfigRepositoryProvider, adsRepositoryProvider);
    }

    /**
     * Each static inject method is a plain assignment with no null check, so passing null leaves
     * the field null.
     */
    public static void injectAdsRepository(Main main, AdsRepository adsRepository) {
        main.adsRepository = adsRepository;
    }

    /**
     * The target field is named analyticsTracker but is typed by the AnalyticsService argument.
     */
    public static void injectAnalyticsTracker(Main main, AnalyticsService analyticsService) {
        main.analyticsTracker = analyticsService;
    }

    public static void injectAppConfiguration(Main main, AppConfiguration appConfiguration) {
        main.appConfiguration = appConfiguration;
    }

    public static void injectClientConfigRepository(Main main, ClientConfigRepository clientConfigRepository) {
        main.clientConfigRepository = clientConfigRepository;
    }

    public static void injectDeepLinking(Main main, DeepLinking deepLinking) {
        main.deepLinking = deepLinking;
    }

    public static void injectGeneralInfo(Main main, GeneralInfo generalInfo) {
        main.generalInfo = generalInfo;
    }

    public static void injectHotzoneController(Main main, HotzoneController hotzoneController) {
        main.hotzoneController = hotzoneController;
    }

    public static void injectMyLibraryCatalog(Main main, MyLibraryCatalog myLibraryCatalog) {
        main.myLibraryCatalog = myLibraryCatalog;
    }

    public static void injectNavBarController(Main main, NavigationBarController navigationBarController) {
        main.navBarController = navigationBarController;
    }

    public static void injectNavigationController(Main main, NavigationController navigationController) {
        main.navigationController = navigationController;
    }

    public static void injectPermissionHelper(Main main, PermissionHelperWrapper permissionHelperWrapper) {
        main.permissionHelper = permissionHelperWrapper;
    }

    public static void injectResourceUrlDownloader(Main main, ResourceUrlDownloader resourceUrlDownloader) {
        main.resourceUrlDownloader = resourceUrlDownloader;
    }

    public static void injectServiceManager(Main main, ServiceManager serviceManager) {
        main.serviceManager = serviceManager;
    }

    public static void injectUserProfileRepository(Main main, UserProfileRepository userProfileRepository) {
        main.userProfileRepository = userProfileRepository;
    }

    public static void injectUserSettings(Main main, UserSettings userSettings) {
        main.userSettings = userSettings;
    }

    /**
     * The Main field named viewModelProvider receives the ViewModelProvider.Factory object from the source of the
     * same name, not the source itself.
     */
    public static void injectViewModelProvider(Main main, ViewModelProvider.Factory factory) {
        main.viewModelProvider = factory;
    }

    @Override // MembersInjector
    public void injectMembers(Object o) {
        injectMembers((Main) o);
    }

    public void injectMembers(Main main) {
        // Providers are called from top to bottom. If one throws, fields assigned earlier stay set
        // and later fields keep their previous values.
        injectViewModelProvider(main, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectUserProfileRepository(main, (UserProfileRepository) this.userProfileRepositoryProvider.get());
        injectUserSettings(main, (UserSettings) this.userSettingsProvider.get());
        injectAppConfiguration(main, (AppConfiguration) this.appConfigurationProvider.get());
        injectResourceUrlDownloader(main, (ResourceUrlDownloader) this.resourceUrlDownloaderProvider.get());
        injectDeepLinking(main, (DeepLinking) this.deepLinkingProvider.get());
        injectAnalyticsTracker(main, (AnalyticsService) this.analyticsTrackerProvider.get());
        injectServiceManager(main, (ServiceManager) this.serviceManagerProvider.get());
        injectGeneralInfo(main, (GeneralInfo) this.generalInfoProvider.get());
        injectMyLibraryCatalog(main, (MyLibraryCatalog) this.myLibraryCatalogProvider.get());
        injectHotzoneController(main, (HotzoneController) this.hotzoneControllerProvider.get());
        injectPermissionHelper(main, (PermissionHelperWrapper) this.permissionHelperProvider.get());
        injectNavigationController(main, (NavigationController) this.navigationControllerProvider.get());
        injectNavBarController(main, (NavigationBarController) this.navBarControllerProvider.get());
        injectClientConfigRepository(main, (ClientConfigRepository) this.clientConfigRepositoryProvider.get());
        // After this line all sixteen fields have been written, and nothing else in the injector
        // touches Main.
        injectAdsRepository(main, (AdsRepository) this.adsRepositoryProvider.get());
    }
}
