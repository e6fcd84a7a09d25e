/*
 * Supplies one category's article feed to the native reading flow in pages. getData either replays
 * the blocks already held in mLoadedData or asks HomeFeedService for the next page at offset
 * mSkipItems. It parses that page on the computation scheduler into flow blocks and tags the
 * article cards with the section. mSkipItems is shared state: parseFeedPage advances it,
 * prepareToLoadCachedChunk resets it to zero, and cacheData uses it to tell a replay from freshly
 * fetched data. onDataReady then, when the network is up, fills in missing top images on the main
 * thread and preloads them through Glide.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import com.bumptech.glide.Glide;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.net.HomeFeedService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import app.text.StringHelpers;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CategoryDataProvider extends AbstractDataProvider {

    private final String mCategory;
    private final String mCountry;
    private final String mTitle;
    private final String mDisplayName;
    private final String mLocale;
    private final Integer mInterestId;
    private HomeFeedSection mSection;
    /**
     * Page size sent with each request; only the four-argument constructor sets it (20 through the
     * three-argument one), so it stays 0 when the five-argument constructor is used on its own.
     */
    private int mPageSize;
    /**
     * Offset of the next page in the remote feed, counted in JSON items received; while it is
     * below mLoadedData.size() the provider replays instead of fetching.
     */
    private int mSkipItems;
    /**
     * Package-private so the members injector in this package can assign it; it is filled by the
     * inject call in the five-argument constructor and read by attachArticleImages.
     */
    ArticlePreviewLayoutManager mLayoutManager;

    public CategoryDataProvider(Service service, HomeFeedSection section, String category) {
        this(service, section, category, 20);
        mSection = section;
    }

    public CategoryDataProvider(Service service, HomeFeedSection section, String category, int pageSize) {
        this(service, section.getTitle(), category, section.getLocale(), section.getInterestId());
        mSection = section;
        mPageSize = pageSize;
    }

    public CategoryDataProvider(Service service, String categoryTitle, String category, String locale, Integer interestId) {
        super(service);

        ServiceLocator.getInstance().getServiceComponent().inject(this);

        mCategory = category;
        mDisplayName = categoryTitle;
        mLocale = locale;
        String country = null;
        // A locale such as "en-GB" splits into language and region, and the region's display name
        // (in the device's default locale) is appended, so "Sports" becomes "Sports | United
        // Kingdom" on an English device; a locale without a hyphen, or null, keeps the plain title
        // and leaves mCountry null.
        if (locale != null) {
            String[] splitLocale = locale.split("-");

            if (splitLocale.length > 1) {
                Locale localeObj = new Locale(splitLocale[0], splitLocale[1]);
                country = localeObj.getDisplayCountry();
                mTitle = categoryTitle + " | " + country;
            } else {
                mTitle = categoryTitle;
            }
        } else {
            mTitle = categoryTitle;
        }

        mCountry = country;
        mInterestId = interestId;
    }

    @Override
    public void cacheData(List<FlowBlock> data) {
        // A fetched page (mSkipItems has caught up with the loaded count) goes to the base cache;
        // a replayed page is not cached again, and mSkipItems jumps to the loaded count so the
        // next request resumes after it.
        if (mSkipItems >= mLoadedData.size()) {
            super.cacheData(data);
        } else {
            mSkipItems = mLoadedData.size();
        }
    }

    /**
     * Called when a kept provider is reused: the next getData serves the loaded blocks again
     * without a request, and fetching resumes after them.
     */
    public void prepareToLoadCachedChunk() {
        // With 40 blocks loaded, 0 < 40 makes getDataIncremental return mLoadedData, and cacheData
        // then puts mSkipItems back to 40; with nothing loaded, 0 >= 0 and a normal request from
        // offset 0 runs.
        mSkipItems = 0;
    }

    public Boolean isInterest() {
        return mInterestId != null;
    }

    public Integer getInterestId() {
        return mInterestId;
    }

    @Override
    public Observable<List<FlowBlock>> onDataReady(List<FlowBlock> data) {
        // The list from the base class is what gets emitted, but images are attached to data, the
        // blocks that just arrived.
        return super.onDataReady(data)
                .flatMap(flowBlockList -> onDataReadyAsync(data, flowBlockList));
    }

    @Override
    public Observable<List<FlowBlock>> getData() {
        return getDataIncremental().flatMap(this::applySectionToArticles).toObservable();
    }

    private Single<List<FlowBlock>> getDataIncremental() {
        Single<List<FlowBlock>> single;
        if (mSkipItems >= mLoadedData.size()) {
            // onTerminateDetach drops subscriber references once the stream ends, and observeOn
            // moves parsing onto the computation scheduler.
            single = HomeFeedService.getCategoryArticles(mSkipItems, mPageSize, mCategory, mLocale)
                    .onTerminateDetach()
                    .observeOn(Schedulers.computation())
                    .flatMap(this::parseFeedPage);
        } else {
            single = Single.just(mLoadedData);
        }

        return single;
    }

    @Override
    public String getViewType() {
        return "categories";
    }

    public String getCountry() {
        return mCountry;
    }

    private Observable<List<FlowBlock>> onDataReadyAsync(List<FlowBlock> data, List<FlowBlock> loadedData) {
        // Without a connection no image lookup is done and the list passes through unchanged.
        if (!NetworkConnectionManager.isNetworkAvailable()) return Observable.just(loadedData);

        // fromCallable runs attachArticleImages on the subscribing thread, which subscribeOn makes
        // the Android main thread, where the Glide preload starts.
        return Observable.fromCallable(() -> attachArticleImages(data, loadedData))
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    SingleSource<List<FlowBlock>> parseFeedPage(JsonElement jsonElement) throws Exception {
        // A JSON null response flags the end of the feed and yields an empty list.
        if (jsonElement.isJsonNull()) {
            atEnd = true;
            return Single.just(new ArrayList<>());
        }

        JsonObject jsonObject = jsonElement.getAsJsonObject();
        // A missing or non-array "items" field also ends paging, but it surfaces downstream as an
        // IOException error.
        if (!jsonObject.has("items") || !jsonObject.get("items").isJsonArray()) {
            atEnd = true;
            return Single.error(new IOException("Something went wrong"));
        }
        JsonArray items = jsonObject.get("items").getAsJsonArray();
        if (items.size() == 0) {
            atEnd = true;

            List<FlowBlock> endLoadingBlocks = new ArrayList<>();
            // At most one end marker is added: if the block getListItemFromEnd(1, mLoadedData)
            // returns is already an EndOfStreamView, the result stays empty.
            if (!(StringHelpers.getListItemFromEnd(1, mLoadedData) instanceof EndOfStreamView)) {
                endLoadingBlocks.add(new EndOfStreamView());
            }

            return Single.just(endLoadingBlocks);
        }

        // Example: skip 20 with 20 items received moves the next request to offset 40.
        mSkipItems += items.size();

        return convertToFlowObjectList(items);
    }

    SingleSource<List<FlowBlock>> applySectionToArticles(List<FlowBlock> data) {
        // With no section, as after the five-argument constructor, the list comes back untouched;
        // otherwise the cards are changed in place and the same list is returned.
        if (mSection != null) {
            for (FlowBlock block : data) {
                // type 2 blocks are article cards
                if (block.getType() == 2) {
                    ((ArticleCardView) block).getArticle().setDisplaySection(mSection);
                }
            }
        }

        return Single.just(data);
    }

    private List<FlowBlock> attachArticleImages(List<FlowBlock> data, List<FlowBlock> loadedData) {
        for (FlowBlock block : data) {
            if (block instanceof ArticleCardView) {
                Article article = ((ArticleCardView) block).getArticle();
                // Only articles without a top image are filled in; findBestImage may return null,
                // which leaves the article as it is.
                if (article.getTopImage() == null) {
                    Image image = mLayoutManager.findBestImage(article);
                    if (image != null) {
                        article.setTopImage(image);
                        // The preload uses the context from ServiceLocator, so the image is
                        // fetched before any card displays it.
                        Glide.with(ServiceLocator.getInstance().getContext())
                                .load(ArticleImageLoaderFactory.createOnlineLoader(image))
                                .preload();
                    }
                }
            }
        }

        // The base list is returned; the images were set on the Article objects reached through
        // data.
        return loadedData;
    }

    public HomeFeedSection getSection() {
        return mSection;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }
}
