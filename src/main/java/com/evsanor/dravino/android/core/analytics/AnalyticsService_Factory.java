package com.evsanor.dravino.android.core.analytics;

import cr.a_2;

import java.util.Set;

import ln.d_2;

/**
 * Builds an AnalyticsService from the set of trackers the injected provider returns. Each get()
 * call creates a new instance.
 */
public final class AnalyticsService_Factory implements d_2 {
  private final a_2 registeredTrackersProvider;

  public AnalyticsService_Factory(a_2 registeredTrackersProvider) {
    this.registeredTrackersProvider = registeredTrackersProvider;
  }

  public static AnalyticsService_Factory create(
      a_2 registeredTrackersProvider) {
    return new AnalyticsService_Factory(registeredTrackersProvider);
  }

  public static com.evsanor.dravino.android.core.analytics.AnalyticsService newInstance(
      Set<AnalyticsTracker> registeredTrackers) {
    return new com.evsanor.dravino.android.core.analytics.AnalyticsService(registeredTrackers);
  }

  @Override
  public com.evsanor.dravino.android.core.analytics.AnalyticsService get() {
    // The provider is untyped, so this raw cast relies on it returning a Set of AnalyticsTracker.
    return newInstance((Set) registeredTrackersProvider.get());
  }
}
