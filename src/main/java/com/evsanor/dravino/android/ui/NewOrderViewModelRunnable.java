/*
 * Wraps four parameterless NewOrderViewModel operations as RxJava Actions so they can run wherever
 * an Action is expected. The id chosen at construction fixes which operation runs, and the stored
 * view model is passed to it.
 */
package com.evsanor.dravino.android.ui;

import io.reactivex.functions.Action;

public final /* synthetic */ class NewOrderViewModelRunnable implements Action {
    public final /* synthetic */ int id;
    public final /* synthetic */ NewOrderViewModel viewModel;

    public /* synthetic */ NewOrderViewModelRunnable(NewOrderViewModel newOrderViewModel, int i) {
        this.id = i;
        this.viewModel = newOrderViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Ids 0 to 2 are matched explicitly, and 3 or any other value runs
        // loadNewspaperAsyncTaskDeferred.
        switch (this.id) {
            case 0:
                NewOrderViewModel.onFavoriteClickedDeferred(this.viewModel);
                return;
            case 1:
                NewOrderViewModel.fetchDataTaskDeferred(this.viewModel);
                return;
            case 2:
                NewOrderViewModel.subscribeOnDatesDeferred(this.viewModel);
                return;
            default:
                NewOrderViewModel.loadNewspaperAsyncTaskDeferred(this.viewModel);
                return;
        }
    }
}
