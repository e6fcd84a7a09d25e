package com.evsanor.dravino.android.oem.authentication.socialsignin;

import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;

/**
 * Forwards the callbacks of the device authorization check to SocialSignInFragment.
 * Implements DeviceAuthorizationChecker.OnAuthorization and BaseChecker.OnNegativeResult.
 */
public final class SocialSignInAuthListener implements DeviceAuthorizationChecker.OnAuthorization, BaseChecker.OnNegativeResult {
    public final SocialSignInFragment fragment;

    // Constructor with a single parameter
    public SocialSignInAuthListener(SocialSignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAuthorization(boolean didAuthorize, Service ready, boolean newUser) {
        // Passes all three callback values through unchanged. The listener holds only the fragment
        // and keeps no state of its own.
        SocialSignInFragment$onViewCreated$1.finishLoginAndClose(fragment, didAuthorize, ready, newUser);
    }

    // Called when the check ends with a negative result.
    @Override
    public void onNegativeResult() {
        // A negative result carries no service or flags; it only ends authorization on the
        // fragment.
        SocialSignInFragment$onViewCreated$1.finishAuthorization(fragment);
    }
}
