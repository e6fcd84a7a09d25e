/*
 * Dagger factory that builds NeedToShowExpiredHotSpotPopupUseCase from app configuration, user
 * settings and the hotzone controller. create wraps three providers, and get resolves all of them
 * on each call and hands the values to newInstance, which constructs a new use case every time.
 */
package com.evsanor.dravino.android.core.hotzone.domain;

import com.evsanor.dravino.android.core.configuration.AppConfiguration;
import com.evsanor.dravino.android.core.configuration.UserSettings;
import com.evsanor.dravino.android.core.hotzone.HotzoneController;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NeedToShowExpiredHotSpotPopupUseCase_Factory implements Factory {

    /**
     * Untyped providers whose values get casts, so a provider bound to the wrong type fails there
     * with ClassCastException.
     */
    private final Provider appConfigurationProvider;
    private final Provider userSettingsProvider;
    private final Provider hotzoneControllerProvider;

    public NeedToShowExpiredHotSpotPopupUseCase_Factory(
            Provider appConfigurationProvider,
            Provider userSettingsProvider,
            Provider hotzoneControllerProvider) {

        // Only stores the providers; none is called until get.
        this.appConfigurationProvider = appConfigurationProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.hotzoneControllerProvider = hotzoneControllerProvider;
    }

    public static NeedToShowExpiredHotSpotPopupUseCase_Factory create(
            Provider appConfigurationProvider,
            Provider userSettingsProvider,
            Provider hotzoneControllerProvider) {

        return new NeedToShowExpiredHotSpotPopupUseCase_Factory(
                appConfigurationProvider, userSettingsProvider, hotzoneControllerProvider);
    }

    /**
     * Lets callers build the use case with ready-made dependencies, skipping the providers.
     */
    public static NeedToShowExpiredHotSpotPopupUseCase newInstance(
            AppConfiguration appConfiguration,
            UserSettings userSettings,
            HotzoneController hotzoneController) {

        return new NeedToShowExpiredHotSpotPopupUseCase(
                appConfiguration, userSettings, hotzoneController);
    }

    @Override
    public NeedToShowExpiredHotSpotPopupUseCase get() {

        // Whether the three values are fresh or shared depends on how each provider is bound, not
        // on this factory.
        return newInstance(
                (AppConfiguration) appConfigurationProvider.get(),
                (UserSettings) userSettingsProvider.get(),
                (HotzoneController) hotzoneControllerProvider.get());
    }
}
