/*
 * Shared base for choosing and editing bookmark collections. Collections JSON comes from the
 * cached copy when one is set, or otherwise from the injected service. It is turned into
 * Collection lists that subclasses wrap in an adapter through createAdapter. Creating or editing a
 * collection clears the cache, so the next fetch asks the service again.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;


import app.subscribers.SortingComparator;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationDispatcher;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public abstract class CollectionsPresenter {
	protected Service mService;
	/**
	 * Package-private so the members injector in this package can set it; it must be set before
	 * any service call.
	 */
	@Inject
	CollectionsDataService mCollectionsService;
	/**
	 * Ids of the collections the current item is bookmarked in; when this is null, no collection
	 * is marked.
	 */
	protected Set<String> mBookmarkCollections;
	protected JsonElement mCachedCollectionsData;

	public abstract BookmarkCollectionsAdapter createAdapter(List<Collection> list);

	public abstract boolean isTheSameSelection(Set<Collection> collections);

	public abstract Completable saveToCollections(Set<Collection> collections);

	public abstract boolean secondarySaveCondition();

	public Single<JsonElement> deleteCollection(Collection collection) {
		return mCollectionsService.deleteCollection(mService, collection);
	}

	public Single<JsonElement> fetchCollections() {
		// A cached value skips the service call and stays in place until saveCollection succeeds.
		if (mCachedCollectionsData != null) {
			return Single.just(mCachedCollectionsData);
		}
		return mCollectionsService.getCollections(mService);
	}

	public Single<List<Collection>> loadCollections() {
		return loadCollections(false);
	}

	public Single<BookmarkCollectionsAdapter> loadCollectionsAndCreateAdapter() {
		Single<List<Collection>> collectionsTask = loadCollections();
		// Adapter creation runs after the list arrives and is wrapped in a Single so it can join
		// the chain through flatMap.
		Function<List<Collection>, SingleSource<BookmarkCollectionsAdapter>> createAdapterFunction = list -> createAdapterSource(this, list);
		return collectionsTask.flatMap(createAdapterFunction);
	}

	public Single<JsonElement> saveCollection(Collection collection, String collectionName, boolean isPrivate) {
		Single<JsonElement> editTask;
		if (collection == null) {
			editTask = mCollectionsService.createCollection(mService, collectionName, isPrivate);
		} else {
			editTask = mCollectionsService.editCollection(mService, collection, collectionName, isPrivate);
		}

		Consumer<JsonElement> resetCache = json -> clearCachedCollections(this, json);
		return editTask.doOnSuccess(resetCache);
	}

	private void resetCachedCollections(JsonElement collection) throws Exception {
		mCachedCollectionsData = null;
	}

	public Single<List<Collection>> sortSystemFirst(Single<List<Collection>> task) {
		return task.map(CollectionsPresenter::sortCopySystemFirst);
	}

	public Single<List<Collection>> loadCollections(boolean fullList) {
		return fetchCollections().map(new AuthorizationDispatcher(5, fullList, this));
	}

	public static int compareNames(Collection collection, Collection collection1) {
		return compareCollectionNames(collection, collection1);
	}

	/**
	 * Static wrappers like this one call a private step and pass any throwable on unchanged,
	 * checked or not.
	 */
	public static void clearCachedCollections(CollectionsPresenter presenter, JsonElement collection) {
		try {
			presenter.resetCachedCollections(collection);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static SingleSource createAdapterSource(CollectionsPresenter presenter, List list) {
		try {
			return presenter.buildAdapter(list);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static List sortCopySystemFirst(List list) {
		try {
			return sortedSystemFirstCopy(list);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static List parseCollectionList(CollectionsPresenter presenter, boolean fullList, JsonElement jsonElement) {
		try {
			return presenter.parseCollections(fullList, jsonElement);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private List parseCollections(boolean fullList, JsonElement jsonElement) throws Exception {
		JsonArray asJsonArray = jsonElement.getAsJsonArray();
		List arrayList = new LinkedList();
		for (int i = 0; i < asJsonArray.size(); i++) {
			Collection collection = new Collection(asJsonArray.get(i).getAsJsonObject());
			boolean bookmarkAssigned = false;
			// A collection counts as bookmarked only when the id set exists and contains its id.
			if (!(mBookmarkCollections == null || !mBookmarkCollections.contains(collection.getId()))) {
				bookmarkAssigned = true;
			}
			// Without fullList, a collection is kept only if its type is 2, it is bookmarked, or
			// it is read-later. For example, a type-1 collection that is neither bookmarked nor
			// read-later is dropped. Only kept collections get their bookmark flag set.
			if (fullList || collection.getType() == 2 || bookmarkAssigned || collection.isReadLater()) {
				arrayList.add(collection);
				collection.setBookmarkAssigned(bookmarkAssigned);
			}
		}
		// Collections.sort is stable, so the second sort decides the order. The first sort only
		// breaks ties among entries that CollectionComparator treats as equal.
		Collections.sort(arrayList, new SortingComparator(19));
		Collections.sort(arrayList, new CollectionComparator());
		return arrayList;
	}

	private static int compareCollectionNames(Collection o, Collection o2) {
		// This comparison is case-sensitive, unlike CollectionComparator: "Banana" sorts before
		// "apple" here because uppercase letters have lower char values.
		return o.getName().compareTo(o2.getName());
	}

	private SingleSource buildAdapter(List<Collection> collections) throws Exception {
		return Single.just(createAdapter(collections));
	}

	private static List sortedSystemFirstCopy(List<Collection> collections) throws Exception {
		List arrayList = new ArrayList(collections);
		Collections.sort(arrayList, new CollectionComparator());
		return arrayList;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast is erased at runtime, so the original throwable is thrown as is and
		// the method never returns normally.
		throw (T) thrown;
	}

	/**
	 * Orders by ascending type, then public before private, then name ignoring case. For example,
	 * two type-1 collections, a private "apple" and a public "Zoo", sort as "Zoo" then "apple".
	 */
	public static class CollectionComparator implements Comparator<Collection> {
		@Override
		public int compare(Collection o, Collection o2) {
			if (o.getType() != o2.getType()) {
				return (o.getType() < o2.getType() ? -1 : 1);
			} else if (o.isPublic() != o2.isPublic()) {
				return (o.isPublic() ? -1 : 1);
			} else {
				return o.getName().compareToIgnoreCase(o2.getName());
			}
		}
	}

}
