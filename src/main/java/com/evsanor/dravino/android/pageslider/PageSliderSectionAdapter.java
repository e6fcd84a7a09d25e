/*
 * Abstract RecyclerView adapter over the controller's section list; subclasses decide what
 * onItemClick does. Every created holder's view shares one kind-1 PageSliderClickListener. That
 * listener calls dispatchItemClick, which calls handleItemClick, which finds the holder through
 * the view tag that bind sets. The constructor measures every section up front to get the total
 * content size.
 */
package com.evsanor.dravino.android.pageslider;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.dravino.android.R;
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration;

abstract class PageSliderSectionAdapter extends RecyclerView.Adapter<PageSliderSectionViewHolder> {

    private final PageSliderController mPageSliderController;

    private final Context mContext;
    /**
     * Kind 1 makes the listener route to this class's dispatchItemClick; one instance serves all
     * holders.
     */
    private final View.OnClickListener mOnItemClick = new PageSliderClickListener(this, 1);

    private int mContentSize;

    public PageSliderSectionAdapter(Context context, PageSliderController pageSliderController) {
        mContext = context;
        mPageSliderController = pageSliderController;
        calculateItemsSize();
        setHasStableIds(true);
    }

    /**
     * Binds each section into a scratch holder and measures it. Tablets use an unconstrained
     * width; phones use the height with the width capped at the screen. The results are summed, so
     * sections measuring 80, 120 and 100 give 300. The total reflects the section list as of the
     * last call.
     */
    public void calculateItemsSize() {
        mContentSize = 0;
        Point size = GlobalConfiguration.getAppUsableScreenSize(mContext);
        // The scratch holder has a null parent and is used only for measuring, never for
        // scaleView.
        PageSliderSectionViewHolder viewHolder = new PageSliderSectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.page_slider_section, null), null);
        // Inflating with a null root leaves the view without layout params, so WRAP_CONTENT params
        // are set before measuring.
        viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (PageSliderSection item : mPageSliderController.getSections()) {
            viewHolder.bind(item);
            if (GlobalConfiguration.isTablet()) {
                viewHolder.itemView.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                item.itemSize = viewHolder.itemView.getMeasuredWidth();
            } else {
                viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(size.x, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.UNSPECIFIED);
                item.itemSize = viewHolder.itemView.getMeasuredHeight();
            }
            mContentSize += item.itemSize;
        }
    }

    public int getContentSize() {
        return mContentSize;
    }

    public PageSliderSection getItemByPosition(int position) {
        return mPageSliderController.getSections().get(position);
    }

    @Override
    public int getItemCount() {
        return mPageSliderController.getSections().size();
    }

    @Override
    public void onBindViewHolder(PageSliderSectionViewHolder holder, int position) {
        holder.bind(mPageSliderController.getSections().get(position));
        // Selection is recomputed from the controller's current page on each bind, and scaleView
        // then adjusts the phone look.
        holder.setIsSelected(mPageSliderController.getCurrentPage());
        holder.scaleView();
    }

    @Override
    public PageSliderSectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PageSliderSectionViewHolder viewHolder = new PageSliderSectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.page_slider_section, null), viewGroup);
        viewHolder.itemView.setOnClickListener(mOnItemClick);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so the stable-id contract holds only as long as each position keeps
        // the same section.
        return position;
    }

    public abstract void onItemClick(PageSliderSectionViewHolder holder);

    private void handleItemClick(View view) {
        // The holder comes from the tag that bind sets on the item view.
        PageSliderSectionViewHolder holder = (PageSliderSectionViewHolder) view.getTag();
        onItemClick(holder);
    }

    public static void dispatchItemClick(PageSliderSectionAdapter adapter, View view) {
        adapter.handleItemClick(view);
    }
}
