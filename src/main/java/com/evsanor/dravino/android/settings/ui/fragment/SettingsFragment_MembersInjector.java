/*
 * Sets the viewModelProvider field of a SettingsFragment. injectMembers gets a
 * ViewModelProvider.Factory from the stored provider and assigns it through the static
 * injectViewModelProvider. The field stays unset until injectMembers has run on that fragment.
 */
package com.evsanor.dravino.android.settings.ui.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  public SettingsFragment_MembersInjector(
      Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(
      Provider viewModelProvider) {
    return new SettingsFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    // This untyped overload casts its argument. Passing anything other than a SettingsFragment
    // throws ClassCastException.
    injectMembers((SettingsFragment) instance);
  }

  public void injectMembers(SettingsFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(SettingsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // This is a direct field write, so viewModelProvider must not be private in SettingsFragment.
    instance.viewModelProvider = viewModelProvider;
  }
}
