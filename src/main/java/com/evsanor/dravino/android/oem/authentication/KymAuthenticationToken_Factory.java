package com.evsanor.dravino.android.oem.authentication;

import com.evsanor.dravino.android.core.ServiceManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * KymAuthenticationToken_Factory class allows to get a new instance of the
 * KymAuthenticationToken class when needed.
 */
public final class KymAuthenticationToken_Factory implements Factory<KymAuthenticationToken> {
    /**
     * Held as a provider, not an instance, so the ServiceManager is looked up only when get()
     * runs, not when the factory is built.
     */
    private final Provider<ServiceManager> serviceManagerProvider;

    /**
     * Constructor for KymAuthenticationToken_Factory class.
     *
     * @param serviceManagerProvider the provider of the ServiceManager instance.
     */
    public KymAuthenticationToken_Factory(Provider<ServiceManager> serviceManagerProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
    }

    /**
     * Create method for KymAuthenticationToken_Factory class.
     *
     * @param serviceManagerProvider the provider of the ServiceManager instance.
     * @return a new instance of the KymAuthenticationToken_Factory class.
     */
    public static KymAuthenticationToken_Factory create(
            Provider<ServiceManager> serviceManagerProvider) {
        return new KymAuthenticationToken_Factory(serviceManagerProvider);
    }

    /**
     * newInstance method for KymAuthenticationToken_Factory class.
     *
     * @param serviceManager the ServiceManager instance.
     * @return a new instance of the KymAuthenticationToken class.
     */
    public static KymAuthenticationToken newInstance(ServiceManager serviceManager) {
        return new KymAuthenticationToken(serviceManager);
    }

    /**
     * Get method for KymAuthenticationToken_Factory class.
     *
     * @return a new instance of the KymAuthenticationToken class.
     */
    @Override
    public KymAuthenticationToken get() {
        // Every call builds a separate KymAuthenticationToken; whether those tokens share one
        // ServiceManager depends on what the provider returns.
        return newInstance(serviceManagerProvider.get());
    }
}
