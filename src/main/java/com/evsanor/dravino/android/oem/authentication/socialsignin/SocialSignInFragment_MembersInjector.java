package com.evsanor.dravino.android.oem.authentication.socialsignin;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * SocialSignInFragment_MembersInjector class allows to inject dependencies into the
 * SocialSignInFragment class.
 */
public final class SocialSignInFragment_MembersInjector implements MembersInjector<SocialSignInFragment> {
    /**
     * Both dependencies are kept as providers and resolved on each injectMembers call, so
     * injecting another fragment queries the providers again.
     */
    private final Provider<ViewModelProvider.Factory> viewModelProvider;
    private final Provider<NavigationController> navigationControllerProvider;

    /**
     * SocialSignInFragment_MembersInjector class constructor.
     *
     * @param viewModelProvider        the ViewModelProvider.Factory provider.
     * @param navigationControllerProvider the NavigationController provider.
     */
    public SocialSignInFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider,
                                                Provider<NavigationController> navigationControllerProvider) {
        this.viewModelProvider = viewModelProvider;
        this.navigationControllerProvider = navigationControllerProvider;
    }

    /**
     * Factory method for creating a SocialSignInFragment_MembersInjector instance.
     *
     * @param viewModelProvider        the ViewModelProvider.Factory provider.
     * @param navigationControllerProvider the NavigationController provider.
     * @return the created MembersInjector instance.
     */
    public static MembersInjector<SocialSignInFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider,
                                                               Provider<NavigationController> navigationControllerProvider) {
        return new SocialSignInFragment_MembersInjector(viewModelProvider, navigationControllerProvider);
    }

    /**
     * Injects the NavigationController into the SocialSignInFragment.
     *
     * @param instance             the SocialSignInFragment instance.
     * @param navigationController the NavigationController instance.
     */
    public static void injectNavigationController(SocialSignInFragment instance, NavigationController navigationController) {
        // Writes the field directly, so SocialSignInFragment.navigationController must stay
        // non-private for this class to compile.
        instance.navigationController = navigationController;
    }

    /**
     * Injects the ViewModelProvider.Factory into the SocialSignInFragment.
     *
     * @param instance      the SocialSignInFragment instance.
     * @param viewModelProvider the ViewModelProvider.Factory instance.
     */
    public static void injectViewModelProvider(SocialSignInFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    /**
     * Injects the members into the specified SocialSignInFragment.
     *
     * @param instance the SocialSignInFragment to inject members into.
     */
    @Override
    public void injectMembers(SocialSignInFragment instance) {
        // The view-model factory is assigned before the navigation controller. If the second
        // provider throws, the fragment keeps the new factory and its previous navigation
        // controller.
        injectViewModelProvider(instance, viewModelProvider.get());
        injectNavigationController(instance, navigationControllerProvider.get());
    }
}
