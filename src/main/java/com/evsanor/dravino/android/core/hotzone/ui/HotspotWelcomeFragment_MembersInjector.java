/*
 * Dagger members injector that fills the ViewModelProvider.Factory field of HotspotWelcomeFragment
 * from a provider.
 */
package com.evsanor.dravino.android.core.hotzone.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

public final class HotspotWelcomeFragment_MembersInjector implements MembersInjector<HotspotWelcomeFragment> {
  /**
   * The provider is raw, so each injection casts its result to ViewModelProvider.Factory. A
   * provider of another type fails with ClassCastException.
   */
  private final javax.inject.Provider viewModelProvider;

  public HotspotWelcomeFragment_MembersInjector(
      javax.inject.Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<HotspotWelcomeFragment> create(
      javax.inject.Provider viewModelProvider) {
    return new HotspotWelcomeFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(HotspotWelcomeFragment instance) {
    // Calls the provider once for each injected fragment.
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(HotspotWelcomeFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }
}
