package com.evsanor.dravino.android.settings.ui.fragment.all.helper;

import android.content.Context;

import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.settings.repository.SettingsRepository;

import cr.a_2;

import ln.d_2;

public final class DebugCommandHelper_Factory implements d_2 {
    private final a_2 contextProvider;

    private final a_2 navigationControllerProvider;

    private final a_2 settingsRepositoryProvider;

    public DebugCommandHelper_Factory(a_2 contextProvider,
                                      a_2 navigationControllerProvider,
                                      a_2 settingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    @Override
    public DebugCommandHelper get() {
        return newInstance((Context) contextProvider.get(), (NavigationController) navigationControllerProvider.get(),
                (SettingsRepository) settingsRepositoryProvider.get());
    }

    public static DebugCommandHelper_Factory create(a_2 contextProvider,
                                                    a_2 navigationControllerProvider,
                                                    a_2 settingsRepositoryProvider) {
        return new DebugCommandHelper_Factory(contextProvider, navigationControllerProvider, settingsRepositoryProvider);
    }

    public static DebugCommandHelper newInstance(Context context,
                                                 NavigationController navigationController,
                                                 SettingsRepository settingsRepository) {
        return new DebugCommandHelper(context, navigationController, settingsRepository);
    }
}
