/*
 * Edits which collections one article belongs to. An empty selection removes the article from its
 * collections and empties the article's local list. A non-empty selection adds the article,
 * records a bookmark-changed analytics event, then refetches the article's collections from the
 * service and parses them into the article. Each local change posts an ArticleBookmarkEvent on the
 * default RxBus. The collections JSON and bookmark ids passed to the constructor seed the shared
 * presenter state, so the first fetch reads the cached JSON.
 */
package com.evsanor.dravino.android.reading.nativeflow.views.presenter;

import io.reactivex.functions.Consumer;
import timber.log.Timber;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.model.Collection;
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.BookmarkCollectionsAdapter;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.Set;

public class ArticleCollectionsPresenter extends CollectionsPresenter {
	private Article mArticle;

	public ArticleCollectionsPresenter(Service service, Article article, JsonElement collections, Set<String> collectionSet) {
		super();
		// Injection must come first, because saving and loading both call the injected
		// mCollectionsService.
		ServiceLocator.getInstance().getServiceComponent().inject(this);
		mService = service;
		mArticle = article;
		mCachedCollectionsData = collections;
		mBookmarkCollections = collectionSet;
	}

	@Override
	public BookmarkCollectionsAdapter createAdapter(List<Collection> collections) {
		return new BookmarkCollectionsAdapter(collections, null, null, null, false);
	}

	@Override
	public boolean isTheSameSelection(Set<Collection> collections) {
		return mArticle.isTheSameCollections(collections);
	}

	@Override
	public Completable saveToCollections(Set<Collection> selectedCollections) {
		// The follow-up work in doOnComplete runs only if the caller subscribes and the service
		// call completes; an error skips it.
		if (selectedCollections.isEmpty()) {
			return mCollectionsService.removeFromCollections(mService, mArticle).doOnComplete(() -> onCollectionsRemoved(this));
		} else {
			return mCollectionsService.addToCollections(mService, mArticle, selectedCollections).doOnComplete(() -> onCollectionsAdded(this));
		}
	}

	@Override
	public boolean secondarySaveCondition() {
		return true;
	}

	/**
	 * These static wrappers call the private steps and pass any throwable on unchanged, checked or
	 * not.
	 */
	public static void onCollectionsRemoved(ArticleCollectionsPresenter presenter) {
		try {
			presenter.clearArticleCollections();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static void onCollectionsAdded(ArticleCollectionsPresenter presenter) {
		try {
			presenter.saveAndReloadArticleCollections();
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static void onArticleCollectionsLoaded(ArticleCollectionsPresenter presenter, JsonElement jsonCollections) {
		try {
			presenter.parseArticleCollections(jsonCollections);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	public static void onArticleCollectionsResult(JsonElement jsonCollections) {
		try {
			ignoreArticleCollections(jsonCollections);
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	private void parseArticleCollections(JsonElement jsonCollections) throws Exception {
		// Gson's getAsJsonObject throws IllegalStateException if the response is not a JSON
		// object.
		mArticle.parseCollections(jsonCollections.getAsJsonObject().getAsJsonArray("collections"));
		RxBus.getDefault().postEvent(new ArticleBookmarkEvent(mArticle));
	}

	private void clearArticleCollections() throws Exception {
		// Parsing an empty array resets the article's collections locally without another service
		// call.
		mArticle.parseCollections(new JsonArray());
		RxBus.getDefault().postEvent(new ArticleBookmarkEvent(mArticle));
	}

	private void saveAndReloadArticleCollections() throws Exception {
		ServiceLocator.getInstance().getAnalyticsTracker().bookmarkChanged(mArticle, "added");
		loadArticleCollection();
	}

	private static void ignoreArticleCollections(JsonElement jsonCollections) throws Exception {
	}

	private void loadArticleCollection() {
		Single<JsonElement> collectionTasks = mCollectionsService.getArticleCollections(mService, mArticle.getBaseLongArticleId());
		Consumer<JsonElement> parseCollections = this::parseArticleCollections;
		// Subscribes right away. Parsing happens in doOnSuccess, the final success callback does
		// nothing, and errors, including parse failures, are logged through Timber.
		collectionTasks.doOnSuccess(parseCollections).subscribe(ArticleCollectionsPresenter::ignoreArticleCollections, Timber::e);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast is unchecked, so the original throwable propagates as is.
		throw (T) thrown;
	}
}
