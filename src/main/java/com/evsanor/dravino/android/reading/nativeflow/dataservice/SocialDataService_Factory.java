/*
 * Dagger factory for SocialDataService, which takes no dependencies. create returns one shared
 * factory from a lazily loaded holder class, while get builds a new service on every call.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import dagger.internal.Factory;

public final class SocialDataService_Factory implements Factory {

    public static final class InstanceHolder {
        private static final SocialDataService_Factory INSTANCE = new SocialDataService_Factory();

        private InstanceHolder() {
        }
    }

    public static SocialDataService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static SocialDataService newInstance() {
        return new SocialDataService();
    }

    @Override // javax.inject.Provider
    public SocialDataService get() {
        return newInstance();
    }
}
