package com.evsanor.dravino.android.flow;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.c1_2;

/**
 * Fills NewsfeedFragment's viewModelProvider field by direct assignment. The field must stay
 * non-private and is unset before injectMembers.
 */
public final class NewsfeedFragment_MembersInjector implements MembersInjector<NewsfeedFragment> {
  private final Provider<c1_2.c_2> viewModelProvider;

  public NewsfeedFragment_MembersInjector(Provider<c1_2.c_2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NewsfeedFragment> create(
      Provider<c1_2.c_2> viewModelProvider) {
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
