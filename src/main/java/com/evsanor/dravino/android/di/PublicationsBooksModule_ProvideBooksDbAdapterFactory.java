/*
 * Produces a BooksCatalogDbAdapter by pulling a DatabaseHelper from its provider and passing it to
 * PublicationsBooksModule on each get(). Dependency lookup happens at call time rather than
 * construction time, so the helper provider is not touched until an adapter is first requested.
 */
package com.evsanor.dravino.android.di;

import dagger.internal.Preconditions;
import com.evsanor.dravino.android.core.DatabaseHelper;
import com.evsanor.dravino.android.core.catalog.trx.BooksCatalogDbAdapter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PublicationsBooksModule_ProvideBooksDbAdapterFactory implements Factory {
    private final PublicationsBooksModule module;

    private final Provider databaseHelperProvider;

    public PublicationsBooksModule_ProvideBooksDbAdapterFactory(PublicationsBooksModule module,
                                                                Provider databaseHelperProvider) {
        this.module = module;
        this.databaseHelperProvider = databaseHelperProvider;
    }

    public static PublicationsBooksModule_ProvideBooksDbAdapterFactory create(PublicationsBooksModule module,
                                                                              Provider databaseHelperProvider) {
        return new PublicationsBooksModule_ProvideBooksDbAdapterFactory(module, databaseHelperProvider);
    }

    /**
     * A null adapter from the module throws NullPointerException, so callers never receive null.
     */
    public static BooksCatalogDbAdapter provideBooksDbAdapter(PublicationsBooksModule instance,
                                                              DatabaseHelper databaseHelper) {
        BooksCatalogDbAdapter dbAdapter = instance.provideBooksDbAdapter(databaseHelper);
        Preconditions.checkNotNullFromProvides(dbAdapter);
        return dbAdapter;
    }

    @Override
    public BooksCatalogDbAdapter get() {
        // The helper is requested first, so a failure in that provider stops the call before the
        // module is reached.
        return provideBooksDbAdapter(module, (DatabaseHelper) databaseHelperProvider.get());
    }
}
