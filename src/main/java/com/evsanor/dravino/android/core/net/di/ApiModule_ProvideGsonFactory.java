/*
 * Exposes ApiModule's Gson as a Dagger Factory. get calls provideGson on the stored module, which
 * asks the module for a Gson and fails with a NullPointerException if it gets null.
 */
package com.evsanor.dravino.android.core.net.di;

import dagger.internal.Preconditions;
import com.google.gson.Gson;

import dagger.internal.Factory;

public final class ApiModule_ProvideGsonFactory implements Factory<Gson> {
    private final ApiModule module;

    public ApiModule_ProvideGsonFactory(ApiModule module) {
        this.module = module;
    }

    public static ApiModule_ProvideGsonFactory create(ApiModule module) {
        return new ApiModule_ProvideGsonFactory(module);
    }

    public static Gson provideGson(ApiModule instance) {
        Gson gson = instance.provideGson();
        Preconditions.checkNotNullFromProvides(gson);
        return gson;
    }

    @Override
    public Gson get() {
        // There are no Provider dependencies here; the Gson comes only from the module method.
        return provideGson(module);
    }
}
