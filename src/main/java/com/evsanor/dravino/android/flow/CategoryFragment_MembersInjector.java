package com.evsanor.dravino.android.flow;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.c1_2;

/**
 * Fills CategoryFragment's viewModelProvider field by direct assignment. The field must stay
 * non-private and is unset before injectMembers.
 */
public final class CategoryFragment_MembersInjector implements MembersInjector<CategoryFragment> {
  private final Provider<c1_2.c_2> viewModelProvider;

  public CategoryFragment_MembersInjector(Provider<c1_2.c_2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CategoryFragment> create(
      Provider<c1_2.c_2> viewModelProvider) {
    return new CategoryFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CategoryFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(CategoryFragment instance,
      c1_2.c_2 viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
