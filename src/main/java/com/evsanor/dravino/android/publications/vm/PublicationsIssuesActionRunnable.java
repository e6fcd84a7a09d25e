/*
 * Adapts two static PublicationsIssuesViewModel operations to an RxJava Action, choosing one by an
 * integer code fixed at construction, so one class can serve wherever an Action callback is
 * expected.
 */
package com.evsanor.dravino.android.publications.vm;

import io.reactivex.functions.Action;

public final class PublicationsIssuesActionRunnable implements Action {
    public final int type;
    public final PublicationsIssuesViewModel viewModel;

    public PublicationsIssuesActionRunnable(PublicationsIssuesViewModel publicationsIssuesViewModel, int type) {
        this.type = type;
        this.viewModel = publicationsIssuesViewModel;
    }

    @Override
    public final void run() {
        int type = this.type;
        PublicationsIssuesViewModel publicationsIssuesViewModel = this.viewModel;
        // Code 0 reloads newspapers; every other value, negatives included, loads image URLs.
        switch (type) {
            case 0:
                PublicationsIssuesViewModel.reloadNewspapers(publicationsIssuesViewModel);
                return;
            default:
                PublicationsIssuesViewModel.loadImageUrls(publicationsIssuesViewModel);
                return;
        }
    }
}
