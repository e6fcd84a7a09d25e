/*
 * Wraps a PublicationsListViewModel and an integer code as an RxJava Action; run passes the view
 * model to one of two static methods picked by that code.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.Action;

public final class PublicationsListActionRunnable implements Action {
    public final int type;
    public final PublicationsListViewModel viewModel;

    public PublicationsListActionRunnable(PublicationsListViewModel publicationsListViewModel, int type) {
        this.type = type;
        this.viewModel = publicationsListViewModel;
    }

    @Override
    public final void run() {
        int type = this.type;
        PublicationsListViewModel publicationsListViewModel = this.viewModel;
        // The codes run opposite to PublicationsIssuesActionRunnable: here 0 fetches image URLs
        // and any other value reloads newspapers.
        switch (type) {
            case 0:
                PublicationsListViewModel.fetchImageUrls(publicationsListViewModel);
                return;
            default:
                PublicationsListViewModel.reloadNewspapers(publicationsListViewModel);
                return;
        }
    }
}
