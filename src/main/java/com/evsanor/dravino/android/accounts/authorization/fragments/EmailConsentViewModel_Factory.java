/*
 * Dagger factory for EmailConsentViewModel. Each get() resolves a ServiceManager and an
 * AnalyticsService from their providers and hands them to newInstance, so every call builds a new
 * view model.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailConsentViewModel_Factory implements Factory<EmailConsentViewModel> {
  private final Provider<ServiceManager> serviceManagerProvider;

  /**
   * Typed AnalyticsService; the value is passed as the view model's second constructor argument.
   */
  private final Provider<AnalyticsService> analyticsTrackerProvider;

  public EmailConsentViewModel_Factory(Provider<ServiceManager> serviceManagerProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    this.serviceManagerProvider = serviceManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public EmailConsentViewModel get() {
    // Providers are asked in order, service manager first. A throwing provider stops construction.
    return newInstance(serviceManagerProvider.get(), analyticsTrackerProvider.get());
  }

  public static EmailConsentViewModel_Factory create(
      Provider<ServiceManager> serviceManagerProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    return new EmailConsentViewModel_Factory(serviceManagerProvider, analyticsTrackerProvider);
  }

  /**
   * Builds from values directly; the argument order must match the EmailConsentViewModel
   * constructor.
   */
  public static EmailConsentViewModel newInstance(ServiceManager serviceManager,
      AnalyticsService analyticsTracker) {
    return new EmailConsentViewModel(serviceManager, analyticsTracker);
  }
}
