/*
 * Dagger factory that builds a CommentsThreadDialogViewModel with its no-argument constructor and
 * then field-injects a ServiceManager through CommentsThreadDialogViewModel_MembersInjector.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui;

import com.evsanor.dravino.android.core.ServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentsThreadDialogViewModel_Factory implements Factory {
    private final Provider serviceManagerProvider;

    public CommentsThreadDialogViewModel_Factory(Provider provider) {
        this.serviceManagerProvider = provider;
    }

    public static CommentsThreadDialogViewModel_Factory create(Provider provider) {
        return new CommentsThreadDialogViewModel_Factory(provider);
    }

    /**
     * Returns an instance whose serviceManager has not been set; only get performs the injection.
     */
    public static CommentsThreadDialogViewModel newInstance() {
        return new CommentsThreadDialogViewModel();
    }

    @Override // javax.inject.Provider
    public CommentsThreadDialogViewModel get() {
        // The order matters: the object must exist before its field can be written, and the
        // ServiceManager is fetched from the provider on every get.
        CommentsThreadDialogViewModel newInstance = newInstance();
        CommentsThreadDialogViewModel_MembersInjector.injectServiceManager(newInstance, (com.evsanor.dravino.android.core.ServiceManager) this.serviceManagerProvider.get());
        return newInstance;
    }
}
