/*
 * Builds UserSettings objects for Dagger from a Context, an AppConfiguration and a GeneralInfo.
 * get() resolves the three providers in that order and passes them to newInstance, which forwards
 * them unchanged to the UserSettings constructor. create wraps the providers in a new factory.
 */
package com.evsanor.dravino.android.core.configuration;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class UserSettings_Factory implements Factory<UserSettings> {
  private final Provider<Context> contextProvider;

  /**
   * Its value can come from AppConfiguration_Factory, which needs only a Context.
   */
  private final Provider<AppConfiguration> appConfigurationProvider;

  /**
   * Its value can come from GeneralInfo_Factory, which likewise needs only a Context.
   */
  private final Provider<GeneralInfo> generalInfoProvider;

  public UserSettings_Factory(Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    this.contextProvider = contextProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.generalInfoProvider = generalInfoProvider;
  }

  @Override
  public UserSettings get() {
    // Each call resolves all three providers again, so instance sharing depends on how the
    // providers are scoped.
    return newInstance(contextProvider.get(), appConfigurationProvider.get(), generalInfoProvider.get());
  }

  public static UserSettings_Factory create(Provider<Context> contextProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<GeneralInfo> generalInfoProvider) {
    return new UserSettings_Factory(contextProvider, appConfigurationProvider, generalInfoProvider);
  }

  public static UserSettings newInstance(Context context, AppConfiguration appConfiguration,
      GeneralInfo generalInfo) {
    return new UserSettings(context, appConfiguration, generalInfo);
  }
}
