/*
 * Gives a PublicationsFragment its ViewModelProvider.Factory. The provider is stored once;
 * injectMembers takes a value from it on each call and assigns it through the static helper.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationsFragment_MembersInjector implements MembersInjector<PublicationsFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public PublicationsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicationsFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new PublicationsFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicationsFragment instance) {
    // Each injection calls get again, so injecting the same fragment twice replaces the earlier
    // factory.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(PublicationsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Writes the field directly, so the field must stay accessible from this package.
    instance.viewModelProvider = viewModelProvider;
  }
}
