/*
 * Builds a NavigationBarController from an AppConfiguration and a NavigationController by handing
 * both to the module's provideNavBarController. The factory holds only the module and two
 * providers. Each get() calls the configuration provider and then the navigation controller
 * provider, and passes both values to the static method. That static method calls the module and
 * rejects a null result.
 */
package com.evsanor.dravino.android.oem.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationBarController;
import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OemNavigationControllerModule_ProvideNavBarControllerFactory implements Factory<NavigationBarController> {
  private final OemNavigationControllerModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  public OemNavigationControllerModule_ProvideNavBarControllerFactory(
      OemNavigationControllerModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<NavigationController> navigationControllerProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
    this.navigationControllerProvider = navigationControllerProvider;
  }

  @Override
  public NavigationBarController get() {
    // Both providers are called on every get(). Whether the bar controller shares a
    // NavigationController with other consumers depends on how that provider is scoped, not on
    // this factory.
    return provideNavBarController(module, appConfigurationProvider.get(), navigationControllerProvider.get());
  }

  /**
   * This does the same as the constructor. It takes providers rather than values, so nothing is
   * resolved until get() runs.
   */
  public static OemNavigationControllerModule_ProvideNavBarControllerFactory create(OemNavigationControllerModule module,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<NavigationController> navigationControllerProvider) {
    return new OemNavigationControllerModule_ProvideNavBarControllerFactory(module, appConfigurationProvider, navigationControllerProvider);
  }

  public static NavigationBarController provideNavBarController(OemNavigationControllerModule instance,
      AppConfiguration appConfiguration, NavigationController navigationController) {
    // The module receives the configuration first and the navigation controller second, in the
    // same order as this method's parameters.
    NavigationBarController navigationBarController = instance.provideNavBarController(appConfiguration, navigationController);
    Preconditions.checkNotNullFromProvides(navigationBarController);
    return navigationBarController;
  }
}
