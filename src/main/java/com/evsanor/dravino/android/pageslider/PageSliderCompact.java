/*
 * Compact variant of the page slider. It hides the section row, takes its page height from a fixed
 * thumbnail dimension and lays items out so that they overlap. Its adapter inflates compact view
 * holders and measures thumbnails through PageSliderCompactPageView. On a tap it makes the tapped
 * page current, refreshes the selection and notifies the listener.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;
import com.evsanor.dravino.android.core.layout.Page;
import com.evsanor.dravino.android.navigation.NavigationController;
import com.evsanor.dravino.android.newspaperview.R;

public class PageSliderCompact extends PageSliderView {
    /**
     * Always reports tablet mode, whatever the device.
     */
    public boolean isTabletMode() {
        return true;
    }

    public PageSliderCompact(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The section row is hidden and takes no space.
        findViewById(R.id.sectionViewParent).setVisibility(View.GONE);
    }

    /**
     * This is the same dimension the compact page views use as their thumbnail height.
     */
    public int getPagesHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);
    }

    public void scrollChangedOnSync() {
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            // Neighbouring items overlap; only the outer edges of the first and last item get padding.
            public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
                int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                // Middle items get an offset of minus d on both sides, where d is
                // GlobalConfiguration.getDimensionSize(8), so neighbouring items overlap by 2d.
                int dimensionSize = -GlobalConfiguration.getDimensionSize(8);
                int dimensionSize2 = -GlobalConfiguration.getDimensionSize(8);
                if (position == 0) {
                    dimensionSize = GlobalConfiguration.getDimensionSize(8);
                } else if (position == recyclerView.getAdapter().getItemCount() - 1) {
                    dimensionSize2 = GlobalConfiguration.getDimensionSize(8);
                }
                rect.set(dimensionSize, 0, dimensionSize2, 0);
            }
        };
    }

    public int getLayout() {
        return R.layout.page_slider_compact;
    }

    public PageSliderPageAdapter createPageSliderAdapter() {
        return new PageSliderPageAdapter(NavigationController.getActivity(getContext()), this.mPageSliderController) {
            public PageSliderPageViewHolder createViewHolder() {
                return new PageSliderCompactPageViewHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
            }

            public void onItemClick(PageSliderPageView pageSliderPageView) {
                // The finally block notifies the listener of the tapped page number even if
                // setting the page or updating the selection throws.
                try {
                    PageSliderCompact.this.mPageSliderController.setCurrentPage(pageSliderPageView.page);
                    PageSliderCompact.this.mTouchedList = PageSliderCompact.this.mPagesView;
                    PageSliderCompact.this.updateSelection(false, false);
                } finally {
                    PageSliderCompact.this.notifyListenerPageChanged(pageSliderPageView.page.getNumber());
                }
            }

            // Overrides the base width, so the adapter's constructor, which calls this for every
            // page, measures with the compact size.
            public int calculateThumbnailImageWidth(Page page) {
                return PageSliderCompactPageView.getThumbnailImageWidth(page);
            }
        };
    }
}
