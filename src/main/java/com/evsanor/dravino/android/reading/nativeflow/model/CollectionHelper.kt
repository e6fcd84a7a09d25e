/*
 * Bookmarking helpers on Service: one decides whether bookmarking is allowed, the other toggles an
 * article in the read-later collection. The toggle flips the article's local collections at once
 * and refreshes the view. It then returns a Completable that, once subscribed, reads the article's
 * collections from the server, adds or removes read-later based on that server state, and waits
 * for the write. Afterwards it updates the article, reports analytics and posts an
 * ArticleBookmarkEvent. If any step fails, the local state is inverted again on the main thread.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.LinkedHashSet
import java.util.UUID

/**
 * True for registered users, or for any user when the configuration marks the app as free or
 * running in SDK mode.
 */
fun Service.canBookmark(): Boolean =
    isRegisteredUser || ServiceLocator.getInstance().appConfiguration.oemParams.isFreeApp
            || ServiceLocator.getInstance().appConfiguration.appMode.isSdkMode

fun Service.quickBookmarkArticle(article: Article, updateViewAction: () -> Unit): Completable {
    val service = this
    val newQuickBookmarkCollectionDataService = ServiceLocator.getInstance().collectionsDataService
    val quickCollection = Collection.READ_LATER()

    // This runs at call time, before anything subscribes. With no bookmarkId and no collections
    // the article joins read-later; in every other case its collections and bookmarkId are
    // cleared.
    if (article.bookmarkId.isNullOrEmpty()) {
        if (article.collections.isEmpty()) {
            article.collections.add(quickCollection.id)
        } else {
            article.collections.clear()
            article.bookmarkId = null
        }
    } else {
        article.collections.clear()
        article.bookmarkId = null
    }
    updateViewAction.invoke()

    // Nothing from here on runs until the returned Completable is subscribed. The server's
    // collection list, not the local toggle above, decides whether to add or remove.
    val collectionsUpdate = newQuickBookmarkCollectionDataService.getArticleCollections(service, article.baseLongArticleId)
        .map {

            val collectionsNames = LinkedHashSet<Collection>()
            val articleCollections = it
            article.parseCollections(articleCollections.asJsonObject.getAsJsonArray("collections"))
            // If the server already lists the article in a collection, an empty set is sent, which
            // removes it; otherwise the set holds only read-later.
            if (article.hasCollections()) {
                collectionsNames.clear()
            } else {
                collectionsNames.add(quickCollection)
            }
            // Wait until the server has applied the change before updating the local state
            newQuickBookmarkCollectionDataService.addToCollections(
                service,
                article,
                collectionsNames
            ).blockingAwait()
            if (collectionsNames.isEmpty()) {
                article.collections.clear()
                article.bookmarkId = null
            } else {
                article.collections.add(quickCollection.id)
            }
            ServiceLocator.getInstance().analyticsTracker.bookmarkChanged(article, if (collectionsNames.isEmpty()) "removed" else "added")
            RxBus.getDefault().postEvent(ArticleBookmarkEvent(article))
        }

    // observeOn moves only what follows, including the error handler, to the main thread; the map
    // above and its blockingAwait run on the thread the source emits on.
    return Completable.fromSingle(collectionsUpdate)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError {
            // On failure the local membership is inverted again from its current state, with a
            // fresh random bookmarkId when read-later is re-added.
            if (article.collections.isNotEmpty()) {
                article.collections.clear()
                article.bookmarkId = null
            } else {
                article.collections.add(quickCollection.id)
                article.bookmarkId = UUID.randomUUID().toString()
            }
        }
}
