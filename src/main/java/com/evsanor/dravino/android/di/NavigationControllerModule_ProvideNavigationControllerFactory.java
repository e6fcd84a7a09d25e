/*
 * Supplies NavigationController by asking NavigationControllerModule on every get(); this factory
 * keeps only the module and holds no instance itself.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.navigation.NavigationController;

import dagger.internal.Factory;

public final class NavigationControllerModule_ProvideNavigationControllerFactory implements Factory {
    private final NavigationControllerModule module;

    public NavigationControllerModule_ProvideNavigationControllerFactory(NavigationControllerModule module) {
        this.module = module;
    }

    public static NavigationControllerModule_ProvideNavigationControllerFactory create(
            NavigationControllerModule module) {
        return new NavigationControllerModule_ProvideNavigationControllerFactory(module);
    }

    /**
     * If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
     * passing null to the code that injects it.
     */
    public static NavigationController provideNavigationController(NavigationControllerModule instance) {
        NavigationController controller = instance.provideNavigationController();
        Preconditions.checkNotNullFromProvides(controller);
        return controller;
    }

    @Override
    public NavigationController get() {
        return provideNavigationController(module);
    }
}
