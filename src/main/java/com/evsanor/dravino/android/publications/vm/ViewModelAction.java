/*
 * RxJava Action that holds a plain ViewModel. On run, it casts that model to
 * PublicationDetailsViewModel or SearchViewModel according to classId and calls that class's
 * static completion method.
 */
package com.evsanor.dravino.android.publications.vm;

import androidx.lifecycle.ViewModel;

import io.reactivex.functions.Action;

public final class ViewModelAction implements Action {
    public final int classId;
    public final ViewModel viewModel;

    public ViewModelAction(ViewModel viewModel, int i) {
        this.classId = i;
        this.viewModel = viewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // 0 expects a PublicationDetailsViewModel, and any other value expects a SearchViewModel.
        // Pairing an id with the other type makes run throw ClassCastException.
        switch (this.classId) {
            case 0:
                PublicationDetailsViewModel.onActionCompleted((PublicationDetailsViewModel) this.viewModel);
                return;
            default:
                SearchViewModel.onSearchCompleted((SearchViewModel) this.viewModel);
                return;
        }
    }
}
