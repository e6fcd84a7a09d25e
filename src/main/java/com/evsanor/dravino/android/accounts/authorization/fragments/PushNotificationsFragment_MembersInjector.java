/*
 * Dagger injector that fills a PushNotificationsFragment's PermissionHelperWrapper,
 * AppConfiguration and UserSettings fields on an existing instance. Providers are stored at
 * construction and only asked for values when injectMembers runs. Each value is then written
 * through a static setter that can also be called directly.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushNotificationsFragment_MembersInjector implements MembersInjector<PushNotificationsFragment> {
  private final Provider<PermissionHelperWrapper> permissionHelperProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  public PushNotificationsFragment_MembersInjector(
      Provider<PermissionHelperWrapper> permissionHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider) {
    this.permissionHelperProvider = permissionHelperProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  /**
   * Static equivalent of the constructor; no provider is asked for a value here.
   */
  public static MembersInjector<PushNotificationsFragment> create(
      Provider<PermissionHelperWrapper> permissionHelperProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider) {
    return new PushNotificationsFragment_MembersInjector(permissionHelperProvider, appConfigurationProvider, userSettingsProvider);
  }

  @Override
  public void injectMembers(PushNotificationsFragment instance) {
    // The permission helper is written first, then configuration, then settings. An exception from
    // a provider leaves the remaining fields unchanged. Each call fetches fresh values from every
    // provider.
    injectPermissionHelper(instance, permissionHelperProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
  }

  /**
   * Plain field assignment; any value, null included, is stored as given and nothing else is
   * checked.
   */
  public static void injectPermissionHelper(PushNotificationsFragment instance,
      PermissionHelperWrapper permissionHelper) {
    instance.permissionHelper = permissionHelper;
  }

  public static void injectAppConfiguration(PushNotificationsFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectUserSettings(PushNotificationsFragment instance,
      UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
