/*
 * Fills six fields of a NewOrderFragment from Dagger providers held since construction.
 * injectMembers calls each provider once, in a fixed order, and passes the result to a static
 * inject method that only assigns the field. The static methods can also be called on their own to
 * set a single dependency. Because these methods write the fields directly from another class in
 * the package, the fields cannot be private.
 */
package com.evsanor.dravino.android.ui;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class NewOrderFragment_MembersInjector implements MembersInjector<NewOrderFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelProvider;

  private final Provider<UserNotification> userNotificationProvider;

  private final Provider<HotzoneController> hotzoneControllerProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public NewOrderFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<UserNotification> userNotificationProvider,
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<UserSettings> userSettingsProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.viewModelProvider = viewModelProvider;
    this.userNotificationProvider = userNotificationProvider;
    this.hotzoneControllerProvider = hotzoneControllerProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  /**
   * Builds an injector from the same six providers in the same order as the constructor and keeps
   * nothing beyond what the constructor stores.
   */
  public static MembersInjector<NewOrderFragment> create(
      Provider<ViewModelProvider.Factory> viewModelProvider,
      Provider<UserNotification> userNotificationProvider,
      Provider<HotzoneController> hotzoneControllerProvider,
      Provider<UserSettings> userSettingsProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new NewOrderFragment_MembersInjector(viewModelProvider, userNotificationProvider, hotzoneControllerProvider, userSettingsProvider, analyticsServiceProvider, appConfigurationProvider);
  }

  @Override
  public void injectMembers(NewOrderFragment instance) {
    // Nothing is cached here, so injecting the same fragment twice can assign different instances
    // when a provider is unscoped. If a provider throws, fields assigned earlier in this sequence
    // stay set and the later ones are left as they were.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectUserNotification(instance, userNotificationProvider.get());
    injectHotzoneController(instance, hotzoneControllerProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectAppConfiguration(instance, appConfigurationProvider.get());
  }

  public static void injectViewModelProvider(NewOrderFragment instance,
      ViewModelProvider.Factory viewModelProvider) {
    // Overwrites any value already in the field without a null check, so a null handed in is
    // stored as is; the five methods below follow the same rule.
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectUserNotification(NewOrderFragment instance,
      UserNotification userNotification) {
    instance.userNotification = userNotification;
  }

  public static void injectHotzoneController(NewOrderFragment instance,
      HotzoneController hotzoneController) {
    instance.hotzoneController = hotzoneController;
  }

  public static void injectUserSettings(NewOrderFragment instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }

  public static void injectAnalyticsService(NewOrderFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectAppConfiguration(NewOrderFragment instance,
      AppConfiguration appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }
}
