package com.evsanor.dravino.android.core.net.di;

import com.bumptech.glide.e_2;
import com.google.gson.Gson;

import factory.Factory;

public final class ApiModule_ProvideGsonFactory implements Factory<Gson> {
    private final ApiModule module;

    public ApiModule_ProvideGsonFactory(ApiModule module) {
        this.module = module;
    }

    public static ApiModule_ProvideGsonFactory create(ApiModule module) {
        return new ApiModule_ProvideGsonFactory(module);
    }

    /**
     * There are no provider inputs. The Gson comes from the module alone, and the module is asked
     * again on every get().
     */
    public static Gson provideGson(ApiModule instance) {
        Gson gson = instance.provideGson();
        e_2.l(gson);
        return gson;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
