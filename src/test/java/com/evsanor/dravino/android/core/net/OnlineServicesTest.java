package com.evsanor.dravino.android.core.net;

import static org.junit.Assert.assertEquals;

import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.testing.ReaderServerRule;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * JSON online services against the reader stand-in (JsonRequestHelper with the service's access token from
 * get-auth-ticket): a page's article regions (pagesmetadata), the article read from them (v1/articles/{id}), and
 * the article bookmarked in a new collection (collections/, v1/articles/{id}/collections/).
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the SDK keeps its graph and its activation in statics
@Config(instrumentedPackages = "com.evsanor.dravino.android.core.net.OnlineServicesTest")
public class OnlineServicesTest {

    @Rule
    public final ReaderServerRule server = new ReaderServerRule();

    @Test
    public void readsAPagesArticles() throws Exception {
        Service service = server.startReader();
        JsonArray pages = IssueService.getPagesMetadata(service, "10012026121500000000000001", 1).blockingGet().getAsJsonArray();
        JsonArray regions = pages.get(0).getAsJsonObject().getAsJsonArray("Articles");
        assertEquals(2, regions.size());

        String articleId = regions.get(0).getAsJsonObject().get("ArticleId").getAsString();
        Article article = ArticleService.getArticle(service, articleId).blockingGet();
        assertEquals(articleId, article.getLongArticleId());
        assertEquals("Lluvias intensas en el valle durante la semana", article.getTitle().getText());

        // bookmarked in a new collection, which the server keeps
        String collection = CollectionsService.createCollection(service, "Clima", false).blockingGet().getAsJsonObject().get("id").getAsString();
        CollectionsService.addToCollections(service, articleId, Set.of(collection)).blockingAwait();
        JsonObject bookmarks = CollectionsService.getCollections(service).blockingGet().getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("Clima", bookmarks.get("name").getAsString());
        assertEquals("1", bookmarks.get("contentCount").getAsString());
    }
}
