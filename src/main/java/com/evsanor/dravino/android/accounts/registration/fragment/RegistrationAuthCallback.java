/*
 * Adapts a RegistrationFragment to two checker callback interfaces. It forwards an authorization
 * result (a success flag, a service and a further flag) and a negative result to the fragment's
 * static handlers, unchanged and as they arrive.
 */
package com.evsanor.dravino.android.accounts.registration.fragment;

import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;

public final class RegistrationAuthCallback implements DeviceAuthorizationChecker.OnAuthorization, BaseChecker.OnNegativeResult {
    public final RegistrationFragment fragment;

    public RegistrationAuthCallback(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorization(boolean success, Service service, boolean flag) {
        RegistrationFragment.onAuthorizationResult(this.fragment, success, service, flag);
    }

    @Override
    public void onNegativeResult() {
        RegistrationFragment.onAuthorizationNegativeResult(this.fragment);
    }
}
