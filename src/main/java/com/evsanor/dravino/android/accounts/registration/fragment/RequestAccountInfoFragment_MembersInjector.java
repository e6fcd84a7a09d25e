/*
 * Sets a RequestAccountInfoFragment's user profile repository from a Dagger provider. On each
 * call, injectMembers fetches a value from the provider and stores it through the static setter,
 * which can also be called directly.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class RequestAccountInfoFragment_MembersInjector implements MembersInjector<RequestAccountInfoFragment> {
    private final Provider<UserProfileRepository> userProfileRepositoryProvider;

    public RequestAccountInfoFragment_MembersInjector(Provider<UserProfileRepository> provider) {
        this.userProfileRepositoryProvider = provider;
    }

    public static MembersInjector<RequestAccountInfoFragment> create(Provider<UserProfileRepository> provider) {
        return new RequestAccountInfoFragment_MembersInjector(provider);
    }

    public void injectMembers(RequestAccountInfoFragment requestAccountInfoFragment) {
        injectUserProfileRepository(requestAccountInfoFragment, this.userProfileRepositoryProvider.get());
    }

    public static void injectUserProfileRepository(RequestAccountInfoFragment requestAccountInfoFragment, UserProfileRepository userProfileRepository) {
        // The setter does no null check and stores whatever the provider returned.
        requestAccountInfoFragment.userProfileRepository = userProfileRepository;
    }
}
