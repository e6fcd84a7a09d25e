/*
 * Dagger MembersInjector that sets ArticleDetailsFragment's viewModelProvider field from a
 * Provider of ViewModelProvider.Factory. It writes through a public static setter, which is also
 * usable on its own.
 */
package com.evsanor.dravino.android.fragment;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class ArticleDetailsFragment_MembersInjector implements MembersInjector<ArticleDetailsFragment> {
    private final Provider<ViewModelProvider.Factory> viewModelProvider;

    public ArticleDetailsFragment_MembersInjector(Provider<ViewModelProvider.Factory> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<ArticleDetailsFragment> create(Provider<ViewModelProvider.Factory> viewModelProvider) {
        return new ArticleDetailsFragment_MembersInjector(viewModelProvider);
    }

    public static void injectViewModelProvider(ArticleDetailsFragment instance, ViewModelProvider.Factory viewModelProvider) {
        instance.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(ArticleDetailsFragment instance) {
        // A fresh Provider lookup on each injection; sharing of the factory between fragments
        // follows the Provider's scope.
        injectViewModelProvider(instance, viewModelProvider.get());
    }
}
