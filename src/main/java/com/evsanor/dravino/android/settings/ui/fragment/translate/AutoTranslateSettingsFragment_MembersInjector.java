package com.evsanor.dravino.android.settings.ui.fragment.translate;

import androidx.lifecycle.ViewModelProvider;

import cr.a_2;

import kn.b_2;

public final class AutoTranslateSettingsFragment_MembersInjector implements b_2 {
  private final a_2 viewModelProvider;

  public AutoTranslateSettingsFragment_MembersInjector(
      a_2 viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static b_2 create(
      a_2 viewModelProvider) {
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
    instance.viewModelProvider = viewModelProvider;
  }
}
