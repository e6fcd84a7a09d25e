package com.evsanor.dravino.android.hotspotmap.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import cr.a_2;
import kn.b_2;

/**
 * Fills the fragment's viewModelProvider and appConfiguration fields. Each injectMembers call
 * reads fresh values through get() on the two stored fields.
 */
public final class HotspotMapFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  private final a_2 appConfigurationProvider;

  public HotspotMapFragment_MembersInjector(a_2 viewModelProvider,
      a_2 appConfigurationProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  public static b_2 create(
      a_2 viewModelProvider,
      a_2 appConfigurationProvider) {
    return new HotspotMapFragment_MembersInjector(viewModelProvider, appConfigurationProvider);
  }

  /**
   * Untyped entry point. Any instance other than a HotspotMapFragment fails the cast.
   */
  public void injectMembers(Object instance) {
    injectMembers((HotspotMapFragment) instance);
  }

  public void injectMembers(HotspotMapFragment instance) {
    // The get() results are cast without checks. The view model factory is set before the
    // configuration.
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
