/*
 * Runs an article search either page by page against the server or all at once against a local
 * search database, and turns the results into flow blocks. getData picks the online path only when
 * the network is up and the service reachability does not report offline availability. Online,
 * each non-empty page raises lastPage, and an empty page sets isAtEnd. Offline, isAtEnd is set
 * straight away because every match comes back in one list. reset clears both fields, so the next
 * getData starts again from page zero.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.Observable;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.net.ArticleSearchService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EmptyResultView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.search.SearchParams;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SearchDataProvider extends DataProvider {
    private static final int PAGE_SIZE = 20;

    private final SearchParams mParams;
    /**
     * The class keeps its own end flag and returns it from the isAtEnd override.
     */
    private boolean isAtEnd;
    /**
     * Index of the next page to request, starting at zero. It also counts how many non-empty pages
     * have arrived.
     */
    private int lastPage;

    public SearchDataProvider(Service service, SearchParams params) {
        super(service);
        mParams = params;
    }

    @Override
    public Observable<List<FlowBlock>> getData() {
        // Even with a working network, the local database is used whenever isOfflineAvailable
        // reports true.
        if (NetworkConnectionManager.isNetworkAvailable() && !ServiceLocator.getInstance().getServiceReachability().isOfflineAvailable()) {
            return getDataOnline();
        } else {
            return getDataOffline();
        }
    }

    private Observable<List<FlowBlock>> getDataOffline() {
        // fromCallable waits until subscription to run the database query, on whatever scheduler
        // the subscriber uses.
        return Observable.fromCallable(this::loadOfflineResults);
    }

    private Observable<List<FlowBlock>> getDataOnline() {
        Single<JsonElement> request = ArticleSearchService.getArticles(mParams, PAGE_SIZE, lastPage)
                .onTerminateDetach()
                .observeOn(Schedulers.computation());
        Function<JsonElement, Observable<List<FlowBlock>>> parser = this::parseOnlineResults;
        return request.flatMapObservable(parser);
    }

    private List<FlowBlock> loadOfflineResults() throws Exception {
        // The flag is set before the query, so it stays set even if getArticles throws.
        isAtEnd = true;
        List<Article> arr = ServiceLocator.getInstance().getSearchDbAdapter().getArticles(mParams);
        List<FlowBlock> list = new ArrayList<>(arr.size());
        // No matches gives a single EmptyResultView with no end marker. Three matches give three
        // cards plus an EndOfStreamView, four blocks in all.
        if (arr.isEmpty()) {
            list.add(new EmptyResultView());
            return list;
        }
        for (Article a : arr) {
            list.add(new ArticleCardView(a));
        }
        list.add(new EndOfStreamView());
        return list;
    }

    private Observable<List<FlowBlock>> parseOnlineResults(JsonElement element) throws Exception {
        JsonObject obj = element.getAsJsonObject();
        if (obj.has("Items")) {
            JsonElement itemsEl = obj.get("Items");
            // A missing array or an empty one counts as the end of results. Example: the first
            // reply has twenty items, so lastPage goes from 0 to 1 and the next request asks for
            // page 1. An empty reply then yields EndOfStreamView. An empty first reply, with
            // lastPage still 0, yields EmptyResultView.
            if (itemsEl.isJsonArray() && itemsEl.getAsJsonArray().size() > 0) {
                lastPage++;
                return convertToFlowObjectList(itemsEl.getAsJsonArray(), getItemsRequestParams()).toObservable();
            } else {
                isAtEnd = true;
                ArrayList<FlowBlock> arrayList = new ArrayList<>();
                if(lastPage == 0){
                    arrayList.add(new EmptyResultView());
                }else {
                    arrayList.add(new EndOfStreamView());
                }
                return Observable.just(arrayList);
            }
        } else {
            // A reply without "Items" becomes an error and leaves lastPage and isAtEnd unchanged.
            return Observable.error(new IOException("Something went wrong"));
        }
    }

    @Override
    public Single<List<FlowBlock>> convertToFlowObjectList(JsonArray items, @NonNull HashMap<String, String> requestParams) {
        HashSet<String> ids = new HashSet<>();
        for (JsonElement el : items) {
            JsonObject obj = el.getAsJsonObject();
            if (obj.get("RegionId") != null && !obj.get("RegionId").isJsonNull()) {
                String id = obj.get("RegionId").getAsString();
                obj.addProperty("Id", id);
                obj.addProperty("Type", 1);
                ids.add(id);
            }
        }
        return convertToFlowObjects(createBaseGetItemsRequest(ids, requestParams).observeOn(Schedulers.computation()).map(SearchDataProvider::extractArticles));
    }

    /**
     * A reply without an "Articles" array makes this throw, and map passes that on as an error.
     */
    private static JsonArray extractArticles(JsonElement element) throws Exception {
        return element.getAsJsonObject().get("Articles").getAsJsonArray();
    }

    @Override
    public HashMap<String, String> getItemsRequestParams() {
        // Fixed extra parameters sent with every item lookup. socialInfoArticles is sent with an
        // empty value.
        return new HashMap<String, String>() {
            {
                put("socialInfoArticles", "");
                put("comment", "LatestByAll");
            }
        };
    }

    public String getSearchText() {
        return mParams.getText();
    }

    @Override
    public String getViewType() {
        return "search";
    }

    @Override
    public boolean isAtEnd() {
        return isAtEnd;
    }

    @Override
    public void reset() {
        isAtEnd = false;
        lastPage = 0;
    }
}
