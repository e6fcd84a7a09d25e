package com.evsanor.dravino.android.settings.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import cr.a_2;

import kn.b_2;

/**
 * Assigns dependencies into a SettingsFragment that already exists, since Android creates
 * fragments without constructor arguments.
 */
public final class SettingsFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  public SettingsFragment_MembersInjector(
      a_2 viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2 create(
      a_2 viewModelProvider) {
    return new SettingsFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    // Passing anything other than a SettingsFragment throws ClassCastException here.
    injectMembers((SettingsFragment) instance);
  }

  public void injectMembers(SettingsFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(SettingsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Writes the field directly, so SettingsFragment must keep viewModelProvider non-private.
    instance.viewModelProvider = viewModelProvider;
  }
}
