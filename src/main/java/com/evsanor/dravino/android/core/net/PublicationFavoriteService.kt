/*
 * Reads and changes the user's favorite newspapers, both on the server through JsonRequestHelper
 * calls and in the local newspaper provider. A favorite change first logs analytics, updates local
 * state and posts a PublicationFavoriteChanged event, and only then calls the server. If that call
 * fails, the local flag is written back and the event is posted again. The cid-based overloads
 * first resolve the Newspaper on the io scheduler and then follow the same paths.
 */
package com.evsanor.dravino.android.core.net

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class PublicationFavoriteService {
    private val newspaperProvider = ServiceLocator.getInstance().newspaperProvider
    private val analyticsTracker = ServiceLocator.getInstance().analyticsTracker

    fun getFavorites(service: Service?, token: String? = null): Single<List<String>> =
        JsonRequestHelper(service, "mynewspapers/GetMyNewspapers")
            .setToken(token)
            .get()
            .map { FavoriteIdsMapper(it) }

    /**
     * Falls back to a bare Newspaper holding only the cid when the provider returns null, so an
     * unknown id still yields a Newspaper instead of a null inside fromCallable.
     */
    fun getNewspaper(cid: String): Single<Newspaper> = Single.fromCallable {
        newspaperProvider.getNewspaper(cid) ?: Newspaper().apply {
            setCid(cid)
        }
    }

    /**
     * Adds one newspaper to the server list by cid and drops the response body; unlike
     * setFavorite, it touches no local state, analytics or events.
     */
    fun migrate(service: Service?, newspaper: String): Completable =
        JsonRequestHelper(service, "mynewspapers/AddByCid")
            .appendQueryParameter("cid", newspaper)
            .get()
            .ignoreElement()

    fun setFavorite(service: Service?, newspaper: Newspaper, isFavorite: Boolean): Completable {
        // This block runs only on subscription. Because of andThen, the remote request is
        // subscribed only after it completes, so observers see the new state before the server
        // answers.
        val localCompletable = Completable.fromCallable {
            if (isFavorite)
                analyticsTracker.PR_Favorite_Added(newspaper)
            else
                analyticsTracker.PR_Favorite_Removed(newspaper)

            newspaperProvider.updateFavorite(newspaper.cid, service, isFavorite)
            RxBus.getDefault().postEvent(PublicationFavoriteChanged(newspaper))
        }

        val request = JsonRequestHelper(service, if (isFavorite) "mynewspapers/AddByCid" else "mynewspapers/DeleteMyNewspaper")
            .appendQueryParameter("cid", newspaper.cid)
            .get()
        val remoteCompletable = request
            .ignoreElement()

        // Reverts the local change when the server request fails
        return localCompletable
            .andThen(remoteCompletable
                .doOnError {
                    // Writes the opposite flag to undo the local update above and posts the event
                    // again so listeners refresh; doOnError does not swallow the error, so the
                    // subscriber still receives it.
                    newspaperProvider.updateFavorite(newspaper.cid, service, !isFavorite)
                    RxBus.getDefault().postEvent(PublicationFavoriteChanged(newspaper))
                }
            )
    }

    /**
     * Changes only local state and posts the event, with no analytics and no server request.
     */
    fun setFavoriteLocalOnly(service: Service?, cid: String, isFavorite: Boolean): Completable =
        getNewspaper(cid)
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                newspaperProvider.updateFavorite(it.cid, service, isFavorite)
                RxBus.getDefault().postEvent(PublicationFavoriteChanged(it))
            }
            .ignoreElement()

    /**
     * Resolves the cid off the main thread, then runs the full local-then-remote update, including
     * its revert on failure.
     */
    fun setFavorite(service: Service?, cid: String, isFavorite: Boolean): Completable =
        getNewspaper(cid)
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { setFavorite(service, it, isFavorite) }
}
