/*
 * Dagger factory that builds TrialEligibilityDelegate instances from a billing facade and a
 * trial-eligibility network service. The static create wraps the two providers, and get() resolves
 * both of them on every call.
 */
package com.evsanor.dravino.android.core.subscription;

import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.iap.BillingServiceFacade;

public final class TrialEligibilityDelegate_Factory implements dagger.internal.Factory<TrialEligibilityDelegate> {
    private final javax.inject.Provider<BillingServiceFacade> billingServiceFacadeProvider;
    private final javax.inject.Provider<TrialEligibilityService> trialEligibilityServiceProvider;

    /**
     * The billing provider comes first and the trial service second, and create and newInstance
     * use the same order.
     */
    public TrialEligibilityDelegate_Factory(javax.inject.Provider<BillingServiceFacade> provider, javax.inject.Provider<TrialEligibilityService> provider2) {
        this.billingServiceFacadeProvider = provider;
        this.trialEligibilityServiceProvider = provider2;
    }

    public static TrialEligibilityDelegate_Factory create(javax.inject.Provider<BillingServiceFacade> provider, javax.inject.Provider<TrialEligibilityService> provider2) {
        return new TrialEligibilityDelegate_Factory(provider, provider2);
    }

    public static TrialEligibilityDelegate newInstance(BillingServiceFacade billingServiceFacade, TrialEligibilityService trialEligibilityService) {
        return new TrialEligibilityDelegate(billingServiceFacade, trialEligibilityService);
    }

    /**
     * No instance is kept here, so each call builds a new delegate from whatever the providers
     * return.
     */
    @Override
    public TrialEligibilityDelegate get() {
        return newInstance(this.billingServiceFacadeProvider.get(), this.trialEligibilityServiceProvider.get());
    }
}
