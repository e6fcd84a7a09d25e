/*
 * Dagger factory that builds PaymentViewModel from eight providers. get() obtains one value from
 * each provider per call and passes them to newInstance, so each call yields a new view model with
 * dependencies resolved anew, unless a provider caches its value itself. create() only stores the
 * providers, and newInstance is the direct constructor path that bypasses them.
 */
package com.evsanor.dravino.android.paymentflow;

import com.evsanor.dravino.android.core.ResourcesManager;
import com.evsanor.dravino.android.core.analytics.AnalyticsService;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.datasource.InAppDataSource;
import com.evsanor.dravino.android.core.net.repository.IssueRepository;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

public final class PaymentViewModel_Factory implements dagger.internal.Factory {
   private final javax.inject.Provider issueRepositoryProvider;
   private final javax.inject.Provider billingServiceProvider;
   private final javax.inject.Provider appConfigurationProvider;
   private final javax.inject.Provider inAppDataSourceProvider;
   private final javax.inject.Provider resourcesManagerProvider;
   private final javax.inject.Provider userSettingsProvider;
   /**
    * The delegate arrives already built, and whether view models share it depends on how this
    * provider is scoped.
    */
   private final javax.inject.Provider paymentDataDelegateProvider;
   /**
    * Despite the tracker name, this provider must yield an AnalyticsService, because get() casts
    * its result to that type.
    */
   private final javax.inject.Provider analyticsTrackerProvider;

   /**
    * The parameter order is issue repository, billing, app configuration, in-app data source,
    * resources, user settings, delegate, then analytics. The raw Provider types let any two
    * arguments be swapped without a compile error, after which get() usually fails with
    * ClassCastException.
    */
   public PaymentViewModel_Factory(javax.inject.Provider issueRepositoryProvider, javax.inject.Provider billingServiceProvider, javax.inject.Provider appConfigurationProvider, javax.inject.Provider inAppDataSourceProvider, javax.inject.Provider resourcesManagerProvider, javax.inject.Provider userSettingsProvider, javax.inject.Provider paymentDataDelegateProvider, javax.inject.Provider analyticsTrackerProvider) {
      this.issueRepositoryProvider = issueRepositoryProvider;
      this.billingServiceProvider = billingServiceProvider;
      this.appConfigurationProvider = appConfigurationProvider;
      this.inAppDataSourceProvider = inAppDataSourceProvider;
      this.resourcesManagerProvider = resourcesManagerProvider;
      this.userSettingsProvider = userSettingsProvider;
      this.paymentDataDelegateProvider = paymentDataDelegateProvider;
      this.analyticsTrackerProvider = analyticsTrackerProvider;
   }

   @Override
   public PaymentViewModel get() {
      // Providers are queried left to right, so a failure in an earlier one prevents the later
      // ones from being resolved.
      return newInstance((IssueRepository) issueRepositoryProvider.get(), (BillingServiceFacade) billingServiceProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (InAppDataSource) inAppDataSourceProvider.get(), (ResourcesManager) resourcesManagerProvider.get(), (UserSettings) userSettingsProvider.get(), (PaymentDataDelegate) paymentDataDelegateProvider.get(), (AnalyticsService) analyticsTrackerProvider.get());
   }

   /**
    * Resolves no dependency here; each get() on the returned factory resolves them again.
    */
   public static PaymentViewModel_Factory create(javax.inject.Provider issueRepositoryProvider, javax.inject.Provider billingServiceProvider, javax.inject.Provider appConfigurationProvider, javax.inject.Provider inAppDataSourceProvider, javax.inject.Provider resourcesManagerProvider, javax.inject.Provider userSettingsProvider, javax.inject.Provider paymentDataDelegateProvider, javax.inject.Provider analyticsTrackerProvider) {
      return new PaymentViewModel_Factory(issueRepositoryProvider, billingServiceProvider, appConfigurationProvider, inAppDataSourceProvider, resourcesManagerProvider, userSettingsProvider, paymentDataDelegateProvider, analyticsTrackerProvider);
   }

   /**
    * Arguments mirror the PaymentViewModel constructor order, so tests can pass fakes without any
    * providers.
    */
   public static PaymentViewModel newInstance(IssueRepository issueRepository, BillingServiceFacade billingService, AppConfiguration appConfiguration, InAppDataSource inAppDataSource, ResourcesManager resourcesManager, UserSettings userSettings, PaymentDataDelegate paymentDataDelegate, AnalyticsService analyticsTracker) {
      return new PaymentViewModel(issueRepository, billingService, appConfiguration, inAppDataSource, resourcesManager, userSettings, paymentDataDelegate, analyticsTracker);
   }
}
