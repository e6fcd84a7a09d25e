/*
 * Fills two fields of an OemMyLibraryFragment: viewModel from an OemDownloadedViewViewModel
 * provider, and advertisementViewBuilder from an AdvertisementFramework provider. injectMembers
 * sets the view model first and then the advertisement field, each from a single provider call.
 * The static inject methods assign one field directly, so they can also be called on their own to
 * set just that field.
 */
package com.evsanor.dravino.android.oem.fragment;

import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel;
import com.evsanor.dravino.android.reading.nativeflow.articlesview.advertisement.AdvertisementFramework;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OemMyLibraryFragment_MembersInjector implements MembersInjector<OemMyLibraryFragment> {
  private final Provider<OemDownloadedViewViewModel> viewModelProvider;

  /**
   * The name is advertisementViewBuilderProvider, but the field yields an AdvertisementFramework,
   * which is stored in the fragment's advertisementViewBuilder field.
   */
  private final Provider<AdvertisementFramework> advertisementViewBuilderProvider;

  public OemMyLibraryFragment_MembersInjector(
      Provider<OemDownloadedViewViewModel> viewModelProvider,
      Provider<AdvertisementFramework> advertisementViewBuilderProvider) {
    this.viewModelProvider = viewModelProvider;
    this.advertisementViewBuilderProvider = advertisementViewBuilderProvider;
  }

  @Override
  public void injectMembers(OemMyLibraryFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAdvertisementViewBuilder(instance, advertisementViewBuilderProvider.get());
  }

  /**
   * This returns the MembersInjector interface type, so callers do not depend on this concrete
   * class.
   */
  public static MembersInjector<OemMyLibraryFragment> create(
      Provider<OemDownloadedViewViewModel> viewModelProvider,
      Provider<AdvertisementFramework> advertisementViewBuilderProvider) {
    return new OemMyLibraryFragment_MembersInjector(viewModelProvider, advertisementViewBuilderProvider);
  }

  public static void injectAdvertisementViewBuilder(OemMyLibraryFragment instance,
      AdvertisementFramework advertisementViewBuilder) {
    instance.advertisementViewBuilder = advertisementViewBuilder;
  }

  public static void injectViewModel(OemMyLibraryFragment instance,
      OemDownloadedViewViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
