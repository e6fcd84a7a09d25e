/*
 * Dagger members injector that sets the package-private mCollectionsService field of a
 * CollectionsPresenter from a provider, which is why it sits in the presenter's package.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CollectionsPresenter_MembersInjector implements MembersInjector<CollectionsPresenter> {
    private final Provider<CollectionsDataService> mCollectionsServiceProvider;

    public CollectionsPresenter_MembersInjector(Provider<CollectionsDataService> collectionsDataService) {
        this.mCollectionsServiceProvider = collectionsDataService;
    }

    public static MembersInjector<CollectionsPresenter> create(Provider<CollectionsDataService> collectionsDataService) {
        return new CollectionsPresenter_MembersInjector(collectionsDataService);
    }

    public static void injectMCollectionsService(CollectionsPresenter collectionsPresenter, CollectionsDataService collectionsDataService) {
        collectionsPresenter.mCollectionsService = collectionsDataService;
    }

    public void injectMembers(CollectionsPresenter collectionsPresenter) {
        // A value is taken from the provider on every injection, so whether presenters share one
        // service depends on how that provider is scoped.
        injectMCollectionsService(collectionsPresenter, this.mCollectionsServiceProvider.get());
    }
}
