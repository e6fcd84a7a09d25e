/*
 * Fills the injectable fields of a PublicationDetailsFragment from two providers: a ViewModel
 * factory and a HotzoneController. injectMembers pulls one value from each provider and writes it
 * through the static inject methods. Those methods assign the fragment fields directly, so the
 * fields must stay visible to this package and keep these names.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationDetailsFragment_MembersInjector implements MembersInjector<PublicationDetailsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  public PublicationDetailsFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<HotzoneController> hotzoneControllerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
  }

  public static MembersInjector<PublicationDetailsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<HotzoneController> hotzoneControllerProvider) {
    return new PublicationDetailsFragment_MembersInjector(viewModelProvider, hotzoneControllerProvider);
  }

  @Override
  public void injectMembers(PublicationDetailsFragment instance) {
    // The ViewModel factory is set before the hotzone controller. If the second get throws, the
    // first field has already been assigned.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectHotzoneController(instance, hotzoneControllerProvider.get());
  }

  /**
   * Static, so a caller that already holds a value can set this one field without any provider.
   */
  public static void injectViewModelProvider(PublicationDetailsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectHotzoneController(PublicationDetailsFragment instance,
      HotzoneController hotzoneController) {
    instance.hotzoneController = hotzoneController;
  }
}
