/*
 * Serves an AuthorizationFragment as both a negative-result callback and a device-authorization
 * callback. Both forward to static fragment methods. kind selects the target only on the
 * negative-result path.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments;

import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;

public final class AuthorizationResultListener implements BaseChecker.OnNegativeResult, DeviceAuthorizationChecker.OnAuthorization {
    public final int kind;
    public final AuthorizationFragment fragment;

    public AuthorizationResultListener(AuthorizationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onAuthorization(boolean success, Service service, boolean g) {
        // kind plays no part here: every instance passes the three authorization values through
        // unchanged.
        AuthorizationFragment.onAuthorizationResult(this.fragment, success, service, g);
    }

    @Override
    public void onNegativeResult() {
        // The default label sits between cases 0 and 2, but Java still matches 2 and 3 exactly.
        // Only kinds other than 0, 2 and 3, for example 1, reach the forward-without-result path.
        switch (kind) {
            case 0:
                AuthorizationFragment.onCloseRequested(fragment);
                break;
            default:
                AuthorizationFragment$onProviderClick$2.forwardAuthorizedWithoutResult(fragment);
                break;
            case 2:
                AuthorizationFragment.onAuthorizationCancelled(fragment);
                break;
            case 3:
                AuthorizationFragment.removeFromRouter(fragment);
                break;
        }
    }
}
