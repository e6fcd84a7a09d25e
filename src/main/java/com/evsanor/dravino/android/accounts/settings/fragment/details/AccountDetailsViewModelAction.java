/*
 * Wraps one of three static reload methods of AccountDetailsViewModel as an RxJava Action, so the
 * reload can be passed where an Action is expected; the selector chosen at construction picks
 * which reload runs.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details;

import io.reactivex.functions.Action;

public final class AccountDetailsViewModelAction implements Action {
    // Chooses which view model handler runs.
    public final int selector;
    public final AccountDetailsViewModel viewModel;

    public AccountDetailsViewModelAction(AccountDetailsViewModel accountDetailsViewModel, int i) {
        this.selector = i;
        this.viewModel = accountDetailsViewModel;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Selector 0 reloads after unlinking, 1 after cancelling a bundle, and any other value
        // after an update.
        switch (this.selector) {
            case 0:
                AccountDetailsViewModel.reloadAfterUnlink(this.viewModel);
                return;
            case 1:
                AccountDetailsViewModel.reloadAfterBundleCancel(this.viewModel);
                return;
            default:
                AccountDetailsViewModel.reloadAfterUpdate(this.viewModel);
                return;
        }
    }
}
