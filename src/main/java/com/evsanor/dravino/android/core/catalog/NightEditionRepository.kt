/*
 * Keeps an in-memory map from publication cid to night-edition value. The map is filled first from
 * stored data, then replaced whenever a custom catalog load event arrives on the bus. Each event's
 * publications are filtered to those with a non-empty night edition, saved, and then loaded into
 * the map.
 */
package com.evsanor.dravino.android.core.catalog

import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.subscribeEmpty
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

class NightEditionRepository(private val storage: NightEditionStorage) {

    private val disposable = CompositeDisposable()
    private val items = mutableMapOf<String, String>()

    init {
        disposable.add(Completable.fromAction {
            storage.load {
                this.update(it)
            }
        }.subscribeEmpty())

        disposable.add(RxBus.getDefault()
                .observerFor(CustomCatalogXmlLoader.CustomCatalogLoadedEvent::class.java)
                .subscribe {
                    it.publications
                            .filter { it.nightEdition.isNotEmpty() }
                            .apply { storage.save(this) }
                            .let { this.update(it) }
                })
    }

    internal fun update(newItems: List<CustomCatalogXmlLoader.Publication>) {
        // Clearing first makes each call a full replacement rather than a merge; if two
        // publications share a cid, the later one wins.
        items.clear()
        newItems.forEach { items[it.cid] = it.nightEdition }
    }

    fun get(cid: String) = items[cid]

    fun hasItems() = items.isNotEmpty()
}
