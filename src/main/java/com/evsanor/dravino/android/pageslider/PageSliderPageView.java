/*
 * Shows one page thumbnail in the slider as a LinearLayout. build binds a Page, sizes the root to
 * the thumbnail width, marks whether the current page falls in the page's range, and starts the
 * image. The image comes from the controller's bitmap cache when present. Otherwise it comes from
 * the controller's observable, observed on the main thread through a kind-1 PageSliderConsumer
 * that calls applyCachedImage and then setImage. At most one load subscription is held at a time.
 * Binding a null page hides the view and cancels any pending load.
 */
package com.evsanor.dravino.android.pageslider;

import com.evsanor.dravino.android.di.ServiceLocator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class PageSliderPageView extends LinearLayout {
    public final ImageView imagePageSliderPreview;
    public final TextView txtSliderPageNumber;
    public final View viewSliderCurrent;
    public final View viewDivider;
    public Page page;
    private Disposable mLoadImageSubscription;
    private boolean mLoadingImage;
    private final View pageSliderRoot;
    private PageSliderController mPageSliderController;
    private View imagePageSliderPreviewTint;
    private View logo;
    /**
     * Both sizes are read once at class initialization through ServiceLocator, so the locator
     * needs a context before this class is first touched, and every instance shares them.
     */
    private static int sImageHeight = ServiceLocator.getInstance().getContext().getResources()
            .getDimensionPixelOffset(R.dimen.slider_item_image_height);
    private static int sImageWidth = ServiceLocator.getInstance().getContext().getResources()
            .getDimensionPixelOffset(R.dimen.slider_item_width);
    /**
     * Comes from the controller for the bound page; buildSelection treats its first and last
     * elements as inclusive page-number bounds.
     */
    private int[] pageListRange;
    /**
     * Width the root is set to; it is 0 while no page is bound.
     */
    private int imageWidth;

    public PageSliderPageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayoutId runs from the constructor, so an override in a subclass runs before that
        // subclass's own fields are assigned.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        pageSliderRoot = findViewById(R.id.pageSliderRoot);
        viewSliderCurrent = findViewById(R.id.viewSliderCurrent);
        viewDivider = findViewById(R.id.viewDivider);
        txtSliderPageNumber = findViewById(R.id.txtPageNumber);
        imagePageSliderPreview = findViewById(R.id.imagePreview);
        imagePageSliderPreviewTint = findViewById(R.id.imageTint);
        logo = findViewById(R.id.logo);
    }

    public void build(final PageSliderController controller, Page item, Page currentPage) {
        // The previous page is kept so the old bitmap is cleared only when the bound page actually
        // changes.
        Page lastPage = page;
        page = item;

        // GONE rather than INVISIBLE, so an empty slot takes no space in the row.
        setVisibility(item == null ? GONE : VISIBLE);
        if (page != null) {
            mPageSliderController = controller;
            // Must be fetched before buildSelection below, which reads it.
            pageListRange = mPageSliderController.getPageListRange(item);

            txtSliderPageNumber.setGravity(item != null && item.getLayout().isRightToLeft() ? Gravity.RIGHT : Gravity.LEFT);

            imageWidth = calculateThumbnailImageWidth();
            pageSliderRoot.getLayoutParams().width = imageWidth;

            if (GlobalConfiguration.isTablet() && item != null) {
                txtSliderPageNumber.setText(item.getName());
            }

            buildSelection(currentPage);

            // Logo width is the image width minus a margin, capped at a maximum; if the two
            // dimension sizes come out as 10 and 60, an image width of 50 gives 40 and a width of
            // 200 gives 60.
            logo.getLayoutParams().width = Math.min(imageWidth - GlobalConfiguration.getDimensionSize(10),
                    GlobalConfiguration.getDimensionSize(60));

            // On a recycled view bound to a different page, the old bitmap and its load are
            // dropped so the previous page's image never shows; rebinding the same page keeps the
            // current bitmap while loadImage runs.
            if (lastPage == null || !lastPage.equals(page)) {
                cancelLoadImage();
                imagePageSliderPreview.setImageBitmap(null);
            }

            // Uses the cache or starts a load; if a load for this page is still running, it is
            // left to finish.
            loadImage(true);
        } else {
            // Width is reset and the load is cancelled so a late result cannot land on the hidden
            // view.
            imageWidth = 0;
            cancelLoadImage();
        }
    }

    public void buildSelection(Page currentPage) {
        // Range {4, 5} with current page 5 shows the current marker and hides the divider; page 6
        // does the opposite.
        boolean isCurrent = currentPage != null && pageListRange != null
                && currentPage.getNumber() >= pageListRange[0]
                && currentPage.getNumber() <= pageListRange[pageListRange.length - 1];

        viewSliderCurrent.setVisibility(isCurrent ? View.VISIBLE : View.INVISIBLE);
        // The divider is optional in the layout, hence the null check.
        if (viewDivider != null) {
            viewDivider.setVisibility(isCurrent ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public int calculateThumbnailImageWidth() {
        return getThumbnailImageWidth(page);
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getLayoutId() {
        return R.layout.page_slider_page;
    }

    public int getPageImageHeight() {
        return sImageHeight;
    }

    /**
     * Asks PageBitmapLoader for the thumbnail size at the fixed height; a null answer falls back
     * to the default width. page must not be null.
     */
    public static int getThumbnailImageWidth(Page page) {
        BitmapFactory.Options options = PageBitmapLoader.getThumbnailBitmapSize(page.getLayout().getMyLibraryItem(),
                page.getNumber(), 0, sImageHeight);
        return options == null ? sImageWidth : options.outWidth;
    }

    public static int getImageHeight() {
        return sImageHeight;
    }

    public void loadImage(boolean load) {
        loadImage(load, false);
    }

    /**
     * load false clears the flag and cancels. suppressWaitingOnLoading always restarts the load,
     * even while one is running. Otherwise, with no live subscription, a cache hit is applied at
     * once and a miss starts a load; with a live subscription nothing happens, and that load
     * delivers the image.
     */
    public void loadImage(boolean load, boolean suppressWaitingOnLoading) {
        if (page == null) return;

        if (load) {
            // The flag is set for every load request, including a cache hit, and is cleared only
            // by a load(false) call.
            mLoadingImage = true;
            if (suppressWaitingOnLoading) {
                doLoadImage();
                return;
            }
            if (mLoadImageSubscription == null || mLoadImageSubscription.isDisposed()) {
                PageSliderController.BitmapCache bitmapCache = mPageSliderController.getBitmapCache(page);
                if (bitmapCache != null) {
                    setImage(bitmapCache);
                } else {
                    doLoadImage();
                    return;
                }
            }
        } else {
            mLoadingImage = false;
            cancelLoadImage();
        }
    }

    private void doLoadImage() {
        // Disposes any earlier load so a stale result cannot overwrite this page's image.
        cancelLoadImage();
        mLoadImageSubscription = mPageSliderController.loadImageObservable(page, getPageImageHeight())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PageSliderConsumer(this, 1), Functions.ERROR_CONSUMER);
    }

    private void setImage(PageSliderController.BitmapCache bitmapCache) {
        imagePageSliderPreview.setImageBitmap(bitmapCache.bitmap);
        imagePageSliderPreviewTint.setVisibility(bitmapCache.tint ? View.VISIBLE : View.INVISIBLE);
        // The logo acts as a placeholder when the cache entry is marked dummy or carries no
        // bitmap.
        logo.setVisibility(bitmapCache.dummy || bitmapCache.bitmap == null ? View.VISIBLE : View.INVISIBLE);
    }

    public void cancelLoadImage() {
        if (mLoadImageSubscription != null && !mLoadImageSubscription.isDisposed()) {
            mLoadImageSubscription.dispose();
        }
        // Nulled even after dispose, so loadImage's null-or-disposed check treats the view as
        // idle.
        mLoadImageSubscription = null;
    }

    public boolean isLoadingImage() {
        return mLoadingImage;
    }

    /**
     * Static entry that PageSliderConsumer calls with each loaded BitmapCache.
     */
    public static void applyCachedImage(PageSliderPageView pageSliderPageView, PageSliderController.BitmapCache bitmap) {
        pageSliderPageView.setImage(bitmap);
    }
}
