/*
 * Builds the bookmarks feed provider: a BookmarksDataProvider over the read-later collection with
 * verification and page-set removal on, wrapped in a CacheDataProvider keyed by profile id, with a
 * bookmark-flagged OemArticlePostProcessor attached to the wrapper.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class BookmarksDataProviderFactory {

    companion object {

        fun createProvider(): DataProvider {
            val service = ServiceLocator.getInstance().service
            // A null profile id still gives a cache name, because the string template turns it
            // into "collection_null".
            val profileId = ServiceLocator.getInstance().service?.userProfileId

            return OemArticlePostProcessor(ServiceLocator.getInstance().context)
                .also { it.areBookmarks = true }
                .run {
                    // Inside run the OemArticlePostProcessor is the receiver, which is why the
                    // later apply block reaches it through this@run while its own this is the
                    // CacheDataProvider.
                    BookmarksDataProvider(
                        service,
                        profileId,
                        Collection.READ_LATER(),
                        mEnableVerification = true,
                        mRemovePageSets = true
                    ).let { CacheDataProvider(it, "collection_$profileId") }
                        .apply { addArticlePostProcessor(this@run) }
                }
        }
    }
}
