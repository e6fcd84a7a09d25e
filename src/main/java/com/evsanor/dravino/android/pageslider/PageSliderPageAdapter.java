/*
 * RecyclerView adapter for the page slider, where each item is a PageSliderPages holding a page
 * and an optional next page. The constructor fills in each item's widths and edge padding, then
 * sums the item widths into the content size. The controller's page list must therefore be
 * complete before the adapter is built. Clicks on either page view go through one shared listener
 * to the abstract onItemClick, and items are identified by position.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.newspaperview.R;
import com.evsanor.dravino.android.view.RecyclerViewAdapter;

import java.util.Iterator;
import java.util.List;

abstract class PageSliderPageAdapter extends RecyclerViewAdapter<PageSliderPageViewHolder> {
    private int mContentSize;
    private final Context mContext;
    /**
     * One listener instance is shared by the left and right page views of every holder.
     */
    private final View.OnClickListener mOnItemClick = new PageSliderClickListener(this, 0);
    private final PageSliderController mPageSliderController;

    /**
     * Called from the constructor, so an override runs before subclass fields are initialized and
     * must not depend on them.
     */
    public int calculateThumbnailImageWidth(Page page) {
        return PageSliderPageView.getThumbnailImageWidth(page);
    }

    public abstract void onItemClick(PageSliderPageView pageSliderPageView);

    public PageSliderPageAdapter(Context context, PageSliderController pageSliderController) {
        this.mContext = context;
        this.mPageSliderController = pageSliderController;
        int position = 0;
        while (position < this.mPageSliderController.getPages().size()) {
            PageSliderPages pageSliderPages = this.mPageSliderController.getPages().get(position);
            // A missing page or next page counts as width 0.
            pageSliderPages.viewWidth = pageSliderPages.page != null ? calculateThumbnailImageWidth(pageSliderPages.page) : 0;
            pageSliderPages.viewWidthRight = pageSliderPages.pageNext != null ? calculateThumbnailImageWidth(pageSliderPages.pageNext) : 0;
            // Only the first and last items get extra padding.
            int extraPadding = 0;
            if (position == 0 || position == this.mPageSliderController.getPages().size() - 1) {
                // Uses half the shared padding, so 20 becomes 10. A single-item list gets it too,
                // since position 0 is also the last position.
                extraPadding = (int) (((float) PageSliderPages.padding) / 2.0f);
            }
            pageSliderPages.extraPadding = extraPadding;
            position++;
        }
        // Runs after the loop above, so getWidth sees the widths and padding just assigned.
        Iterator it = this.mPageSliderController.getPages().iterator();
        while (it.hasNext()) {
            this.mContentSize += ((PageSliderPages) it.next()).getWidth();
        }
        // Ids equal positions, as getItemId returns the position.
        setHasStableIds(true);
    }

    public PageSliderPages getItemByPosition(int i) {
        return this.mPageSliderController.getPages().get(i);
    }

    public int getContentSize() {
        return this.mContentSize;
    }

    public static void dispatchItemClick(PageSliderPageAdapter adapter, View view) {
        adapter.handleItemClick(view);
    }

    /**
     * The clicked view must be a PageSliderPageView or the cast throws.
     */
    private void handleItemClick(View view) {
        onItemClick((PageSliderPageView) view);
    }

    public void handleUpdatedPages(RecyclerView recyclerView, List<Page> list) {
        for (Page page : list) {
            int positionByPage = getPositionByPage(page);
            // Pages not in the slider (-1) are skipped, and so are holders that are not currently
            // laid out, which come back as null.
            if (positionByPage != -1) {
                PageSliderPageViewHolder pageSliderPageViewHolder = (PageSliderPageViewHolder) recyclerView.findViewHolderForAdapterPosition(positionByPage);
                if (pageSliderPageViewHolder != null) {
                    // An image reloads only when the holder still shows this page and is still
                    // loading, checked separately for the left and right views.
                    if (page.equals(pageSliderPageViewHolder.item.page) && pageSliderPageViewHolder.pageView.isLoadingImage()) {
                        pageSliderPageViewHolder.pageView.loadImage(true, true);
                    }
                    if (page.equals(pageSliderPageViewHolder.item.pageNext) && pageSliderPageViewHolder.pageViewRight.isLoadingImage()) {
                        pageSliderPageViewHolder.pageViewRight.loadImage(true, true);
                    }
                }
            }
        }
        // Rebinds every item afterwards, even when no page matched.
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first item whose page or next page equals the given one. It
     * returns -1 for null or when nothing matches.
     */
    public int getPositionByPage(Page page) {
        if (page == null) {
            return -1;
        }
        for (int i = 0; i < this.mPageSliderController.getPages().size(); i++) {
            PageSliderPages pageSliderPages = this.mPageSliderController.getPages().get(i);
            if (page.equals(pageSliderPages.page) || page.equals(pageSliderPages.pageNext)) {
                return i;
            }
        }
        return -1;
    }

    public PageSliderPageViewHolder createViewHolder() {
        // Inflated without a parent view.
        return new PageSliderPageViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.page_slider_pages, null));
    }

    public PageSliderPageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PageSliderPageViewHolder createViewHolder = createViewHolder();
        createViewHolder.pageView.setOnClickListener(this.mOnItemClick);
        createViewHolder.pageViewRight.setOnClickListener(this.mOnItemClick);
        return createViewHolder;
    }

    public void onBindViewHolder(PageSliderPageViewHolder pageSliderPageViewHolder, int i) {
        pageSliderPageViewHolder.build(this.mPageSliderController, this.mPageSliderController.getPages().get(i), this.mPageSliderController.getCurrentPage());
    }

    public int getItemCount() {
        return this.mPageSliderController.getPages().size();
    }

    public long getItemId(int i) {
        return (long) i;
    }
}
