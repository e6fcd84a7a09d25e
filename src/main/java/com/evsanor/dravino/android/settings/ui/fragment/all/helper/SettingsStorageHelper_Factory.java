package com.evsanor.dravino.android.settings.ui.fragment.all.helper;

import android.content.Context;

import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import cr.a_2;

import ln.d_2;

public final class SettingsStorageHelper_Factory implements d_2 {
  private final a_2 contextProvider;

  private final a_2 settingsRepositoryProvider;

  public SettingsStorageHelper_Factory(a_2 contextProvider,
      a_2 settingsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public SettingsStorageHelper get() {
    return newInstance((Context) contextProvider.get(), (SettingsRepository) settingsRepositoryProvider.get());
  }

  public static SettingsStorageHelper_Factory create(a_2 contextProvider,
      a_2 settingsRepositoryProvider) {
    return new SettingsStorageHelper_Factory(contextProvider, settingsRepositoryProvider);
  }

  public static SettingsStorageHelper newInstance(Context context,
      SettingsRepository settingsRepository) {
    return new SettingsStorageHelper(context, settingsRepository);
  }
}
