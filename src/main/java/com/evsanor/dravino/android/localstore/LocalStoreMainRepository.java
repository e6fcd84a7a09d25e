/*
 * Caches local-store data in three LRU caches keyed by NewspaperFilter: filter buttons built by
 * LocalStoreBannerDataBuilder, newspapers queried from NewspaperDbAdapter, and the full category
 * list. Each getter locks its own cache and reuses a cached non-empty list. Otherwise it loads the
 * list and stores it. In both cases it returns a new ArrayList copy, so callers can change the
 * list without altering the cached one. A RxBus subscription evicts the favorites filter's entries
 * on every PublicationFavoriteChanged event, and evictAll clears everything.
 */
package com.evsanor.dravino.android.localstore;

import timber.log.Timber;

import com.evsanor.dravino.android.core.catalog.Category;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.catalog.NewspaperFilterKt;
import com.evsanor.dravino.android.core.catalog.books.data.BooksRepository;
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter;
import com.evsanor.dravino.android.core.events.PublicationFavoriteChanged;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

import android.util.LruCache;

public class LocalStoreMainRepository {

    /**
     * The only key ever used with the category cache, so that cache holds at most one entry.
     */
    private static final NewspaperFilter EMPTY = NewspaperFilterKt.createEmptyFilter();
    private static LocalStoreMainRepository mInstance;
    private final NewspaperDbAdapter mNewspaperProvider;
    private final UserProfileRepository mUserProfileRepository;
    /**
     * Capacity 1 means that loading buttons for a different filter pushes out the previous
     * filter's buttons.
     */
    private final LruCache<NewspaperFilter, List<LocalStoreFilterAdapter.Item>> mCache1;
    private final LruCache<NewspaperFilter, List<Newspaper>> mCache2;
    private final LruCache<NewspaperFilter, List<Category>> mCache3;
    private BooksRepository booksRepository = null;

    public LocalStoreMainRepository(NewspaperDbAdapter newspaperProvider, UserProfileRepository userProfileRepository) {
        mNewspaperProvider = newspaperProvider;
        mUserProfileRepository = userProfileRepository;
        mCache1 = new LruCache<>(1);
        mCache2 = new LruCache<>(30);
        mCache3 = new LruCache<>(30);

        // Registered once per instance in the constructor, so eviction on favorite changes starts
        // as soon as the repository exists.
        RxBus.getDefault()
                .observerFor(PublicationFavoriteChanged.class)
                .subscribe(this::evictFavorites);
    }

    public static LocalStoreMainRepository getInstance() {
        // Created lazily on the first call, with dependencies taken from ServiceLocator.
        if (mInstance == null) {
            mInstance = new LocalStoreMainRepository(
                    ServiceLocator.getInstance().getNewspaperProvider(),
                    ServiceLocator.getInstance().getUserProfileRepository());
        }
        return mInstance;
    }

    private void evictFavorites(PublicationFavoriteChanged publicationFavoriteChanged) throws Exception {
        // Rebuilds the favorites filter from the current services. A cached entry is removed only
        // if this filter equals its key under NewspaperFilter's equals and hashCode.
        evict(NewspaperFilterKt.createFavoritesFilter(ServiceLocator.getInstance().getServiceManager().getServices()));
    }

    public void evict(NewspaperFilter filter) {
        // Clears the button and newspaper caches but not categories. Each removal has its own lock
        // and try block, so a failure in the first does not stop the second.
        synchronized (mCache1) {
            try {
                mCache1.remove(filter);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        synchronized (mCache2) {
            try {
                mCache2.remove(filter);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    public void evictAll() {
        synchronized (mCache1) {
            try {
                mCache1.evictAll();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        synchronized (mCache2) {
            try {
                mCache2.evictAll();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        synchronized (mCache3) {
            try {
                mCache3.evictAll();
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }

    public List<Category> getAllCategories() {
        List<Category> categories;
        synchronized (mCache3) {
            categories = mCache3.get(EMPTY);
            // An empty cached list counts as a miss, so an empty result is queried again on every
            // call.
            if (categories == null || categories.isEmpty()) {
                categories = mNewspaperProvider.getCategories(EMPTY);
                try {
                    if (categories != null) {
                        mCache3.put(EMPTY, categories);
                    }
                } catch (IllegalStateException e) {
                    Timber.e(e);
                    mCache3.remove(EMPTY);
                }
            }

            if (categories != null) {
                // The copy is made under the lock, so the caller never shares the cached list
                // object.
                categories = new ArrayList<>(categories);
            }
        }
        return categories;
    }

    public List<LocalStoreFilterAdapter.Item> getFilterButtons(boolean combined, NewspaperFilter filter, boolean isGeoAllowed, boolean wideLayout) {
        List<LocalStoreFilterAdapter.Item> buttons;
        synchronized (mCache1) {
            buttons = mCache1.get(filter);
            if (buttons == null || buttons.isEmpty()) {
                // Only the filter is used as the key, so a hit returns buttons built with the
                // combined, isGeoAllowed and wideLayout values of whichever call filled the cache.
                buttons = LocalStoreBannerDataBuilder.buildData(combined, filter, mUserProfileRepository, isGeoAllowed, wideLayout);
                try {
                    mCache1.put(filter, buttons);
                } catch (IllegalStateException e) {
                    Timber.e(e);
                    mCache1.remove(filter);
                }
            }
            buttons = new ArrayList<>(buttons);
        }
        return buttons;
    }

    public List<Newspaper> loadNewspapers(NewspaperFilter filter) {
        List<Newspaper> newspapers;
        synchronized (mCache2) {
            // These settings change the caller's filter and must be applied before the lookup, so
            // the cache key matches the query that is actually run.
            filter.setSkipSupplements(true);
            filter.setColumns(NewspaperDbAdapter.LOCALSTORE_COLUMNS);
            // Featured mode is the only mode here that does not turn on grouping.
            if (!filter.getMode().equals(NewspaperFilter.Mode.Featured)) {
                filter.setGroupData(true);
            }
            if (filter.getMode() != NewspaperFilter.Mode.LinkedService) {
                filter.setServices(filter.getServices());
            }
            newspapers = mCache2.get(filter);
            if (newspapers == null || newspapers.isEmpty()) {
                // A null result is not cached and is returned as null.
                newspapers = mNewspaperProvider.filter(filter);
                try {
                    if (newspapers != null) {
                        mCache2.put(filter, newspapers);
                    }
                } catch (IllegalStateException e) {
                    Timber.e(e);
                    mCache2.remove(filter);
                }
            }
            if (newspapers != null) {
                newspapers = new ArrayList<>(newspapers);
            }
        }
        return newspapers;
    }

    public void setBooksRepository(BooksRepository booksRepository) {
        this.booksRepository = booksRepository;
    }
}
