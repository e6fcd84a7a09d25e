/*
 * Caches one Item per cid and date pair, so repeated lookups return the same object, and builds
 * the downloaded list from the library catalog held by the service locator. Three bus
 * subscriptions, observed on the main thread, call invalidate when a catalog is removed or updated
 * or a library event arrives. invalidate asks each cached item's download to refresh its state.
 * The methods that touch the cache are synchronized on the instance.
 */
package com.evsanor.dravino.common.catalog

import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.CatalogUpdated
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.Date

class Catalog(private val downloadEventsNotifier: DownloadEventsNotifier) {
    private val subscription = CompositeDisposable()
    /**
     * The key is cid plus date, so one cid with two dates gives two separate entries.
     */
    private val items = HashMap<Pair<String, Date>, Item>()
    /**
     * Receives this catalog while it is still being constructed.
     */
    val downloaded = DownloadedImpl(this, downloadEventsNotifier)

    init {
        subscription.add(
            RxBus.getDefault()
                .observerFor(CatalogRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    invalidate()
                }
        )
        subscription.add(
            RxBus.getDefault()
                .observerFor(CatalogUpdated::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    invalidate()
                }
        )
        subscription.add(
            RxBus.getDefault()
                .observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    invalidate()
                }
        )
    }

    @Synchronized
    fun clearItems() {
        // Detaches the download callbacks of every cached item before the map drops them.
        items.values.forEach { it.download.removeAllCallbacks() }
        items.clear()
    }

    @Synchronized
    internal fun delete(item: Item) {
        // Goes through getItem, so deleting an item that is not cached first creates and stores a
        // new entry.
        getItem(item.cid, item.date).delete()
    }

    @Synchronized
    internal fun deleteAll() {
        getDownloadedItems().forEach {
            delete(it)
        }
    }

    @Synchronized
    internal fun getDownloadedItems(): List<Item> {
        // Drops entries without an issue date, orders the rest by newest sentTime first, and maps
        // each one to its cached Item.
        return ServiceLocator.getInstance().myLibraryCatalog.items
            .filter { it.issueDate != null }
            .sortedByDescending { it.sentTime }
            .mapNotNull { it.issueDate?.let { date -> getItem(it.cid, date) } }
    }

    @Synchronized
    fun getItem(cid: String, date: Date): Item {
        val key = Pair(cid, date)

        // On a miss, creates a new Item and stores it under the key; on a hit, returns the stored
        // one.
        return items[key].let {
            if (it == null) {
                Item(cid, date, downloadEventsNotifier).also {
                    items[key] = it
                }
            } else {
                return it
            }
        }
    }

    @Synchronized
    fun invalidate() {
        items.values.forEach {
            // Calls updateState(false) on each cached download; items that were never fetched
            // through getItem are not touched.
            it.download.updateState(false)
        }
    }
}
