/*
 * Resolves analytics profiles and their trackers, using two caches held only in memory and two
 * that also persist to SharedPreferences. Profile lists come either per issue, keyed by cid and
 * date string, or as a default list, and are fetched from the primary service only on a cache
 * miss. Each listed profile then becomes a tracker, and the profile is fetched again when it is
 * missing or older than the version the list names. Successful fetches are written back to the
 * caches, and failures fall back to a stale copy or an empty list where one applies.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.net.AnalyticProfilesService;
import com.evsanor.dravino.android.di.ServiceLocator;

import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import android.util.LruCache;

class ProfileManager {
    private final Caching<String, AnalyticProfileTracker> mProfileTrackerCache = new LRUCaching<>();
    private final Caching<String, AnalyticProfile> mProfileCache;
    /**
     * Profiles resolved through the temp path live only here, in memory, and are never written to
     * SharedPreferences.
     */
    private final Caching<String, AnalyticProfile> mTempProfileCache = new LRUCaching<>();
    private final Caching<String, List<AnalyticProfile>> mIssueProfileCache;

    public ProfileManager(Context context) {
        // The anonymous TypeToken subclass keeps the generic ArrayList<AnalyticProfile> type at
        // runtime, so Gson rebuilds the list with typed elements.
        Type listType = new TypeToken<ArrayList<AnalyticProfile>>() {
        }.getType();

        // Both persistent caches write to the same "AnalyticProfiles" preferences file, so list
        // keys and profile ids share one key space.
        mIssueProfileCache = new PersistentCaching<>(
                context,
                listType
        );

        mProfileCache = new PersistentCaching<>(
                context,
                AnalyticProfile.class
        );
    }

    /**
     * LruCache counts entries by default, so at most 50 are kept and the least recently used entry
     * is evicted first; it rejects null keys and values with NullPointerException.
     */
    public static class LRUCaching<K, V> implements Caching<K, V> {
        LruCache<K, V> mCache = new LruCache<>(50);

        private LRUCaching() {
        }

        @Override
        public V get(K key) {
            return mCache.get(key);
        }

        @Override
        public void put(K key, V v) {
            mCache.put(key, v);
        }
    }

    /**
     * Read-through, write-through cache: reads try the 50-entry LruCache first and then
     * SharedPreferences, and writes go to both. K is bounded by String because keys double as
     * preference keys.
     */
    public static class PersistentCaching<K extends String, V> implements Caching<K, V> {

        private final LruCache<K, V> mCache = new LruCache<>(50);
        private final Context mContext;
        private final Type mClazz;

        public PersistentCaching(Context context, Type clazz) {
            mContext = context;
            mClazz = clazz;
        }

        /**
         * Returns null when the key is absent, maps to an empty string, or holds JSON that Gson
         * cannot parse; a parse failure is logged as a warning and treated as a miss.
         */
        private V loadFromPersistentStorage(K key) {
            V cache = null;
            final String profile = mContext.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE).getString(key, null);
            if (!TextUtils.isEmpty(profile)) {
                try {
                    cache = new Gson().fromJson(profile, mClazz);
                } catch (Exception error) {
                    timber.log.Timber.tag("Analytic").w(error);
                }
            }
            return cache;
        }

        /**
         * apply() commits asynchronously, so the disk copy may lag; put() updates memory first, so
         * get() sees the new value at once.
         */
        private void saveToPersistentStorage(K key, V value) {
            String profile = new Gson().toJson(value);
            mContext.getSharedPreferences("AnalyticProfiles", Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, profile)
                    .apply();
        }

        @Override
        public V get(K key) {
            V result = mCache.get(key);
            // Only non-null results are kept in memory, so a key with nothing stored goes to
            // SharedPreferences on every lookup.
            if (result == null) {
                result = loadFromPersistentStorage(key);
                if (result != null) {
                    mCache.put(key, result);
                }
            }
            return result;
        }

        @Override
        public void put(K key, V v) {
            mCache.put(key, v);
            saveToPersistentStorage(key, v);
        }
    }

    private Single<AnalyticProfile> getProfile(String id, long version, Caching<String, AnalyticProfile> cache) {
        AnalyticProfile profile = cache.get(id);
        // Fetch when nothing is cached or the copy is stale: with version 3 cached, a request for
        // version 5 fetches, while a request for 3 or below returns the cached profile.
        if (profile == null || profile.version < version) {
            Single<AnalyticProfile> task = AnalyticProfilesService.get(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), id);
            // The fetched profile is stored only when the Single succeeds. On failure, a stale
            // cached copy is emitted instead, and with nothing cached the error reaches the
            // subscriber.
            task = task.doOnSuccess(loaded -> storeProfile(cache, id, loaded));
            if (profile != null) {
                task = task.onErrorReturnItem(profile);
            }
            return task;
        } else {
            return Single.just(profile);
        }
    }

    public Observable<AnalyticProfileTracker> getProfileTracker(List<AnalyticProfile> profiles) {
        // flatMap merges the inner streams, so trackers can arrive in a different order than the
        // profiles; an empty list completes with no trackers.
        return Observable.fromIterable(profiles).flatMap(profile -> invokeTempProfileTracker(this, profile));
    }

    public Observable<AnalyticProfileTracker> getProfileTrackerForCid(Issue issue) {
        // A failed list fetch becomes an empty list in getProfiles(issue), so no trackers are
        // emitted; a failed fetch of one profile with no cached copy still errors the stream.
        return getProfiles(issue).toObservable().flatMap(Observable::fromIterable).flatMap(profile -> invokeProfileTrackerForCid(this, profile));
    }

    private Single<AnalyticProfileTracker> getProfileTracker(String id, long version, Caching<String, AnalyticProfile> cache) {
        AnalyticProfileTracker tracker = mProfileTrackerCache.get(id);
        if (tracker == null || tracker.version() < version) {
            return getProfile(id, version, cache).map(AnalyticProfileTracker::new);
        } else {
            return Single.just(tracker);
        }
    }

    public Single<List<AnalyticProfile>> getProfiles() {
        // A cached default list is returned as is, with no version check, so once stored it is not
        // refreshed by this method.
        List<AnalyticProfile> profiles = mIssueProfileCache.get("_default");
        if (profiles == null) {
            Single<List<AnalyticProfile>> task = AnalyticProfilesService.getDefaultProfiles(ServiceLocator.getInstance().getServiceManager().getPrimaryService());
            task = task.doOnSuccess(list -> storeDefaultProfiles("_default", list));
            if (profiles != null) {
                task = task.onErrorReturnItem(profiles);
            } else {
                // doOnSuccess comes before onErrorReturnItem, so this empty fallback list is not
                // stored and the next call asks the service again.
                task = task.onErrorReturnItem(new ArrayList<AnalyticProfile>());
            }

            return task;
        } else {
            return Single.just(profiles);
        }

    }

    public Single<List<AnalyticProfile>> getProfiles(Issue issue) {
        // For cid "c1" with date string "d1" the key is "c1/d1"; the request itself passes the cid
        // and getDate(), not this string.
        String key = issue.getCid() + "/" + issue.getDateString();
        List<AnalyticProfile> profiles = mIssueProfileCache.get(key);
        if (profiles == null) {
            Single<List<AnalyticProfile>> task = AnalyticProfilesService.getIssueProfiles(ServiceLocator.getInstance().getServiceManager().getPrimaryService(), issue
                .getCid(), issue.getDate());
            task = task.doOnSuccess(list -> storeIssueProfiles(key, list));

            if (profiles != null) {
                task = task.onErrorReturnItem(profiles);
            } else {
                task = task.onErrorReturnItem(new ArrayList<AnalyticProfile>());
            }

            return task;
        } else {
            return Single.just(profiles);
        }
    }
public interface Caching<K, V> {
    V get(K key);

    void put(K key, V v);
}

    private static void storeProfile(Caching cache, String key, AnalyticProfile profile) throws Exception {
        cache.put(key, profile);
    }

    private ObservableSource<AnalyticProfileTracker> loadTempProfileTracker(AnalyticProfile profile) throws Exception {
        return getProfileTracker(profile.id, profile.version, mTempProfileCache).toObservable();

    }

    private ObservableSource<AnalyticProfileTracker> loadProfileTrackerForCid(AnalyticProfile profile) throws Exception {
        return getProfileTracker(profile.id, profile.version, mProfileCache).toObservable();

    }

    private void storeIssueProfiles(String key, List list) throws Exception {
        mIssueProfileCache.put(key, list);
    }

    /**
     * Every caller shown passes "_default", so this method differs from storeIssueProfiles only in
     * the key it receives.
     */
    private void storeDefaultProfiles(String key, List list) throws Exception {
        mIssueProfileCache.put(key, list);
    }

    // Static entry points for the callback classes; checked exceptions are rethrown unchanged.
    public static ObservableSource<AnalyticProfileTracker> invokeTempProfileTracker(ProfileManager manager, AnalyticProfile profile) {
        try {
            return manager.loadTempProfileTracker(profile);
        } catch (Throwable error) {
            // rethrow never returns; the leading throw only tells the compiler that this path
            // ends, so no return value is needed.
            throw rethrow(error);
        }
    }

    public static ObservableSource<AnalyticProfileTracker> invokeProfileTrackerForCid(ProfileManager manager, AnalyticProfile profile) {
        try {
            return manager.loadProfileTrackerForCid(profile);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void putIssueProfiles(ProfileManager manager, String key, List list) {
        try {
            manager.storeIssueProfiles(key, list);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void putProfile(Caching cache, String key, AnalyticProfile profile) {
        try {
            storeProfile(cache, key, profile);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    public static void putDefaultProfiles(ProfileManager manager, List list) {
        try {
            manager.storeDefaultProfiles("_default", list);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Throws the given throwable without wrapping it, even when it is checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it never fails at runtime,
        // and callers need no throws clause for checked throwables.
        throw (T) thrown;
    }
}
