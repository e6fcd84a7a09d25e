/*
 * Builds DatabaseHelper instances from four providers stored at construction. get() reads the
 * context, user settings, general info and app configuration from their providers in that order,
 * casts each one and passes them to newInstance. create is a static alternative to the
 * constructor, and newInstance builds a helper straight from ready values with no provider
 * involved.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.GeneralInfo;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class DatabaseHelper_Factory implements Factory {
  private final Provider contextProvider;

  private final Provider userSettingsProvider;

  private final Provider generalInfoProvider;

  private final Provider appConfigurationProvider;

  public DatabaseHelper_Factory(
      Provider contextProvider,
      Provider userSettingsProvider,
      Provider generalInfoProvider,
      Provider appConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.generalInfoProvider = generalInfoProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public DatabaseHelper get() {
    // Each call pulls fresh values from the providers, so whether instances are shared depends on
    // those providers. A provider that returns the wrong type fails here with ClassCastException.
    return newInstance((Context) contextProvider.get(), (UserSettings) userSettingsProvider.get(), (GeneralInfo) generalInfoProvider.get(), (AppConfiguration) appConfigurationProvider.get());
  }

  public static DatabaseHelper_Factory create(
      Provider contextProvider,
      Provider userSettingsProvider,
      Provider generalInfoProvider,
      Provider appConfigurationProvider) {
    return new DatabaseHelper_Factory(contextProvider, userSettingsProvider, generalInfoProvider, appConfigurationProvider);
  }

  public static DatabaseHelper newInstance(Context context, UserSettings userSettings, GeneralInfo generalInfo, AppConfiguration appConfiguration) {
    return new DatabaseHelper(context, userSettings, generalInfo, appConfiguration);
  }
}
