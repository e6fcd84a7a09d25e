/*
 * Turns a shareable item into a direct-link URL string. An article, a page set, or a set of pages
 * inside an issue each map to a different server call, and each server reply is reduced to its url
 * field. When issue pages have no page set yet, the server creates one, so the issue layout then
 * reloads its page sets to pick it up.
 */
package com.evsanor.dravino.android.core.net;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Issue;
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem;
import com.evsanor.dravino.android.reading.nativeflow.model.PageSet;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.Set;

public class BookmarksService {

    /**
     * Inputs are tried in the order article, pageSet, then issue with a library item. If none of
     * them applies, the result is an empty string rather than an error.
     */
    public static Single<String> directLink(Service service, Article article, Issue issue, PageSet pageSet, Set<Integer> articlePages) {
        if (article != null) {
            return new JsonRequestHelper(service, "v1/articles/" + article.getBaseLongArticleId() + "/directlink/")
                    .get()
                    .map(BookmarksService.getUrl());
        } else if (pageSet != null) {
            return PageSetService.directLink(pageSet.getId(), service).map(BookmarksService.getUrl());
        } else if (issue != null && issue.getMyLibraryItem() != null) {
            MyLibraryItem issueItem = issue.getMyLibraryItem();
            PageSet innerPageSet = null;

            if (issueItem.getLayout() != null) {
                innerPageSet = issueItem.getLayout().getPageSet(articlePages);
            }

            if (innerPageSet != null) {
                return PageSetService.directLink(innerPageSet.getId(), service).map(BookmarksService.getUrl());
            } else {
                return PageSetService.directLink(service, issue.getId(), articlePages).map(BookmarksService.getUrl()).map(url -> {
                    // Reload page sets once the link for the new pages has been created
                    if (issueItem.getLayout() != null) {
                        issueItem.getLayout().loadPageSets();
                    }
                    return url;
                });
            }

        }

        return Single.just("");
    }

    @NonNull
    private static Function<JsonElement, String> getUrl() {
        // A reply that is not an object or has no url field makes this throw, which fails the
        // Single.
        return element -> element.getAsJsonObject().get("url").getAsString();
    }
}
