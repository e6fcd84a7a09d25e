package com.evsanor.dravino.android.publications.ui.search;

import androidx.lifecycle.c1_2;

import cr.a_2;

import kn.b_2;

public final class PublicationsSearchFragment_MembersInjector implements b_2<PublicationsSearchFragment> {
  private final a_2<c1_2.c_2> viewModelProvider;

  public PublicationsSearchFragment_MembersInjector(
      a_2<c1_2.c_2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2<PublicationsSearchFragment> create(
      a_2<c1_2.c_2> viewModelProvider) {
    return new PublicationsSearchFragment_MembersInjector(viewModelProvider);
  }

  /**
   * Writes the field directly, so it works without the stored source.
   */
  public static void injectViewModelProvider(PublicationsSearchFragment instance,
      c1_2.c_2 viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(PublicationsSearchFragment instance) {
    // Assigns whatever viewModelProvider.get() returns at injection time. The fragment field stays
    // unset until this runs.
    injectViewModelProvider(instance, viewModelProvider.get());
  }
}
