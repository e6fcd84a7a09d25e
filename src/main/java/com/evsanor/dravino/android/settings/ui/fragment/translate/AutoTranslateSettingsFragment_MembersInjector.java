/*
 * Fills the viewModelProvider field of an AutoTranslateSettingsFragment for Dagger.
 * injectMembers(Object) casts and delegates to the typed overload. That overload takes one
 * ViewModelProvider.Factory from the held provider and assigns it through the static
 * injectViewModelProvider.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AutoTranslateSettingsFragment_MembersInjector implements MembersInjector {
  private final Provider viewModelProvider;

  public AutoTranslateSettingsFragment_MembersInjector(
      Provider viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector create(
      Provider viewModelProvider) {
    return new AutoTranslateSettingsFragment_MembersInjector(viewModelProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((AutoTranslateSettingsFragment) instance);
  }

  public void injectMembers(AutoTranslateSettingsFragment instance) {
    injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
  }

  public static void injectViewModelProvider(AutoTranslateSettingsFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Direct assignment requires the fragment's field to be non-private, and the fragment sees a
    // value only after injection has run.
    instance.viewModelProvider = viewModelProvider;
  }
}
