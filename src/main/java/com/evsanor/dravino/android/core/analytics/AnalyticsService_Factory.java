/*
 * Dagger factory for AnalyticsService: get() asks the provider for the set of trackers and passes
 * it to newInstance, which calls the constructor directly, while create() only wraps a provider in
 * a new factory.
 */
package com.evsanor.dravino.android.core.analytics;

import javax.inject.Provider;

import java.util.Set;

import dagger.internal.Factory;

public final class AnalyticsService_Factory implements Factory {
  private final Provider registeredTrackersProvider;

  public AnalyticsService_Factory(Provider registeredTrackersProvider) {
    this.registeredTrackersProvider = registeredTrackersProvider;
  }

  public static AnalyticsService_Factory create(
      Provider registeredTrackersProvider) {
    return new AnalyticsService_Factory(registeredTrackersProvider);
  }

  public static com.evsanor.dravino.android.core.analytics.AnalyticsService newInstance(
      Set<AnalyticsTracker> registeredTrackers) {
    return new com.evsanor.dravino.android.core.analytics.AnalyticsService(registeredTrackers);
  }

  @Override
  public com.evsanor.dravino.android.core.analytics.AnalyticsService get() {
    // The raw provider result is cast to Set unchecked, and every get() call builds a new service.
    return newInstance((Set) registeredTrackersProvider.get());
  }
}
