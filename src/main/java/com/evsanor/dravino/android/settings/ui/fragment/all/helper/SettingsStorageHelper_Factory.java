/*
 * Supplies SettingsStorageHelper instances for Dagger. create() stores a Context provider and a
 * SettingsRepository provider, and each get() reads both and calls the constructor through
 * newInstance, giving a fresh helper per call.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper;

import android.content.Context;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SettingsStorageHelper_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider settingsRepositoryProvider;

  public SettingsStorageHelper_Factory(Provider contextProvider,
      Provider settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsStorageHelper get() {
    // Both values are cast from the raw Provider type, with the context first to match the
    // constructor's parameter order.
    return newInstance((Context) contextProvider.get(), (SettingsRepository) settingsRepositoryProvider.get());
  }

  public static SettingsStorageHelper_Factory create(Provider contextProvider,
      Provider settingsRepositoryProvider) {
    return new SettingsStorageHelper_Factory(contextProvider, settingsRepositoryProvider);
  }

  public static SettingsStorageHelper newInstance(Context context,
      SettingsRepository settingsRepository) {
    return new SettingsStorageHelper(context, settingsRepository);
  }
}
