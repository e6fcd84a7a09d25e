package com.evsanor.dravino.android.settings.ui.fragment;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import cr.a_2;

import ln.d_2;

/**
 * Builds a SettingsViewModel around a SettingsRepository.
 */
public final class SettingsViewModel_Factory implements d_2 {
  private final a_2 settingsRepositoryProvider;

  public SettingsViewModel_Factory(a_2 settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Creates a new view model on each call. The source must yield a SettingsRepository or the
    // cast throws.
    return newInstance((SettingsRepository) settingsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      a_2 settingsRepositoryProvider) {
    return new SettingsViewModel_Factory(settingsRepositoryProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository settingsRepository) {
    return new SettingsViewModel(settingsRepository);
  }
}
