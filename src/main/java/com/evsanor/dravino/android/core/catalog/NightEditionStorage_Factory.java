/*
 * Dagger factory that builds a new NightEditionStorage on each get call, using a Context and a
 * Gson taken from its two providers at that moment. newInstance builds one directly from arguments
 * the caller already holds.
 */
package com.evsanor.dravino.android.core.catalog;

import android.content.Context;

import com.google.gson.Gson;

public final class NightEditionStorage_Factory implements dagger.internal.Factory {
    /**
     * Provider order in the constructor matters: the first must supply the Context and the second
     * the Gson.
     */
    private final javax.inject.Provider contextProvider;
    private final javax.inject.Provider gsonProvider;

    public NightEditionStorage_Factory(javax.inject.Provider provider, javax.inject.Provider provider2) {
        this.contextProvider = provider;
        this.gsonProvider = provider2;
    }

    public static NightEditionStorage_Factory create(javax.inject.Provider provider, javax.inject.Provider provider2) {
        return new NightEditionStorage_Factory(provider, provider2);
    }

    public static NightEditionStorage newInstance(Context context, Gson gson) {
        return new NightEditionStorage(context, gson);
    }

    @Override
    public NightEditionStorage get() {
        return newInstance((Context) this.contextProvider.get(), (Gson) this.gsonProvider.get());
    }
}
