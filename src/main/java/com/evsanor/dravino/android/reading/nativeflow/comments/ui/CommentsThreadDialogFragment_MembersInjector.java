/*
 * Dagger members injector that sets the viewModelProvider field of CommentsThreadDialogFragment to
 * a ViewModelProvider.Factory taken from the provider passed at construction.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsThreadDialogFragment_MembersInjector implements MembersInjector<CommentsThreadDialogFragment> {
    private final Provider viewModelProvider;

    public CommentsThreadDialogFragment_MembersInjector(Provider provider) {
        this.viewModelProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CommentsThreadDialogFragment_MembersInjector(provider);
    }

    /**
     * Static, so the same assignment can be made without an injector instance; any value already
     * in the field is overwritten.
     */
    public static void injectViewModelProvider(CommentsThreadDialogFragment commentsThreadDialogFragment, androidx.lifecycle.ViewModelProvider.Factory factory) {
        commentsThreadDialogFragment.viewModelProvider = factory;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CommentsThreadDialogFragment commentsThreadDialogFragment) {
        // Calls get on every injection, so the fragment receives whatever instance the provider
        // yields at that moment. The raw result is cast, so a provider of another type fails here.
        injectViewModelProvider(commentsThreadDialogFragment, (androidx.lifecycle.ViewModelProvider.Factory) this.viewModelProvider.get());
    }
}
