/*
 * Gives a PublicationsIssuesFragment its ViewModelProvider.Factory. The provider is stored by
 * create or the constructor; injectMembers pulls a value and the static helper assigns it to the
 * fragment field.
 */
package com.evsanor.dravino.android.publications.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PublicationsIssuesFragment_MembersInjector implements MembersInjector<PublicationsIssuesFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public PublicationsIssuesFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PublicationsIssuesFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new PublicationsIssuesFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PublicationsIssuesFragment instance) {
    // A fresh get on every injection; calling it again on the same fragment overwrites the field.
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(PublicationsIssuesFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
