/*
 * Supplies an AccountDetailsFragment with its view model factory, purchase products mapper and
 * user profile repository from Dagger providers. create and the constructor keep one provider per
 * field. injectMembers pulls a value from each provider and writes it straight into the fragment's
 * fields through the static inject methods, which can also be used one at a time.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.accounts.settings.fragment.details.mapper.PurchaseProductsVmMapper;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class AccountDetailsFragment_MembersInjector implements MembersInjector<AccountDetailsFragment> {
    private final Provider<PurchaseProductsVmMapper> subscriptionMapperProvider;
    private final Provider<UserProfileRepository> userProfileRepositoryProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    /**
     * Parameter order here is factory, mapper, repository, which differs from the field
     * declaration order. Callers must follow this parameter order; because the three types differ,
     * a mix-up fails to compile.
     */
    public AccountDetailsFragment_MembersInjector(Provider<ViewModelProvider.Factory> provider, Provider<PurchaseProductsVmMapper> provider2, Provider<UserProfileRepository> provider3) {
        this.viewModelProvider = provider;
        this.subscriptionMapperProvider = provider2;
        this.userProfileRepositoryProvider = provider3;
    }

    public static MembersInjector<AccountDetailsFragment> create(Provider<ViewModelProvider.Factory> provider, Provider<PurchaseProductsVmMapper> provider2, Provider<UserProfileRepository> provider3) {
        return new AccountDetailsFragment_MembersInjector(provider, provider2, provider3);
    }

    /**
     * The mapper is stored in a field named subscriptionMapper, and the fragment reads it under
     * that name.
     */
    public static void injectSubscriptionMapper(AccountDetailsFragment accountDetailsFragment, PurchaseProductsVmMapper purchaseProductsVmMapper) {
        accountDetailsFragment.subscriptionMapper = purchaseProductsVmMapper;
    }

    public static void injectUserProfileRepository(AccountDetailsFragment accountDetailsFragment, UserProfileRepository userProfileRepository) {
        accountDetailsFragment.userProfileRepository = userProfileRepository;
    }

    public static void injectViewModelProvider(AccountDetailsFragment accountDetailsFragment, ViewModelProvider.Factory factory) {
        accountDetailsFragment.viewModelProvider = factory;
    }

    @Override
    public void injectMembers(AccountDetailsFragment accountDetailsFragment) {
        // Fields are set in the order factory, mapper, repository. None of these setters reads
        // another field, so the order only decides when each provider's get() runs.
        injectViewModelProvider(accountDetailsFragment, this.viewModelProvider.get());
        injectSubscriptionMapper(accountDetailsFragment, this.subscriptionMapperProvider.get());
        injectUserProfileRepository(accountDetailsFragment, this.userProfileRepositoryProvider.get());
    }
}
