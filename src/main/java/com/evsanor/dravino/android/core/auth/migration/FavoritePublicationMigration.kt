/*
 * Copies favorite publications to a target Service from a source identifier, which is read through
 * the primary service; a Strategy decides how. Both favorite lists are fetched and zipped. The
 * strategy callback changes the target remotely and returns the publications to keep, and each of
 * those is then flagged as a favorite on the target, locally only. The work is subscribed on the
 * io scheduler.
 */
package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class FavoritePublicationMigration(val strategy: Strategy) : Migration {

    override fun migrate(from: String, to: Service): Completable =
        PublicationFavoriteService()
            .getFavorites(ServiceLocator.getInstance().serviceManager.primaryService, from)
            .zipWith(
                PublicationFavoriteService().getFavorites(to)
            ) { fromPublications, toPublications ->
                when(strategy) {
                    // Clears every current target favorite. These calls are started with
                    // subscribeEmpty and are not joined into the returned Completable.
                    Strategy.Overwrite -> {
                        toPublications.forEach {
                            PublicationFavoriteService().setFavorite(to, it, false).subscribeEmpty()
                        }
                        // All source items come back, so every one of them is flagged locally
                        // below.
                        fromPublications
                    }
                    // Sends only source items the target lacks: from {a,b} and to {b,c} migrate a.
                    Strategy.Merge -> {
                        val fromSet = fromPublications.toSet()
                        val toSet = toPublications.toSet()
                        fromSet.minus(toSet)
                            .forEach {
                                PublicationFavoriteService().migrate(to, it).subscribeEmpty()
                            }
                        fromPublications
                    }
                    else -> listOf<String>()
                }
            }
            .flatMapCompletable { publications ->
                Observable.fromIterable(publications).flatMap {
                    PublicationFavoriteService().setFavoriteLocalOnly(to, it, true).toObservable<Void>()
                }.ignoreElements()
            }
            .subscribeOn(Schedulers.io())

}
