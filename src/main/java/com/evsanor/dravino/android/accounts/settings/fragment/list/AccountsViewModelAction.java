/*
 * Wraps one of three static AccountsViewModel callbacks as an RxJava Action, with the int given at
 * construction picking which one runs when run() is called.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.list;

import io.reactivex.functions.Action;

public final class AccountsViewModelAction implements Action {
    public final int switching_field;
    public final AccountsViewModel viewModel;

    public AccountsViewModelAction(AccountsViewModel accountsViewModel, int i) {
        this.switching_field = i;
        this.viewModel = accountsViewModel;
    }

    @Override
    public final void run() {
        // 0 hides the loading effect and 1 runs the post-deauthorize step. Any other value,
        // including 2 or a negative number, runs the authorization step.
        switch (this.switching_field) {
            case 0:
                AccountsViewModel.hideLoadingEffect(this.viewModel);
                return;
            case 1:
                AccountsViewModel.runPostDeauthorized(this.viewModel);
                return;
            default:
                AccountsViewModel.runProcessAuthorization(this.viewModel);
                return;
        }
    }
}
