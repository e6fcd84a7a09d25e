package com.evsanor.dravino.android.flow;

import androidx.lifecycle.c1_2;

import cr.a_2;

import kn.b_2;

/**
 * Fills CategoryFragment's viewModelProvider field by direct assignment. The field must stay
 * non-private and is unset before injectMembers.
 */
public final class CategoryFragment_MembersInjector implements b_2<CategoryFragment> {
  private final a_2<c1_2.c_2> viewModelProvider;

  public CategoryFragment_MembersInjector(a_2<c1_2.c_2> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2<CategoryFragment> create(
      a_2<c1_2.c_2> viewModelProvider) {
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
