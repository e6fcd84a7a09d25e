/*
 * Fills the three injectable fields of a SmartPopupWindow, the collections data service, app
 * configuration and user settings, from Dagger providers. The constructor or create() stores the
 * providers, and injectMembers() resolves each one and assigns it directly to the window's
 * package-visible field. The fields stay null until injectMembers() runs on an already constructed
 * window.
 */
package com.evsanor.dravino.android.reading.nativeflow;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartPopupWindow_MembersInjector implements MembersInjector<SmartPopupWindow> {
  private final Provider<CollectionsDataService> mCollectionsServiceProvider;

  private final Provider<AppConfiguration> mAppConfigurationProvider;

  private final Provider<UserSettings> userSettingsProvider;

  public SmartPopupWindow_MembersInjector(
      Provider<CollectionsDataService> mCollectionsServiceProvider,
      Provider<AppConfiguration> mAppConfigurationProvider,
      Provider<UserSettings> userSettingsProvider) {
    this.mCollectionsServiceProvider = mCollectionsServiceProvider;
    this.mAppConfigurationProvider = mAppConfigurationProvider;
    this.userSettingsProvider = userSettingsProvider;
  }

  public static MembersInjector<SmartPopupWindow> create(
      Provider<CollectionsDataService> mCollectionsServiceProvider,
      Provider<AppConfiguration> mAppConfigurationProvider,
      Provider<UserSettings> userSettingsProvider) {
    return new SmartPopupWindow_MembersInjector(mCollectionsServiceProvider, mAppConfigurationProvider, userSettingsProvider);
  }

  @Override
  public void injectMembers(SmartPopupWindow instance) {
    injectMCollectionsService(instance, mCollectionsServiceProvider.get());
    injectMAppConfiguration(instance, mAppConfigurationProvider.get());
    injectUserSettings(instance, userSettingsProvider.get());
  }

  /**
   * The static injectors overwrite a field unconditionally, with no null check. Each can set one
   * dependency without resolving the others.
   */
  public static void injectMCollectionsService(SmartPopupWindow instance,
      CollectionsDataService mCollectionsService) {
    instance.mCollectionsService = mCollectionsService;
  }

  public static void injectMAppConfiguration(SmartPopupWindow instance, AppConfiguration mAppConfiguration) {
    instance.mAppConfiguration = mAppConfiguration;
  }

  public static void injectUserSettings(SmartPopupWindow instance, UserSettings userSettings) {
    instance.userSettings = userSettings;
  }
}
