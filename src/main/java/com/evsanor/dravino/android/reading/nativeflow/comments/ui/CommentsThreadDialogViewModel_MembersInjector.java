/*
 * Dagger members injector that writes a ServiceManager from its provider into the serviceManager
 * field of CommentsThreadDialogViewModel.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import com.evsanor.dravino.android.core.ServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentsThreadDialogViewModel_MembersInjector implements MembersInjector<CommentsThreadDialogViewModel> {
    private final Provider serviceManagerProvider;

    public CommentsThreadDialogViewModel_MembersInjector(Provider provider) {
        this.serviceManagerProvider = provider;
    }

    public static MembersInjector create(Provider provider) {
        return new CommentsThreadDialogViewModel_MembersInjector(provider);
    }

    /**
     * Static, so CommentsThreadDialogViewModel_Factory reuses the same assignment right after
     * constructing the view model; any earlier value is overwritten.
     */
    public static void injectServiceManager(CommentsThreadDialogViewModel commentsThreadDialogViewModel, com.evsanor.dravino.android.core.ServiceManager serviceManager) {
        commentsThreadDialogViewModel.serviceManager = serviceManager;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(CommentsThreadDialogViewModel commentsThreadDialogViewModel) {
        // Asks the provider afresh on each injection and casts its raw result to ServiceManager; a
        // provider of another type fails here with a ClassCastException.
        injectServiceManager(commentsThreadDialogViewModel, (com.evsanor.dravino.android.core.ServiceManager) this.serviceManagerProvider.get());
    }
}
