/*
 * Receives RxJava emissions for the checker's service flow and sends each one to one of five
 * handlers chosen by type, casting the emitted object to the type that handler takes.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.net.InfoService;

import io.reactivex.functions.Consumer;

public final class AuthCheckerConsumer implements Consumer {
    public final int type;
    public final DeviceAuthorizationChecker checker;

    public AuthCheckerConsumer(final DeviceAuthorizationChecker deviceAuthorizationChecker, final int type) {
        this.type = type;
        this.checker = deviceAuthorizationChecker;
    }

    @Override
    public final void accept(final Object o) {
        // Type 1 expects a Throwable and type 0 a service-info response, while types 2, 3 and any
        // other value expect a Service, so one instance suits only one kind of emission.
        switch (this.type) {
            default: {
                DeviceAuthorizationChecker.onServiceRegistered(this.checker, (Service)o);
                return;
            }
            case 3: {
                DeviceAuthorizationChecker.onServiceActivated(this.checker, (Service)o);
                return;
            }
            case 2: {
                DeviceAuthorizationChecker.onServiceAuthorized(this.checker, (Service)o);
                return;
            }
            case 1: {
                DeviceAuthorizationChecker.onServiceInfoLoadFailed(this.checker, (Throwable)o);
                return;
            }
            case 0: {
                DeviceAuthorizationChecker.onServiceInfoLoaded(this.checker, (InfoService.ServiceInfoResponse)o);
                return;
            }
        }
    }
}
