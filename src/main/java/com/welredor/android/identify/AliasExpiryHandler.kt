/*
 * Deletes stored aliases once their expiry time passes, scheduling one timer for the earliest
 * expiry at a time. Each new alias list from the DAO cancels any pending timer through switchMap
 * and starts a fresh one. The returned Completable emits no values and logs errors before passing
 * them on.
 */
package com.welredor.android.identify

import com.welredor.android.identify.db.AliasDao
import com.welredor.android.logging.Logger
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.y_2
import io.reactivex.schedulers.e_2
import java.util.concurrent.TimeUnit

class AliasExpiryHandler(
    private val dao: AliasDao,
    private val logger: Logger,
    internal val currentTimeFunc: () -> Long
) {
    /**
     * The delay is the expiry minus the current time: an expiry at 10_000 with the time at 9_500
     * waits 500 ms. A past expiry gives a negative delay, which RxJava's timer treats as zero.
     */
    fun run(): Completable =
        y_2(dao.aliases())
            .switchMap { aliases ->
                val earliestExpiryOrNull = aliases
                    .asSequence()
                    .mapNotNull { it.expiry?.time }
                    .minOrNull()

                // If no alias has an expiry, nothing is scheduled until the list changes.
                if (earliestExpiryOrNull == null) {
                    Flowable.empty<Long>()
                } else {
                    // Wait until the earliest alias expires, then emit its expiry time
                    Flowable
                        .timer(earliestExpiryOrNull - currentTimeFunc(), TimeUnit.MILLISECONDS)
                        .map { earliestExpiryOrNull }
                }
            }
            .doOnNext { earliestExpiry ->
                val deletedTags = dao.deleteAliasesExpiringAt(earliestExpiry)
                // All aliases sharing that exact expiry are removed together. Their tags are
                // joined with ", ".
                logger.i { "Aliases deleted due to expiry: ${deletedTags.joinToString { it }}" }
            }
            .doOnError { logger.e(it) { "Error while handling alias expiry" } }
            .subscribeOn(e_2.c)
            .ignoreElements()
}
