/*
 * Exposes a Catalog's downloaded items and notifies Runnable listeners on the main thread when
 * those items may have changed. Listening starts when the first callback is added and is cleared
 * when the last one is removed. Updates come from the download notifier and from paired library
 * bus events. Item queries and deletions are passed to the catalog.
 */
package com.evsanor.dravino.common.catalog

import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.common.runOnMainThread

import io.reactivex.disposables.CompositeDisposable

class DownloadedImpl(
    private val catalog: Catalog,
    private val downloadEventsNotifier: DownloadEventsNotifier
) : Downloaded {
    private val callbacks = HashSet<Runnable>()
    private val subscription = CompositeDisposable()


    private fun onUpdate() {
        runOnMainThread {
            // Copies the set under the lock and runs the copy outside it, so a callback can add or
            // remove callbacks without changing the set being iterated.
            synchronized(this@DownloadedImpl) { callbacks.toList() }.forEach { it.run() }
        }
    }

    private fun startListeningUpdates() {
        // zipWith pairs the first library event with the first update event, the second with the
        // second, and so on, so onUpdate fires once per pair.
        subscription.add(
            RxBus.getDefault()
                .observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
                .zipWith(
                    RxBus.getDefault()
                        .observerFor(MyLibraryCatalog.MylibraryUpdateEvent::class.java)
                ) { t1, t2 -> Pair(t1, t2) }
                .subscribe {
                    onUpdate()
                }
        )

        subscription.add(
            downloadEventsNotifier.observe {
                onUpdate()
            }
        )
    }

    /**
     * clear disposes the current subscriptions but keeps the composite usable, so a later start
     * can add to it again.
     */
    private fun stopListeningUpdates() = subscription.clear()

    @Synchronized
    override fun addCallback(callback: Runnable) {
        if (callbacks.isEmpty()) {
            startListeningUpdates()
        }
        callbacks += callback
        // Runs the new callback at once while the lock is held, so the callback sees the current
        // items without waiting for an event.
        callback.run()
    }

    @Synchronized
    override fun removeCallback(callback: Runnable) {
        // Removing an unknown callback leaves the set unchanged, but if the set is empty,
        // listening is still cleared.
        callbacks -= callback
        if (callbacks.isEmpty()) {
            stopListeningUpdates()
        }
    }

    @Synchronized
    override fun removeAllCallbacks() {
        callbacks.clear()
        stopListeningUpdates()
    }

    override fun getItems(): List<Item> = catalog.getDownloadedItems()

    override fun deleteAll() {
        catalog.deleteAll()
    }

    override fun delete(item: Item) {
        catalog.delete(item)
    }
}
