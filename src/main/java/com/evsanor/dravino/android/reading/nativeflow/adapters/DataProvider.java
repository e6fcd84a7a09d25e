/*
 * Loads feed items as JSON, fills in article data that is missing from them with one batched items
 * request, turns each item into a flow block, and keeps the loaded blocks and articles for the
 * views. Subclasses supply getData, isAtEnd, reset and the view type. getDataNext chains these
 * steps: getData, then caching into mLoadedData, then onDataReady fetches missing related
 * articles, then extractArticles appends the articles to mLoadedArticles and notifies the articles
 * listener. mTranslationIso is sent as the "language" parameter with every items request, and
 * setTranslation calls reset so that the subclass starts loading again in the new language.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import timber.log.Timber;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.RelatedArticle;
import com.evsanor.dravino.android.core.layout.article.LoaderFromJson;
import com.evsanor.dravino.android.core.net.ArticleService;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlockFactory;
import com.evsanor.dravino.android.reading.nativeflow.blocks.PageSetBlock;
import com.evsanor.dravino.android.utils.json.JsonHelper;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class DataProvider {

    /**
     * Direction argument passed to the raw-data listener; it is the only direction this class
     * itself sends.
     */
    protected static final int DIR_FORWARD = 1;

    /**
     * Third argument of the raw-data listener, telling whether the JSON holds feed items or
     * related articles; RAW_DATA_TYPE limits it to these two codes.
     */
    protected static final int RAW_DATA_TYPE_FEED = 0;

    protected static final int RAW_DATA_TYPE_RELATED_STORIES = 1;

    /**
     * Language code put into every items request; null means untranslated, which is what
     * showOriginal sets.
     */
    protected String mTranslationIso;

    /**
     * Applied in the order they were added to the article of each card in onDataReady, before the
     * related-article lookup.
     */
    private List<ArticlePostProcessor> mArticlePostProcessors = new ArrayList<>();

    /**
     * Called with (JsonArray, direction, type) whenever raw JSON is ready; it is declared without
     * type arguments.
     */
    private Function3 mOnRawDataReadyListener;

    /**
     * Blocks cached by getDataNext and cacheData; contains, deleteItem and updateLoadedArticle
     * work on this list.
     */
    protected List<FlowBlock> mLoadedData = new ArrayList<>();

    /**
     * Articles in display order: pages loaded through getDataNext are appended, while addArticle
     * inserts at index 0.
     */
    protected List<Article> mLoadedArticles = new ArrayList<>();

    private OnArticlesUpdatedListener mArticlesListener;

    protected Service mService;

    public DataProvider(Service service) {
        mService = service;
    }

    public void addArticlePostProcessor(@NonNull ArticlePostProcessor articlePostProcessor) {
        mArticlePostProcessors.add(articlePostProcessor);
    }

    public void clear() {
        // no implementation
    }

    public void setOnArticlesUpdateListener(@NonNull OnArticlesUpdatedListener listener) {
        mArticlesListener = listener;
    }

    public void setOnRawDataReady(@NonNull Function3 listener) {
        mOnRawDataReadyListener = listener;
    }

    /**
     * Clears the caches first; setTranslation(null) then also calls reset.
     */
    public void showOriginal() {
        resetData();
        setTranslation(null);
    }

    public void resetData() {
        mLoadedData.clear();
        mLoadedArticles.clear();
    }

    public abstract Observable<List<FlowBlock>> getData();

    public abstract boolean isAtEnd();

    public abstract void reset();

    public abstract String getViewType();

    /**
     * Runs the post processors on each card's article and collects the ids of related previews
     * that the article reports as missing; the set merges an id shared by several cards, so two
     * cards both missing "a" cause one request for "a".
     */
    public Observable<List<FlowBlock>> onDataReady(final List<FlowBlock> data) {
        HashSet<String> idsForLoad = new HashSet<>();
        for (FlowBlock block : data) {
            if (block instanceof ArticleCardView) {
                Article article = ((ArticleCardView) block).getArticle();
                for (ArticlePostProcessor articlePostProcessor : mArticlePostProcessors) {
                    articlePostProcessor.process(article);
                }
                if (article.getRelatedArticles() != null) {
                    List<RelatedArticle> relatedArticles = article.getRelatedArticlePreviews();
                    for (RelatedArticle relatedArticle : relatedArticles) {
                        if (article.isRelatedArticleMissed(relatedArticle)) {
                            idsForLoad.add(relatedArticle.getId());
                        }
                    }
                }
            }
        }

        // With nothing to fetch or no network, the blocks go on unchanged and keep only the
        // related articles they already had.
        if (idsForLoad.isEmpty() || !NetworkConnectionManager.isNetworkAvailable()) {
            return Observable.just(data);
        }
        // One request covers all ids; attachRelatedArticles then hands the results out to the
        // cards.
        return createBaseGetItemsRequest(idsForLoad, getItemsRequestParams())
                .map(result -> attachRelatedArticles(data, result)).toObservable();
    }

    @NonNull
    public Single<List<FlowBlock>> convertToFlowObjects(Single<JsonArray> dataReadyRx) {
        // One factory is created per call and shared by every item the map converts.
        FlowBlockFactory flowBlockFactory = new FlowBlockFactory();
        return dataReadyRx.map(response ->
                createFlowObjects(flowBlockFactory, response));


    }

    public Single<List<FlowBlock>> convertToFlowObjectList(JsonArray jsonArray) {
        return convertToFlowObjectList(jsonArray, getItemsRequestParams());
    }

    /**
     * Items of type 1 with no "Data" or "data" object need their article fetched; for
     * [{Id:"x",Type:1}, {Id:"y",Type:1,Data:{…}}] only "x" is requested.
     */
    public Single<List<FlowBlock>> convertToFlowObjectList(JsonArray jsonArray, @NonNull HashMap<String,String> params) {
        HashSet<String> idsForLoad = new HashSet<>();
        for (JsonElement element : jsonArray) {
            JsonObject feedElement = element.getAsJsonObject();
            String id = extractId(feedElement);
            int type = extractType(feedElement);
            JsonObject data = JsonHelper.getAsJsonObjectFromKeys(feedElement, "Data", "data");
            if (type == 1 && data == null) {
                idsForLoad.add(id);
            }
        }

        Single<JsonArray> responseRx;
        if (idsForLoad.size() == 0) {
            // fromCallable defers the listener call until subscription, so the raw-data listener
            // fires only when the result is consumed.
            responseRx = Single.fromCallable(() -> notifyRawDataReady(jsonArray));
        } else {
            // The request writes "language" into params; merging runs on the computation
            // scheduler, and mergeArticleData notifies the listener after merging.
            responseRx = createBaseGetItemsRequest(idsForLoad, params)
                    .observeOn(Schedulers.computation())
                    .map(result -> mergeArticleData(jsonArray, result));
        }

        return convertToFlowObjects(responseRx);
    }

    private JsonArray notifyRawDataReady(JsonArray data) throws Exception {
        onRawDataReady(data, DIR_FORWARD, RAW_DATA_TYPE_FEED);
        return data;
    }

    /**
     * The listener is read into a local before the call.
     */
    public void onRawDataReady(JsonArray data, int direction, @RAW_DATA_TYPE int type) {
        if (mOnRawDataReadyListener != null) {
            Function3 listener = mOnRawDataReadyListener;
            // Listener exceptions are logged instead of propagating, so a listener
            // failure does not fail the load.
            try {
                listener.invoke(data, direction, type);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Changes the feed array in place: the response's "Articles" are mapped by "Id" (a later
     * duplicate id overwrites an earlier one), and each type-1 item that lacks a non-null "Data"
     * receives its article under "Data". If "Articles" is empty or not an array, the items stay as
     * they were, and the listener is still notified.
     */
    private JsonArray mergeArticleData(JsonArray data, JsonElement articles) throws Exception {
        articles = articles.getAsJsonObject().get("Articles");
        if (articles.isJsonArray() && articles.getAsJsonArray().size() > 0) {
            JsonArray articlesArray = articles.getAsJsonArray();
            HashMap<String, JsonElement> articlesMap = new HashMap<>(articlesArray.size());
            for (JsonElement articleJson : articlesArray) {
                articlesMap.put(articleJson.getAsJsonObject().get("Id").getAsString(), articleJson);
            }
            for (JsonElement feedItem : data) {
                JsonObject feedElement = feedItem.getAsJsonObject();
                String feedId = extractId(feedElement);
                int type = extractType(feedElement);
                if (type == 1 && !(feedElement.has("Data") && !feedElement.get("Data").isJsonNull())) {
                    if (articlesMap.containsKey(feedId)) {
                        feedElement.add("Data", articlesMap.get(feedId));
                    }
                }
            }
        }

        notifyRawDataReady(data);
        return data;
    }

    /**
     * Each item becomes at most one block; a null from the factory is dropped, and any Throwable
     * is logged as a warning and skips only that item, so one bad item does not fail the list.
     */
    private static List createFlowObjects(FlowBlockFactory flowBlockFactory, JsonArray data) throws Exception {
        ArrayList<JsonElement> elements = new ArrayList<>(data.size());
        for (JsonElement element : data) {
            elements.add(element);
        }

        List<FlowBlock> flowObjects = new ArrayList<>(elements.size());
        for (JsonElement element : elements) {
            JsonObject feedElement = element.getAsJsonObject();
            try {
                FlowBlock block = flowBlockFactory.createFlowObject(feedElement);
                if (block != null) {
                    flowObjects.add(block);
                }
            } catch (Throwable e) {
                Timber.tag(DataProvider.class.getSimpleName()).w(e);
            }
        }

        return flowObjects;
    }

    /**
     * Prefers "Id" over "id"; with neither key, Gson's get returns null and getAsString throws.
     */
    private String extractId(JsonObject feedElement) {
        return feedElement.get(!feedElement.has("Id") ? "id" : "Id").getAsString();
    }

    /**
     * Same lookup as extractId, with "Type" preferred over "type".
     */
    private int extractType(JsonObject feedElement) {
        return feedElement.get(!feedElement.has("Type") ? "type" : "Type").getAsInt();
    }

    /**
     * With append false, the batch goes to the front in its own order: loaded [A] plus batch [B,
     * C] gives [B, C, A].
     */
    public Function<List<FlowBlock>, List<FlowBlock>> extractArticles(boolean append) {
        return data -> extractArticlesFrom(append, (List) data);
    }

    private List extractArticlesFrom(boolean append, List data) throws Exception {
        final List<Article> articles = new ArrayList<>();
        for (Object o : data) {
            FlowBlock block = (FlowBlock) o;
            if (block instanceof ArticleCardView) {
                Article article = ((ArticleCardView) block).getArticle();
                articles.add(article);
            }
        }
        if (append) {
            mLoadedArticles.addAll(articles);
        } else {
            mLoadedArticles.addAll(0, articles);
        }
        updateArticleListener();

        return data;
    }

    /**
     * Order matters: blocks are cached before related articles are fetched, and articles are
     * extracted last, so the listener sees cards that already have their related stories.
     */
    public Observable<List<FlowBlock>> getDataNext() {
        return getData()
                .map(this::cacheNextData)
                .flatMap(this::onDataReady)
                .map(this.extractArticles(true));
    }

    /**
     * A new map on each call, because createBaseGetItemsRequest writes into the map it is given.
     */
    public HashMap<String, String> getItemsRequestParams() {
        return new HashMap<>();
    }

    /**
     * Writes "language" into the caller's map, with a null value when no translation is set.
     */
    public Single<JsonElement> createBaseGetItemsRequest(Set<String> ids, HashMap<String, String> params) {
        params.put("language", mTranslationIso);
        return ArticleService.getArticles(mService, ids, getViewType(), params);
    }

    public void setService(Service service) {
        this.mService = service;
    }

    public Service getService() {
        return mService;
    }

    public void cacheData(List<FlowBlock> data) {
        mLoadedData.addAll(data);
    }

    public List<FlowBlock> getLoadedData() {
        return mLoadedData;
    }

    private List<FlowBlock> cacheNextData(List<FlowBlock> data) throws Exception {
        cacheData(data);
        return data;
    }

    public List<Article> getLoadedArticles() {
        return mLoadedArticles;
    }

    /**
     * Returns true even if the article was not in the list; the listener is notified either way.
     */
    public boolean removeArticle(Article article) {
        mLoadedArticles.remove(article);
        updateArticleListener();
        return true;
    }

    /**
     * Puts one article at the top and notifies the listener; an article already there is
     * refused. A feed with no data of its own (the empty provider) shows just that article.
     */
    public boolean addArticle(Article article) {
        // Membership uses the Article's equals.
        if (mLoadedArticles.contains(article)) {
            return false;
        }
        mLoadedArticles.add(0, article);
        updateArticleListener();
        return true;
    }

    /**
     * The listener receives a copy, so later changes to mLoadedArticles do not alter the list it
     * holds.
     */
    private void updateArticleListener() {
        if (mArticlesListener != null) {
            mArticlesListener.onArticlesUpdated(new ArrayList<>(mLoadedArticles));
        }
    }

    /**
     * Article cards match on their long article id and page-set blocks on their page-set id; the
     * first match ends the linear scan.
     */
    public boolean contains(String id) {
        for (int i = 0; i < mLoadedData.size(); i++) {
            FlowBlock block = mLoadedData.get(i);
            if (block instanceof ArticleCardView && id.equals(((ArticleCardView) block).getArticle().getLongArticleId())) {
                return true;
            }

            if (block instanceof PageSetBlock && ((PageSetBlock) block).getPageSet().getPageSetId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes only the first matching block; for an article card the article also leaves
     * mLoadedArticles and the listener is told. The break right after each removal keeps the
     * shifted indices from being visited.
     */
    public void deleteItem(String id) {
        for (int i = 0; i < mLoadedData.size(); i++) {

            FlowBlock block = mLoadedData.get(i);

            if (block instanceof ArticleCardView) {
                Article article = ((ArticleCardView) block).getArticle();

                if (id.equals(article.getLongArticleId())) {
                    mLoadedArticles.remove(article);
                    updateArticleListener();
                    mLoadedData.remove(i);
                    break;
                }
            }

            if (block instanceof PageSetBlock && ((PageSetBlock) block).getPageSet().getPageSetId().equals(id)) {
                mLoadedData.remove(i);
                break;
            }
        }
    }

    public String getTranslationIso() {
        return mTranslationIso;
    }

    /**
     * Final, so every language change ends in the subclass's reset.
     */
    public final void setTranslation(String iso) {
        mTranslationIso = iso;
        reset();
    }

    /**
     * Builds a new card for the article whose long id matches; other blocks pass through
     * unchanged.
     */
    private static FlowBlock replaceArticleBlock(Article article, FlowBlock flowBlock) {
        if (flowBlock instanceof ArticleCardView) {
            ArticleCardView articleBlock = (ArticleCardView) flowBlock;
            if (articleBlock.getArticle().getLongArticleId().equals(article.mLongArticleId)) {
                return new ArticleCardView(article);
            }
        }
        return flowBlock;
    }

    /**
     * Swaps the article in both caches by long article id; the articles listener is not notified
     * here.
     */
    public void updateLoadedArticle(@NonNull Article article) {
        mLoadedArticles.replaceAll(article1 -> pickLoadedArticle(article, article1));
        mLoadedData.replaceAll(flowBlock -> replaceArticleBlock(article, flowBlock));
    }

    /**
     * Requests every related preview's id; parseSimilarStories also appends each parsed article to
     * sourceArticle's related list.
     */
    public Single<List<Article>> getSimilarStories(Article sourceArticle) {
        HashSet<String> articleIds = new HashSet<>();
        for (RelatedArticle relatedArticle : sourceArticle.getRelatedArticlePreviews()) {
            articleIds.add(relatedArticle.getId());
        }

        return createBaseGetItemsRequest(articleIds, getItemsRequestParams())
                .map(rawData -> parseSimilarStories(sourceArticle, rawData));
    }

    /**
     * An entry that fails to parse is logged and skipped, so the result can be shorter than the
     * request.
     */
    private static List parseSimilarStories(Article sourceArticle, JsonElement rawData) throws Exception {
        JsonElement articles = rawData.getAsJsonObject().get("Articles");

        List<Article> similarArticles = new ArrayList<>();

        if (articles.isJsonArray()) {
            for (JsonElement articleJson : articles.getAsJsonArray()) {
                try {
                    Article article = LoaderFromJson.parse(articleJson.getAsJsonObject());
                    sourceArticle.getRelatedArticles().add(article);
                    similarArticles.add(article);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        }

        return similarArticles;
    }

    /**
     * The raw-data listener receives the related-stories array even when it is empty. Parsed
     * articles are mapped by "Id", and a card gets a related article for each preview whose id is
     * in the map, carrying the preview's display section onto the parsed article before it is
     * appended.
     */
    private List<FlowBlock> attachRelatedArticles(List<FlowBlock> blocks, JsonElement relatedArticles) throws Exception {
        JsonElement articles = relatedArticles.getAsJsonObject().get("Articles");
        if (articles.isJsonArray()) {
            JsonArray articlesArray = articles.getAsJsonArray();

            onRawDataReady(articlesArray, DIR_FORWARD, RAW_DATA_TYPE_RELATED_STORIES);

            if (articlesArray.size() > 0) {
                HashMap<String, Article> articlesMap = new HashMap<>(articlesArray.size());
                for (JsonElement articleJson : articlesArray) {
                    try {
                        articlesMap.put(articleJson.getAsJsonObject().get("Id").getAsString(), LoaderFromJson.parse(articleJson.getAsJsonObject()));
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                }

                for (FlowBlock flowBlock : blocks) {
                    if (flowBlock instanceof ArticleCardView) {
                        ArticleCardView articleCardView = (ArticleCardView) flowBlock;
                        if (articleCardView.getArticle().getRelatedArticles() != null) {
                            List<RelatedArticle> relatedArticleList = articleCardView.getArticle().getRelatedArticlePreviews();
                            for (RelatedArticle relatedArticle : relatedArticleList) {
                                if (articlesMap.containsKey(relatedArticle.getId())) {
                                    Article relatedArticleObj = articlesMap.get(relatedArticle.getId());
                                    if (relatedArticleObj != null) {
                                        relatedArticleObj.setDisplaySection(relatedArticle.getDisplaySection());
                                        articleCardView.getArticle().getRelatedArticles().add(relatedArticleObj);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return blocks;
    }

    /**
     * Used by replaceAll: it returns the new article when the long ids match and otherwise keeps
     * the current one.
     */
    private static Article pickLoadedArticle(Article articleToPick, Article defaultArticleToPick) {
        if (defaultArticleToPick.getLongArticleId().equals(articleToPick.mLongArticleId)) {
            return articleToPick;
        } else {
            return defaultArticleToPick;
        }
    }

    /**
     * Receives a snapshot copy of the loaded articles after each change.
     */
    public interface OnArticlesUpdatedListener {
        void onArticlesUpdated(List<Article> articles);
    }

    /**
     * Source-only IntDef that lets lint check that raw-data type arguments are one of the two
     * RAW_DATA_TYPE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RAW_DATA_TYPE_FEED, RAW_DATA_TYPE_RELATED_STORIES})
    public @interface RAW_DATA_TYPE {
    }
}
