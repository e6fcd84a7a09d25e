/*
 * Supplies DebugCommandHelper instances for Dagger from three providers. create() wraps the
 * providers in a factory. get() asks each provider for its value in turn and hands the three to
 * newInstance, which calls the constructor directly, so each get() builds a new helper.
 * newInstance can also be called on its own when the three dependencies are already at hand.
 */
package com.evsanor.dravino.android.settings.ui.fragment.all.helper;

import android.content.Context;

import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class DebugCommandHelper_Factory implements Factory {
    private final Provider contextProvider;

    private final Provider navigationControllerProvider;

    private final Provider settingsRepositoryProvider;

    public DebugCommandHelper_Factory(Provider contextProvider,
                                      Provider navigationControllerProvider,
                                      Provider settingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    @Override
    public DebugCommandHelper get() {
        // The providers are raw, so each value is cast, and a wrong type fails here with
        // ClassCastException. The argument order must match the constructor: context, navigation
        // controller, settings repository.
        return newInstance((Context) contextProvider.get(), (NavigationController) navigationControllerProvider.get(),
                (SettingsRepository) settingsRepositoryProvider.get());
    }

    public static DebugCommandHelper_Factory create(Provider contextProvider,
                                                    Provider navigationControllerProvider,
                                                    Provider settingsRepositoryProvider) {
        return new DebugCommandHelper_Factory(contextProvider, navigationControllerProvider, settingsRepositoryProvider);
    }

    public static DebugCommandHelper newInstance(Context context,
                                                 NavigationController navigationController,
                                                 SettingsRepository settingsRepository) {
        return new DebugCommandHelper(context, navigationController, settingsRepository);
    }
}
