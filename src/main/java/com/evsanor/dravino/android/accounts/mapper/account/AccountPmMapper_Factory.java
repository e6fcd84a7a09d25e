/*
 * Dagger factory for AccountPmMapper: get pulls an AccountItemPmMapper from the stored provider on
 * every call and passes it to newInstance, which calls the constructor. This lets the account
 * mapper receive the item mapper built by AccountItemPmMapper_Factory.
 */
package com.evsanor.dravino.android.accounts.mapper.account;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AccountPmMapper_Factory implements Factory {
    private final Provider accountItemPmMapperProvider;

    public AccountPmMapper_Factory(Provider accountItemPmMapperProvider) {
        this.accountItemPmMapperProvider = accountItemPmMapperProvider;
    }

    public static AccountPmMapper_Factory create(Provider accountItemPmMapperProvider) {
        return new AccountPmMapper_Factory(accountItemPmMapperProvider);
    }

    public static AccountPmMapper newInstance(AccountItemPmMapper accountItemPmMapper) {
        return new AccountPmMapper(accountItemPmMapper);
    }

    @Override
    public AccountPmMapper get() {
        // The cast is unchecked until run time; a provider bound to another type throws
        // ClassCastException here.
        return newInstance((AccountItemPmMapper) this.accountItemPmMapperProvider.get());
    }
}
