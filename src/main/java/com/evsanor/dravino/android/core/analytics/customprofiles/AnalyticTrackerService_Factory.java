/*
 * Dagger factory for AnalyticTrackerService: get() takes a Context from the provider and passes it
 * to newInstance, which calls the constructor, so every call yields a separate service.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AnalyticTrackerService_Factory implements Factory {
  private final Provider contextProvider;

  public AnalyticTrackerService_Factory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AnalyticTrackerService_Factory create(Provider contextProvider) {
    return new AnalyticTrackerService_Factory(contextProvider);
  }

  public static com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService newInstance(
      Context context) {
    return new com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService(context);
  }

  @Override
  public com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService get(
      ) {
    // The Context is fetched again on every call, so each service receives whatever the provider
    // returns at that moment.
    return newInstance((Context) contextProvider.get());
  }
}
