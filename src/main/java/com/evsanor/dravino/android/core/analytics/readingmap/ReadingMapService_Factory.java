/*
 * Dagger factory for ReadingMapService. `get()` asks the held provider for a ReadArticlesApi and
 * passes it to `newInstance`, which calls the constructor. `create` only wraps a provider for the
 * component to keep.
 */
package com.evsanor.dravino.android.core.analytics.readingmap;

import com.evsanor.dravino.android.core.net.ReadArticlesApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/** Creates a new ReadingMapService on every get(); the components wrap it in DoubleCheck. */
public final class ReadingMapService_Factory implements Factory<ReadingMapService> {

    private final Provider<ReadArticlesApi> articlesApiProvider;

    public ReadingMapService_Factory(Provider<ReadArticlesApi> articlesApiProvider) {
        this.articlesApiProvider = articlesApiProvider;
    }

    public static ReadingMapService_Factory create(Provider<ReadArticlesApi> articlesApiProvider) {
        return new ReadingMapService_Factory(articlesApiProvider);
    }

    public static ReadingMapService newInstance(ReadArticlesApi articlesApi) {
        return new ReadingMapService(articlesApi);
    }

    @Override
    public ReadingMapService get() {
        // The provider is queried on each call, so that provider's own scoping decides whether one
        // api instance is shared.
        return newInstance(articlesApiProvider.get());
    }
}
