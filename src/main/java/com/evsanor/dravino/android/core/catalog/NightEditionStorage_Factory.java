package com.evsanor.dravino.android.core.catalog;

import android.content.Context;

import com.google.gson.Gson;

/**
 * Builds a NightEditionStorage from a Context provider and a Gson provider. Every get() asks both
 * providers again and returns a new instance.
 */
public final class NightEditionStorage_Factory implements ln.d_2 {
    private final cr.a_2 contextProvider;
    private final cr.a_2 gsonProvider;

    public NightEditionStorage_Factory(cr.a_2 provider, cr.a_2 provider2) {
        this.contextProvider = provider;
        this.gsonProvider = provider2;
    }

    public static NightEditionStorage_Factory create(cr.a_2 provider, cr.a_2 provider2) {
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
