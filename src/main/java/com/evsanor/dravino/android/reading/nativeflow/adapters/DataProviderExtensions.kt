/*
 * Returns the Collection behind a provider, looking through one CacheDataProvider wrapper to its
 * innerProvider; any other provider gives null.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.reading.nativeflow.model.Collection

fun DataProvider.getCollectionIfExists(): Collection? {
    var provider = this
    if (provider is CacheDataProvider<*>) {
        provider = provider.innerProvider
    }
    return when (provider) {
        is CollectionDataProvider -> provider.collection
        else -> null
    }
}
