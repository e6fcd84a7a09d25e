/*
 * Passes the checker's three stored Strings through to either the success handler or the failure
 * handler for loading available services, depending on type.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.auth.model.AvailableServices;

import io.reactivex.functions.Consumer;

public final class AuthServicesConsumer implements Consumer {
    public final int type;
    public final DeviceAuthorizationChecker checker;
    public final String first;
    public final String second;
    public final String third;

    public AuthServicesConsumer(final DeviceAuthorizationChecker checker, final String first, final String second, final String third, final int type) {
        this.type = type;
        this.checker = checker;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(final Object o) {
        // Only type 0 treats the emission as AvailableServices; every other value treats it as a
        // Throwable, so a consumer built with 1 belongs on the error path.
        switch (this.type) {
            default: {
                DeviceAuthorizationChecker.onAvailableServicesLoadFailed(this.checker, this.first, this.second, this.third, (Throwable)o);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onAvailableServicesLoaded(this.checker, this.first, this.second, this.third, (AvailableServices)o);
                return;
            }
        }
    }
}
