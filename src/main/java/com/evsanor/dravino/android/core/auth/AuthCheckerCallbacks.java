/*
 * Gathers the checker's callbacks in one object: apply() converts a response according to type,
 * while choose(), onNegativeResult() and onPositiveResult() each forward to the checker whatever
 * the type.
 */
package com.evsanor.dravino.android.core.auth;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.BaseChecker;
import com.evsanor.dravino.android.core.net.InfoService;

import io.reactivex.functions.Function;

public final class AuthCheckerCallbacks implements Function, BaseChecker.OnPositiveResult, BaseChecker.OnNegativeResult, DeviceAuthorizationChecker.ServiceChooser {
    public final int type;
    public final DeviceAuthorizationChecker checker;

    public AuthCheckerCallbacks(final DeviceAuthorizationChecker checker, final int type) {
        this.type = type;
        this.checker = checker;
    }

    @Override
    public Object apply(final Object o) {
        // Type 0 parses a raw JsonElement, and every other type maps a service-info response, so
        // giving the wrong input for the type fails at the cast with ClassCastException.
        switch (this.type) {
            default: {
                return DeviceAuthorizationChecker.mapServiceInfoResponse(this.checker, (InfoService.ServiceInfoResponse)o);
            }
            case 0: {
                return DeviceAuthorizationChecker.parseAuthorizationResponse(this.checker, (JsonElement)o);
            }
        }
    }

    /**
     * Ignores type and passes the offered service names and the callback straight to the checker.
     */
    @Override
    public void choose(final String[] array, final DeviceAuthorizationChecker.ServiceChooserCallback serviceChooserCallback) {
        DeviceAuthorizationChecker.chooseService(this.checker, array, serviceChooserCallback);
    }

    @Override
    public void onNegativeResult() {
        DeviceAuthorizationChecker.handleNegativeResult(this.checker);
    }

    @Override
    public void onPositiveResult() {
        DeviceAuthorizationChecker.handlePositiveResult(this.checker);
    }
}
