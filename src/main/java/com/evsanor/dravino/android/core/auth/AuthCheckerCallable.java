/*
 * Lets one Callable class produce three different deferred results; each constructor fixes the
 * type, and call() forwards the stored owner, key, value and extra fields to the matching static
 * method and returns its result unchanged.
 */
package com.evsanor.dravino.android.core.auth;

import com.evsanor.dravino.android.core.Service;
import com.welredor.android.event.EventEnricherImpl;

import java.util.concurrent.Callable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AuthCheckerCallable implements Callable {
    /**
     * Set only by the constructors: 1 by the Service constructor, 0 by the all-String one and 2 by
     * the EventEnricherImpl one, so the default branch runs exactly for type 2.
     */
    public final int type;
    public final Object owner;
    /**
     * Holds a Service for type 1, a String for type 0 and a Function0 for type 2, while value
     * holds a String or a Function1.
     */
    public final Object extra;
    public final String key;
    public final Object value;

    public AuthCheckerCallable(final DeviceAuthorizationChecker owner, final Service extra, final String key, final String value) {
        this.type = 1;
        this.owner = owner;
        this.extra = extra;
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            default: {
                return EventEnricherImpl.d((EventEnricherImpl)this.owner, (Function1)this.value, (Function0)this.extra, this.key);
            }
            case 1: {
                return DeviceAuthorizationChecker.requestServiceAuthorization((DeviceAuthorizationChecker)this.owner, (Service)this.extra, this.key, (String)this.value);
            }
            case 0: {
                // Arguments go in key, value, extra order, the same order the all-String
                // constructor takes them.
                return DeviceAuthorizationChecker.requestAuthorization((DeviceAuthorizationChecker)this.owner, this.key, (String)this.value, (String)this.extra);
            }
        }
    }

    public AuthCheckerCallable(final DeviceAuthorizationChecker owner, final String key, final String value, final String extra) {
        this.type = 0;
        this.owner = owner;
        this.key = key;
        this.value = value;
        this.extra = extra;
    }

    public AuthCheckerCallable(final EventEnricherImpl owner, final Function1 value, final Function0 extra, final String key) {
        this.type = 2;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.key = key;
    }
}
