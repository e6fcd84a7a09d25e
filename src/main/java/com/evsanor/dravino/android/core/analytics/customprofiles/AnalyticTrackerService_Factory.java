package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;

import cr.a_2;

import ln.d_2;

/**
 * Each get() builds a new AnalyticTrackerService around the Context the provider returns. create()
 * and the constructor only store the provider.
 */
public final class AnalyticTrackerService_Factory implements d_2 {
  private final a_2 contextProvider;

  public AnalyticTrackerService_Factory(a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static AnalyticTrackerService_Factory create(a_2 contextProvider) {
    return new AnalyticTrackerService_Factory(contextProvider);
  }

  public static com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService newInstance(
      Context context) {
    return new com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService(context);
  }

  @Override
  public com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService get(
      ) {
    // A provider returning a non-Context object fails here with ClassCastException.
    return newInstance((Context) contextProvider.get());
  }
}
