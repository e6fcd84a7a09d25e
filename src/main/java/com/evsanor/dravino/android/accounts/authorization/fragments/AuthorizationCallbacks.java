/*
 * Adapts two checker callbacks onto one AuthorizationViewModel. An authorization error, with its
 * throwable, and a negative check result are each forwarded to a static handler on
 * AuthorizationViewModel, which receives the stored view model as its first argument.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;

public final class AuthorizationCallbacks implements DeviceAuthorizationChecker.OnAuthorizationError, BaseChecker.OnNegativeResult {

    public final AuthorizationViewModel viewModel;

    public AuthorizationCallbacks(AuthorizationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onAuthorizationError(Throwable throwable) {
        AuthorizationViewModel.handleAuthorizationError(viewModel, throwable);
    }

    @Override
    public void onNegativeResult() {
        AuthorizationViewModel.handleNegativeResult(viewModel);
    }
}
