/*
 * Dagger factory for AccountItemPmMapper: get asks the stored provider for a ServiceReachability
 * on each call and hands it to newInstance, which only calls the mapper's constructor. create and
 * the public constructor wrap the same provider in the same way.
 */
package com.evsanor.dravino.android.accounts.mapper.account;

import com.evsanor.dravino.android.core.ServiceReachability;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountItemPmMapper_Factory implements Factory {
    private final Provider serviceReachabilityProvider;

    public AccountItemPmMapper_Factory(Provider serviceReachabilityProvider) {
        this.serviceReachabilityProvider = serviceReachabilityProvider;
    }

    public static AccountItemPmMapper_Factory create(Provider serviceReachabilityProvider) {
        return new AccountItemPmMapper_Factory(serviceReachabilityProvider);
    }

    public static AccountItemPmMapper newInstance(ServiceReachability serviceReachability) {
        return new AccountItemPmMapper(serviceReachability);
    }

    @Override
    public AccountItemPmMapper get() {
        // The provider is untyped, so this cast depends on the injector binding a
        // ServiceReachability here; any other binding fails with a ClassCastException on this
        // line.
        return newInstance((ServiceReachability) this.serviceReachabilityProvider.get());
    }
}
