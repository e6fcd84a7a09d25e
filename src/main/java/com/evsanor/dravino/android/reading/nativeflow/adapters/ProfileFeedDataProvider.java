/*
 * Loads a social profile's feed page by page and, when the device is online, fills in missing top
 * images on article cards. getData asks UserService for twenty items after tailToken, passing the
 * constructor's verification flag. parseFeedItems treats an empty page as the end of the stream.
 * For a non-empty page it saves the new token and converts the items, sending the profile id as an
 * extra request parameter. onDataReady chains the base class result into loadImagesIfOnline, which
 * runs attachTopImages on the Android main thread. The constructor injects the layout manager, so
 * it is set before any of these calls.
 */
package com.evsanor.dravino.android.reading.nativeflow.adapters;

import io.reactivex.Observable;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory;
import com.evsanor.dravino.android.core.layout.Article;
import com.evsanor.dravino.android.core.layout.Image;
import com.evsanor.dravino.android.core.net.UserService;
import com.evsanor.dravino.android.core.usermodel.SimpleUserProfile;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.EndOfStreamView;
import com.evsanor.dravino.android.reading.nativeflow.blocks.FlowBlock;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class ProfileFeedDataProvider extends AbstractDataProvider {
    /**
     * Written by ProfileFeedDataProvider_MembersInjector, which assigns it directly, so the field
     * cannot be private.
     */
    @Inject
    ArticlePreviewLayoutManager mLayoutManager;

    private SimpleUserProfile mProfile;
    private final boolean mEnableProfileVerification;


    public ProfileFeedDataProvider(Service service, SimpleUserProfile profile, boolean enableProfileVerifiction) {
        super(service);
        mProfile = profile;
        mEnableProfileVerification = enableProfileVerifiction;
        // Injection has to finish here because attachTopImages uses mLayoutManager without a null
        // check.
        ServiceLocator.getInstance().getServiceComponent().inject(this);
    }

    @Override
    public Observable<List<FlowBlock>> getData() {
        // Requests twenty items after tailToken, with the verification flag passed through
        // unchanged. Parsing then runs on the computation scheduler.
        Single<JsonElement> request = UserService.getFeed(mProfile.profileId, null, mEnableProfileVerification, tailToken, 20)
                .onTerminateDetach()
                .observeOn(Schedulers.computation());
        Function<JsonElement, Single<List<FlowBlock>>> parser = this::parseFeedItems;
        return request.flatMap(parser).toObservable();
    }

    /**
     * Uses the same rules as the other providers: a missing or non-array "FeedItems" gives an
     * IOException error, and an empty array sets atEnd and returns one EndOfStreamView.
     */
    private Single<List<FlowBlock>> parseFeedItems(JsonElement jsonElement) throws Exception {
        JsonObject obj = jsonElement.getAsJsonObject();
        if (obj.has("FeedItems")) {
            JsonElement itemsEl = obj.get("FeedItems");
            if (itemsEl.isJsonArray()) {

                JsonArray jArr = itemsEl.getAsJsonArray();
                if(jArr.size()==0){
                    atEnd = true;
                    ArrayList<FlowBlock> arrayList = new ArrayList<>();
                    arrayList.add(new EndOfStreamView());
                    return Single.just(arrayList);
                }else {
                    tailToken = obj.get("Token").getAsString();
                    // Converts with getItemsRequestParams, so the item lookup carries
                    // socialProfileId.
                    return convertToFlowObjectList(jArr, getItemsRequestParams());
                }
            }
        }
        return Single.error(new IOException("Something went wrong"));
    }

    @Override
    public Observable<List<FlowBlock>> onDataReady(List<FlowBlock> rawData) {
        // Images are attached to the articles in rawData, the input list, but the list emitted is
        // the one the base onDataReady produced.
        return super.onDataReady(rawData).flatMap(flowBlocks -> loadImagesIfOnline(rawData, flowBlocks) );
    }

    private Observable<List<FlowBlock>> loadImagesIfOnline(List<FlowBlock> rawData, List<FlowBlock> flowBlocks) {
        // When there is no network, the base result goes on unchanged and image lookup and
        // prefetching are skipped.
        if(!NetworkConnectionManager.isNetworkAvailable()){
            return Observable.just(flowBlocks);
        }else {
            // fromCallable waits until subscription to do the work, and subscribeOn makes the
            // whole attachTopImages pass run on the Android main thread.
            return Observable.fromCallable(() -> attachTopImages(rawData, flowBlocks)).subscribeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Only ArticleCardView blocks whose article has no top image are touched. If findBestImage
     * returns null, the article is left as it is. When an image is found, it is set on the article
     * and preloaded through Glide, so a later display can reuse the fetched image. The list
     * returned is flowBlocks, not data.
     */
    private List<FlowBlock> attachTopImages(List<FlowBlock> data, List<FlowBlock> flowBlocks) throws Exception {
        for(FlowBlock flowBlock : data) {
            if (flowBlock instanceof ArticleCardView) {
                ArticleCardView cardView = (ArticleCardView) flowBlock;
                Article article = cardView.getArticle();
                if (article.getTopImage() == null) {
                    Image img = mLayoutManager.findBestImage(article);
                    if (img != null) {
                        article.setTopImage(img);
                        //prefetch image
                        Glide.with(ServiceLocator.getInstance().getContext())
                                .load(ArticleImageLoaderFactory.createOnlineLoader(img))
                                .preload();
                    }
                }
            }
        }
        return flowBlocks;
    }

    @Override
    public String getViewType() {
        return "profile";
    }

    @Override
    public String getTitle() {
        return mProfile.nickname;
    }

    @Override
    public HashMap<String, String> getItemsRequestParams() {
        // Each call builds a new anonymous HashMap subclass with one entry, the profile id under
        // "socialProfileId".
        return new HashMap<String, String>() {{
            put("socialProfileId", mProfile.profileId);
        }};
    }
}
