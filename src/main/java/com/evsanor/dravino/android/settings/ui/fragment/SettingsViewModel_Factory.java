/*
 * Builds a new SettingsViewModel on each get() call from the SettingsRepository returned by the
 * stored provider. newInstance can also take a repository directly.
 */
package com.evsanor.dravino.android.settings.ui.fragment;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsViewModel_Factory implements Factory {
  private final Provider settingsRepositoryProvider;

  public SettingsViewModel_Factory(Provider settingsRepositoryProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The provider's raw result is cast to SettingsRepository. A different type throws
    // ClassCastException here.
    return newInstance((SettingsRepository) settingsRepositoryProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider settingsRepositoryProvider) {
    return new SettingsViewModel_Factory(settingsRepositoryProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository settingsRepository) {
    return new SettingsViewModel(settingsRepository);
  }
}
