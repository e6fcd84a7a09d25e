/*
 * Fills four fields of a BundlePaymentOptionsFragment that already exists: the view model factory,
 * AppConfiguration, NavigationController and ServiceManager. The constructor and create only store
 * the providers. injectMembers resolves each provider and passes the value to a matching static
 * inject method, which assigns one field directly. Because those methods are public and static, a
 * caller can also set a single field without going through the providers.
 */
package com.evsanor.dravino.android.oem.paymentoptions.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.navigation.NavigationController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class BundlePaymentOptionsFragment_MembersInjector implements MembersInjector<BundlePaymentOptionsFragment> {
  /**
   * Supplies the ViewModelProvider.Factory that is stored in the fragment's viewModelProvider
   * field.
   */
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  public BundlePaymentOptionsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }

  public static MembersInjector<BundlePaymentOptionsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<ServiceManager> serviceManagerProvider) {
    return new BundlePaymentOptionsFragment_MembersInjector(viewModelProvider, appConfigurationProvider, navigationControllerProvider, serviceManagerProvider);
  }

  @Override
  public void injectMembers(BundlePaymentOptionsFragment instance) {
    // Each call resolves all four providers again in this fixed order and overwrites whatever
    // values the fragment held before.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectNavigationController(instance, navigationControllerProvider.get());
    injectServiceManager(instance, serviceManagerProvider.get());
  }

  public static void injectViewModelProvider(BundlePaymentOptionsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // The field is assigned directly, so the fragment's viewModelProvider field must be visible
    // from this package. The same holds for the fields set by the other three inject methods.
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAppConfiguration(BundlePaymentOptionsFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectNavigationController(BundlePaymentOptionsFragment instance,
      NavigationController navigationController) {
    instance.navigationController = navigationController;
  }

  public static void injectServiceManager(BundlePaymentOptionsFragment instance,
      ServiceManager serviceManager) {
    instance.serviceManager = serviceManager;
  }
}
