/*
 * Dagger factory that builds a RadioViewModel from four providers. get pulls one value from each
 * provider and passes them to newInstance, which calls the constructor with the service
 * connection, service manager, reading-map helper and analytics tracker, in that order. create is
 * the static entry point and only wraps the providers; nothing is resolved until get runs.
 */
package com.evsanor.dravino.android.radio.v2.ui;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper;
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RadioViewModel_Factory implements Factory<RadioViewModel> {
  private final Provider<RadioServiceConnection> serviceConnectionProvider;

  private final Provider<ServiceManager> serviceManagerProvider;

  private final Provider<ReadingMapHelper> readingMapHelperProvider;

  private final Provider<AnalyticsService> analyticsTrackerProvider;

  public RadioViewModel_Factory(Provider<RadioServiceConnection> serviceConnectionProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ReadingMapHelper> readingMapHelperProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    this.serviceConnectionProvider = serviceConnectionProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.readingMapHelperProvider = readingMapHelperProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Each call resolves all four providers again and returns a new RadioViewModel; this factory
   * caches nothing itself.
   */
  @Override
  public RadioViewModel get() {
    return newInstance(serviceConnectionProvider.get(), serviceManagerProvider.get(), readingMapHelperProvider.get(), analyticsTrackerProvider.get());
  }

  public static RadioViewModel_Factory create(
      Provider<RadioServiceConnection> serviceConnectionProvider,
      Provider<ServiceManager> serviceManagerProvider,
      Provider<ReadingMapHelper> readingMapHelperProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    return new RadioViewModel_Factory(serviceConnectionProvider, serviceManagerProvider, readingMapHelperProvider, analyticsTrackerProvider);
  }

  /**
   * Bypasses the providers, so a caller that already holds the dependencies can construct the view
   * model directly; the argument order must match the constructor.
   */
  public static RadioViewModel newInstance(RadioServiceConnection serviceConnection,
      ServiceManager serviceManager, ReadingMapHelper readingMapHelper,
      AnalyticsService analyticsTracker) {
    return new RadioViewModel(serviceConnection, serviceManager, readingMapHelper, analyticsTracker);
  }
}
