/*
 * Supplies the account-settings Migrator by asking ServiceModule on every get(), failing with a
 * NullPointerException when the module returns null.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.auth.migration.Migrator;

import dagger.internal.Factory;

public final class ServiceModule_ProvideAccountSettingsMigratorFactory implements Factory<Migrator> {
    private final ServiceModule module;

    public ServiceModule_ProvideAccountSettingsMigratorFactory(ServiceModule module) {
        this.module = module;
    }

    @Override
    public Migrator get() {
        return provideAccountSettingsMigrator(this.module);
    }

    public static ServiceModule_ProvideAccountSettingsMigratorFactory create(ServiceModule module) {
        return new ServiceModule_ProvideAccountSettingsMigratorFactory(module);
    }

    /**
     * This static form lets callers ask the module directly without building a factory, and the
     * null check runs on both paths.
     */
    public static Migrator provideAccountSettingsMigrator(ServiceModule instance) {
        Migrator migrator = instance.provideAccountSettingsMigrator();
        Preconditions.checkNotNull(migrator);
        return migrator;
    }
}
