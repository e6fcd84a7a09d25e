/*
 * Dagger injector that assigns a GeofencingPermissionFragment's HotzoneController,
 * AppConfiguration and UserSettings fields after the fragment is created. injectMembers asks each
 * of the three providers once per call and writes each value through a static setter. The setters
 * can also be called on their own.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofencingPermissionFragment_MembersInjector implements MembersInjector<GeofencingPermissionFragment> {
  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  public GeofencingPermissionFragment_MembersInjector(
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider) {
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  /**
   * Like the constructor, create only keeps references to the providers and resolves none of them.
   */
  public static MembersInjector<GeofencingPermissionFragment> create(
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<UserSettings> userSettingsProvider) {
    return new GeofencingPermissionFragment_MembersInjector(hotzoneControllerProvider, appConfigurationProvider, userSettingsProvider);
  }

  @Override
  public void injectMembers(GeofencingPermissionFragment instance) {
    // Order is hotzone controller, then app configuration, then user settings. If a provider
    // throws, the fields after it keep whatever they held before. Repeating the call may replace
    // all three with new values, depending on provider scope.
    injectHotzoneController(instance, hotzoneControllerProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
  }

  /**
   * Direct field assignment with no null check, so a null value is stored as given.
   */
  public static void injectHotzoneController(GeofencingPermissionFragment instance,
      HotzoneController hotzoneController) {
    instance.hotzoneController = hotzoneController;
  }

  public static void injectAppConfiguration(GeofencingPermissionFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectUserSettings(GeofencingPermissionFragment instance,
      UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
