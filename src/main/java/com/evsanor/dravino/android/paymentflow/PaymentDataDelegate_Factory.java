/*
 * Dagger factory that builds PaymentDataDelegate instances from seven providers. get() pulls a
 * value from each provider on every call and hands them to newInstance, which calls the
 * constructor directly. create() only wraps the providers and resolves nothing. Each provider
 * result is cast to its expected type, so a provider bound to the wrong type fails at get() time
 * with ClassCastException.
 */
package com.evsanor.dravino.android.paymentflow;

import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

public final class PaymentDataDelegate_Factory implements dagger.internal.Factory {
   /**
    * Fields are declared in a different order from the constructor parameters, but the constructor
    * assigns them by name, so the order here has no effect.
    */
   private final javax.inject.Provider bundleRepositoryProvider;
   private final javax.inject.Provider appConfigurationProvider;
   private final javax.inject.Provider billingServiceProvider;
   private final javax.inject.Provider subscriptionRepositoryProvider;
   private final javax.inject.Provider trialEligibilityServiceProvider;
   private final javax.inject.Provider userProfileRepositoryProvider;
   private final javax.inject.Provider userSettingsProvider;

   /**
    * The parameter order is bundles, subscriptions, trial eligibility, billing, app configuration,
    * user profile, then user settings. The Provider types are raw, so swapping two arguments still
    * compiles, and the fault usually shows up only as a ClassCastException in get().
    */
   public PaymentDataDelegate_Factory(javax.inject.Provider bundleRepositoryProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider trialEligibilityServiceProvider, javax.inject.Provider billingServiceProvider, javax.inject.Provider appConfigurationProvider, javax.inject.Provider userProfileRepositoryProvider, javax.inject.Provider userSettingsProvider) {
      this.bundleRepositoryProvider = bundleRepositoryProvider;
      this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
      this.trialEligibilityServiceProvider = trialEligibilityServiceProvider;
      this.billingServiceProvider = billingServiceProvider;
      this.appConfigurationProvider = appConfigurationProvider;
      this.userProfileRepositoryProvider = userProfileRepositoryProvider;
      this.userSettingsProvider = userSettingsProvider;
   }

   @Override
   public PaymentDataDelegate get() {
      return newInstance((BundleRepository) bundleRepositoryProvider.get(), (SubscriptionsRepository) subscriptionRepositoryProvider.get(), (TrialEligibilityService) trialEligibilityServiceProvider.get(), (BillingServiceFacade) billingServiceProvider.get(), (AppConfiguration) appConfigurationProvider.get(), (UserProfileRepository) userProfileRepositoryProvider.get(), (UserSettings) userSettingsProvider.get());
   }

   /**
    * Only stores the providers, so no dependency is created until get() runs on the returned
    * factory.
    */
   public static PaymentDataDelegate_Factory create(javax.inject.Provider bundleRepositoryProvider, javax.inject.Provider subscriptionRepositoryProvider, javax.inject.Provider trialEligibilityServiceProvider, javax.inject.Provider billingServiceProvider, javax.inject.Provider appConfigurationProvider, javax.inject.Provider userProfileRepositoryProvider, javax.inject.Provider userSettingsProvider) {
      return new PaymentDataDelegate_Factory(bundleRepositoryProvider, subscriptionRepositoryProvider, trialEligibilityServiceProvider, billingServiceProvider, appConfigurationProvider, userProfileRepositoryProvider, userSettingsProvider);
   }

   /**
    * Skips providers entirely, so callers or tests can supply ready-made dependencies in the
    * PaymentDataDelegate constructor's order.
    */
   public static PaymentDataDelegate newInstance(BundleRepository bundleRepository, SubscriptionsRepository subscriptionRepository, TrialEligibilityService trialEligibilityService, BillingServiceFacade billingService, AppConfiguration appConfiguration, UserProfileRepository userProfileRepository, UserSettings userSettings) {
      return new PaymentDataDelegate(bundleRepository, subscriptionRepository, trialEligibilityService, billingService, appConfiguration, userProfileRepository, userSettings);
   }
}
