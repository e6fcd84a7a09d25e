/*
 * Dagger factory that builds NewspaperDbAdapter from four dependencies. create only stores the
 * providers. Each get call asks every provider for a value and passes the results to newInstance,
 * which calls the constructor. Whether dependencies are shared therefore depends on each provider.
 */
package com.evsanor.dravino.android.core.catalog.trx;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class NewspaperDbAdapter_Factory implements Factory {

    /**
     * The providers are held untyped and cast in get, so each one must yield the type expected at
     * its constructor position.
     */
    private final Provider serviceManagerProvider;
    private final Provider nightEditionRepositoryProvider;
    private final Provider appConfigurationProvider;
    private final Provider newspaperGroupDbAdapterProvider;

    public NewspaperDbAdapter_Factory(
            Provider serviceManagerProvider,
            Provider nightEditionRepositoryProvider,
            Provider appConfigurationProvider,
            Provider newspaperGroupDbAdapterProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.nightEditionRepositoryProvider = nightEditionRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.newspaperGroupDbAdapterProvider = newspaperGroupDbAdapterProvider;
    }

    public static NewspaperDbAdapter_Factory create(
            Provider serviceManagerProvider,
            Provider nightEditionRepositoryProvider,
            Provider appConfigurationProvider,
            Provider newspaperGroupDbAdapterProvider) {
        return new NewspaperDbAdapter_Factory(
                serviceManagerProvider,
                nightEditionRepositoryProvider,
                appConfigurationProvider,
                newspaperGroupDbAdapterProvider);
    }

    /**
     * Builds the adapter directly from ready dependencies, without going through providers. The
     * arguments follow the constructor's order.
     */
    public static NewspaperDbAdapter newInstance(
            ServiceManager serviceManager,
            NightEditionRepository nightEditionRepository,
            AppConfiguration appConfiguration,
            NewspaperGroupDbAdapter newspaperGroupDbAdapter) {
        return new NewspaperDbAdapter(
                serviceManager, nightEditionRepository, appConfiguration, newspaperGroupDbAdapter);
    }

    /**
     * Each call builds a new NewspaperDbAdapter.
     */
    @Override
    public NewspaperDbAdapter get() {
        return newInstance(
                (ServiceManager) serviceManagerProvider.get(),
                (NightEditionRepository) nightEditionRepositoryProvider.get(),
                (AppConfiguration) appConfigurationProvider.get(),
                (NewspaperGroupDbAdapter) newspaperGroupDbAdapterProvider.get());
    }
}
