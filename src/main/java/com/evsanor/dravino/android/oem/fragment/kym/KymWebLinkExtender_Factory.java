/*
 * Builds KymWebLinkExtender instances for Dagger. get reads the three stored Providers in the
 * order context, token, service manager, and passes their results to the constructor through
 * newInstance. Callers that already hold the three values can call newInstance directly and skip
 * the Providers.
 */
package com.evsanor.dravino.android.oem.fragment.kym;

import android.content.Context;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.oem.authentication.KymAuthenticationToken;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class KymWebLinkExtender_Factory implements Factory {
    private final Provider contextProvider;
    private final Provider appTokenProvider;
    private final Provider serviceManagerProvider;

    /**
     * Argument order is part of the contract. The first Provider must yield a Context, the second
     * a KymAuthenticationToken and the third a ServiceManager, or get fails with a
     * ClassCastException.
     */
    public KymWebLinkExtender_Factory(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.appTokenProvider = provider2;
        this.serviceManagerProvider = provider3;
    }

    public static KymWebLinkExtender_Factory create(Provider provider, Provider provider2, Provider provider3) {
        return new KymWebLinkExtender_Factory(provider, provider2, provider3);
    }

    public static KymWebLinkExtender newInstance(Context context, KymAuthenticationToken kymAuthenticationToken, ServiceManager serviceManager) {
        return new KymWebLinkExtender(context, kymAuthenticationToken, serviceManager);
    }

    @Override // Provider
    public KymWebLinkExtender get() {
        // No value is kept between calls. Every get asks all three Providers again, so whether
        // instances are shared depends on how those Providers were bound.
        return newInstance((Context) this.contextProvider.get(), (KymAuthenticationToken) this.appTokenProvider.get(), (ServiceManager) this.serviceManagerProvider.get());
    }
}
