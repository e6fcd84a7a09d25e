/*
 * Runs every registered migration from the from identifier into to. It runs only when from is set
 * and to is both primary and a registered user, and it blocks the caller until all migrations
 * finish.
 */
package com.evsanor.dravino.android.core.auth.migration

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.di.ServiceLocator

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class Migrator {

    private val migrations: List<Migration> = ServiceLocator.getInstance().accountSettingsMigrations
    var from: String? = null
    /**
     * Must be set before calling migrate while from is non-null, or reading it throws.
     */
    lateinit var to: Service

    fun migrate() {
        val fromString = from
        if(fromString != null && to.isPrimary && to.isRegisteredUser) {
            Observable
                .fromIterable(migrations)
                // a failing migration must not stop the others
                .flatMapCompletable { it.migrate(fromString, to).onErrorComplete() }
                .observeOn(Schedulers.computation())
                .blockingAwait()
        }
    }
}
