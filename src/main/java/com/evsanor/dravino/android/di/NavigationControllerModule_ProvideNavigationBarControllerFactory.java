/*
 * Supplies a NavigationBarController by delegating to NavigationControllerModule on every get(),
 * with no caching of its own. Whether callers receive one shared controller or new ones depends
 * only on the module.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.navigation.NavigationBarController;

import dagger.internal.Factory;

public final class NavigationControllerModule_ProvideNavigationBarControllerFactory implements Factory {
    private final NavigationControllerModule module;

    public NavigationControllerModule_ProvideNavigationBarControllerFactory(NavigationControllerModule module) {
        this.module = module;
    }

    public static NavigationControllerModule_ProvideNavigationBarControllerFactory create(
            NavigationControllerModule module) {
        return new NavigationControllerModule_ProvideNavigationBarControllerFactory(module);
    }

    /**
     * Callers that already have a module can use this static method without creating a factory; a
     * null from the module throws NullPointerException.
     */
    public static NavigationBarController provideNavigationBarController(NavigationControllerModule instance) {
        NavigationBarController controller = instance.provideNavigationBarController();
        Preconditions.checkNotNullFromProvides(controller);
        return controller;
    }

    @Override
    public NavigationBarController get() {
        return provideNavigationBarController(module);
    }
}
