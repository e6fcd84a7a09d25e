/*
 * Builds ShowRequestNotificationPermissionUseCase objects for a Dagger graph from three providers:
 * user settings, a permission helper wrapper and app configuration. The providers are fixed once,
 * through create or the constructor. Each get call then pulls one value from each provider and
 * hands them to newInstance in constructor order.
 */
package com.evsanor.dravino.android.publications.domain;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ShowRequestNotificationPermissionUseCase_Factory implements Factory<ShowRequestNotificationPermissionUseCase> {
  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<PermissionHelperWrapper> permissionHelperWrapperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public ShowRequestNotificationPermissionUseCase_Factory(Provider<UserSettings> userSettingsProvider,
      Provider<PermissionHelperWrapper> permissionHelperWrapperProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.userSettingsProvider = userSettingsProvider;
    this.permissionHelperWrapperProvider = permissionHelperWrapperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public ShowRequestNotificationPermissionUseCase get() {
    // Every call asks all three providers again and builds a new use case. Whether the
    // dependencies are shared with other objects depends on how each provider is scoped, not on
    // this factory.
    return newInstance(userSettingsProvider.get(), permissionHelperWrapperProvider.get(), appConfigurationProvider.get());
  }

  public static ShowRequestNotificationPermissionUseCase_Factory create(
      Provider<UserSettings> userSettingsProvider,
      Provider<PermissionHelperWrapper> permissionHelperWrapperProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new ShowRequestNotificationPermissionUseCase_Factory(userSettingsProvider, permissionHelperWrapperProvider, appConfigurationProvider);
  }

  /**
   * Builds the use case from ready values without any provider; the argument order must match the
   * use case constructor.
   */
  public static ShowRequestNotificationPermissionUseCase newInstance(UserSettings userSettings,
      PermissionHelperWrapper permissionHelperWrapper, AppConfiguration appConfiguration) {
    return new ShowRequestNotificationPermissionUseCase(userSettings, permissionHelperWrapper, appConfiguration);
  }
}
