/*
 * Wraps the collections endpoints: paged feed reads, creating, editing and deleting collections,
 * and assigning an article or a set of issue pages to collections. Membership bodies come from
 * serealizeCollections and collection bodies from createCollectionInfoString. For issue pages, the
 * code creates, reuses or edits a page set through PageSetService and then refreshes the layout's
 * page sets. Clearing an article's collections posts a BookmarkDeletedEvent on the RxBus.
 */
package com.evsanor.dravino.android.core.net;

import com.evsanor.dravino.android.di.ServiceLocator;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.events.BookmarkDeletedEvent;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;
import com.evsanor.dravino.android.rx.RxBus;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.net.URLEncoder;
import java.util.Set;

public class CollectionsService {

    /**
     * Fetches one page of a collection's items from the primary service, 18 at a time.
     * paginationToken is sent as startToken to continue from an earlier page. String.valueOf turns
     * a null accountId into the text null.
     */
    public static Single<JsonElement> getFeed(String accountId, String collectionId, boolean isIndexView, String paginationToken) {
        return new JsonRequestHelper(ServiceLocator.getInstance().getServiceManager().getPrimaryService(),
                "users/" + URLEncoder.encode(String.valueOf(accountId)) + "/collections/" +
                        URLEncoder.encode(collectionId) + "/items")
                .appendQueryParameter("useContentProxy", "true")
                .appendQueryParameter("startToken", paginationToken)
                .appendQueryParameter("limit", "18")
                .enablePrVerificationWithKey(isIndexView)
                .get();
    }

    private static JsonElement extractItemsFromResponse(JsonElement response) {
        JsonObject obj = response.getAsJsonObject();
        return obj.get("items");
    }

    public static Single<JsonElement> createCollection(Service service, String name, boolean isPublic) {
        return new JsonRequestHelper(service, "collections/")
                .setRequestBody(createCollectionInfoString(name, isPublic))
                .post();
    }

    public static Single<JsonElement> editCollection(Service service, String externalId, String name, boolean isPublic) {
        return new JsonRequestHelper(service, "collections/" + externalId + "/")
                .setRequestBody(createCollectionInfoString(name, isPublic))
                .put();
    }

    /**
     * Builds the shared body for create and edit. For example, name Travel with isPublic false
     * gives {"name":"Travel","isPublic":false}.
     */
    private static JsonObject createCollectionInfoString(String name, boolean isPublic) {
        JsonObject collectionInfo = new JsonObject();
        collectionInfo.addProperty("name", name);
        collectionInfo.addProperty("isPublic", isPublic);
        return collectionInfo;
    }

    public static Single<JsonElement> deleteCollection(Service service, String externalId) {
        return new JsonRequestHelper(service, "collections/" + externalId + "/")
                .delete();
    }

    private static JsonElement emptyArrayOnError(Throwable throwable) {
        return new JsonArray();
    }

    private static JsonElement extractItems(JsonElement response) {
        JsonObject obj = response.getAsJsonObject();
        return obj.get("items");
    }

    private static JsonElement emptyArrayOnFailure(Throwable throwable) {
        return new JsonArray();
    }

    /**
     * Always yields a collections array, which is empty for a null or empty set. Each id becomes
     * its own object, so {a, b} gives {"collections":[{"id":"a"},{"id":"b"}]} in the set's
     * iteration order.
     */
    @NonNull
    public static JsonObject serealizeCollections(Set<String> collections) {

        JsonObject postBody = new JsonObject();
        if (collections != null && collections.size() > 0) {

            JsonArray collectionsArray = new JsonArray();
            JsonObject collectionIdsObject;
            for (String collectionId : collections) {
                collectionIdsObject = new JsonObject();
                collectionIdsObject.addProperty("id", collectionId);
                collectionsArray.add(collectionIdsObject);
            }
            postBody.add("collections", collectionsArray);

        } else {
            postBody.add("collections", new JsonArray());
        }
        return postBody;
    }

    public static Single<JsonElement> getArticleCollections(Service service, String contentId) {
        return new JsonRequestHelper(service, "v1/articles/" + contentId + "/collections/")
                .get();
    }

    /**
     * Any failure becomes an empty JsonArray, so subscribers never see an error from this call.
     * That includes a reply that is not an object, or one without items, where the mapper's null
     * is an error in RxJava 2.
     */
    public static Single<JsonElement> getCollections(Service service, String userId, boolean isIndexView) {
        return new JsonRequestHelper(service, "user/" + URLEncoder.encode(userId) + "/collections")
                .enablePrVerificationWithKey(isIndexView)
                .get()
                .map(CollectionsService::extractItemsFromResponse)
                .onErrorReturn(CollectionsService::emptyArrayOnError);
    }

    /**
     * Same empty-array fallback as the user overload, but on the collections/ path with no user
     * id.
     */
    public static Single<JsonElement> getCollections(Service service) {
        return new JsonRequestHelper(service, "collections/")
                .get()
                .map(CollectionsService::extractItems)
                .onErrorReturn(CollectionsService::emptyArrayOnFailure);
    }

    private static void postBookmarkDeleted(String issueId) {
        RxBus.getDefault().postEvent(new BookmarkDeletedEvent(issueId));
    }

    /**
     * Removes every collection from the article whose id is passed as accountId. Only after the
     * DELETE completes does it post a BookmarkDeletedEvent carrying that same id.
     */
    public static Completable deleteArticleCollections(Service service, String accountId) {

        return Completable.fromSingle(new JsonRequestHelper(service, "v1/articles/" + accountId + "/collections/")
                .delete())
                .doOnComplete(() -> postBookmarkDeleted(accountId));
    }

    /**
     * A null or empty set is handled as a delete, which also fires the bookmark-deleted event.
     * Otherwise the whole set is sent with a PUT.
     */
    public static Completable addToCollections(Service service, String absoluteArticleId, Set<String> collectionIds) {
        if (collectionIds == null || collectionIds.isEmpty()) {
            return deleteArticleCollections(service, absoluteArticleId);
        } else {
            return Completable.fromSingle(new JsonRequestHelper(service, "v1/articles/" + absoluteArticleId + "/collections/")
                    .setRequestBody(serealizeCollections(collectionIds))
                    .put());
        }

    }

    /**
     * The given pageSet wins; failing that, the layout's page set for these start pages is used.
     * Each andThen step runs only after the one before it completes, so a failed request skips
     * every later step, including the reload.
     */
    public static Completable addToCollections(Service service, Issue issue, Set<Integer> articleStartPages, final PageSet pageSet,
                                               Set<String> collectionIds) {

        JsonObject postBody = serealizeCollections(collectionIds);
        final MyLibraryItem issueItem = issue != null ? issue.getMyLibraryItem() : null;

        PageSet innerPageSet = pageSet;


        if (innerPageSet == null && issueItem != null && issueItem.getLayout() != null) {
            innerPageSet = issueItem.getLayout().getPageSet(articleStartPages);
        }

        // No page set exists yet, so the bookmark is created against the issue id and its pages.
        // The layout then reloads to see the new page set. issue must be non-null on this path.
        if (innerPageSet == null) {
            Completable stateValue = PageSetService.createBookmark(service, issue.getId(), articleStartPages, postBody);
            return stateValue.andThen(Completable.fromAction(() -> loadLayoutPageSets(issueItem)));
        } else if (innerPageSet.isTheSamePages(articleStartPages)) {

            // The pages match exactly, so only the bookmark is written. A reload follows only when
            // an empty, non-null set clears the collections; a null or non-empty set skips it.
            Completable stateValue = PageSetService.createBookmark(service, innerPageSet.getId(), postBody);
            if (collectionIds != null && collectionIds.isEmpty()) {
                return stateValue.andThen(Completable.fromAction(() -> loadLayoutPageSets(issueItem)));
            }
            return stateValue;

        } else {

            // The pages differ, so the page set is first edited to the new start pages and only
            // then bookmarked.
            Completable stateValue = PageSetService.editPageSet(service, innerPageSet.getId(), articleStartPages);
            stateValue = stateValue.andThen(PageSetService.createBookmark(service, innerPageSet.getId(), postBody));
            final PageSet editedPageSet = innerPageSet;
            return stateValue.andThen(Completable.fromAction(() -> loadPageSetsOrRebuild(issueItem, editedPageSet, articleStartPages)));

        }
    }

    /**
     * With a layout, the page sets are reloaded from it. Without one, the edited page set rebuilds
     * its pages locally from the new start pages.
     */
    private static void loadPageSetsOrRebuild(MyLibraryItem issueItem, PageSet pageSet, Set<Integer> articleStartPages) {

        if (issueItem != null && issueItem.getLayout() != null) {
            issueItem.getLayout().loadPageSets();
        } else {
            pageSet.rebuildPages(articleStartPages);
        }

    }

    private static void loadLayoutPageSets(MyLibraryItem issueItem) {
        if (issueItem != null && issueItem.getLayout() != null) {
            issueItem.getLayout().loadPageSets();
        }
    }
}
