/*
 * Dagger members injector for Session: injectMembers pulls one value from each provider and writes
 * it straight into the matching Session field.
 */
package com.evsanor.dravino.android.core;

import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.UserSettings;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class Session_MembersInjector implements MembersInjector<Session> {
  private final Provider<UserSettings> mSettingsProvider;

  private final Provider<AnalyticsService> mAnalyticsTrackerProvider;

  public Session_MembersInjector(Provider<UserSettings> mSettingsProvider,
      Provider<AnalyticsService> mAnalyticsTrackerProvider) {
    this.mSettingsProvider = mSettingsProvider;
    this.mAnalyticsTrackerProvider = mAnalyticsTrackerProvider;
  }

  public static MembersInjector<Session> create(
      Provider<UserSettings> mSettingsProvider,
      Provider<AnalyticsService> mAnalyticsTrackerProvider) {
    return new Session_MembersInjector(mSettingsProvider, mAnalyticsTrackerProvider);
  }

  @Override
  public void injectMembers(Session instance) {
    // Settings are set before the analytics tracker; each call takes fresh values from the
    // providers and overwrites whatever the fields held.
    injectMSettings(instance, mSettingsProvider.get());
    injectMAnalyticsTracker(instance, mAnalyticsTrackerProvider.get());
  }

  /**
   * Assigns the field directly, so mSettings must stay visible to this package; the static form
   * lets a caller inject a value without a provider.
   */
  public static void injectMSettings(Session instance, UserSettings mSettings) {
    instance.mSettings = mSettings;
  }

  public static void injectMAnalyticsTracker(Session instance,
      AnalyticsService mAnalyticsTracker) {
    instance.mAnalyticsTracker = mAnalyticsTracker;
  }
}
