/*
 * Shows a row of bookmarked newspaper page thumbnails and opens the tapped page's issue through a
 * FlowListener. For a single page, build wraps one thumbnail in a CardView; for several pages, it
 * sets up a horizontal RecyclerViewEx whose PageItemAdapter binds each page into its own CardView.
 * Every thumbnail comes from addPageView, which fetches the thumbnail base URL, sizes the image,
 * loads it with Glide, adds an issue label to the first page and sends clicks to
 * openNewspaperFromPage. build sets mListener, which every click reads.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.di.ServiceLocator;
import timber.log.Timber;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.NetworkConnectionManager;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.ThumbnailUrl;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule;
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropTransformation;
import com.evsanor.dravino.android.core.net.ClientConfigService;
import com.evsanor.dravino.android.mylibrary.NewspaperInfo;
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener;
import com.evsanor.dravino.android.reading.nativeflow.model.BookmarkedPage;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;
import com.evsanor.dravino.android.view.RecyclerViewEx;
import com.evsanor.dravino.android.view.ViewHolderCleanable;
import com.evsanor.dravino.android.view.decoration.HorizontalPageSetItemDecoration;
import com.evsanor.dravino.android.view.decoration.HorizontalPageSetItemDecorationNoOuterPaddings;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import androidx.core.view.ViewCompat;

public class PageSetView extends FrameLayout {
    private static final String TAG = "PageSetView";
    /**
     * Upper bound on a thumbnail's height in pixels, scaled from 400 by GlobalConfiguration.
     * addPageView clamps images to it and build clamps the list height to it.
     */
    public static final int MAX_PAGE_HEIGHT = GlobalConfiguration.getDimensionSize(400);
    /**
     * Chooses which item decoration build gives the multi-page list, so it must be set before
     * build to take effect.
     */
    private boolean isOuterPaddingNeeded = true;

    private FlowListener mListener;
    /**
     * Only the single-page branch of build assigns this, so clean releases that image alone; list
     * items are released through MyViewHolder.clean.
     */
    private ImageView mImageView;
    private final ThumbnailUrl thumbnailUrl = new ThumbnailUrl();

    public PageSetView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static and given the view explicitly, so the click lambda reaches mListener through psv. Any
     * exception, such as an issue date that sRequestFormat cannot parse or a listener that is not
     * set, is logged at debug level and nothing opens.
     */
    private static void openNewspaperFromPage(PageSetView psv, BookmarkedPage page, View view) {
        try {
            NewspaperInfo newspaperInfo = new NewspaperInfo();
            newspaperInfo.cid = page.getCid();
            newspaperInfo.date = BookmarkedPage.sRequestFormat.parse(page.getIssueDate());
            newspaperInfo.pageNumber = page.getPageNumber();
            psv.mListener.openNewspaper(newspaperInfo, true);
        } catch (Exception e) {
            Timber.tag(TAG).d("can't open newspaper " + page.getCid()
                    + " from " + page.getIssueDate() + " : " + e.getMessage());
        }
    }

    /**
     * Adds one page thumbnail to parent, plus an issue label for the first page, and returns its
     * ImageView. It returns null and adds nothing when the thumbnail base URL is unavailable, so
     * callers must accept a null result.
     */
    private ImageView addPageView(BookmarkedPage page, boolean isFullWidth, boolean isFirst,
                                  ArticlePreviewLayoutManager layoutManager, ViewGroup parent) {
        String url = null;
        Service service = ServiceLocator.getInstance().getService();
        // The base URL is fetched only with a network connection and a service. blockingGet holds
        // the calling thread until the request finishes, including when this runs from
        // onBindViewHolder.
        if (NetworkConnectionManager.isNetworkAvailable() && service != null) {
            url = ClientConfigService.getThumbnailUrl(service).blockingGet();
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final ImageView iv = new ImageView(getContext());
        final int bitmapWidth = page.getBitmapWidth();
        //noinspection ConstantConditions
        int width = isFullWidth
                ? layoutManager.maxWidth - parent.getPaddingLeft() - parent.getPaddingRight() - GlobalConfiguration.getDimensionSize(30)
                : page.getPageWidth();
        // Full width uses the layout manager's maxWidth minus the parent's padding and 30 scaled
        // units; otherwise the page's own width is used. The height keeps the bitmap's aspect
        // ratio: width 300, bitmap width 600 and adjusted height 1600 give height 800.
        int height = (int) (width * 1.f / bitmapWidth * page.getAdjustedPageHeight());
        // Over-tall images are clamped. A non-full-width image also shrinks its width by the same
        // ratio, so with MAX_PAGE_HEIGHT at 400 the 300 by 800 example becomes 150 by 400; a
        // full-width image keeps its width and gets a top-crop transform instead.
        if (height > MAX_PAGE_HEIGHT) {
            if (!isFullWidth) {
                width = (int) (MAX_PAGE_HEIGHT * 1.f / height * width);
            }
            height = MAX_PAGE_HEIGHT;
        }
        String thumbnail = thumbnailUrl.create(url, new ThumbnailUrl.Parameters(
                page.getCid(),
                page.getPageNumber(),
                null,
                page.getIssueDate(),
                page.getIssueVersion(),
                null,
                bitmapWidth,
                null,
                page.getTicket()));
        RequestBuilder<Drawable> requestBuilder = Glide.with(iv.getContext()).load(thumbnail);
        // Full-width images are transformed to fill the clamped box, while others are requested at
        // exactly width by height.
        if (isFullWidth) {
            requestBuilder.apply(RequestOptions.bitmapTransform(new TopCropTransformation()));
        } else {
            requestBuilder.apply(new RequestOptions().override(width, height));
        }
        requestBuilder.into(iv);
        // The params fix the image size. The parent here is a CardView, which lays it out as a
        // FrameLayout.
        parent.addView(iv, new LinearLayout.LayoutParams(width, height));

        // The label is added after the image so it draws over it, pinned to the bottom edge with
        // the image's width and 40 scaled units of height.
        if (isFirst) {
            View bottom = LayoutInflater.from(iv.getContext()).inflate(R.layout.page_set_bottom_label, null);
            TextView tvIssueName = bottom.findViewById(R.id.issue);
            tvIssueName.setText(page.getName());
            TextView tvIssueDate = bottom.findViewById(R.id.issue_date);
            tvIssueDate.setText(page.getDisplayDate());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, GlobalConfiguration.getDimensionSize(40));
            params.gravity = Gravity.BOTTOM;
            parent.addView(bottom, params);
        }

        // The click opens this page's issue at its page number.
        iv.setOnClickListener(v -> openNewspaperFromPage(this, page, v));
        return iv;
    }

    public void setOuterPaddingNeeded(boolean isOuterPaddingNeeded) {
        this.isOuterPaddingNeeded = isOuterPaddingNeeded;
    }

    public void build(List<BookmarkedPage> pages,
                      int height,
                      boolean isRTL,
                      FlowListener listener,
                      ArticlePreviewLayoutManager layoutManager) {
        build(pages, height, isRTL, true, listener, layoutManager);
    }

    /**
     * Rebuilds the content for pages from scratch. The listener is stored even when pages is
     * empty, in which case the view is left with no children.
     */
    public void build(List<BookmarkedPage> pages,
                      int height,
                      boolean isRTL,
                      boolean isFullWidth,
                      FlowListener listener,
                      ArticlePreviewLayoutManager layoutManager) {
        // Clearing first keeps repeated build calls from stacking cards or lists.
        removeAllViews();
        mListener = listener;
        if (pages.isEmpty()) return;

        if (pages.size() == 1) {
            CardView card = new CardView(getContext());
            ViewCompat.setElevation(card, GlobalConfiguration.getDimensionSize(2));
            card.setUseCompatPadding(true);
            addView(card);
            // A single page is the first, so it gets the issue label; full width on phones when asked.
            mImageView = addPageView(pages.get(0), isFullWidth && !GlobalConfiguration.isTablet(), true, layoutManager, card);
        } else {
            // Several pages go into a horizontal list whose items are always bound with
            // isFullWidth false, so that flag only matters for a single page.
            RecyclerViewEx list = new RecyclerViewEx(getContext(), null);
            Context context = getContext();
            // Items default to wrap content in both directions, so every card takes the size
            // addPageView gives its image.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            // A reversed layout starts the first page at the right edge for right-to-left content.
            linearLayoutManager.setReverseLayout(isRTL);
            list.setLayoutManager(linearLayoutManager);
            list.setAdapter(new PageItemAdapter(pages, layoutManager));

            if (isOuterPaddingNeeded) {
                list.addItemDecoration(new HorizontalPageSetItemDecoration(isRTL, GlobalConfiguration.getDimensionSize(20), pages));
            } else {
                list.addItemDecoration(new HorizontalPageSetItemDecorationNoOuterPaddings(isRTL, GlobalConfiguration.getDimensionSize(20), pages));
            }
            // The list height is the requested height clamped to MAX_PAGE_HEIGHT plus 20 scaled
            // units of extra room. For example, a height of 600 with MAX_PAGE_HEIGHT at 400 gives
            // 400 plus that margin.
            int size = height > MAX_PAGE_HEIGHT ? MAX_PAGE_HEIGHT : height;
            size += GlobalConfiguration.getDimensionSize(20);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size);
            addView(list, params);
        }
    }

    /**
     * Releases, through PRLibraryGlideModule.clear, the thumbnail stored by the single-page branch
     * of build.
     */
    public void clean() {
        PRLibraryGlideModule.clear(getContext(), mImageView);
    }

    /**
     * Holds one list item. Its item view must be a CardView, as onCreateViewHolder supplies.
     */
    public class MyViewHolder extends ViewHolderCleanable {
        CardView frame;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            frame = (CardView) itemView;
            ViewCompat.setElevation(frame, GlobalConfiguration.getDimensionSize(4));
        }

        @Override
        public void clean() {
            // image stays null when addPageView returned null, and then there is nothing to
            // release.
            if (image != null) PRLibraryGlideModule.clear(getContext(), image);
        }
    }

    public class PageItemAdapter extends RecyclerViewAdapter<MyViewHolder> {
        private List<BookmarkedPage> mBookmarkedPages;
        private ArticlePreviewLayoutManager mArticlePreviewLayoutManager;

        public PageItemAdapter(List<BookmarkedPage> mBookmarkedPages,
                               ArticlePreviewLayoutManager articlePreviewLayoutManager) {
            this.mBookmarkedPages = mBookmarkedPages;
            this.mArticlePreviewLayoutManager = articlePreviewLayoutManager;

        }


        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // A recycled holder still contains the previous page's image and label, so they are
            // removed before binding.
            holder.frame.removeAllViews();
            // Only position 0 receives the issue label, and a null result leaves the card empty.
            holder.image = addPageView(mBookmarkedPages.get(position),
                    false,
                    position == 0,
                    mArticlePreviewLayoutManager,
                    holder.frame);
        }


        @Override
        public int getItemCount() {
            // A null list is treated as empty.
            return mBookmarkedPages != null ? mBookmarkedPages.size() : 0;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(new CardView(getContext()));
        }
    }
}
