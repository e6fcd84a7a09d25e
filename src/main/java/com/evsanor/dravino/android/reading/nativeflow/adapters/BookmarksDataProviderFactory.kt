package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.google.android.gms.internal.gtm.a_2
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class BookmarksDataProviderFactory {

    companion object {

        fun createProvider(): DataProvider {
            val service = a_2.f()
            val profileId = a_2.f()?.userProfileId

            // The post-processor is flagged for bookmarks, then registered on the cache wrapper
            // rather than on the inner provider.
            return OemArticlePostProcessor(ServiceLocator.getInstance().context)
                .also { it.areBookmarks = true }
                .run {
                    // Cache key includes the profile id, so each profile has its own cached set; a
                    // null id gives "collection_null".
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
