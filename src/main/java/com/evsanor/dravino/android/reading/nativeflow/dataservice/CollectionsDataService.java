/*
 * Reads and changes the user's collections, going through CollectionsService when a network is
 * available. Offline, it records OfflineAction rows and edits a JSON array cached in the
 * app-private file collections_cache. Offline edits locate a cached entry by server id, or by
 * offline_id for collections created offline, apply the change and rewrite the whole file. Other
 * files, named by a prefix plus a key, cache keyed getCollections results for a caller-given
 * lifetime. The constructor subscribes to ServiceAdded events so the main cache is refetched
 * whenever a primary service appears, and static wrappers rethrow checked exceptions so private
 * steps work as lambdas.
 */
package com.evsanor.dravino.android.reading.nativeflow.dataservice;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;


import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ServiceAdded;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.CollectionsService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.AddArticleToCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.CreateCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.DeleteCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.EditCollectionAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.model.OfflineAction;
import com.evsanor.dravino.android.reading.nativeflow.offline.trx.OfflineActionDbAdapter;
import com.evsanor.dravino.android.rx.RxBus;
import com.evsanor.dravino.android.utils.file.FileUtil;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Completable;

import timber.log.Timber;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

import app.text.StringHelpers;

public class CollectionsDataService {
    /**
     * Main cache file in app-private storage, holding a JSON array of collection objects.
     */
    private static final String COLLECTIONS_DATA_CACHE = "collections_cache";
    /**
     * Prefix for temporary cache files; the keyed getCollections appends its key, so key abc gives
     * collections_temporary_cache_abc.
     */
    private static final String COLLECTIONS_TEMPORARY_DATA_CACHE = "collections_temporary_cache_";

    /**
     * Each instance subscribes on construction. The filter drops events for services that are not
     * primary, and handling then moves to the io scheduler before the fetch starts.
     */
    public CollectionsDataService() {
        RxBus.getDefault().observerFor(ServiceAdded.class).filter(CollectionsDataService::isPrimaryService).observeOn(Schedulers.io())
                .subscribe(serviceAdded -> handleServiceAdded(this, serviceAdded));
    }

    // Static entry points for the callback classes; checked exceptions are rethrown unchecked.
    public static void applyEditFields(final String name, final boolean isPublic, final JsonArray jsonArray, final JsonElement jsonElement) {
        try {
            applyEditFieldsToElement(name, isPublic, jsonArray, jsonElement);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void acceptAndIgnore(final JsonElement jsonElement) {
        try {
            ignoreElement(jsonElement);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Overwrites collections_cache with the given element, replacing whatever it held before.
     */
    public static void cacheCollections(final CollectionsDataService service, final JsonElement jsonElement) {
        try {
            service.saveCollections(jsonElement);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void removeCollectionElement(final JsonArray jsonArray, final JsonElement jsonElement) {
        try {
            removeElementFromArray(jsonArray, jsonElement);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Loads the whole cached array and finds the first entry matching the collection. It lets
     * action change the array or that entry in place and rewrites the file only if a match was
     * found. The array is returned either way, so a missing collection yields the unchanged cache.
     * Throws if the cache file is missing or does not hold a JSON array.
     */
    private JsonArray doActionOnCollection(final Collection collection, final BiConsumer<JsonArray, JsonElement> action) throws Exception {
        Context context = ServiceLocator.getInstance().getContext();
        JsonParser jsonParser = new JsonParser();
        JsonArray asJsonArray = jsonParser.parse(FileUtil.readStream(context.openFileInput("collections_cache")).toString()).getAsJsonArray();
        JsonElement match = null;
        // A collection with an empty server id is matched by offline_id, which must then be
        // non-null. For example, an empty id with offlineId 7 matches the entry whose offline_id
        // is 7.
        boolean empty = TextUtils.isEmpty(collection.getId());
        for (int i = 0; i < asJsonArray.size(); ++i) {
            final JsonElement value = asJsonArray.get(i);
            if (empty) {
                if (collection.getOfflineId().longValue() != JsonHelper.getAsLong(value.getAsJsonObject(), "offline_id")) {
                    continue;
                }
            }
            else if (!collection.getId().equals(JsonHelper.getAsString(value.getAsJsonObject(), "id"))) {
                continue;
            }
            // Stops at the first match, so later entries with the same id are left untouched.
            match = value;
            break;
        }
        if (match != null) {
            // The action receives both the array and the element, so a removal can act on the
            // array while an edit acts on the element.
            action.accept(asJsonArray, match);
            saveCollections(asJsonArray);
        }
        return asJsonArray;
    }

    public static boolean isPrimaryService(final ServiceAdded serviceAdded) {
        try {
            return isServicePrimary(serviceAdded);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void storeTemporaryCollections(final CollectionsDataService service, final boolean b, final String s, final JsonElement jsonElement) {
        try {
            service.saveIfTemporary(b, s, jsonElement);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static JsonElement addCollectionToCache(final CollectionsDataService service, final Collection collection) {
        try {
            return service.appendCollectionToCache(collection);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static JsonElement deleteCollectionFromCache(final CollectionsDataService service, final Collection collection) {
        try {
            return service.deleteCollectionInternal(collection);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static Collection newLocalCollection(final String name, final boolean isPublic, final Long offlineId) {
        try {
            return buildLocalCollection(name, isPublic, offlineId);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static boolean isCacheExists() {
        return isCacheValid("collections_cache", 0L);
    }

    /**
     * n is a lifetime in milliseconds, compared against the file's last-modified time; 0 means no
     * expiry, so only existence is checked. With n = 60000, a file modified 30 s ago is valid,
     * while one modified 90 s ago is deleted and reported invalid.
     */
    public static boolean isCacheValid(final String pathname, final long n) {
        final File fileStreamPath = ServiceLocator.getInstance().getContext().getFileStreamPath(pathname);
        if (fileStreamPath.exists()) {
            if (n != 0L) {
                if (fileStreamPath.lastModified() + n > new Date().getTime()) {
                    return true;
                }
                // Removes the expired file as a side effect, so the keyed getCollections falls
                // through to the network.
                fileStreamPath.delete();
                return false;
            }
            return true;
        }
        return false;
    }

    public static JsonElement editCollectionInCache(final CollectionsDataService service, final Collection collection, final String name, final boolean isPublic) {
        try {
            return service.applyEditToCache(collection, name, isPublic);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void trackEditCollection(final EditCollectionAction editCollectionAction, final Collection collection) {
        try {
            updateEditCollectionData(editCollectionAction, collection);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static JsonElement readCollectionsFile(final String s) {
        try {
            return parseCollectionsFile(s);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Collection buildLocalCollection(final String name, final boolean isPublic, final Long offlineId) throws Exception {
        return Collection.createLocalCollection(offlineId, name, isPublic);
    }

    /**
     * Appends the collection's JSON to the cached array and rewrites the file; it throws if
     * collections_cache does not exist yet.
     */
    private JsonElement appendCollectionToCache(final Collection collection) throws Exception {
        final JsonParser jsonParser = new JsonParser();
        final JsonElement parse = jsonParser.parse(FileUtil.readStream(ServiceLocator.getInstance().getContext().openFileInput("collections_cache")).toString());
        parse.getAsJsonArray().add(collection.toJson());
        saveCollections(parse);
        return parse;
    }

    /**
     * Gson removes the first element equal to the given one; the element comes from the same
     * array, so the match is found.
     */
    private static void removeElementFromArray(final JsonArray jsonArray, final JsonElement jsonElement) throws Exception {
        jsonArray.remove(jsonElement);
    }

    /**
     * When the offline id is not -1, the stored offline action with that id is deleted and nothing
     * is queued for the server. With -1, a DeleteCollectionAction for the server id is queued
     * instead. In both cases the entry is then removed from the cache.
     */
    private JsonElement deleteCollectionInternal(final Collection collection) throws Exception {
        if (collection.getOfflineId().longValue() != -1L) {
            OfflineActionDbAdapter.delete(ServiceLocator.getInstance().getService(), collection.getOfflineId().longValue());
        } else {
            OfflineActionsDataProvider.insertAndTrack(ServiceLocator.getInstance().getService(), new DeleteCollectionAction(collection.getId()));
        }
        return doActionOnCollection(collection, CollectionsDataService::removeCollectionElement);
    }

    private JsonElement applyEditToCache(final Collection collection, final String name, final boolean isPublic) throws Exception {
        // Passes name and isPublic to CollectionsCallbacks, which is applied as the BiConsumer to
        // the matched cache entry.
        return doActionOnCollection(collection, new CollectionsCallbacks(name, isPublic));
    }

    private static void updateEditCollectionData(final EditCollectionAction editCollectionAction, final Collection collection) throws Exception {
        OfflineActionsDataProvider.updateDataAndTrack(ServiceLocator.getInstance().getService(), editCollectionAction, collection.getOfflineId());
    }

    /**
     * Overwrites name and isPublic on the matched cache object, keeping all its other properties.
     */
    private static void applyEditFieldsToElement(final String name, final boolean isPublic, final JsonArray jsonArray, final JsonElement jsonElement) throws Exception {
        final JsonObject asJsonObject = jsonElement.getAsJsonObject();
        asJsonObject.addProperty("name", name);
        asJsonObject.addProperty("isPublic", Boolean.valueOf(isPublic));
    }

    private static void ignoreElement(final JsonElement jsonElement) throws Exception {
    }

    /**
     * Reads the named private file and parses it as JSON; a missing file throws.
     */
    private static JsonElement parseCollectionsFile(final String s) throws Exception {
        return new JsonParser().parse(FileUtil.readStream(ServiceLocator.getInstance().getContext().openFileInput(s)).toString());
    }

    private static boolean isServicePrimary(final ServiceAdded serviceAdded) throws Exception {
        return serviceAdded.getService().isPrimary();
    }

    public static void handleServiceAdded(final CollectionsDataService service, final ServiceAdded serviceAdded) {
        try {
            service.fetchCollectionsForService(serviceAdded);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static Long storeOfflineActionId(final Long n, final Service service, final OfflineAction offlineAction) {
        try {
            return storeOrUpdateOfflineAction(n, service, offlineAction);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Saves the fetched collections to collections_cache on success. A failure is only logged, so
     * the previous cache stays in place.
     */
    private void fetchCollectionsForService(final ServiceAdded serviceAdded) throws Exception {
        final Single<JsonElement> collections = CollectionsService.getCollections(serviceAdded.getService());
        collections.doOnSuccess(element -> cacheCollections(this, element))
                .subscribe(CollectionsDataService::acceptAndIgnore, Timber::e);
    }

    /**
     * A null id means no stored row was found for the action, so a new row is inserted; otherwise
     * the row with that id is updated.
     */
    private static Long storeOrUpdateOfflineAction(final Long n, final Service service, final OfflineAction offlineAction) throws Exception {
        if (n == null) {
            return OfflineActionsDataProvider.insertAndTrack(service, offlineAction);
        }
        return OfflineActionsDataProvider.updateAndTrack(service, offlineAction, n);
    }

    private void saveIfTemporary(final boolean b, final String s, final JsonElement jsonElement) throws Exception {
        // Writes only when the caller gave a non-zero lifetime, so with lifetime 0 the result is
        // never cached.
        if (b) {
            saveCollections(jsonElement, s);
        }
    }

    /**
     * Deferred, so the file is read at subscription rather than when the Single is built.
     */
    private Single<JsonElement> loadCollectionsFromCache(final String s) {
        return Single.fromCallable(() -> readCollectionsFile(s));
    }

    private void saveCollections(final JsonElement jsonElement) throws IOException {
        saveCollections(jsonElement, "collections_cache");
    }

    /**
     * The lookup for an existing row runs on the calling thread when this method is called; the
     * insert or update runs only at subscription. A null cursor, an empty result or a missing
     * action_id column all leave the id null, which leads to an insert. The cursor is closed
     * before the Single is built.
     */
    private Single<Long> storeOfflineAction(final Service service, final OfflineAction offlineAction) {
        final Cursor load = OfflineActionDbAdapter.load(service, offlineAction);
        Long n = null;
        if (load != null) {
            if (load.moveToFirst()) {
                final int columnIndex = load.getColumnIndex("action_id");
                if (columnIndex >= 0) {
                    n = load.getLong(columnIndex);
                }
            }
            load.close();
        }
        final Long storedId = n;
        return Single.fromCallable(() -> storeOfflineActionId(storedId, service, offlineAction));
    }

    public Completable addToCollections(final Service service, final Article article, final Set<Collection> set) {
        // Offline, the action is queued and the Completable completes once it is stored; the cache
        // is not changed.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.addToCollections(service, article.getBaseLongArticleId(), Collection.extractIds(set));
        }
        final Single<Long> storeOfflineAction = this.storeOfflineAction(service, new AddArticleToCollectionAction(article.getBaseLongArticleId(), set));
        return Completable.fromSingle(storeOfflineAction);
    }

    public Single<JsonElement> createCollection(final Service service, final String name, final boolean isPublic) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.createCollection(service, name, isPublic);
        }
        final Single<Long> storeOfflineAction = this.storeOfflineAction(service, new CreateCollectionAction(name, isPublic));
        // The stored action's id becomes the new collection's offline id. The Single then emits
        // the whole updated cache array.
        return storeOfflineAction.map(offlineId -> newLocalCollection(name, isPublic, offlineId))
                .map(collection -> addCollectionToCache(this, collection));
    }

    public Single<JsonElement> deleteCollection(final Service service, final Collection collection) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.deleteCollection(service, collection.getId());
        }
        // Deferred, so the offline row changes and the cache rewrite happen at subscription; it
        // emits the cache array after removal.
        return Single.fromCallable(() -> deleteCollectionFromCache(this, collection));
    }

    public Single<JsonElement> editCollection(final Service service, final Collection collection, final String name, final boolean isPublic) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            return CollectionsService.editCollection(service, collection.getId(), name, isPublic);
        }
        final EditCollectionAction editCollectionAction = new EditCollectionAction(collection.getId(), name, isPublic);
        // A collection with an offline id other than -1 has its stored action updated with the
        // edit. Otherwise the edit goes through storeOfflineAction, whose database lookup runs
        // now, when editCollection is called.
        final Completable c = (collection.getOfflineId() != -1L)
                ? Completable.fromAction(() -> trackEditCollection(editCollectionAction, collection))
                : Completable.fromSingle(this.storeOfflineAction(service, editCollectionAction));
        // The offline action is stored first; the cached copy is edited after it.
        return c.andThen(Single.fromCallable(() -> editCollectionInCache(this, collection, name, isPublic)));
    }

    public Single<JsonElement> getArticleCollections(final Service service, final String s) {
        return CollectionsService.getArticleCollections(service, s);
    }

    public Single<JsonElement> getCollections(final Service service, final String s, final long n, final boolean b) {
        // The key s picks the temporary file and n is its lifetime in milliseconds. When n is 0,
        // the temporary cache is neither read nor written.
        final String concatTwo = StringHelpers.concatTwo("collections_temporary_cache_", s);
        final boolean b2 = n != 0L;
        // A still-valid file skips the network; with n = 300000 and a file written two minutes
        // earlier, the cached copy is returned.
        if (b2 && isCacheValid(concatTwo, n)) {
            return this.loadCollectionsFromCache(concatTwo);
        }
        final Single<JsonElement> collections = CollectionsService.getCollections(service, s, b);
        final Consumer<JsonElement> onLoaded = element -> storeTemporaryCollections(this, b2, concatTwo, element);
        return collections.doOnSuccess(onLoaded);
    }

    public Single<JsonElement> getCurrentUserCollections(final Service service, final String s) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            final Single<JsonElement> collections = CollectionsService.getCollections(service, s, false);
            return collections.doOnSuccess(element -> cacheCollections(this, element));
        }
        // Offline, the last saved collections_cache is returned; if it was never written,
        // subscription fails with the file-open error.
        return this.loadCollectionsFromCache("collections_cache");
    }

    public Completable removeFromCollections(final Service service, final Article article) {
        return CollectionsService.deleteArticleCollections(service, article.getBaseLongArticleId());
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so the file is truncated and rewritten. The bytes use the
     * platform default charset, and the stream is closed even when the write throws.
     */
    private void saveCollections(final JsonElement jsonElement, final String s) throws IOException {
        final FileOutputStream openFileOutput = ServiceLocator.getInstance().getContext().openFileOutput(s, 0);
        try {
            openFileOutput.write(jsonElement.toString().getBytes());
        } finally {
            openFileOutput.close();
        }
    }

    public Single<JsonElement> getCollections(final Service service) {
        if (NetworkConnectionManager.isNetworkAvailable()) {
            final Single<JsonElement> collections = CollectionsService.getCollections(service);
            return collections.doOnSuccess(element -> cacheCollections(this, element));
        }
        // Unlike getCurrentUserCollections, this offline path checks for the cache first and falls
        // back to an empty array instead of failing.
        if (isCacheExists()) {
            return this.loadCollectionsFromCache("collections_cache");
        }
        return Single.just(new JsonHelper.JsonArrayBuilder(new ArrayList<>()).build());
    }

    // Throws the given throwable without requiring it to be declared.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so the cast is unchecked and the
        // original throwable propagates unchanged. No value is ever returned, which lets callers
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
