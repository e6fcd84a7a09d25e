/*
 * Injects two fields into an already-created MoreFragment, following Dagger's MembersInjector
 * contract. injectMembers reads both Providers and assigns the results through the static setters.
 * The view-model factory is set first, then the user profile repository.
 */
package com.evsanor.dravino.android.oem.fragment.more;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import javax.inject.Provider;
import dagger.MembersInjector;

public final class MoreFragment_MembersInjector implements MembersInjector {
    /**
     * Holds a Provider whose value is itself a ViewModelProvider.Factory. get on it returns the
     * factory, not a view model.
     */
    private final Provider viewModelProvider;
    private final Provider userProfileRepositoryProvider;

    public MoreFragment_MembersInjector(Provider provider, Provider provider2) {
        this.viewModelProvider = provider;
        this.userProfileRepositoryProvider = provider2;
    }

    public static MembersInjector create(Provider provider, Provider provider2) {
        return new MoreFragment_MembersInjector(provider, provider2);
    }

    public static void injectUserProfileRepository(MoreFragment moreFragment, UserProfileRepository userProfileRepository) {
        moreFragment.userProfileRepository = userProfileRepository;
    }

    /**
     * The field name matches this Provider's name, but on the fragment it holds the resolved
     * ViewModelProvider.Factory.
     */
    public static void injectViewModelProvider(MoreFragment moreFragment, ViewModelProvider.Factory factory) {
        moreFragment.viewModelProvider = factory;
    }

    @Override
    public void injectMembers(Object obj) {
        injectMembers((MoreFragment) obj);
    }

    /**
     * Both fields are set on every call. The fragment needs them before it asks for its view model
     * or its user profile repository.
     */
    public void injectMembers(MoreFragment moreFragment) {
        injectViewModelProvider(moreFragment, (ViewModelProvider.Factory) this.viewModelProvider.get());
        injectUserProfileRepository(moreFragment, (UserProfileRepository) this.userProfileRepositoryProvider.get());
    }
}
