/*
 * Chooses and builds the shared feed DataProvider from the OEM parameters in the app
 * configuration, taking the service, configuration and context from ServiceLocator. The checks run
 * in order. If the news-feed API mode is None, an empty provider is used. If a home collection id
 * is set, a cached collection provider is used. Otherwise a publisher channel gives a profile feed
 * provider, and with no channel the account's publication feed is cached under the account number.
 * The chosen provider gets an OemArticlePostProcessor before it is returned.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.model.Collection

class OnlineFeedDataProviderFactory {

    companion object {
        /**
         * Built when the companion is first used. createProvider also assigns this field itself,
         * so calling it again replaces the shared provider.
         */
        var provider: DataProvider = createProvider()

        fun createProvider(): DataProvider {
            val service: Service? = ServiceLocator.getInstance().service
            val appConfiguration = ServiceLocator.getInstance().appConfiguration
            val context = ServiceLocator.getInstance().context
            val postProcessor = OemArticlePostProcessor(context)
            if (appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.None) {
                provider = EmptyDataProvider(service)
            } else {
                if (appConfiguration.oemParams.homeCollectionId.isNotEmpty()) {
                    val collectionProvider = CollectionDataProvider(service,
                            appConfiguration.oemParams.publisherChannel,
                            Collection.createCollection(appConfiguration.oemParams.homeCollectionId,
                                    appConfiguration.oemParams.homeCollectionName), true)
                    provider = CacheDataProvider(collectionProvider, "collectionz_" + appConfiguration.oemParams.homeCollectionId)
                } else {
                    if (appConfiguration.oemParams.publisherChannel.isNotEmpty()) {
                        provider = ProfileFeedDataProvider(service, SimpleUserProfile(appConfiguration.oemParams.publisherChannel, null), true)
                    } else {
                        val feedProvider = MyPublicationFeedDataProvider(service)
                        provider = CacheDataProvider(feedProvider, "homefeed_" + service?.accountNumber)
                    }
                }
            }
            provider.addArticlePostProcessor(postProcessor)
            return provider
        }
    }
}
