/*
 * Sets the viewModel field of an OemMyLibrarySeeAllFragment from a provider of
 * OemDownloadedViewViewModel. injectMembers resolves the provider once per call and delegates to
 * the static injectViewModel. That method assigns the field directly and replaces any earlier
 * value.
 */
package com.evsanor.dravino.android.oem.fragment;

import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class OemMyLibrarySeeAllFragment_MembersInjector implements MembersInjector<OemMyLibrarySeeAllFragment> {
  private final Provider<OemDownloadedViewViewModel> viewModelProvider;

  public OemMyLibrarySeeAllFragment_MembersInjector(
      Provider<OemDownloadedViewViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(OemMyLibrarySeeAllFragment instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<OemMyLibrarySeeAllFragment> create(
      Provider<OemDownloadedViewViewModel> viewModelProvider) {
    return new OemMyLibrarySeeAllFragment_MembersInjector(viewModelProvider);
  }

  /**
   * No null check is made here, so whatever the provider returns, including null, is stored as is.
   */
  public static void injectViewModel(OemMyLibrarySeeAllFragment instance,
      OemDownloadedViewViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
