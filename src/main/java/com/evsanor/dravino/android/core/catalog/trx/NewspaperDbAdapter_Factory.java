package com.evsanor.dravino.android.core.catalog.trx;

import com.evsanor.dravino.android.core.ServiceManager;
import com.evsanor.dravino.android.core.catalog.NightEditionRepository;
import com.evsanor.dravino.android.core.configuration.AppConfiguration;

import cr.a_2;
import ln.d_2;

/**
 * Builds a NewspaperDbAdapter from four providers.
 */
public final class NewspaperDbAdapter_Factory implements d_2 {

    private final a_2 serviceManagerProvider;
    private final a_2 nightEditionRepositoryProvider;
    private final a_2 appConfigurationProvider;
    private final a_2 newspaperGroupDbAdapterProvider;

    /**
     * The providers are only stored here; nothing is resolved until get is called.
     */
    public NewspaperDbAdapter_Factory(
            a_2 serviceManagerProvider,
            a_2 nightEditionRepositoryProvider,
            a_2 appConfigurationProvider,
            a_2 newspaperGroupDbAdapterProvider) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.nightEditionRepositoryProvider = nightEditionRepositoryProvider;
        this.appConfigurationProvider = appConfigurationProvider;
        this.newspaperGroupDbAdapterProvider = newspaperGroupDbAdapterProvider;
    }

    public static NewspaperDbAdapter_Factory create(
            a_2 serviceManagerProvider,
            a_2 nightEditionRepositoryProvider,
            a_2 appConfigurationProvider,
            a_2 newspaperGroupDbAdapterProvider) {
        return new NewspaperDbAdapter_Factory(
                serviceManagerProvider,
                nightEditionRepositoryProvider,
                appConfigurationProvider,
                newspaperGroupDbAdapterProvider);
    }

    /**
     * The argument order must match the parameters of the NewspaperDbAdapter constructor.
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
     * Every call resolves each provider again and returns a new adapter. A provider that yields
     * the wrong type fails here with ClassCastException.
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
