/*
 * Shows a publication's ad block in the reading flow: a background image, a horizontal list of
 * newspapers and a favorite toggle. bind stores the service, newspaper and items, subscribes to
 * newspaper updates to keep the favorite state in step, then sizes the block and loads the
 * background. Background loading first asks the client configuration for a thumbnail base URL,
 * then loads the image with Glide. The first image's intrinsic size is stored in mRect, which
 * loadItems uses to work out the item height and to reveal the list. Rx subscriptions go into
 * mSubscription and Glide targets are cleared in clean, which also resets mRect so the next bind
 * measures again.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh;

import io.reactivex.disposables.CompositeDisposable;

import com.bumptech.glide.Glide;

import timber.log.Timber;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.Optional;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.Newspaper;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver;
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams;
import com.evsanor.dravino.android.core.graphics.glide.GlideThumbnailUrl;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.core.net.PublicationFavoriteService;
import com.evsanor.dravino.android.di.ServiceLocator;
import com.evsanor.dravino.android.reading.nativeflow.FlowMode;
import com.evsanor.dravino.android.reading.nativeflow.blocks.AdBlock;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager;
import com.evsanor.dravino.android.reading.nativeflow.views.NewspaperListView;
import com.evsanor.dravino.android.reading.nativeflow.views.animatedimage.AnimatedImageSwitcher;

import java.util.List;


public class AdBlockViewHolder extends FlowItemViewHolder<AdBlock> {

    private final String TAG = getClass().getSimpleName();

    private AnimatedImageSwitcher mBackground;
    private final NewspaperListView mNewspaperListView;

    private View favorite;
    private final ImageView favoriteIcon;
    private final TextView favoriteText;
    private final ProgressBar favoriteProgress;

    private final View mTintView;

    /**
     * Glide target of the background request now in flight. It is cleared before each new load so
     * a slower result for an earlier newspaper does not land on the current view.
     */
    private Target mNextBackgroundTarget;

    /**
     * Intrinsic size of the first loaded background image, held in right and bottom with left and
     * top left at 0. A zero width or height means the image has not been measured yet.
     */
    private final Rect mRect = new Rect();
    private Service mService;
    private Newspaper mNewspaper;
    /**
     * Favorite state shown on screen. changeFavorite sets it before the server answers, while
     * mNewspaper keeps the last confirmed value.
     */
    private boolean mIsFavorite;
    private FlowListener mFlowListener;
    private ArticlePreviewLayoutManager mArticlePreviewLayoutManager;

    /**
     * Fixed bands above and below the item row. loadItems adds both to the item height to get the
     * block height.
     */
    private final int bottomHeight = GlobalConfiguration.getDimensionSize(62);
    private final int topHeight = GlobalConfiguration.getDimensionSize(108);
    /**
     * Collects the holder's Rx subscriptions. clean calls clear rather than dispose, so the same
     * container can be reused after the holder is recycled.
     */
    private CompositeDisposable mSubscription = new CompositeDisposable();

    /**
     * Glide target of the tiny size-probe request; it is kept only so it can be cleared.
     */
    private Target mPreloadSize;
    private List<Newspaper> mItems;

    private AdBlockViewHolder(View itemView) {
        super(itemView);
        mBackground = itemView.findViewById(R.id.background);
        mNewspaperListView = itemView.findViewById(R.id.newspaperListView);
        favoriteIcon = itemView.findViewById(R.id.favoriteIcon);
        favoriteText = itemView.findViewById(R.id.favoriteText);
        favoriteProgress = itemView.findViewById(R.id.favoriteProgress);
        mTintView = itemView.findViewById(R.id.tintView);

        favorite = itemView.findViewById(R.id.favorite);
        favorite.setOnClickListener(this::onFavoriteClick);

        // Each position reported by the newspaper list reloads the background for that item with
        // an animated change.
        mNewspaperListView.setListener(this::loadBackgroundForPosition);
    }

    public static AdBlockViewHolder create(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pr_adblock, parent, false);
        return new AdBlockViewHolder(itemView);
    }

    @Override
    public void bind(@NonNull Service service, @NonNull AdBlock data, @NonNull FlowListener listener, pdfdownload.PdfDocumentController controller, @NonNull ArticlePreviewLayoutManager layoutManager, @NonNull FlowMode mode) {
        mService = service;
        mNewspaper = data.getNewspaper();
        mItems = data.getItems();

        // Each bind adds one more update subscription. clean clears them, so the holder does not
        // go on reacting to a newspaper it no longer shows.
        mSubscription.add(
                ServiceLocator.getInstance().getNewspaperProvider().getNewspaperObs(data.getNewspaper().getCid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNewspaperUpdated, this::onNewspaperError));

        // The layout manager must be stored before loadItems and loadBackground run, because both
        // read its maxWidth.
        mArticlePreviewLayoutManager = layoutManager;
        mFlowListener = listener;
        mIsFavorite = mNewspaper.isFavorite();

        updateFavorite();
        loadItems();

        loadBackground(mNewspaper, false);
    }

    /**
     * Only the favorite flag is copied from the emitted newspaper onto the held one. An empty
     * Optional changes nothing.
     */
    void onNewspaperUpdated(Optional<Newspaper> newspaperOptional) throws Exception {
        Newspaper newspaperUpdate = newspaperOptional.getValue();
        if (newspaperUpdate != null) {
            mNewspaper.setIsFavorite(newspaperUpdate.isFavorite());
            mIsFavorite = mNewspaper.isFavorite();
            updateFavorite();
        }
    }

    void onNewspaperError(Throwable e) throws Exception {
        Timber.tag(TAG).e(e);
    }

    private void onFavoriteClick(View v) {
        changeFavorite();
    }

    private void loadBackgroundForPosition(int position) {
        // position indexes the item list from the last bind.
        loadBackground(mItems.get(position), true);
    }

    private void loadBackground(final Newspaper newspaper, final boolean changed) {
        final Context context = itemView.getContext();

        // Drops any earlier background request before starting a new one.
        PRLibraryGlideModule.clear(context, mNextBackgroundTarget);
        mNextBackgroundTarget = null;

        final LoadIssueThumbnailParams params = new LoadIssueThumbnailParams(newspaper);
        // The background is requested at half the maximum width. For example, maxWidth 1080 gives
        // 540.
        params.width = (int) (mArticlePreviewLayoutManager.maxWidth / 2.0);
        // Without a service no URL can be fetched, so the background stays as it is.
        if (mService != null) {
            mSubscription.add(ClientConfigService.getThumbnailUrl(mService)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(url -> loadBackgroundImage(context, params, changed, url), Functions.ERROR_CONSUMER));
        }

    }

    private void loadBackgroundImage(Context context, LoadIssueThumbnailParams params, boolean changed, String url) throws Exception {
        // An empty URL aborts the load and leaves the current background in place.
        if (TextUtils.isEmpty(url)) return;

        PRLibraryGlideModule.clear(context, mPreloadSize);
        mPreloadSize = null;

        // Until the image size is known, load a tiny copy to measure it and a small one as thumbnail
        GlideUrl preload = null;
        // This branch runs only until the image has been measured. After that, the main request
        // goes out without the probe and without a thumbnail URL.
        if (mRect.width() == 0) {
            LoadIssueThumbnailParams tempParam = (LoadIssueThumbnailParams) params.clone();
            tempParam.width = ImageSizeResolver.findNearestByWidth(1);
            RequestBuilder<Drawable> sizeRequest = Glide.with(context)
                    .load(GlideThumbnailUrl.thumbnailUrl(url, tempParam.getUrlParams()));
            SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    // The width or height check makes only the first result set mRect. That
                    // applies whether it comes from this probe or from the main image.
                    if (drawable != null && (mRect.width() == 0 || mRect.height() == 0)) {
                        mRect.right = drawable.getIntrinsicWidth();
                        mRect.bottom = drawable.getIntrinsicHeight();
                        // Rerunning loadItems with the measured size changes the item height and
                        // makes the list visible.
                        loadItems();
                    }
                }
            };
            sizeRequest.into(target);
            mPreloadSize = target;

            // tempParam is a clone, so shrinking its width leaves the full-size params untouched.
            tempParam.width = ImageSizeResolver.findNearestByWidth(80);
            preload = GlideThumbnailUrl.thumbnailUrl(url, tempParam.getUrlParams());
        }

        RequestBuilder<Drawable> request = Glide.with(context).load(GlideThumbnailUrl.thumbnailUrl(url, params.getUrlParams()))
                .thumbnail(Glide.with(context).load(preload));

        SimpleTarget<Drawable> target = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                if (drawable == null) return;

                // The main image also measures if it arrives before the probe.
                if (mRect.width() == 0 || mRect.height() == 0) {
                    mRect.right = drawable.getIntrinsicWidth();
                    mRect.bottom = drawable.getIntrinsicHeight();
                    loadItems();
                }

                // A background picked from the list switches with animation. The first load after
                // bind sets the drawable directly and then starts the switcher's animation.
                if (changed) {
                    mBackground.setDrawableAnimated(drawable);
                } else {
                    mBackground.setDrawable(drawable);
                    mBackground.startAnimation();
                }
            }
        };
        request.into(target);
        mNextBackgroundTarget = target;
    }


    /**
     * Sizes the background, tint and list from the layout width. Example, taking each dimension as
     * equal to its argument: width 1000 and ad_space 20 give item_width (1000 − 40) / 1.25 = 768.
     * Unmeasured, item_height is 1000 − 108 − 62 = 830. With a 600×800 image it becomes 768 × 800
     * / 600 = 1024, so height = 108 + 62 + 1024 plus the shadow's top and bottom padding.
     */
    private void loadItems() {
        int width = mArticlePreviewLayoutManager.maxWidth;
        Rect rect = new Rect();
        // The padding of the shadow drawable is added to the height so the card's shadow fits
        // inside the block.
        itemView.getContext().getResources().getDrawable(R.drawable.shadow2).getPadding(rect);

        int ad_space = GlobalConfiguration.getDimensionSize(20);
        int item_width = (int) ((width - ad_space * 2) / 1.25f);
        int item_height = width - topHeight - bottomHeight;

        if (mRect.width() > 0 && mRect.height() > 0) {
            item_height = (int) ((item_width * 1f * mRect.height()) / mRect.width());
        }

        int height = topHeight + bottomHeight + item_height;
        height = height + rect.top + rect.bottom;

        mBackground.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        mTintView.getLayoutParams().width = width;
        mTintView.getLayoutParams().height = height;
        mTintView.requestLayout();

        // INVISIBLE rather than GONE keeps the list's space in the layout while the image size is
        // unknown.
        if (mRect.width() > 0 && mRect.height() > 0) {
            mNewspaperListView.setVisibility(View.VISIBLE);
            mNewspaperListView.build(mItems, item_width, item_height, mFlowListener, mArticlePreviewLayoutManager);
        } else {
            mNewspaperListView.setVisibility(View.INVISIBLE);
        }
    }

    private void changeFavorite() {
        // The new state is the opposite of the confirmed value in mNewspaper, not of mIsFavorite.
        // So repeated taps before confirmation request the same change.
        mIsFavorite = !mNewspaper.isFavorite();
        Completable favoriteRequest = new PublicationFavoriteService().setFavorite(mService, mNewspaper.getCid(), mIsFavorite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        CallbackCompletableObserver observer = new CallbackCompletableObserver(this::saveFavorite);
        // The network call runs on the io scheduler and its completion is observed on the main
        // thread. saveFavorite therefore updates views safely and runs only when the call
        // completes.
        favoriteRequest.subscribe(observer);
        mSubscription.add(observer);
        // The icon and text switch at once, before the server confirms.
        updateFavorite();
    }

    private void saveFavorite() throws Exception {
        mNewspaper.setIsFavorite(mIsFavorite);
        updateFavorite();
    }

    private void updateFavorite() {
        favoriteProgress.setVisibility(View.INVISIBLE);
        favorite.setEnabled(true);
        favoriteIcon.setImageResource(mIsFavorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty);
        favoriteText.setText(mIsFavorite ? R.string.my_publication : R.string.add_my_publications);
    }

    @Override
    public void applyParallaxEffect(int off) {
        // The offset is halved. It is applied only when no value is stored yet (-1) or the new
        // value is smaller. For example, stored 15 and off 20 gives 10, which is applied.
        off = off / 2;
        if (getParallaxEffect() != -1 && getParallaxEffect() <= off) {
            return;
        }

        setParallaxEffect(off);
        // Only the newspaper list is shifted. The background stays in place.
        mNewspaperListView.setTranslationX(off);
    }

    @Override
    public void clean() {
        Context context = itemView.getContext();

        mSubscription.clear();
        PRLibraryGlideModule.clear(context, mBackground.getBackgroundImage());
        PRLibraryGlideModule.clear(context, mBackground.getForegroundImage());
        PRLibraryGlideModule.clear(context, mNextBackgroundTarget);
        mNextBackgroundTarget = null;
        PRLibraryGlideModule.clear(context, mPreloadSize);
        mPreloadSize = null;
        mNewspaperListView.cleanup();

        // Zeroing the size makes the next bind measure its own background image rather than reuse
        // the old one.
        mRect.right = 0;
        mRect.bottom = 0;
    }
}
