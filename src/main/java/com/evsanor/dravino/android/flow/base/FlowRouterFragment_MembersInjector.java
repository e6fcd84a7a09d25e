/*
 * Dagger members injector that fills the viewModelProvider field of a FlowRouterFragment from a
 * Provider of ViewModelProvider.Factory. create only wraps the provider. Each injectMembers call
 * asks the provider for a factory and hands it to injectViewModelProvider, which writes the field
 * directly.
 */
package com.evsanor.dravino.android.flow.base;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

public final class FlowRouterFragment_MembersInjector implements MembersInjector<FlowRouterFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public FlowRouterFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<FlowRouterFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new FlowRouterFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FlowRouterFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  public static void injectViewModelProvider(FlowRouterFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
