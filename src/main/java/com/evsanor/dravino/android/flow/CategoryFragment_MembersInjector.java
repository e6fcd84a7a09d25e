/*
 * Dagger members injector that assigns a ViewModelProvider.Factory to the viewModelProvider field
 * of CategoryFragment. create wraps the provider, injectMembers resolves it with get at injection
 * time, and the static injectViewModelProvider does the plain field write, so this class sets the
 * field only when injectMembers runs.
 */
package com.evsanor.dravino.android.flow;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public CategoryFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new CategoryFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(CategoryFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
