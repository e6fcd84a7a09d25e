/*
 * Supplies a PublicationsListFragment with a ViewModel factory, a HotzoneController and an
 * AppConfiguration, each from its own provider fixed at construction. injectMembers pulls from the
 * providers in that order and assigns each value through a static helper. The helpers write the
 * fragment fields directly and can also be called on their own with values already in hand.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationsListFragment_MembersInjector implements MembersInjector<PublicationsListFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * The parameter order must match create and the field assignments. All three are Provider types,
   * so a mix-up between the two non-factory providers would only show once the types clash.
   */
  public PublicationsListFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.viewModelProvider = viewModelProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static MembersInjector<PublicationsListFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new PublicationsListFragment_MembersInjector(viewModelProvider, hotzoneControllerProvider, appConfigurationProvider);
  }

  @Override
  public void injectMembers(PublicationsListFragment instance) {
    // The order is ViewModel factory, then hotzone controller, then configuration. A throw from a
    // later provider leaves the earlier fields set and the later ones untouched.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectHotzoneController(instance, hotzoneControllerProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }

  public static void injectViewModelProvider(PublicationsListFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectHotzoneController(PublicationsListFragment instance,
      HotzoneController hotzoneController) {
    // Direct field write; the fragment field must stay non-private and keep this name.
    instance.hotzoneController = hotzoneController;
  }

  public static void injectAppConfiguration(PublicationsListFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
