/*
 * Fills the two injectable fields of an EditPersonalInfoFragment from Dagger providers. The
 * constructor or create keeps one provider per field. injectMembers then asks each provider for a
 * value and writes it through the static inject methods, which can also be called on their own to
 * set a single field.
 */
package com.evsanor.dravino.android.accounts.settings.fragment;

import androidx.lifecycle.ViewModelProvider;

import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class EditPersonalInfoFragment_MembersInjector implements MembersInjector<EditPersonalInfoFragment> {
    private final Provider<UserProfileRepository> userProfileRepositoryProvider;
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    /**
     * Arguments are positional: the first provider feeds userProfileRepository and the second
     * feeds viewModelProvider.
     */
    public EditPersonalInfoFragment_MembersInjector(Provider<UserProfileRepository> provider, Provider<ViewModelProvider.Factory> provider2) {
        this.userProfileRepositoryProvider = provider;
        this.viewModelProvider = provider2;
    }

    public static MembersInjector<EditPersonalInfoFragment> create(Provider<UserProfileRepository> provider, Provider<ViewModelProvider.Factory> provider2) {
        return new EditPersonalInfoFragment_MembersInjector(provider, provider2);
    }

    public static void injectUserProfileRepository(EditPersonalInfoFragment fragment, UserProfileRepository userProfileRepository) {
        fragment.userProfileRepository = userProfileRepository;
    }

    public static void injectViewModelProvider(EditPersonalInfoFragment fragment, ViewModelProvider.Factory factory) {
        fragment.viewModelProvider = factory;
    }

    @Override
    public void injectMembers(EditPersonalInfoFragment editPersonalInfoFragment) {
        // get() is called once per provider for each injection, so whether two fragments share one
        // repository depends on how that provider is scoped.
        injectUserProfileRepository(editPersonalInfoFragment, this.userProfileRepositoryProvider.get());
        injectViewModelProvider(editPersonalInfoFragment, this.viewModelProvider.get());
    }
}
