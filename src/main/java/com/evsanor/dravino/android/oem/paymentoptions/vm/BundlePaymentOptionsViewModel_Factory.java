/*
 * Creates BundlePaymentOptionsViewModel instances for Dagger from nine providers: bundles,
 * resources, issues, billing, app configuration, in-app data, user settings, payment data and
 * analytics. create and the constructor only store the providers. get() resolves all nine when it
 * is called and passes them to newInstance, which calls the view model constructor. newInstance
 * can also be called directly with dependencies that are already resolved, without using the
 * providers.
 */
package com.evsanor.dravino.android.oem.paymentoptions.vm;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.iap.BillingServiceFacade;
import com.evsanor.dravino.android.paymentflow.PaymentDataDelegate;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class BundlePaymentOptionsViewModel_Factory implements Factory<BundlePaymentOptionsViewModel> {
  private final Provider<BundleRepository> bundleRepositoryProvider;

  private final Provider<ResourcesManager> resourcesManagerProvider;

  private final Provider<IssueRepository> issueRepositoryProvider;

  /**
   * Typed as BillingServiceFacade, and passed to the view model as its billingService argument.
   */
  private final Provider<BillingServiceFacade> billingServiceProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<InAppDataSource> inAppDataSourceProvider;

  private final Provider<UserSettings> userSettingsProvider;

  private final Provider<PaymentDataDelegate> paymentDataDelegateProvider;

  /**
   * Supplies an AnalyticsService. The analyticsTracker name is used the same way through create,
   * get and newInstance.
   */
  private final Provider<AnalyticsService> analyticsTrackerProvider;

  /**
   * All nine parameter types differ, so passing them out of order fails to compile instead of
   * wiring in the wrong dependency.
   */
  public BundlePaymentOptionsViewModel_Factory(Provider<BundleRepository> bundleRepositoryProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<IssueRepository> issueRepositoryProvider,
      Provider<BillingServiceFacade> billingServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<InAppDataSource> inAppDataSourceProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<PaymentDataDelegate> paymentDataDelegateProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    this.bundleRepositoryProvider = bundleRepositoryProvider;
    this.resourcesManagerProvider = resourcesManagerProvider;
    this.issueRepositoryProvider = issueRepositoryProvider;
    this.billingServiceProvider = billingServiceProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.inAppDataSourceProvider = inAppDataSourceProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.paymentDataDelegateProvider = paymentDataDelegateProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public BundlePaymentOptionsViewModel get() {
    // Each call asks every provider for a value in declaration order. If a provider returns a new
    // object each time, each view model gets its own dependency. Whatever the providers return,
    // every call builds a new view model.
    return newInstance(bundleRepositoryProvider.get(), resourcesManagerProvider.get(), issueRepositoryProvider.get(), billingServiceProvider.get(), appConfigurationProvider.get(), inAppDataSourceProvider.get(), userSettingsProvider.get(), paymentDataDelegateProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static entry point that wraps the providers without calling get on any of them, so no
   * dependency is resolved until get() runs.
   */
  public static BundlePaymentOptionsViewModel_Factory create(
      Provider<BundleRepository> bundleRepositoryProvider,
      Provider<ResourcesManager> resourcesManagerProvider,
      Provider<IssueRepository> issueRepositoryProvider,
      Provider<BillingServiceFacade> billingServiceProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<InAppDataSource> inAppDataSourceProvider,
      Provider<UserSettings> userSettingsProvider,
      Provider<PaymentDataDelegate> paymentDataDelegateProvider,
      Provider<AnalyticsService> analyticsTrackerProvider) {
    return new BundlePaymentOptionsViewModel_Factory(bundleRepositoryProvider, resourcesManagerProvider, issueRepositoryProvider, billingServiceProvider, appConfigurationProvider, inAppDataSourceProvider, userSettingsProvider, paymentDataDelegateProvider, analyticsTrackerProvider);
  }

  /**
   * Takes dependencies that are already resolved and calls the constructor with them in the same
   * order. This lets a caller build the view model without any providers.
   */
  public static BundlePaymentOptionsViewModel newInstance(BundleRepository bundleRepository,
      ResourcesManager resourcesManager, IssueRepository issueRepository,
      BillingServiceFacade billingService, AppConfiguration appConfiguration,
      InAppDataSource inAppDataSource, UserSettings userSettings,
      PaymentDataDelegate paymentDataDelegate, AnalyticsService analyticsTracker) {
    return new BundlePaymentOptionsViewModel(bundleRepository, resourcesManager, issueRepository, billingService, appConfiguration, inAppDataSource, userSettings, paymentDataDelegate, analyticsTracker);
  }
}
