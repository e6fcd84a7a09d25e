/*
 * Keeps one Catalog per service id in a static map, creating it on the first get and updating it
 * on later ones. init subscribes to ServiceAdded and ServiceRemoved on the RxBus, handled on the
 * computation scheduler: an added service gets its catalog created or updated, and a removed one
 * has its catalog deleted, dropped from the map and announced with CatalogRemoved. Map access goes
 * through methods synchronized on the class.
 */
package com.evsanor.dravino.android.core.catalog;

import android.util.Log;
import android.util.LongSparseArray;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.CatalogRemoved;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.events.ServiceRemoved;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class CatalogManager {

    /**
     * Keyed by service.getId(); touched only inside the synchronized static methods, including
     * when reached from the event handlers.
     */
    private final static LongSparseArray<Catalog> mCatalogs = new LongSparseArray<>();
    private static CompositeDisposable mDisposable = new CompositeDisposable();

    public static void onServiceRemoved(ServiceRemoved event) {
        Service service = event.getService();
        remove(service);
    }

    public static void onServiceAdded(ServiceAdded event) {
        Service service = event.getService();
        get(service);
    }

    /**
     * Each call adds another pair of subscriptions to mDisposable, so calling it twice handles
     * every event twice.
     */
    public static void init() {
        mDisposable.add(
                RxBus.getDefault().observerFor(ServiceAdded.class)
                        .observeOn(Schedulers.computation())
                        .subscribe(com.evsanor.dravino.android.core.catalog.CatalogManager::onServiceAdded)
        );
        mDisposable.add(
                RxBus.getDefault().observerFor(ServiceRemoved.class)
                        .observeOn(Schedulers.computation())
                        .subscribe(CatalogManager::onServiceRemoved)
        );
    }

    /**
     * Goes through get, which creates and stores a catalog when none exists, so there is always
     * one to delete; the removed catalog is the one carried by the CatalogRemoved event.
     */
    public synchronized static void remove(Service service) {
        Catalog catalog = get(service);
        catalog.delete();
        mCatalogs.remove(service.getId());
        RxBus.getDefault().postEvent(new CatalogRemoved(catalog));
    }

    public static Catalog get(Service service) {
        return get(service, false);
    }

    /**
     * Lookup only: unlike get it neither creates nor updates, returning null for a null service or
     * an unknown id.
     */
    public synchronized static Catalog has(Service service) {
        if (service == null) {
            return null;
        }
        return mCatalogs.get(service.getId());
    }

    /**
     * An existing catalog is passed the flag through update(update); a new one receives it in its
     * constructor and is stored under the service id.
     */
    public synchronized static Catalog get(Service service, boolean update) {
        Log.v("CatalogManager", "Update");
        if (service == null) {
            return null;
        }

        Catalog catalog;
        if (mCatalogs.indexOfKey(service.getId()) >= 0) {
            catalog = mCatalogs.get(service.getId());
            catalog.update(update);
        } else {
            catalog = new Catalog(service, update);
            mCatalogs.put(service.getId(), catalog);
        }

        return catalog;
    }
}
