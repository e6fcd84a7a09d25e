/*
 * Fills the two injected fields of a HotspotMapFragment from two providers. Each injectMembers
 * call asks each provider for a fresh value and writes it into the fragment: the view model
 * factory first, then the app configuration. The static inject methods set one field directly,
 * without a provider, for code that already holds the value.
 */
package com.evsanor.dravino.android.hotspotmap.fragment;

import javax.inject.Provider;

import dagger.MembersInjector;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

public final class HotspotMapFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  private final Provider appConfigurationProvider;

  public HotspotMapFragment_MembersInjector(Provider viewModelProvider,
      Provider appConfigurationProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static MembersInjector create(
      Provider viewModelProvider,
      Provider appConfigurationProvider) {
    return new HotspotMapFragment_MembersInjector(viewModelProvider, appConfigurationProvider);
  }

  /**
   * The untyped overload casts and delegates, so passing anything other than a HotspotMapFragment
   * throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((HotspotMapFragment) instance);
  }

  public void injectMembers(HotspotMapFragment instance) {
    // The providers are untyped, so a provider that returns the wrong type fails with
    // ClassCastException at this cast.
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
    injectAppConfiguration(instance, (AppConfiguration) appConfigurationProvider.get());
  }

  public static void injectViewModelProvider(HotspotMapFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectAppConfiguration(HotspotMapFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
