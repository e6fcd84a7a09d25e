/*
 * Pages a home feed of UI blocks in two directions: 1 loads forward (right) and -1 loads backward
 * (left). getData picks one of three sources: local cache files when offline, a check of the saved
 * token that either resumes the cache or restarts from scratch, or a server page. Server items
 * missing article data are filled by one batch request and written to the cache before conversion.
 * buildFlowBlocks turns items into blocks and inserts section headers and continue markers, using
 * the section state held at each edge. Blocks read from the cache also get related stories
 * attached, and onDataReady preloads top images while online.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.layout.RelatedArticle;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory;
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionContinue;
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.RecommendedBlock;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.utils.file.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fetches home feed sections/articles from the server, transforms them to UI blocks form and loads them into block lists.
 */
public class HomeFeedDataProvider extends TwoWayDataProvider {

    /**
     * Private app file holding one JSON array of raw feed items. cache() writes it when the flag
     * is 0, readCache requires it, and clearCache deletes it.
     */
    protected static final String HOME_FEED_DATA_CACHE    = "homefeed_cache";
    /**
     * Related-stories file chosen by cache() for any nonzero flag. readCache reads it only if it
     * exists and otherwise supplies an empty array.
     */
    protected static final String RELATED_STORIES_DATA_CACHE   = "related_stories_cache";

    //For the first time load only
    public String mInjectArticleId;

    /**
     * Set when a page in that direction comes back empty or fails, and read by
     * isAtBeginning/isAtEnd to stop paging. Both are cleared by reset, and mRightEnd is also
     * cleared when a saved token proves valid.
     */
    protected boolean mLeftEnd;
    protected boolean mRightEnd;
    /**
     * Left and right paging cursors. setStartToken seeds both, onOnlineData moves them from the
     * response meta, and getDataPrevious/getData pass them to the server.
     */
    private String mLeftToken;
    private String mRightToken;
    /**
     * Set once cached items are actually extracted. While offline this makes isAtEnd true, so the
     * cache is read only once.
     */
    private boolean mIsCacheLoaded;

    /**
     * Section of the last block handled at each edge, so that consecutive items of one section
     * share a single header. mTop is the first section seen going forward; its header is already
     * shown, so backward paging never inserts it again.
     */
    private HomeFeedSection mLastSectionLeft;
    private HomeFeedSection mLastSectionRight;
    private HomeFeedSection mTop;

    /**
     * Used by loadArticleImages to pick a top image for article cards that have none.
     */
    ArticlePreviewLayoutManager mLayoutManager;

    /**
     * Passes the located service to TwoWayDataProvider and keeps the article id to inject.
     * Dependency injection into this instance runs last, after both fields are set.
     */
    public HomeFeedDataProvider(String injectArticleId) {
        super(ServiceLocator.getInstance().getService());
        mInjectArticleId = injectArticleId;
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    /**
     * Both cursors start at the same token, so the first page in either direction continues from
     * one point. Returns this for chaining.
     */
    public HomeFeedDataProvider setStartToken(String token) {
        mLeftToken = token;
        mRightToken = token;
        return this;
    }

    /**
     * Offline requests always go to the cache. When nothing is loaded yet and a token was saved
     * earlier, the server first validates that token before anything is fetched. Otherwise a
     * normal server page is requested with the caller's token.
     */
    public Observable<List<FlowBlock>> getData(final int direction, final String token, final boolean recoding)
    {
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            return loadDataFromCache(direction);
        }

        if (mLoadedData.isEmpty()) {
            // This is the forward token stored by onOnlineData. A null value skips validation and
            // falls through to an online fetch.
            String lastToken = ServiceLocator.getInstance().getUserSettings().getLastSavedHomeFeedToken();

            if (lastToken != null) {
                // Any failure of the check is turned into JsonNull by tokenCheckErrorCallback, so
                // onCheckedToken treats it exactly like an invalid token.
                return HomeFeedService.checkTokenIsValid(direction, lastToken, mInjectArticleId, recoding)
                        .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                        .onErrorReturn(HomeFeedDataProvider::tokenCheckErrorCallback)
                        .<List<FlowBlock>>flatMapObservable(given -> checkedTokenCallback(this, direction, recoding, lastToken, token, given));
            }
        }

        return getDataOnline(direction, token, recoding);
    }

    /**
     * Static wrapper that lets the lambda call a method throwing checked exceptions. rethrow
     * passes any exception on unchanged.
     */
    public static ObservableSource checkedTokenCallback(HomeFeedDataProvider homeFeedDataProvider, int direction, boolean recoding, String lastToken, String token, JsonElement is_token_valid) {
        try {
            return homeFeedDataProvider.onCheckedToken(direction, recoding, lastToken, token, is_token_valid);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private ObservableSource onCheckedToken(int direction, boolean recoding, String lastToken, String token, JsonElement is_token_valid) throws Exception {
        // JsonNull means the token is invalid or could not be checked. Both cache files and the
        // loaded lists are dropped, and the feed restarts from an empty token, ignoring the
        // caller's token.
        if (is_token_valid == JsonNull.INSTANCE) {
            clearCache();
            return getDataOnline(direction, "", recoding);
        }

        // The token is valid, so the cached content is resumed. The saved token becomes the
        // forward cursor, and mRightEnd is cleared so paging forward can continue.
        mRightToken = lastToken;
        mRightEnd = false;
        // If reading the cache fails, for example because the file is missing, retryWithToken
        // drops the saved token and calls getData again. With no saved token, the second call
        // skips validation and goes online, or reads the cache again if the network is gone.
        return loadDataFromCache(direction).onErrorResumeNext((Throwable given) -> retryWithToken(this, direction, token, recoding, given));
    }

    public static ObservableSource retryWithToken(HomeFeedDataProvider homeFeedDataProvider, int direction, String token, boolean recoding, Throwable given) {
        try {
            return homeFeedDataProvider.retryFromCache(direction, token, recoding, given);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Clearing mRightToken lets the next response overwrite the right cursor with its lastToken.
     * Saving null keeps the re-entered getData from looping through token validation again.
     */
    private ObservableSource retryFromCache(int direction, String token, boolean recoding, Throwable given) throws Exception {
        mRightToken = null;
        ServiceLocator.getInstance().getUserSettings().saveHomeFeedToken(null);
        return getData(direction, token, recoding);
    }

    /**
     * Deletes both files, stores an empty saved token and empties the base-class lists, so the
     * next pages rebuild the feed from nothing.
     */
    private void clearCache() {
        ServiceLocator.getInstance().getContext().deleteFile(HOME_FEED_DATA_CACHE);
        ServiceLocator.getInstance().getContext().deleteFile(RELATED_STORIES_DATA_CACHE);
        ServiceLocator.getInstance().getUserSettings().saveHomeFeedToken("");
        mLoadedData.clear();
        mLoadedArticles.clear();
    }

    /**
     * Fetches on the io scheduler and converts on computation. onErrorReturn sits after the
     * flatMap, so failures in fetching, merging or converting all end in the end-of-stream result.
     */
    private Observable<List<FlowBlock>> getDataOnline(final int direction, String token, boolean recoding)
    {
        return HomeFeedService.getFeed(direction, token, mInjectArticleId, recoding)
                .onTerminateDetach().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .<List<FlowBlock>>flatMapObservable(response -> onlineDataCallback(this, direction, response))
                .onErrorReturn(error -> onlineErrorCallback(this, direction, (Throwable) error));
    }

    public static List onlineErrorCallback(HomeFeedDataProvider provider, int direction, Throwable error) {
        try {
            return provider.onOnlineError(direction, error);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Logs the error and marks the requested direction as ended; any direction other than 1 counts
     * as left. Returns a single end-of-stream block so the list shows a terminator instead of
     * failing.
     */
    private List onOnlineError(int direction, Throwable error) throws Exception {
        Timber.tag("HomeFeedProvider").w(error);

        if (direction == 1)
            mRightEnd = true;
        else
            mLeftEnd = true;

        List<FlowBlock> result = new ArrayList<>();
        result.add(new EndOfStreamView());
        return result;
    }

    /**
     * There is no subscribeOn, so the file read runs on the subscribing thread. Only the
     * conversion moves to computation.
     */
    private Observable<List<FlowBlock>> loadDataFromCache(int direction) {

        return loadFromCache().observeOn(Schedulers.computation())
                .<List<FlowBlock>>flatMapObservable(cached -> cachedDataCallback(this, direction, cached));
    }

    public static ObservableSource onlineDataCallback(HomeFeedDataProvider provider, int direction, JsonElement response) {
        try {
            return provider.onOnlineData(direction, response);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private ObservableSource onOnlineData(int direction, JsonElement response) throws Exception {

        mInjectArticleId = null;    //Reset article to inject, this request already has it injected
        JsonObject json = response.getAsJsonObject();
        JsonObject meta = json.getAsJsonObject("meta");

        // The left cursor moves only on the very first response (mLeftToken null) or on backward
        // pages. For example, a first forward page sets both cursors, while a second forward page
        // moves only the right one.
        if ((mLeftToken == null) || direction == -1) {
            if (meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
                mLeftToken = meta.get("firstToken").getAsString();
            }
        }

        if ((mRightToken == null) || direction == 1) {
            if (meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                mRightToken = meta.get("lastToken").getAsString();
                // The saved forward token is what getData validates the next time it starts with
                // nothing loaded.
                ServiceLocator.getInstance().getUserSettings().saveHomeFeedToken(mRightToken);
            }
        }

        JsonArray items = json.getAsJsonArray("items");

        // Items are converted only when the page has any. An empty page marks its direction as
        // ended.
        if (items.size() > 0) {
            return convertToFlowObjectList(direction, items).toObservable();
        } else {
            if (direction == 1)
                mRightEnd = true;
            else
                mLeftEnd = true;

            List<FlowBlock> result = new ArrayList<>();
            // The right edge's open section gets a continue marker before the terminator when its
            // type is 7, 6, 4 or 0. This uses the right section even for a backward page.
            if (mLastSectionRight != null && (mLastSectionRight.getType() == 7 || mLastSectionRight.getType() == 6
                    || mLastSectionRight.getType() == 4 || mLastSectionRight.getType() == 0)) {
                result.add(new HomefeedSectionContinue(mLastSectionRight));
            }
            result.add(new EndOfStreamView());
            return Observable.just(result);
        }
    }

    public static ObservableSource cachedDataCallback(HomeFeedDataProvider provider, int direction, JsonElement response) {
        try {
            return provider.convertCachedData(direction, response);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The item extraction is deferred so mIsCacheLoaded is set only when the Single is subscribed.
     * relatedStories is read right away, and readCache always provides that array.
     */
    private ObservableSource convertCachedData(int direction, JsonElement response) throws Exception {
        final Single<JsonArray> cachedData = Single.fromCallable(() -> extractItemsCallback(this, response));
        JsonArray relatedStories = response.getAsJsonObject().get("relatedStories").getAsJsonArray();

        return convertLocalToFlowObjects(direction, cachedData, relatedStories).toObservable();
    }

    /**
     * Rewrites the whole file with new items merged into the existing ones. Forward pages are
     * appended and backward pages are prepended. For example, cached [a,b] plus [c] gives [a,b,c]
     * forward and [c,a,b] backward.
     */
    public void cache(JsonArray response, int direction, int iscachedRelatedStories) throws IOException {
        String cacheFileName = (iscachedRelatedStories==0) ? HOME_FEED_DATA_CACHE : RELATED_STORIES_DATA_CACHE;
        FileInputStream iStream = null;
        try {
            // A missing file makes openFileInput throw. That is only logged, and the file is then
            // written with the new items alone.
            iStream = ServiceLocator.getInstance().getContext().openFileInput(cacheFileName);
        }
        catch (Exception e)
        {
            Timber.e(e);
        }
        FileOutputStream oStream;
        JsonArray assem = new JsonArray();

        if (iStream != null) {
            StringBuilder jsonCache = FileUtil.readStream(iStream);
            JsonArray cached = new JsonParser().parse(jsonCache.toString()).getAsJsonArray();

            if (direction == 1) {
                cached.addAll(response);
            }
            else {
                assem.addAll(response);
            }

            assem.addAll(cached);
        } else {
             assem.addAll(response);
        }

        oStream = ServiceLocator.getInstance().getContext().openFileOutput(cacheFileName, Context.MODE_PRIVATE);
        try {
            oStream.write(assem.toString().getBytes());
        } finally {
            oStream.close();
        }
    }

    /**
     * Reading is deferred until subscription. A missing home feed file surfaces as an error of the
     * Single, which onCheckedToken turns into a retry.
     */
    public Single<JsonElement> loadFromCache() {

        return Single.fromCallable(HomeFeedDataProvider::readCacheCallback);
    }

    public static JsonElement readCacheCallback() {
        try {
            return readCache();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns an object with "items" from the home feed file, which is required, and
     * "relatedStories", which is an empty array when the second file is absent. convertCachedData
     * relies on this shape.
     */
    private static JsonElement readCache() throws Exception {
        StringBuilder cacheJson, cachedRSJson = null;
        Context c = ServiceLocator.getInstance().getContext();
        cacheJson = FileUtil.readStream(c.openFileInput(HOME_FEED_DATA_CACHE));

        File cachedRelatedStories =  c.getFileStreamPath(RELATED_STORIES_DATA_CACHE);
        if (cachedRelatedStories != null && cachedRelatedStories.exists()) {
            cachedRSJson = FileUtil.readStream(c.openFileInput(RELATED_STORIES_DATA_CACHE));
        }

        JsonArray items = new JsonParser().parse(cacheJson.toString()).getAsJsonArray();
        JsonObject jobj = new JsonObject();
        jobj.add("items", items);
        if (cachedRSJson == null){
            jobj.add("relatedStories", new JsonArray());
        }
        else {
            JsonArray relatedStories = new JsonParser().parse(cachedRSJson.toString()).getAsJsonArray();
            jobj.add("relatedStories", relatedStories);
        }
        return jobj;
    }

    @Override
    public void onRawDataReady(final JsonArray data, final int direction, final int iscachedRelatedStories) {
        // save HomeFeed data
        try {
            cache(data, direction, iscachedRelatedStories);
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    public static JsonElement tokenCheckErrorCallback(Throwable e) {
        try {
            return emptyJsonOnError(e);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Maps every error to JsonNull, which onCheckedToken reads as an invalid token.
     */
    private static JsonElement emptyJsonOnError(Throwable e)  throws Exception {
        return JsonNull.INSTANCE;
    }

    public static List flowBlocksCallback(HomeFeedDataProvider provider, int direction, FlowBlockFactory factory, JsonArray items) {
        try {
            return provider.buildFlowBlocks(direction, factory, items);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Handles items starting from the edge next to the content already loaded. For direction -1,
     * [x,y,z] is walked as z,y,x, and each block is put at index 0, so the result is again
     * [x,y,z].
     */
    private List buildFlowBlocks(int direction, FlowBlockFactory factory, JsonArray items) throws Exception {
        //Make our modifiable array list of objects.
        //Fix sorting. For top direction this list must be inserted in a reverse order.
        List<JsonElement> jsonArray = new ArrayList<>(items.size());
        items.forEach(jsonElement -> {
            //Simple hack to add elements to the front of the list.
            if (direction == 1) jsonArray.add(jsonElement);
            else jsonArray.add(0, jsonElement);
        });

        List<FlowBlock> result = new ArrayList<>(items.size());

        for (JsonElement item : jsonArray) {

            try {
                JsonObject jsonObj = item.getAsJsonObject();

                // Items without a section header end the current run at that edge (see the else
                // branch below).
                JsonElement blockSection = jsonObj.get("section");     //Get the header template
                FlowBlock block = factory.createFlowObject(jsonObj);

                //Don't care about ad if network isn't enabled
                if (block instanceof AdBlock && !NetworkConnectionManager.isNetworkAvailable()) continue;

                HomeFeedSection prevChannelLeft = null;
                HomeFeedSection prevChannelRight = null;
                HomeFeedSection section = null;

                // Forward: when the section changes, a continue marker closes the previous run if
                // its type is 7, 6, 4 or 0, and the new section's header goes before the block.
                // Backward: the header belongs to the run just passed, so it is inserted below the
                // new block.
                if (blockSection != null && !blockSection.isJsonNull()) {
                    //Parse the section header
                    section = new HomeFeedSection(blockSection.getAsJsonObject());

                    if (block instanceof ArticleCardView) {
                        ((ArticleCardView) block).getArticle().setDisplaySection(section);
                    }

                    if (direction == 1) {
                        if (!section.equals(mLastSectionRight)) {
                            // mTop records the first section seen going forward. The left edge is
                            // seeded with it, so later backward pages know which section tops the
                            // list.
                            if (mTop == null) mTop = section;
                            if (mLastSectionRight != null && (mLastSectionRight.getType() == 7 || mLastSectionRight.getType() == 6
                                    || mLastSectionRight.getType() == 4 || mLastSectionRight.getType() == 0)) {
                                result.add(new HomefeedSectionContinue(mLastSectionRight));
                            }
                            prevChannelRight = section;
                        }
                        mLastSectionRight = section;
                        if (mLastSectionLeft == null) mLastSectionLeft = section;
                    } else {
                        // Backward pages only detect section changes here. The header for the
                        // section being left is emitted in the insertion step further down.
                        if (!section.equals(mLastSectionLeft)) {
                            if (mLastSectionLeft != null) prevChannelLeft = mLastSectionLeft;
                            mLastSectionLeft = section;
                        }
                    }

                } else {
                    if (direction == 1) {
                        //Add continue tag to the previous section if any
                        if (block instanceof RecommendedBlock) {
                            result.add(new HomefeedSectionContinue(mLastSectionRight));
                        }
                        mLastSectionRight = null;
                    } else {
                        mLastSectionLeft = null;
                    }
                }

                if (direction == 1) {
                    if (prevChannelRight != null && prevChannelRight.isDisplayable()) {
                        result.add(new HomefeedSectionView(prevChannelRight));
                    }
                    result.add(block);
                } else {
                    // Insertion at index 0 produces: block, continue marker for the new section,
                    // header of the section below. This puts each header above its own items;
                    // mTop's header is skipped because forward paging already showed it.
                    if (prevChannelLeft != null && prevChannelLeft.isDisplayable()) {
                        if (!prevChannelLeft.equals(mTop)) {
                            result.add(0, new HomefeedSectionView(prevChannelLeft));
                        }
                        if (mLastSectionLeft != null && (mLastSectionLeft.getType() == 7 || mLastSectionLeft.getType() == 6
                                || mLastSectionLeft.getType() == 4 || mLastSectionLeft.getType() == 0)) {
                            result.add(0, new HomefeedSectionContinue(mLastSectionLeft));
                        }
                    }
                    result.add(0, block);
                }
            } catch (Throwable e) {
                // A malformed item is logged and skipped. Any section state changed before the
                // failure is kept.
                Timber.tag("HomeFeed").w(e);
            }
        }
        return result;
    }

    public static JsonArray mergeArticlesCallback(HomeFeedDataProvider provider, JsonArray data, int direction, JsonElement response) {
        try {
            return provider.mergeArticlesAndCache(data, direction, response);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Fills the items that came without data with the articles from the response and caches the result.
     */
    private JsonArray mergeArticlesAndCache(final JsonArray data, final int direction,
                                            JsonElement response) throws Exception {

        // Response articles are keyed by "Id", while feed items use "id". Only type-1 items with
        // null or absent "data" are filled, and the JSON objects inside data are changed in place.
        JsonElement cachedArticles = response.getAsJsonObject().get("Articles");

        if (cachedArticles.isJsonArray()) {
            JsonArray articles = cachedArticles.getAsJsonArray();

            if (articles.size() > 0) {
                //Build a map of <id,article> for the received articles
                Map<String, JsonElement> articlesMap = new HashMap<>(articles.size());

                for (JsonElement item : articles) {
                    JsonObject article = item.getAsJsonObject();

                    articlesMap.put(article.get("Id").getAsString(), item);
                }

                //Find all expired articles and replace them with the received ones
                for (JsonElement item : data) {

                    JsonObject jsonObj = item.getAsJsonObject();

                    String id = jsonObj.get("id").getAsString();
                    int type = jsonObj.get("type").getAsInt();
                    JsonElement expiredArticle = jsonObj.get("data");

                    //Check if article has expired and there is a response for it.
                    if (type == 1 && (expiredArticle == null || expiredArticle.isJsonNull()) && articlesMap.containsKey(id)) {
                        //Add found article to the original array object.
                        jsonObj.add("data", articlesMap.get(id));
                    }
                }
            }
        }

        // The merged page is cached before conversion, so cached items carry their article data.
        onRawDataReady(data, direction, 0);
        return data;
    }

    public static JsonArray extractItemsCallback(HomeFeedDataProvider provider, JsonElement cached) {
        try {
            return provider.extractItems(cached);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private JsonArray extractItems(JsonElement cached) throws Exception {
        mIsCacheLoaded = true;

        return cached.getAsJsonObject().get("items").getAsJsonArray();
    }


    /**
     * Convert JSON objects from string array to the list of UI elements.
     * Each object may require additional request, to get article object.
     * Such requests will be batched.
     */
    private Single<List<FlowBlock>> convertToFlowObjectList(final int direction, JsonArray data) {

        // Find articles which were expired (and absent from server response)
        // Find all IDs to batch request them
        Set<String> articleIds = new HashSet<>();
        for (JsonElement item : data) {

            JsonObject jsonObj = item.getAsJsonObject();

            String id = jsonObj.get("id").getAsString();
            int type = jsonObj.get("type").getAsInt();

            JsonElement expiredArticle = jsonObj.get("data");
            //Check if article has expired and there is a response for it.
            if (type == 1 && (expiredArticle == null || expiredArticle.isJsonNull())) {
                articleIds.add(id);    //If expired put in the list for further request.
            }
        }

        Single<JsonArray> parsedItems;

        if (articleIds.size() == 0) {
            parsedItems = Single.fromCallable(() -> rawArrayCallback(this, data, direction));
        } else {
            //Create a get articles request
            parsedItems = createBaseGetItemsRequest(articleIds, getItemsRequestParams()).observeOn(Schedulers.computation())
                    .map(response -> mergeArticlesCallback(this, data, direction, response));
        }

        return convertToFlowObjects(direction, parsedItems);
    }

    //From remote calls we already have JsonArray of objects
    public Single<List<FlowBlock>> convertToFlowObjects(final int direction, Single<JsonArray> itemSource)
    {
        // A new factory is made for each conversion and shared by every item of the page.
        final FlowBlockFactory factory = new FlowBlockFactory();

        return itemSource.map(items -> flowBlocksCallback(this, direction, factory, items));
    }

    //From cache we also have related stories to attach to the converted blocks.
    public Single<List<FlowBlock>> convertLocalToFlowObjects(final int direction, Single<JsonArray> itemSource, final JsonArray relatedStories)
    {
        // Only cached data goes through this step, adding the related stories stored next to the
        // items.
        return convertToFlowObjects(direction, itemSource)
                .map(result -> relatedStoriesCallback(relatedStories, result));
    }

    public static JsonArray rawArrayCallback(HomeFeedDataProvider provider, JsonArray items, int direction) {
        try {
            return provider.cacheRawArray(items, direction);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Writes the page to the home feed cache (flag 0) in page order and returns it unchanged.
     */
    private JsonArray cacheRawArray(final JsonArray items, int direction) throws Exception {
        // cache raw data
        onRawDataReady(items, direction, 0);
        return items;
    }

    public static List articleImagesCallback(HomeFeedDataProvider provider, List blocks, List result) {
        try {
            return provider.loadArticleImages(blocks, result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only article cards with no top image are affected: the layout manager picks one, it is
     * stored on the article, and Glide preloads it with the online loader. The blocks are changed
     * in place, and the result list is returned unchanged.
     */
    private List loadArticleImages(final List<FlowBlock> blocks, List result) throws Exception {

        for (FlowBlock block: blocks) {
            if (block instanceof ArticleCardView) {
                final ArticleCardView scv = (ArticleCardView) block;
                Article article = scv.getArticle();
                if (article.getTopImage() == null) {
                    Image topImage = mLayoutManager.findBestImage(article);
                    if (topImage != null) {
                        article.setTopImage(topImage);
                        //Preload only network for now.
                        com.bumptech.glide.Glide.with(ServiceLocator.getInstance().getContext())
                                .load(ArticleImageLoaderFactory.createOnlineLoader(topImage))
                                .preload();
                    }
                }
            }
        }
        return result;
    }

    public static Observable imagesAsyncCallback(HomeFeedDataProvider provider, List blocks, List result) {
        try {
            return provider.loadImagesAsync(blocks, result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * When offline the result passes straight through. Otherwise the image work runs on the
     * Android main thread.
     */
    private Observable loadImagesAsync(final List blocks, List result) throws Exception {
        //Don't attempt to load images if offline.
        return !NetworkConnectionManager.isNetworkAvailable() ? Observable.just(result)
            : Observable.fromCallable(() -> articleImagesCallback(this, blocks, result))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static List relatedStoriesCallback(JsonArray cachedArray, List result) {
        try {
            return attachRelatedStories(cachedArray, result);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Cached related articles are parsed once into a map by "Id", and entries that fail to parse
     * are logged and left out. Each preview id found in the map adds that article to the card's
     * related list, carrying the preview's display section.
     */
    private static List attachRelatedStories(JsonArray cachedArray, List result) throws Exception {

        if (cachedArray.size() > 0) {
            //Build a map of articles
            Map<String, Article> articlesMap = new HashMap<>(cachedArray.size());
            for (JsonElement item : cachedArray) {
                try {
                    JsonObject article = item.getAsJsonObject();
                    articlesMap.put(article.get("Id").getAsString(), LoaderFromJson.parse(article));
                } catch (Exception e) {
                    Timber.e(e);
                }
            }

            for (Object obj : result) {
                if (obj instanceof ArticleCardView) {
                    ArticleCardView scv = (ArticleCardView) obj;
                    if (scv.getArticle().getRelatedArticles() != null) {
                        for (RelatedArticle cr : scv.getArticle().getRelatedArticlePreviews()) {
                            if (articlesMap.containsKey(cr.getId())) {
                                Article relatedArticle = articlesMap.get(cr.getId());
                                if (relatedArticle != null) {
                                    relatedArticle.setDisplaySection(cr.getDisplaySection());
                                    scv.getArticle().getRelatedArticles().add(relatedArticle);
                                }
                            }
                        }
                    }
                    // Every article card gets this config, but only when the related-stories cache
                    // is not empty.
                    scv.setConfig(new ArticleCardView.Config(false, false, false, false, true, true, true));
                }
            }
        }

        return result;
    }

    @Override
    public Observable<List<FlowBlock>> getData() {
        // Forward page from the right cursor.
        return getData(1, mRightToken, false);
    }

    @Override
    public Observable<List<FlowBlock>> getDataPrevious() {
        // Backward page from the left cursor.
        return getData(-1, mLeftToken, false);
    }

    @Override
    public HashMap<String, String> getItemsRequestParams() {
        // Extra parameters sent with the batch article request in convertToFlowObjectList.
        return new HashMap<String, String>(){{
            put("comment", "LatestByAll");
        }};
    }

    @Override
    public boolean isAtEnd() {
        // Offline, the end is reached once the cache has been read. Online, it is reached only
        // after an empty or failed forward page.
        return (!NetworkConnectionManager.isNetworkAvailable() && mIsCacheLoaded) || mRightEnd;
    }

    @Override
    public boolean isAtBeginning() {
        // Offline, backward paging is always blocked, because the cache is read only as a whole.
        return !NetworkConnectionManager.isNetworkAvailable() || mLeftEnd;
    }

    @Override
    public String getViewType() {
        return "topnews";
    }

    @Override
    public void reset() {
        // Clears cursors, end flags and section tracking. mIsCacheLoaded, mInjectArticleId, the
        // loaded lists and the cache files are kept.
        mLeftEnd = false;
        mRightEnd = false;
        mLeftToken = null;
        mRightToken = null;
        mLastSectionLeft = null;
        mLastSectionRight = null;
        mTop = null;
    }

    @Override
    public Observable<List<FlowBlock>> onDataReady(List<FlowBlock> data) {
        // The base processing runs first. Images are then handled on the original data list, and
        // the base result is passed on.
        return super.onDataReady(data)
                .<List<FlowBlock>>flatMap(result -> imagesAsyncCallback(this, data, result));
    }

    public static boolean isCacheExists() {
        // Checks only the home feed file, which is the one readCache requires.
        return ServiceLocator.getInstance().getContext().getFileStreamPath(HOME_FEED_DATA_CACHE).exists();
    }

    // Rethrows checked exceptions from the callbacks without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked exceptions pass through
        // unwrapped. The method never returns; callers write "throw rethrow(...)" only to satisfy
        // the compiler.
        throw (T) thrown;
    }

}
