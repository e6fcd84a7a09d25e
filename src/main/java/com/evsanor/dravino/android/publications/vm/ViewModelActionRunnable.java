/*
 * Bundles a view model, one argument and an integer code into an RxJava Action whose run casts the
 * stored pair to the types the chosen static method expects.
 */
package com.evsanor.dravino.android.publications.vm;

import androidx.lifecycle.z0_2;

import com.evsanor.dravino.android.core.catalog.Newspaper;

import io.reactivex.functions.Action;

public final class ViewModelActionRunnable implements Action {
    public final int type;
    public final z0_2 viewModel;
    public final Object argument;

    public ViewModelActionRunnable(z0_2 viewModel, Object argument, int type) {
        this.type = type;
        this.viewModel = viewModel;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object argument = this.argument;
        z0_2 viewModel = this.viewModel;
        // Casts happen only when run executes, so a code paired with the wrong objects fails with
        // ClassCastException then, not at construction: code 0 needs a PublicationsHubViewModel
        // and a Boolean, code 1 a PublicationDetailsViewModel and a String, any other a
        // PublicationDetailsViewModel and a Newspaper.
        switch (type) {
            case 0:
                PublicationsHubViewModel$load$1.loadCategoriesWithThumbnail((PublicationsHubViewModel) viewModel, (Boolean) argument);
                return;
            case 1:
                PublicationDetailsViewModel.onLoadCompleted((PublicationDetailsViewModel) viewModel, (String) argument);
                return;
            default:
                PublicationDetailsViewModel.onNewspaperUpdated((PublicationDetailsViewModel) viewModel, (Newspaper) argument);
                return;
        }
    }
}
