/*
 * Dagger members injector for RadioFragment. It holds a provider of ViewModelProvider.Factory, and
 * on injectMembers it fetches one factory and writes it to the fragment's viewModelProvider field.
 */
package com.evsanor.dravino.android.radio.v2.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioFragment_MembersInjector implements MembersInjector<RadioFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  public RadioFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RadioFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider) {
    return new RadioFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(RadioFragment instance) {
    injectViewModelProvider(instance, viewModelProvider.get());
  }

  /**
   * Plain field assignment, so the fragment field must not be private; it can be called without an
   * injector instance.
   */
  public static void injectViewModelProvider(RadioFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
