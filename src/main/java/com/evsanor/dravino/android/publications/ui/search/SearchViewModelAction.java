/*
 * Runs one of two static PublicationsSearchViewModel routines on the stored view model as an
 * RxJava Action. Selector 0 loads newspapers for the keyword, and any other value runs the
 * load-params body.
 */
package com.evsanor.dravino.android.publications.ui.search;

import io.reactivex.functions.Action;

public final class SearchViewModelAction implements Action {
    // Selects which view model action this instance runs.
    public final int selector;
    public final PublicationsSearchViewModel viewModel;

    public SearchViewModelAction(PublicationsSearchViewModel publicationsSearchViewModel, int i) {
        this.selector = i;
        this.viewModel = publicationsSearchViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.selector) {
            case 0:
                PublicationsSearchViewModel.loadNewspapersForKeyword(this.viewModel);
                return;
            // Selector 1 and every other non-zero selector end up here alike.
            default:
                PublicationsSearchViewModel.runLoadParamsBody(this.viewModel);
                return;
        }
    }
}
