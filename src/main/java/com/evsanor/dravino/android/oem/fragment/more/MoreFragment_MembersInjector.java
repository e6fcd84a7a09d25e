package com.evsanor.dravino.android.oem.fragment.more;

import androidx.lifecycle.c1_2;

import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;

/**
 * Fills MoreFragment's two injected fields. The setters write the fields directly, so those fields
 * must stay reachable from this package.
 */
public final class MoreFragment_MembersInjector implements kn.b_2 {
    private final cr.a_2 viewModelProvider;
    private final cr.a_2 userProfileRepositoryProvider;

    public MoreFragment_MembersInjector(cr.a_2 provider, cr.a_2 provider2) {
        this.viewModelProvider = provider;
        this.userProfileRepositoryProvider = provider2;
    }

    public static kn.b_2 create(cr.a_2 provider, cr.a_2 provider2) {
        return new MoreFragment_MembersInjector(provider, provider2);
    }

    public static void injectUserProfileRepository(MoreFragment moreFragment, UserProfileRepository userProfileRepository) {
        moreFragment.userProfileRepository = userProfileRepository;
    }

    public static void injectViewModelProvider(MoreFragment moreFragment, c1_2.c_2 factory) {
        moreFragment.viewModelProvider = factory;
    }

    @Override
    public void injectMembers(Object obj) {
        // The cast rejects any object that is not a MoreFragment with ClassCastException.
        injectMembers((MoreFragment) obj);
    }

    public void injectMembers(MoreFragment moreFragment) {
        // The view model factory is set before the profile repository, and each source's get()
        // runs once per injection.
        injectViewModelProvider(moreFragment, (c1_2.c_2) this.viewModelProvider.get());
        injectUserProfileRepository(moreFragment, (UserProfileRepository) this.userProfileRepositoryProvider.get());
    }
}
