package com.evsanor.dravino.android.flow;

import androidx.lifecycle.c1_2;

import cr.a_2;

import kn.b_2;

/**
 * Fills NewsfeedFragment's viewModelProvider field by direct assignment. The field must stay
 * non-private and is unset before injectMembers.
 */
public final class NewsfeedFragment_MembersInjector implements b_2<NewsfeedFragment> {
  private final a_2<c1_2.c_2> viewModelProvider;

  public NewsfeedFragment_MembersInjector(a_2<c1_2.c_2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2<NewsfeedFragment> create(
      a_2<c1_2.c_2> viewModelProvider) {
    return new NewsfeedFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NewsfeedFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(NewsfeedFragment instance,
      c1_2.c_2 viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
