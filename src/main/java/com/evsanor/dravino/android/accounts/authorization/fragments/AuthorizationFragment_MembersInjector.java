/*
 * Dagger members injector that fills three fields of an AuthorizationFragment created elsewhere:
 * the ViewModel factory, the user notification and the user settings. The constructor and create
 * only store providers. injectMembers asks each provider once and writes the result through a
 * static setter.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.UserNotification;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthorizationFragment_MembersInjector implements MembersInjector<AuthorizationFragment> {
  private final Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelProvider;

  private final Provider<UserNotification> userNotificationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  public AuthorizationFragment_MembersInjector(
      Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelProvider,
      Provider<UserNotification> userNotificationProvider,
      Provider<UserSettings> userSettingsProvider) {
    this.viewModelProvider = viewModelProvider;
    this.userNotificationProvider = userNotificationProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  /**
   * create does the same as the constructor and resolves nothing.
   */
  public static MembersInjector<AuthorizationFragment> create(
      Provider<androidx.lifecycle.ViewModelProvider.Factory> viewModelProvider,
      Provider<UserNotification> userNotificationProvider,
      Provider<UserSettings> userSettingsProvider) {
    return new AuthorizationFragment_MembersInjector(viewModelProvider, userNotificationProvider, userSettingsProvider);
  }

  @Override
  public void injectMembers(AuthorizationFragment instance) {
    // Fields are written in a fixed order: factory, notification, settings. If a provider throws,
    // the fields after it are left untouched. Every call draws new values, so whether fragments
    // share instances depends on each provider's scope.
    injectViewModelProvider(instance, viewModelProvider.get());
    injectUserNotification(instance, userNotificationProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
  }

  /**
   * The static setters assign the field directly and can be called on their own with a value
   * already in hand, with no provider.
   */
  public static void injectViewModelProvider(AuthorizationFragment instance,
      androidx.lifecycle.ViewModelProvider.Factory viewModelProvider) {
    instance.viewModelProvider = viewModelProvider;
  }

  public static void injectUserNotification(AuthorizationFragment instance,
      UserNotification userNotification) {
    instance.userNotification = userNotification;
  }

  public static void injectUserSettings(AuthorizationFragment instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
