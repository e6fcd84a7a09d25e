/*
 * Fills the viewModelProvider field of a PublicationsSearchFragment with a
 * ViewModelProvider.Factory taken from a Dagger provider. injectMembers takes a value from the
 * provider on every call and writes it through the static injectViewModelProvider. That method can
 * also be called directly with a factory the caller already holds.
 */
package com.evsanor.dravino.android.publications.ui.search;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationsSearchFragment_MembersInjector implements MembersInjector<PublicationsSearchFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public PublicationsSearchFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicationsSearchFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new PublicationsSearchFragment_MembersInjector(viewModelProvider);
  }

  public static void injectViewModelProvider(PublicationsSearchFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Writes the field directly, so the field cannot be private to the fragment.
    instance.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(PublicationsSearchFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }
}
