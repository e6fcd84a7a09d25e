/*
 * Dagger members injector for NewsfeedFragment that writes a ViewModelProvider.Factory into its
 * viewModelProvider field. The provider is queried only inside injectMembers, once per call, and
 * the value goes through the static injectViewModelProvider, which callers may also use directly
 * with a factory they already hold.
 */
package com.evsanor.dravino.android.flow;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

public final class NewsfeedFragment_MembersInjector implements MembersInjector<NewsfeedFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public NewsfeedFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<NewsfeedFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new NewsfeedFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(NewsfeedFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(NewsfeedFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
