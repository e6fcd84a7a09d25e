package com.evsanor.dravino.android.oem.fragment.kym;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken;

import dagger.internal.Factory;

/**
 * Builds a new KymWebLinkExtender on every get(). Nothing is cached, so each caller receives its
 * own instance.
 */
public final class KymWebLinkExtender_Factory implements Factory {
    private final cr.a_2 contextProvider;
    private final cr.a_2 appTokenProvider;
    private final cr.a_2 serviceManagerProvider;

    public KymWebLinkExtender_Factory(cr.a_2 provider, cr.a_2 provider2, cr.a_2 provider3) {
        this.contextProvider = provider;
        this.appTokenProvider = provider2;
        this.serviceManagerProvider = provider3;
    }

    public static KymWebLinkExtender_Factory create(cr.a_2 provider, cr.a_2 provider2, cr.a_2 provider3) {
        return new KymWebLinkExtender_Factory(provider, provider2, provider3);
    }

    /**
     * Lets callers build an extender from values they already hold, without going through the
     * three sources.
     */
    public static KymWebLinkExtender newInstance(Context context, KymAuthenticationToken kymAuthenticationToken, ServiceManager serviceManager) {
        return new KymWebLinkExtender(context, kymAuthenticationToken, serviceManager);
    }

    @Override // cr.a_2
    public KymWebLinkExtender get() {
        // The argument order must match the constructor: context, authentication token, then
        // service manager. A source that yields the wrong type fails at the cast.
        return newInstance((Context) this.contextProvider.get(), (KymAuthenticationToken) this.appTokenProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
