/*
 * Bundles four callback interfaces into one object bound to a Main instance. It forwards window
 * insets, checker dialog display, checker negative results and device authorization results to the
 * matching static handlers on Main. Its only state is the Main reference.
 */
package com.evsanor.dravino.android.oem;

import android.view.View;

import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker;

import y3.e2_2;
import y3.x_2;

public final class MainWindowCallbacks implements x_2, BaseChecker.OnDialogDisplayed, DeviceAuthorizationChecker.OnAuthorization, BaseChecker.OnNegativeResult {
    public final Main main;

    public MainWindowCallbacks(Main main) {
        this.main = main;
    }

    @Override // y3.x_2
    public e2_2 onApplyWindowInsets(View view, e2_2 insets) {
        // Returns whatever Main's handler returns, so the insets passed on from here are decided
        // entirely there.
        return Main.applyWindowInsets(this.main, view, insets);
    }

    @Override // com.evsanor.dravino.android.core.BaseChecker.OnDialogDisplayed
    public void onDialogDisplayed() {
        Main.handleCheckerDialogDisplayed(this.main);
    }

    @Override // com.evsanor.dravino.android.core.BaseChecker.OnNegativeResult
    public void onNegativeResult() {
        Main.handleCheckerNegativeResult(this.main);
    }

    @Override // com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker.OnAuthorization
    public void onAuthorization(boolean z, Service service, boolean z2) {
        // Both flags and the service are forwarded unchanged and in their original order.
        Main.handleDeviceAuthorization(this.main, z, service, z2);
    }
}
