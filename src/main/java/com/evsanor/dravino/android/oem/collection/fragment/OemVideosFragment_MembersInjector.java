package com.evsanor.dravino.android.oem.collection.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * OemVideosFragment_MembersInjector class allows to inject dependencies into the
 * OemVideosFragment class.
 */
public final class OemVideosFragment_MembersInjector implements MembersInjector<OemVideosFragment> {
    /**
     * Six providers, one per injected field. They are only stored here and resolved in
     * injectMembers.
     */
    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<AppConfiguration> appConfigurationProvider;
    private final Provider<ServiceManager> serviceManagerProvider;
    private final Provider<NavigationController> navigationControllerProvider;
    private final Provider<AnalyticsService> analyticsServiceProvider;
    /**
     * Supplies a NavigationBarController, which is separate from the NavigationController provider
     * above.
     */
    private final Provider<NavigationBarController> navBarControllerProvider;

    /**
     * OemVideosFragment_MembersInjector class constructor.
     *
     * @param viewModelProvider        the ViewModelProvider.Factory provider.
     * @param appConfigurationProvider the AppConfiguration provider.
     * @param serviceManagerProvider   the ServiceManager provider.
     * @param navigationControllerProvider the NavigationController provider.
     * @param analyticsServiceProvider the AnalyticsService provider.
     * @param navBarControllerProvider the NavigationBarController provider.
     */
    public OemVideosFragment_MembersInjector(
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<AppConfiguration> appConfigurationProvider,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<NavigationController> navigationControllerProvider,
            Provider<AnalyticsService> analyticsServiceProvider,
            Provider<NavigationBarController> navBarControllerProvider) {
        // The six parameters all have distinct types, so passing them out of order fails to
        // compile rather than setting the wrong field.
        this.viewModelProvider = viewModelProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.navBarControllerProvider = navBarControllerProvider;
    }

    /**
     * Factory method for creating an OemVideosFragment_MembersInjector instance.
     *
     * @param viewModelProvider        the ViewModelProvider.Factory provider.
     * @param appConfigurationProvider the AppConfiguration provider.
     * @param serviceManagerProvider   the ServiceManager provider.
     * @param navigationControllerProvider the NavigationController provider.
     * @param analyticsServiceProvider the AnalyticsService provider.
     * @param navBarControllerProvider the NavigationBarController provider.
     * @return the created MembersInjector instance.
     */
    public static MembersInjector<OemVideosFragment> create(
            Provider<ViewModelProvider.Factory> viewModelProvider,
            Provider<AppConfiguration> appConfigurationProvider,
            Provider<ServiceManager> serviceManagerProvider,
            Provider<NavigationController> navigationControllerProvider,
            Provider<AnalyticsService> analyticsServiceProvider,
            Provider<NavigationBarController> navBarControllerProvider) {
        // Same six providers in the same order as the constructor; create adds no checks.
        return new OemVideosFragment_MembersInjector(
                viewModelProvider,
                appConfigurationProvider,
                serviceManagerProvider,
                navigationControllerProvider,
                analyticsServiceProvider,
                navBarControllerProvider);
    }

    /**
     * Injects the AnalyticsService into the OemVideosFragment.
     *
     * @param instance         the OemVideosFragment instance.
     * @param analyticsService the AnalyticsService instance.
     */
    public static void injectAnalyticsService(
            OemVideosFragment instance,
            AnalyticsService analyticsService) {
        // Each inject method is static and sets one field directly. These fields on
        // OemVideosFragment must stay non-private, and each can be set on its own without the
        // other five.
        instance.analyticsService = analyticsService;
    }

    /**
     * Injects the AppConfiguration into the OemVideosFragment.
     *
     * @param instance             the OemVideosFragment instance.
     * @param appConfiguration      the AppConfiguration instance.
     */
    public static void injectAppConfiguration(
            OemVideosFragment instance,
            AppConfiguration appConfiguration) {
        instance.appConfiguration = appConfiguration;
    }

    /**
     * Injects the NavigationBarController into the OemVideosFragment.
     *
     * @param instance           the OemVideosFragment instance.
     * @param navBarController the NavigationBarController instance.
     */
    public static void injectNavBarController(
            OemVideosFragment instance,
            NavigationBarController navBarController) {
        instance.navBarController = navBarController;
    }

    /**
     * Injects the NavigationController into the OemVideosFragment.
     *
     * @param instance             the OemVideosFragment instance.
     * @param navigationController the NavigationController instance.
     */
    public static void injectNavigationController(
            OemVideosFragment instance,
            NavigationController navigationController) {
        instance.navigationController = navigationController;
    }

    /**
     * Injects the ServiceManager into the OemVideosFragment.
     *
     * @param instance         the OemVideosFragment instance.
     * @param serviceManager the ServiceManager instance.
     */
    public static void injectServiceManager(OemVideosFragment instance, ServiceManager serviceManager) {
        // A null returned by the provider is stored as is; nothing here checks it.
        instance.serviceManager = serviceManager;
    }

    /**
     * Injects the ViewModelProvider.Factory into the OemVideosFragment.
     *
     * @param instance        the OemVideosFragment instance.
     * @param viewModelProvider the ViewModelProvider.Factory instance.
     */
    public static void injectViewModelProvider(OemVideosFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Injects the members into the OemVideosFragment.
     *
     * @param instance the OemVideosFragment instance.
     */
    @Override
    public void injectMembers(OemVideosFragment instance) {
        // Fields are set one after another in this order. If any provider's get() throws, the
        // fields before it are already updated and the later ones keep their previous values.
        injectViewModelProvider(instance, viewModelProvider.get());
        injectAppConfiguration(instance, appConfigurationProvider.get());
        injectServiceManager(instance, serviceManagerProvider.get());
        injectNavigationController(instance, navigationControllerProvider.get());
        injectAnalyticsService(instance, analyticsServiceProvider.get());
        injectNavBarController(instance, navBarControllerProvider.get());
    }
}
